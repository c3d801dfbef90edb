/*
 * Wraps a TextView's InputConnection so that surrounding-text deletions go through
 * SurroundingDeleter first, falling back to the wrapped connection only when that call returns
 * false. At construction, when EmojiRuntime has an instance whose load state is 1, the editor's
 * extras bundle is created if it is missing. It is then given a metadata version and a replaceAll
 * flag of false.
 */
package com.prilavio.callrecord.support;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.util.Objects;

public final class EmojiInputConnection extends InputConnectionWrapper
{
    public final TextView textView;
    public final SurroundingDeleter deleteHelper;

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo editorInfo)
    {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(inputConnection, false);
        SurroundingDeleter deleteHelper = new SurroundingDeleter(9);
        this.textView = textView;
        this.deleteHelper = deleteHelper;
        if (EmojiRuntime.instance != null)
        {
            EmojiRuntime emojiRuntime = EmojiRuntime.get();
            if (emojiRuntime.getLoadState() == 1 &&
                editorInfo != null)
            {
                if (editorInfo.extras == null)
                {
                    editorInfo.extras = new Bundle();
                }
                EmojiState emojiState = emojiRuntime.state;
                Bundle bundle = editorInfo.extras;
                ByteTable byteTable = emojiState.metadataRepo.metadataList;
                // When offset returns 0 the version written is 0; otherwise the int is read at
                // that offset plus the table's position.
                int offset = byteTable.offset(4);
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        offset != 0 ? byteTable.buffer.getInt(offset + byteTable.position) : 0);
                Bundle bundle1 = editorInfo.extras;
                Objects.requireNonNull(emojiState.config);
                bundle1.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    public final boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        Editable editableText = this.textView.getEditableText();
        // Deletion is tried on the TextView's editable text with lengths in UTF-16 units; on false
        // the request goes to the wrapped connection.
        return SurroundingDeleter.deleteSurrounding(this, editableText, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength)
    {
        Editable editableText = this.textView.getEditableText();
        // Follows the same path, but the true flag makes both lengths count code points.
        return SurroundingDeleter.deleteSurrounding(this, editableText, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}

package com.prilavio.callrecord.support;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper
{
    public final TextView textView;
    public final SurroundingDeleter deleteHelper;

    /**
     * The emoji metadata version and the replace-all flag are only added to editorInfo extras when
     * the runtime exists and its load state is 1. Otherwise the extras are left untouched.
     */
    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo editorInfo)
    {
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
                // editorInfo.extras may be null, so a Bundle is created before anything is written
                // into it.
                if (editorInfo.extras == null)
                {
                    editorInfo.extras = new Bundle();
                }
                EmojiState emojiState = emojiRuntime.state;
                emojiState.getClass();
                Bundle bundle = editorInfo.extras;
                ByteTable byteTable = (MetadataHolder) emojiState.metadataRepo.metadataList;
                // A zero offset is treated as "field absent", and version 0 is reported.
                int offset = byteTable.offset(4);
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        offset != 0 ? ((ByteBuffer) byteTable.buffer).getInt(offset + byteTable.position) : 0);
                Bundle bundle1 = editorInfo.extras;
                emojiState.config.getClass();
                bundle1.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    /**
     * The helper gets the first try. The wrapped connection only handles the delete when the
     * helper returns false.
     */
    public final boolean deleteSurroundingText(int n, int n2)
    {
        Editable editableText = this.textView.getEditableText();
        this.deleteHelper.getClass();
        return SurroundingDeleter.deleteSurrounding(this, editableText, n, n2, false) || super.deleteSurroundingText(n, n2);
    }

    /**
     * Same as deleteSurroundingText, but the lengths are passed to the helper as code points
     * (true) rather than chars.
     */
    public final boolean deleteSurroundingTextInCodePoints(int n, int n2)
    {
        Editable editableText = this.textView.getEditableText();
        this.deleteHelper.getClass();
        return SurroundingDeleter.deleteSurrounding(this, editableText, n, n2, true) || super.deleteSurroundingTextInCodePoints(n, n2);
    }
}

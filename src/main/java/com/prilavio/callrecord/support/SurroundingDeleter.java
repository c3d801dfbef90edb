package com.prilavio.callrecord.support;

import android.text.Editable;
import android.view.inputmethod.InputConnection;

/**
 * The constructor ignores kind. deleteSurrounding always returns false and never touches the
 * connection or the editable.
 */
public final class SurroundingDeleter
{
    public SurroundingDeleter(int kind)
    {
    }

    /** No emoji spans exist, so this never deletes and the wrapped connection does. */
    public static boolean deleteSurrounding(InputConnection connection, Editable editable, int before, int after, boolean codePoints)
    {
        return false;
    }
}

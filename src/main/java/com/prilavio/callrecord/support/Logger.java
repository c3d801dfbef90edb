/*
 * One shared instance that forwards debug messages to android.util.Log.d with the given tag.
 */
package com.prilavio.callrecord.support;

import android.util.Log;

public final class Logger
{
    private static final Logger instance = new Logger();

    public static Logger get()
    {
        return instance;
    }

    public void debug(String tag, String message)
    {
        Log.d(tag, message);
    }
}

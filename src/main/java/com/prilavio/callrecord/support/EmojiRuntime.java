/*
 * Process-wide holder read through get(), which returns null until instance is assigned. loadState
 * and state are plain fields.
 */
package com.prilavio.callrecord.support;

public final class EmojiRuntime
{
    public static volatile EmojiRuntime instance;
    public int loadState;
    public EmojiState state;

    public static EmojiRuntime get()
    {
        return instance;
    }

    public int getLoadState()
    {
        return loadState;
    }
}

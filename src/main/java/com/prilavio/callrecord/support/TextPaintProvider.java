/*
 * Holds a TextPaint whose text size is set to 10 when the provider is constructed.
 */
package com.prilavio.callrecord.support;

import android.text.TextPaint;

public final class TextPaintProvider implements ViewSource
{
    public static final ThreadLocal threadPaint = new ThreadLocal();
    public final TextPaint textPaint = new TextPaint();

    public TextPaintProvider()
    {
        this.textPaint.setTextSize(10.0f);
    }
}

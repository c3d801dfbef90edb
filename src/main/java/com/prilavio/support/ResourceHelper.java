/*
 * Thin wrappers over Context.getColor (API 23) and Context.getDrawable (API 21), both resolved
 * against the context's theme.
 */
package com.prilavio.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Themed resource lookups, as ContextCompat. */
public class ResourceHelper {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}

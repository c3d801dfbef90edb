// Stand-in for the Paper key-value store: one Book in <filesDir>/io.paperdb.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File folder;

    public static void init(Context context) {
        folder = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        if (folder == null) throw new IllegalStateException("Paper.init(context) not called");
        return new Book(folder);
    }
}

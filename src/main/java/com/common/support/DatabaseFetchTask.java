/*
 * Fills reference.value from the network. Callers set reference, then call execute(), which starts
 * a new thread running run(). Other threads see the JSON through the volatile field only after
 * that thread finishes. Until then, or after a failure, the value keeps whatever it held before.
 */
package com.common.support;

import android.util.Log;

import com.prilavio.callrecord.activity.DrawerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the whole database (GET <root>/.json) on a background thread into reference.value. A
 * failure is only logged. The activity is kept but never used.
 */
public class DatabaseFetchTask implements Runnable {
    public DrawerActivity activity;
    public DatabaseReference reference;

    public void execute() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(reference.url + "/.json").openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop. Each pass copies one
                // chunk of up to 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                reference.value = out.toString("UTF-8");
            } finally {
                // Runs even when reading throws, so the connection is always released.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w("DatabaseFetchTask", "Database fetch failed", e);
        }
    }
}

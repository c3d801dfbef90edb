/*
 * Tests that opening the main drawer screen fetches a JSON document from a local database server
 * into the root reference's value, but only when the server is running and a network is active,
 * and that a database URL containing a path is rejected. The server is started at most once per
 * JVM, on the port taken from the configured database URL, and serves a temp file holding DOC. The
 * static db field records that it has started. Tests run in name order, so opensWithServerStopped
 * runs before any test starts the server. openMain joins the threads the activity spawns, so the
 * fetch result is settled before the assertions.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.support.DatabaseComponent;
import com.common.support.DatabaseException;
import com.common.support.DatabaseReference;
import com.common.support.FirebaseApp;
import com.common.support.UrlParser;
import com.prilavio.callrecord.activity.DrawerActivity;

import localdb.LocalDatabaseServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

// The server cannot be stopped, so the test without it runs first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DatabaseFetchTest {
    /**
     * The server serves this exact text, and serverRunningFetchesDocument expects it back
     * unchanged.
     */
    private static final String DOC = "{\"calls\":{\"a\":\"5551234\"}}";
    /**
     * Non-null once server() has run; later calls return at once and reuse the running server.
     */
    private static File db;

    private static String url() {
        return app().getString(R.string.firebase_database_url);
    }

    private static DatabaseReference ref() {
        DatabaseComponent c = (DatabaseComponent) FirebaseApp.getInstance().components.get(DatabaseComponent.class);
        return c.getDatabase(UrlParser.parseUrl(url()).repoInfo).getReference();
    }

    private static void server() throws Exception {
        if (db != null) return;
        db = File.createTempFile("localdb", ".json");
        db.deleteOnExit();
        Files.writeString(db.toPath(), DOC);
        // The port comes from the configured URL, so the app connects to this server; a URL on
        // port 9000 gives args {"9000", temp file path}.
        String[] args = {String.valueOf(URI.create(url()).getPort()), db.getPath()};
        Thread t = new Thread(() -> {
            try {
                LocalDatabaseServer.main(args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Daemon, so the JVM can exit while the server thread is still running.
        t.setDaemon(true);
        t.start();
        // Polls until a socket connects on the port, which means the server is accepting; the loop
        // also ends if the server thread dies.
        while (t.isAlive()) try (Socket s = new Socket("127.0.0.1", Integer.parseInt(args[0]))) {
            break;
        } catch (IOException e) {
            Thread.yield();
        }
    }

    // Opens the main screen and waits for the threads it started (the fetch).
    private static DrawerActivity openMain() throws Exception {
        // Snapshot of the live threads. Any thread that exists after the activity opens but not
        // here is joined for up to 10 s.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        DrawerActivity a = open(DrawerActivity.class);
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join(10000);
        return a;
    }

    @Test
    public void opensWithServerStopped() throws Exception {
        // Cleared first, so a null afterwards shows that no fetch wrote a value.
        ref().value = null;
        DrawerActivity a = openMain();
        assertNull(ref().value);
        assertFalse(a.isFinishing());
        assertNotNull(a.findViewById(R.id.view_pager));
    }

    @Test
    public void pathInUrlIsRejected() {
        FirebaseApp f = FirebaseApp.getInstance();
        String u = f.options.databaseUrl;
        // The trailing "/calls/" makes the URL carry a path; the expected message names it as
        // "calls" without slashes.
        f.options.databaseUrl = u + "/calls/";
        try {
            open(DrawerActivity.class);
            fail();
        } catch (DatabaseException e) {
            assertTrue(e.getMessage().endsWith("it includes a path: calls"));
        } finally {
            // Restores the URL even when the assertions fail, so later tests see the original.
            f.options.databaseUrl = u;
        }
    }

    @Test
    public void serverRunningFetchesDocument() throws Exception {
        server();
        ref().value = null;
        openMain();
        assertEquals(DOC, ref().value);
    }

    @Test
    public void serverRunningNoNetworkNoRequest() throws Exception {
        server();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as disconnected Wi-Fi, so the server is up but the app should
        // send no request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ref().value = null;
        openMain();
        assertNull(ref().value);
    }
}

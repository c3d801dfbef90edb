/*
 * Walks at most eight screens. Each one is built from the intent the previous screen started and
 * given five seconds of main-looper time. Its visible texts are then printed, and its decor view
 * is drawn into a PNG named by position and class. With -Dgrant=all, every permission the manifest
 * requests is granted before the first screen, so the walk follows the granted path. The walk ends
 * early when a screen starts nothing, or starts an intent that names no component.
 */
package com.prilavio.callrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does: the manifest's application, then its launcher activity, then each
 * activity the app starts next. Prints each screen's texts and saves a PNG under target/screens/.
 * Run: mvn -q test -Dtest=StartApp [-Dgrant=all]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        if ("all".equals(System.getProperty("grant"))) {
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of eight stops screens that keep starting one another. An implicit intent ends
        // the walk, because no class name can be loaded from it.
        for (int n = 1; next != null && next.getComponent() != null && n <= 8; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Five seconds lets delayed posts run, so any activity they start is queued before the
            // next step reads the queue.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen " + n + ": " + type.getSimpleName());
            printTexts(root);
            // Both sizes are at least 1 because Bitmap.createBitmap throws for a zero width or
            // height, which a screen that was never laid out can have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The third screen, if it were DrawerActivity, would be saved as 3-DrawerActivity.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The empty loop drains older intents so the next round starts from an empty queue;
            // only the most recent start is followed.
            next = shadowOf(app).getNextStartedActivity(); // the last one started
            while (shadowOf(app).getNextStartedActivity() != null) ;
        }
    }

    /**
     * A depth-first walk: a view that is not VISIBLE is skipped with all its children. Buttons and
     * edit fields print too, since they are TextViews, but empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Launch screen that starts Mobile Ads, asks the app's ad manager to load an ad, then checks
 * runtime permissions. If any required permission is missing, it opens MainPermitions_activity,
 * shows a toast and finishes; otherwise it runs StartupTask. The required set depends on the API
 * level: above S_V2, that is API 33 and later, the storage permissions are left out.
 */
package com.prilavio.callrecord.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.AdsInitListener;
import com.prilavio.callrecord.support.BaseActivity;
import com.shared.support.PermissionUtils;
import com.prilavio.callrecord.support.StartupTask;
import com.google.android.gms.ads.MobileAds;

public class Splash extends BaseActivity {


    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Window window=this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // Each ad step has its own try so a failure is only logged and the permission check
            // still runs.
            MobileAds.initialize(this, new AdsInitListener(2));
        } catch (Exception e) {
            Log.e("AdsInitialization", "Failed to initialize Mobile Ads", e);
        }
        try {
            Application application = getApplication();
            // adManager is only reached through MyApp, so the cast is guarded and any other
            // Application type just logs.
            if (application instanceof MyApp) {
                ((MyApp) application).adManager.loadAd(this);
            } else {
                // Handle the case where the Application is not of the expected type
                Log.e("AdsInitialization", "Application instance is not of type MyApplication");
            }
        } catch (Exception e) {
            Log.e("AdsInitialization", "Failed to load ad", e);
        }

        Intent intent;

        String[] PERMISSIONS;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2){

            PERMISSIONS = new String[] {
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
            };


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                for (int i = 0; i < PERMISSIONS.length; i++) {

                    // The first missing permission opens the permission screen, and return keeps
                    // StartupTask from running, so it starts only when every permission in the
                    // array is granted.
                    if (PermissionUtils.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {

                        intent = new Intent(this, MainPermitions_activity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(this, "Please allow all permissions", Toast.LENGTH_SHORT).show();
                        return;

                    }

                }

            }

            StartupTask startupTask = new StartupTask(this);
            startupTask.start();

        }else {

            // Up to API 32 the two storage permissions are also required, making five checks
            // instead of three.
            PERMISSIONS = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE

            };

            // Below API 23 permissions are granted at install, so the check is skipped and
            // StartupTask starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                for (int i = 0; i < PERMISSIONS.length; i++) {

                    if (PermissionUtils.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {

                        intent = new Intent(this, MainPermitions_activity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(this, "Please allow all permissions", Toast.LENGTH_SHORT).show();
                        return;

                    }

                }
            }

            StartupTask startupTask = new StartupTask(this);
            startupTask.start();

        }



    }


}

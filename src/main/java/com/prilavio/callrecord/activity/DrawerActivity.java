/*
 * Main screen with a toolbar, three tabs (Incoming, Outgoing, Favorite) over a ViewPager, and a
 * search box that forwards every query change to the registered SearchFilter objects. If the
 * device is online, onCreate first resolves a Firebase Realtime Database URL, either from the app
 * options or built from the project id, and runs a DatabaseFetchTask on that database's root
 * reference. It then initializes Mobile Ads, builds the toolbar, tabs and pager, and prompts for
 * overlay permission. Permission and activity results are routed by request code (5, 7, 10, 200
 * and others) into DelayedAction callbacks, which run after short delays on the main looper.
 * TabSelectedListener drives selectTab, which moves the pager and swaps the tab indicators and
 * icons.
 */
package com.prilavio.callrecord.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.AdsInitListener;
import com.common.support.AlertDialogBuilder;
import com.common.support.AlertDialogImpl;
import com.common.support.AlertParams;
import com.prilavio.callrecord.support.BaseActivity;
import com.common.support.ButtonClickListener;
import com.common.support.CancelClickListener;
import com.common.support.DatabaseComponent;
import com.common.support.DatabaseException;
import com.common.support.DatabaseFetchTask;
import com.common.support.DelayedAction;
import com.common.support.FirebaseApp;
import com.common.support.FirebaseDatabase;
import com.prilavio.callrecord.support.SupportActionBar;
import com.common.support.PagerFragmentManager;
import com.common.support.ParsedUrl;
import com.common.support.PermissionDialogListener;
import com.common.support.PermissionRequester;
import com.common.support.SearchFilter;
import com.common.support.SearchFilterable;
import com.common.support.SearchMenuItemListener;
import com.common.support.StringUtil;
import com.common.support.TabItem;
import com.common.support.TabPageChangeListener;
import com.common.support.TabPagerAdapter;
import com.common.support.TabSelectedListener;
import com.common.support.UrlParser;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;

public class DrawerActivity extends BaseActivity implements SearchView.OnQueryTextListener , SearchFilterable {
    public Toolbar toolbar;
    public View incomingIndicator, outgoingIndicator, favoriteIndicator;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager pager;
    public AlertDialogBuilder speakerDialog;
    /**
     * Static reference set in onCreate to the same pager as the instance field. It holds the pager
     * of whichever instance was created last.
     */
    public static ViewPager viewPager;
    public int currentTab = 0;
    /**
     * onQueryTextChange calls filter on every entry, in list order, each time the query text
     * changes.
     */
    public final ArrayList<SearchFilter> searchListeners = new ArrayList<>();

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem m = menu.findItem(R.id.action_search);
        m.setOnMenuItemClickListener(new SearchMenuItemListener(this));

        // Using the action bar's themed context makes the SearchView match the toolbar.
        // requireNonNull throws if no support action bar has been set.
        SearchView searchView = new SearchView(Objects.requireNonNull(getSupportActionBar()).getThemedContext());

        searchView.setQueryHint("Search");
        // The collapse flag makes the search view expand from the icon when tapped.
        m.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        m.setActionView(searchView);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        // Text changes from this view arrive in onQueryTextChange and submits in
        // onQueryTextSubmit.
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 5: below API 23 there is no overlay permission to check, so DelayedAction 0 runs
        // after 500 ms. On API 23 and above, DelayedAction 0 runs only if the overlay permission
        // is already granted. Otherwise the overlay settings screen is opened under code 7.
        if (requestCode == 5) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // onActivityResult runs on the main thread, so myLooper() is the main looper here.
                new Handler(Looper.myLooper()).postDelayed(new DelayedAction(this, 0), 500);
                return;

            } else if (!Settings.canDrawOverlays(this)) { // check overlay
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 7);

            } else {
                new Handler(Looper.myLooper()).postDelayed(new DelayedAction(this, 0), 500);
            }

            return;

        } else if (requestCode == 7) {
            // Code 7 returns from the overlay settings screen. DelayedAction 0 runs without
            // checking whether the permission was granted.
            new Handler(Looper.myLooper()).postDelayed(new DelayedAction(this, 0), 500);
            return;

        } else if (requestCode == 10){
            // Code 10 schedules DelayedAction 1 and records shareSpeakerState as true in the
            // "settings_pref" preferences. apply() writes them to disk asynchronously.
            new Handler(Looper.myLooper()).postDelayed(new DelayedAction(this, 1), 500);
            SharedPreferences sharedPreferences = getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("shareSpeakerState",true);
            editor.apply();
            return;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button that onCreate enables opens SettingsActivity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(DrawerActivity.this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*Firebase database work*/
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays false when there is no ConnectivityManager or no active network, and then no
        // database fetch is started.
        boolean isConnected = false;

        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }

        if (isConnected){
            DatabaseFetchTask databaseFetchTask = new DatabaseFetchTask();
            databaseFetchTask.activity = DrawerActivity.this;
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            // checkNotDeleted is called before each read of the app's options or components.
            firebaseApp.checkNotDeleted();
            String databaseUrl = firebaseApp.options.databaseUrl;
            if (databaseUrl == null) {
                firebaseApp.checkNotDeleted();
                if (firebaseApp.options.projectId == null) {
                    // This exception is not caught, so it propagates out of onCreate.
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                }
                StringBuilder urlBuilder = new StringBuilder("https://");
                firebaseApp.checkNotDeleted();
                databaseUrl = StringUtil.concat(urlBuilder, firebaseApp.options.projectId, "-default-rtdb.firebaseio.com");
            }
            FirebaseDatabase firebaseDatabase;
            // The URL checks and the database lookup run while holding the FirebaseDatabase class
            // lock.
            synchronized (FirebaseDatabase.class) {
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
                firebaseApp.checkNotDeleted();
                DatabaseComponent databaseComponent = (DatabaseComponent) firebaseApp.components.get(DatabaseComponent.class);
                Preconditions.checkNotNull(databaseComponent, "Firebase Database component is not present.");
                ParsedUrl parsedUrl = UrlParser.parseUrl(databaseUrl);
                // The URL must point at the database root. Any path, such as a trailing "/calls",
                // is rejected with an exception.
                if (!parsedUrl.path.isEmpty()) {
                    throw new DatabaseException("Specified Database URL '" + databaseUrl
                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                            + parsedUrl.path.toString());
                }
                firebaseDatabase = databaseComponent.getDatabase(parsedUrl.repoInfo);
            }
            // The task gets both the activity and the root reference before it is executed.
            databaseFetchTask.reference = firebaseDatabase.getReference();
            databaseFetchTask.execute();
        }

        /*Admob work*/
        MobileAds.initialize(this, new AdsInitListener(1));

        /*Toolbar work*/
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null){
            final SupportActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setTitle(getResources().getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            supportActionBar.applyHomeIndicator();
        }

        /*tabs work*/
        incomingIndicator = findViewById(R.id.view1);
        outgoingIndicator = findViewById(R.id.view2);
        favoriteIndicator = findViewById(R.id.view3);

        tabLayout = findViewById(R.id.tab_layout);
        // The instance field and the static field point at the same pager.
        DrawerActivity.viewPager = pager = findViewById(R.id.view_pager);
        final ProgressBar progressBar = findViewById(R.id.loading);

        TabItem incomingTab = tabLayout.newTab();
        incomingTab.setText("Incoming");
        incomingTab.setIcon(R.drawable.incoming_off);
        // The flag is true only while the tab list is empty, so only the first tab, Incoming, is
        // added as selected.
        tabLayout.addTab(incomingTab, tabLayout.tabs.isEmpty());
        TabItem outgoingTab = tabLayout.newTab();
        outgoingTab.setText("Outgoing");
        outgoingTab.setIcon(R.drawable.outgoing_off);
        tabLayout.addTab(outgoingTab, tabLayout.tabs.isEmpty());
        TabItem favoriteTab = tabLayout.newTab();
        favoriteTab.setText("Favorite");
        favoriteTab.setIcon(R.drawable.favourite_offf);
        tabLayout.addTab(favoriteTab, tabLayout.tabs.isEmpty());

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        PagerFragmentManager supportFragmentManager = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(supportFragmentManager);

        pager.setAdapter(pagerAdapter);
        TabPageChangeListener pageChangeListener = new TabPageChangeListener(tabLayout);
        // The pager's listener list is created if it is null before the tab-syncing listener is
        // added.
        if (pager.mOnPageChangeListeners == null) {
            pager.mOnPageChangeListeners = new ArrayList<>();
        }
        pager.mOnPageChangeListeners.add(pageChangeListener);
        TabSelectedListener tabSelectedListener = new TabSelectedListener(DrawerActivity.this, progressBar);
        ArrayList tabListeners = tabLayout.selectedListeners;
        // contains uses equals, so a listener equal to one already registered is not added again.
        if (!tabListeners.contains(tabSelectedListener)) {
            tabListeners.add(tabSelectedListener);
        }

        /* Check the version of the device*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // On API 23 and above without overlay permission, a non-cancelable dialog is shown.
            // Its only button gets a ButtonClickListener with code 0.
            if (!Settings.canDrawOverlays(this)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                AlertParams params = builder.params;
                params.title = params.context.getText(R.string.overlay_permission_title);
                params.message = params.context.getText(R.string.overlay_permission_message);
                ButtonClickListener enableListener = new ButtonClickListener(this,0);
                params.positiveButtonText = params.context.getText(R.string.enable);
                params.positiveButtonListener = enableListener;
                params.cancelable = false;
                builder.create().show();
            }
        }
    }

    /*------Request required permission------*/
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            try {
                int length = grantResults.length;
                // An empty result array, as when the request is interrupted, counts as not
                // granted.
                boolean granted = length > 0;
                for (int grantResult : grantResults) {
                    // For example, [GRANTED, DENIED] sets granted to false at the second entry.
                    if (granted && grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;// one denied permission is enough
                        break;
                    }
                }

                // On API 29 and above, DelayedAction 2 runs after 250 ms even when a permission
                // was denied.
                if (granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    new Handler(Looper.myLooper()).postDelayed(new DelayedAction(this, 2), 250);
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }else {
            // For any request code other than 200, the missing permissions from this list are
            // collected and requested again.
            String[] permissions_ = {
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_NUMBERS};
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();

            // The bound 7 equals the array length, so it must change whenever the array does.
            for (int i = 0; i < 7; i++) {
                String permission = permissions_[i];
                // Below API 23 nothing is added, so no request is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(permission);

                }
            }
            if (!listPermissionsNeeded.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequester.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]));
            }
        }
    }

    /**
     * Shows the same kind of non-cancelable overlay prompt as onCreate, but with literal texts, a
     * Cancel button and ButtonClickListener code 1 on the positive button.
     */
    public final void checkOverlayPermission(){

        /* Check the version of the device*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (!Settings.canDrawOverlays(this)) {
                AlertDialogBuilder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        builder = new AlertDialogBuilder(this);
                        AlertParams params = builder.params;
                        params.title = "Permission Required";
                        params.message = "Please grant overlay permission to continue.";
                        ButtonClickListener grantListener = new ButtonClickListener(this,1);
                        params.positiveButtonText = "Grant Permission";
                        params.positiveButtonListener = grantListener;
                        CancelClickListener cancelListener = new CancelClickListener();
                        params.negativeButtonText = "Cancel";
                        params.negativeButtonListener = cancelListener;
                        params.cancelable = false;
                        builder.create().show();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle the submit itself, by launching the search
        // intent for its searchable info.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        for (SearchFilter listener : this.searchListeners) {
            listener.filter(newText);
        }
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // RateUs is started after the default back handling has run.
        startActivity(new Intent(DrawerActivity.this , RateUs.class));
    }

    public final void showSpeakerDialog(){
        speakerDialog = new AlertDialogBuilder(this);
        // The layout is inflated with no parent; the dialog hosts the view.
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.speaker_dailoge,null);
        speakerDialog.params.view = dialogView;
        AlertDialogImpl mDialog = speakerDialog.create();
        mDialog.show();

        mDialog.show();
        // Back presses and outside touches cannot dismiss the dialog. The permission button's
        // listener receives mDialog so it can act on it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        //Permission_btn

        Button button = dialogView.findViewById(R.id.permission);
        button.setOnClickListener(new PermissionDialogListener(this, mDialog));
    }

    /**
     * Positions 0 to 2 each show their own indicator, hide the other two, set the "on" icon and
     * select the tab. For example, position 1 shows the outgoing indicator with the outgoing_on
     * icon. Only the chosen tab's icon is changed here. Any other position only moves the pager.
     */
    public final void selectTab(TabItem tab,ProgressBar progressBar){
        pager.setCurrentItem(tab.position);
        int position = tab.position;
        if (position == 0) {
            incomingIndicator.setVisibility(View.VISIBLE);
            outgoingIndicator.setVisibility(View.INVISIBLE);
            favoriteIndicator.setVisibility(View.INVISIBLE);
            tab.setIcon(R.drawable.incoming_on);
            tabLayout.selectTab(tab,true);

        }else if (position == 1) {
            outgoingIndicator.setVisibility(View.VISIBLE);
                incomingIndicator.setVisibility(View.INVISIBLE);
                favoriteIndicator.setVisibility(View.INVISIBLE);
                tab.setIcon(R.drawable.outgoing_on);
                tabLayout.selectTab(tab,true);

        } else if(position == 2){
            favoriteIndicator.setVisibility(View.VISIBLE);
                incomingIndicator.setVisibility(View.INVISIBLE);
                outgoingIndicator.setVisibility(View.INVISIBLE);
                tab.setIcon(R.drawable.favourite_onn);
                tabLayout.selectTab(tab,true);
            }
        // The progress bar is hidden whichever position was chosen.
        progressBar.setVisibility(View.GONE);
    }

    public void closeDrawer(View view) { }

    public void onPrivacyPolicyClick(View view) {
        try {
            Intent intent = new Intent(this, PrivacyActivity.class);
            // The privacy page address is passed to PrivacyActivity under the "privacy_policy_url"
            // extra. Any failure to start it is logged at debug level.
            intent.putExtra("privacy_policy_url","https://callrecorder.example/privacy");
            startActivity(intent);
        } catch (Exception e) {
            Log.d("funPrivacyPolicy", "funPrivacyPolicy: "+e);
        }
    }

    public void onExitClick(View view) {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity();
    }

}

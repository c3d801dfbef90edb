/*
 * Settings screen for which calls get recorded, the call directions, the lock type, the
 * sequence-question switch and the language. The recording mode is one of all, selected, ignore or
 * unknown; each radio handler writes all four PrefsHelper flags so that afterwards only its own is
 * true, and checks only its own radio. Choosing selected or ignore first stores the mode in force
 * as the previous mode and opens SelectedListActivity or IgnoreListActivity; onActivityResult
 * switches back to that previous mode when the list comes back empty. The lock radios and the
 * sequence switch are read again from "settings_pref" when the screen resumes, and the lock radios
 * also on pause.
 */
package com.prilavio.callrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.lock.PatternLockActivity1;
import com.prilavio.callrecord.lock.PinLockViewActivity1;
import com.prilavio.callrecord.support.AdListenerImpl;
import com.prilavio.callrecord.support.AdLoadedListener;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.callrecord.support.PrefsHelper;
import com.prilavio.callrecord.support.SequenceSwitchListener;
import com.prilavio.callrecord.support.SettingsClickListener;
import com.prilavio.callrecord.support.SettingsSwitchListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class SettingsActivity extends BaseActivity{

    /**
     * Starting value of the four click-state counters below; each handler flips its counter
     * between this and 1.
     */
    public static final int INITIAL_STATE = 0;

    public RadioButton pinRadio,patternRadio,allCallsRadio,selectedCallsRadio,ignoreCallsRadio,unknownCallsRadio;
    /**
     * A counter only picks which branch of its click handler runs; both branches leave the same
     * preference flags and radio checks, and only the first also makes the other radios clickable.
     */
    public int allCallsState=0, selectedCallsState=0, ignoreCallsState=0, unknownCallsState=0;
    public SwitchCompat allCallsSwitch;
    public SwitchCompat incomingCallsSwitch;
    public SwitchCompat outgoingCallsSwitch;
    public SwitchCompat sequenceQuestionSwitch;
    public TextView languageText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pinRadio = findViewById(R.id.radiobtn_pin);
        patternRadio = findViewById(R.id.radiobtn_pattern);
        languageText = findViewById(R.id.lang);

        allCallsSwitch = findViewById(R.id.switch_enable_Allcall);
        incomingCallsSwitch = findViewById(R.id.switch_enable_incoming);
        outgoingCallsSwitch = findViewById(R.id.switch_enable_outgoing);

        allCallsRadio = findViewById(R.id.radiobtn_allCalls);
        selectedCallsRadio= findViewById(R.id.radiobtn_selectedcalls);
        ignoreCallsRadio= findViewById(R.id.radiobtn_ignoreContact);
        unknownCallsRadio= findViewById(R.id.radiobtn_unknownContact);

        // Set on every time the screen is created, before its listener is attached, so the check
        // below sees it on.
        allCallsSwitch.setChecked(true);
        // Outgoing and incoming use the keys "prefsOutgoingCalls" and "prefIncomingCalls" as
        // written and default to on when nothing is saved.
        outgoingCallsSwitch.setChecked(getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("prefsOutgoingCalls", true));
        incomingCallsSwitch.setChecked(getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("prefIncomingCalls", true));
        // Mode radios are restored through PrefsHelper, except unknown, which is read straight
        // from the "radioUNKNOWNCalls" key with default false.
        allCallsRadio.setChecked(PrefsHelper.isAllCalls(this));
        selectedCallsRadio.setChecked(PrefsHelper.isSelectedCalls(this));
        ignoreCallsRadio.setChecked(PrefsHelper.isIgnoreCalls(this));
        unknownCallsRadio.setChecked(getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("radioUNKNOWNCalls",false));

        if (allCallsSwitch.isChecked()) {

            outgoingCallsSwitch.setClickable(true);
            incomingCallsSwitch.setClickable(true);

                // Listeners are attached after the saved states are applied, so restoring the
                // switches does not fire them. The same holds for the other switches below.
                outgoingCallsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(SettingsActivity.this,0));
                incomingCallsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(SettingsActivity.this,1));

        } else {

            outgoingCallsSwitch.setClickable(false);
            incomingCallsSwitch.setClickable(false);
            outgoingCallsSwitch.setChecked(false);
            incomingCallsSwitch.setChecked(false);

            PrefsHelper.setOutgoingCalls(this, false);
            PrefsHelper.setIncomingCalls(this,false);

        }

        // SettingsSwitchListener indexes: 0 outgoing, 1 incoming, 2 all calls;
        // SettingsClickListener uses 1 to 4 for the four mode radios and 0 for the language text.
        allCallsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(SettingsActivity.this,2));
        allCallsRadio.setOnClickListener(new SettingsClickListener(SettingsActivity.this,1));
        selectedCallsRadio.setOnClickListener(new SettingsClickListener(SettingsActivity.this,2));
        ignoreCallsRadio.setOnClickListener(new SettingsClickListener(SettingsActivity.this,3));
        unknownCallsRadio.setOnClickListener(new SettingsClickListener(SettingsActivity.this,4));

        NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();

        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // The shimmer placeholder is started before the request and handed to AdLoadedListener
        // together with the loader instance, this activity and index 3.
        shimmerFrameLayout.startShimmer();
        // The ad unit id comes from the loadNativeSettings string resource; video in the native ad
        // starts muted, and AdListenerImpl(5) receives the ad load events.
        AdLoader.Builder builder =  new AdLoader.Builder(this, getString(R.string.loadNativeSettings))
                .forNativeAd(new AdLoadedListener(nativeAdLoader,shimmerFrameLayout,this,3));
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build()).build());
        builder.withAdListener(new AdListenerImpl(5)).build()
                .loadAd(new AdRequest.Builder().build());

        sequenceQuestionSwitch =  findViewById(R.id.seqQuesSwitch);

        // "login_preference" holds "on" or "off"; a missing value counts as "off", so the switch
        // starts unchecked.
        String controlName = getSharedPreferences("settings_pref",MODE_PRIVATE).getString("login_preference","off");

        sequenceQuestionSwitch.setChecked("on".equals(controlName));

        sequenceQuestionSwitch.setOnCheckedChangeListener(new SequenceSwitchListener(this,1));

        languageText.setOnClickListener(new SettingsClickListener(SettingsActivity.this,0));

    }

    @Override
    public final void onResume() {
        super.onResume();
        updateLockRadios();

        String controlName = getSharedPreferences("settings_pref",MODE_PRIVATE).getString("login_preference","off");
        // The listener is attached by now, but a CompoundButton only notifies on a real change, so
        // it fires only if "login_preference" changed while this screen was away, e.g. from "off"
        // to "on".
        sequenceQuestionSwitch.setChecked("on".equals(controlName));

    }

    public final void updateLockRadios() {

        // Any value other than "pin", including the "anything" default when nothing is saved,
        // checks the pattern radio.
        String lock = getSharedPreferences("settings_pref",MODE_PRIVATE).getString("lock","anything");
        if (lock.equals("pin")) {
            pinRadio.setChecked(true);
            patternRadio.setChecked(false);
        } else {
            pinRadio.setChecked(false);
            patternRadio.setChecked(true);
        }

    }


    public void back1(View view) {

        onBackPressed();

    }

    public void onAllCallsClick(View view) {

        // All calls needs no contact list, so no previous mode is saved and no activity is opened.
        if(allCallsState == INITIAL_STATE) {

            selectedCallsRadio.setClickable(true);
            ignoreCallsRadio.setClickable(true);
            unknownCallsRadio.setClickable(true);

            PrefsHelper.setAllCalls(this, true);
            PrefsHelper.setSelectedCalls(this,false);
            PrefsHelper.setIgnoreCalls(this,false);
            PrefsHelper.setUnknownCalls(this,false);

            selectedCallsRadio.setChecked(false);
            ignoreCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(false);
            allCallsRadio.setChecked(true);

            allCallsState = 1;

        } else {

            allCallsState = INITIAL_STATE;

            PrefsHelper.setAllCalls(this, true);
            PrefsHelper.setSelectedCalls(this,false);
            PrefsHelper.setIgnoreCalls(this,false);
            PrefsHelper.setUnknownCalls(this,false);

            allCallsRadio.setChecked(true);
            selectedCallsRadio.setChecked(false);
            ignoreCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(false);

        }

    }

    public void onSelectedCallsClick(View view) {

        if(selectedCallsState == INITIAL_STATE) {

            // remember the current mode so it can be restored if no contact gets selected
            if (PrefsHelper.isAllCalls(this)) {
                PrefsHelper.setPreviousMode(this, "all");
            } else if (PrefsHelper.isIgnoreCalls(this)) {
                // "uns" is the ignore-mode tag that onActivityResult looks for under request code
                // 1.
                PrefsHelper.setPreviousMode(this, "uns");
            } else {
                // The fallback also covers selected mode already being on: clicking it again
                // stores "unk", so an empty list then falls back to unknown mode, not to all
                // calls.
                PrefsHelper.setPreviousMode(this, "unk");
            }

            // Request code 1 leads to the "result" check in onActivityResult; the call returns at
            // once, so the flags below switch to selected before the list screen answers and are
            // only reverted there.
            startActivityForResult(new Intent(this, SelectedListActivity.class), 1);

            allCallsRadio.setClickable(true);
            ignoreCallsRadio.setClickable(true);
            unknownCallsRadio.setClickable(true);

            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this,true);
            PrefsHelper.setIgnoreCalls(this,false);
            PrefsHelper.setUnknownCalls(this,false);

            allCallsRadio.setChecked(false);
            ignoreCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(false);
            selectedCallsRadio.setChecked(true);

            selectedCallsState = 1;

        } else {

            if (PrefsHelper.isAllCalls(this)) {
                PrefsHelper.setPreviousMode(this, "all");
            } else if (PrefsHelper.isIgnoreCalls(this)) {
                PrefsHelper.setPreviousMode(this, "uns");
            } else {
                PrefsHelper.setPreviousMode(this, "unk");
            }

            selectedCallsState = INITIAL_STATE;

            selectedCallsRadio.setChecked(true);
            allCallsRadio.setChecked(false);
            ignoreCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(false);

            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this,true);
            PrefsHelper.setIgnoreCalls(this,false);
            PrefsHelper.setUnknownCalls(this,false);

            // Same launch as the first branch, here made after the flags are written.
            startActivityForResult(new Intent(this, SelectedListActivity.class), 1);


        }

    }

    public void onIgnoreCallsClick(View view) {

        if (ignoreCallsState == INITIAL_STATE) {

            if (PrefsHelper.isAllCalls(this)) {
                PrefsHelper.setPreviousMode(this, "all");
            } else if (PrefsHelper.isSelectedCalls(this)) {
                PrefsHelper.setPreviousMode(this, "sel");
            } else {
                PrefsHelper.setPreviousMode(this, "unk");
            }

            // Request code 2; IgnoreListActivity answers with the boolean extra "result2", handled
            // in the second half of onActivityResult.
            startActivityForResult(new Intent(this, IgnoreListActivity.class), 2);

            allCallsRadio.setClickable(true);
            selectedCallsRadio.setClickable(true);
            unknownCallsRadio.setClickable(true);

            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this,false);
            PrefsHelper.setIgnoreCalls(this,true);
            PrefsHelper.setUnknownCalls(this,false);

            allCallsRadio.setChecked(false);
            selectedCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(false);

            ignoreCallsRadio.setChecked(true);
            ignoreCallsState = 1;

        } else {

            if (PrefsHelper.isAllCalls(this)) {
                PrefsHelper.setPreviousMode(this, "all");
            } else if (PrefsHelper.isSelectedCalls(this)) {
                PrefsHelper.setPreviousMode(this, "sel");
            } else {
                PrefsHelper.setPreviousMode(this, "unk");
            }

            ignoreCallsState = INITIAL_STATE;

            ignoreCallsRadio.setChecked(true);

            allCallsRadio.setChecked(false);
            selectedCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(false);

            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this,false);
            PrefsHelper.setIgnoreCalls(this,true);
            PrefsHelper.setUnknownCalls(this,false);

            startActivityForResult(new Intent(this, IgnoreListActivity.class), 2);

        }
    }

    public void onUnknownCallsClick(View view) {

        // Unknown mode opens no list and saves no previous mode; it only sets the four flags and
        // radios with unknown as the one that is on.
        if(unknownCallsState == INITIAL_STATE) {

            allCallsRadio.setClickable(true);
            selectedCallsRadio.setClickable(true);
            ignoreCallsRadio.setClickable(true);

            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this,false);
            PrefsHelper.setIgnoreCalls(this,false);
            PrefsHelper.setUnknownCalls(this,true);

            allCallsRadio.setChecked(false);
            selectedCallsRadio.setChecked(false);
            ignoreCallsRadio.setChecked(false);
            unknownCallsRadio.setChecked(true);
            unknownCallsState = 1;

        } else {

            unknownCallsState = INITIAL_STATE;

            unknownCallsRadio.setChecked(true);

            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this,false);
            PrefsHelper.setIgnoreCalls(this,false);
            PrefsHelper.setUnknownCalls(this,true);

            allCallsRadio.setChecked(false);
            selectedCallsRadio.setChecked(false);
            ignoreCallsRadio.setChecked(false);

        }

    }

    public void movietoPattenActivity(View view) {

        // Settings is finished here, so the lock radios are read again from "settings_pref" when
        // this screen next resumes.
        startActivity(new Intent(this, PatternLockActivity1.class));
        finish();

    }

    public void movietoPinActivity(View view) {

        startActivity(new Intent(this, PinLockViewActivity1.class));
        finish();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from selected mode and 2 from ignore mode; any other code or a non-OK
        // result leaves the flags as the click handler set them, so cancelling a list screen keeps
        // the new mode.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // A missing extra defaults to true and is treated like an empty list. Example:
                // result=true with previous mode "uns" turns the ignore radio and flag back on,
                // then clears the selected flag.
                boolean result = data.getBooleanExtra("result",true);

                if (result) {
                    Toast.makeText(this, "Please add at least one contact", Toast.LENGTH_SHORT).show();
                    // Only the restored mode's flag is set here; the others were already cleared
                    // by the click handler, and selected is cleared after the branch.
                    if (PrefsHelper.getPreviousMode(this).equals("all")) {
                        allCallsRadio.setChecked(true);
                        selectedCallsRadio.setChecked(false);
                        PrefsHelper.setAllCalls(this, true);
                    } else if (PrefsHelper.getPreviousMode(this).equals("uns")) {
                        ignoreCallsRadio.setChecked(true);
                        selectedCallsRadio.setChecked(false);
                        PrefsHelper.setIgnoreCalls(this, true);
                    } else {
                        unknownCallsRadio.setChecked(true);
                        selectedCallsRadio.setChecked(false);
                        PrefsHelper.setUnknownCalls(this, true);
                    }
                    PrefsHelper.setSelectedCalls(this, false);
                } else {
                    // A non-empty list keeps selected mode; ignore and unknown are not touched
                    // because the click handler already cleared them.
                    allCallsRadio.setChecked(false);
                    selectedCallsRadio.setChecked(true);
                    PrefsHelper.setAllCalls(this, false);
                    PrefsHelper.setSelectedCalls(this, true);
                }

            }
        }else {
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {

                    // Same handling for the ignore list through "result2", whose previous-mode
                    // tags are "all", "sel" or the unknown fallback.
                    boolean result2 = data.getBooleanExtra("result2",true);


                    if (result2) {

                        Toast.makeText(this, "Please add at least one contact", Toast.LENGTH_SHORT).show();
                        if (PrefsHelper.getPreviousMode(this).equals("all")) {
                            allCallsRadio.setChecked(true);
                            ignoreCallsRadio.setChecked(false);
                            PrefsHelper.setAllCalls(this, true);
                        } else if (PrefsHelper.getPreviousMode(this).equals("sel")) {
                            selectedCallsRadio.setChecked(true);
                            ignoreCallsRadio.setChecked(false);
                            PrefsHelper.setSelectedCalls(this, true);
                        } else {
                            unknownCallsRadio.setChecked(true);
                            ignoreCallsRadio.setChecked(false);
                            PrefsHelper.setUnknownCalls(this, true);
                        }
                        PrefsHelper.setIgnoreCalls(this, false);
                    } else {

                        allCallsRadio.setChecked(false);
                        ignoreCallsRadio.setChecked(true);
                        PrefsHelper.setAllCalls(this, false);
                        PrefsHelper.setIgnoreCalls(this, true);

                    }

                }
            }
        }

    }
    @Override
    public final void onBackPressed() {
        // After the default back handling, DrawerActivity is started and this activity finished.
        super.onBackPressed();

        Intent intent= new Intent(this,DrawerActivity.class);
        startActivity(intent);
        finish();

    }
    @Override
    public final void onPause() {
        super.onPause();
        // Reads the saved "lock" value into the lock radios as the screen goes to the background,
        // as onResume does on return.
        updateLockRadios();
    }
}

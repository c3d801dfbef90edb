/*
 * Decides whether to show the language picker or skip to DrawerActivity. When opened with the
 * extra "fromSettings" set to true, it clears the selected flag through PrefsHelper and prompts
 * for a choice. Otherwise, on the first launch (flag "isFirstTimeInstall" in "YourAppPreferences")
 * it records that launch and clears the flag. On later launches it opens DrawerActivity if
 * "LanguageSelected" in "LanguagePreferences" is true, and prompts if not. The check button and
 * the radio group listeners are set on every path, including the one that has just finished.
 */
package com.prilavio.callrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.support.ClickAction;
import com.prilavio.support.LanguageChangeListener;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.callrecord.support.PrefsHelper;

public class LanguageSelectionActivity extends BaseActivity {
    public ImageButton checkButton;
    public static final int DEFAULT_SELECTION = 0;
    public RadioGroup languageRadioGroup;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        // The returned preferences object is discarded; this line only opens the file.
        getSharedPreferences("isLanguageSelected", Context.MODE_PRIVATE);

        checkButton = findViewById(R.id.btnCheck);
        Button btnEnglish = findViewById(R.id.btnEnglish);
        Button btnSpanish = findViewById(R.id.btnSpanish);
        languageRadioGroup = findViewById(R.id.languageRadioGroup);

        // Defaults to false, so launches without the extra take the first-launch and later-launch
        // path.
        boolean fromSettings = getIntent().getBooleanExtra("fromSettings", false);
        if (fromSettings) {
            // Always show language screen until the user selects one
            PrefsHelper.setLanguageSelected(this, false);

            NativeAdLoader.getInstance().showNativeAd(this);


            Toast.makeText(this, "Please select a language", Toast.LENGTH_SHORT).show();

        } else {
            // Normal first-time launch handling
            SharedPreferences languageprefs = getSharedPreferences("YourAppPreferences", Context.MODE_PRIVATE);
            // A missing key reads as true, so the first launch is detected. The flag is written
            // false at once, while the local keeps the original value for the branch below.
            boolean isFirstTimeInstall = languageprefs.getBoolean("isFirstTimeInstall", true);
            if (isFirstTimeInstall) {
                SharedPreferences.Editor editor = languageprefs.edit();
                editor.putBoolean("isFirstTimeInstall", false);
                editor.apply();
            }

            if (isFirstTimeInstall) {
                // First-time install logic

                    NativeAdLoader.getInstance().showNativeAd(this);

                PrefsHelper.setLanguageSelected(this, false);
            } else {
                // Not first-time: check if language already selected
                SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE);
                // Read through the application context from "LanguagePreferences"; true skips this
                // screen.
                boolean isLanguageSelected = prefs2.getBoolean("LanguageSelected", false);

                if (isLanguageSelected) {
                    // Language selected, go to main app
                    Intent intent = new Intent(this, DrawerActivity.class);
                    startActivity(intent);
                    // finish() removes this screen from the back stack, but onCreate continues and
                    // still sets the listeners below.
                    finish();
                } else {
                    // Language not selected, show ad and prompt user

                        NativeAdLoader.getInstance().showNativeAd(this);

                    Toast.makeText(this, "Please select a language", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Check button click
        checkButton.setOnClickListener(new ClickAction(this, 2));



        // Language selection logic
        languageRadioGroup.setOnCheckedChangeListener(new LanguageChangeListener(this));
    }
}

/*
 * Permission onboarding screen. Each row (storage, contacts, phone, microphone) requests its
 * permissions when clicked and shows a check or "unallow" icon on its right. onCreate paints icons
 * for permissions already granted and moves on by itself if the required set is granted. The start
 * button repeats that check and either moves on or shows a toast. The required set depends on the
 * SDK: the two external-storage permissions count only up to S_V2. Moving on applies the stored
 * locale, marks the language selected and opens LanguageSelectionActivity.
 */
package com.prilavio.callrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.callrecord.support.PermissionChecker;
import com.prilavio.support.PermissionCompat;
import com.prilavio.support.PermissionRequester;
import com.prilavio.callrecord.support.PrefsHelper;

public class MainPermitions_activity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onRequestPermissionsResult switches on; this class passes only
     * PERMISSIONS_REQUEST_MIC itself, and the other rows go through PermissionRequester.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 201;
    private static final int PERMISSIONS_REQUEST_CONTACT = 202;
    private static final int PERMISSIONS_REQUEST_PHONE = 203;
    private static final int PERMISSIONS_REQUEST_MIC = 204;
    public  TextView storagePermissionText, micPermissionText,contactPermissionText,phonePermissionText;
    public Button startButton;




    @Override
    public final void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_main_permitions);

        // Initialize native ad
        NativeAdLoader.getInstance().showNativeAd(this);

        storagePermissionText =
                findViewById(
                        R.id.tvStorage);

        micPermissionText =
                findViewById(
                        R.id.tvMicPermission);

        contactPermissionText =
                findViewById(
                        R.id.tvContactPermission);

        startButton =
                findViewById(
                        R.id.tvStart);

        phonePermissionText =
                findViewById(
                        R.id.tvPhonePermission);

        /**
         * The storage permission row is only shown up to Android 12L
         */
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
        ) {
            storagePermissionText.setVisibility(
                    View.VISIBLE);
        } else {
            storagePermissionText.setVisibility(
                    View.GONE);
        }


        contactPermissionText.setOnClickListener(
                this);

        micPermissionText.setOnClickListener(
                this);

        storagePermissionText.setOnClickListener(
                this);

        startButton.setOnClickListener(
                this);

        phonePermissionText.setOnClickListener(
                this);
        // Above S_V2 the required set is contacts, audio and phone state; up to S_V2 the two
        // storage permissions are added, five in all. CALL_PHONE and READ_PHONE_NUMBERS are not
        // required, so the screen can move on while the phone icon still shows unallow.
        boolean allPermissionsGranted =
                Build.VERSION.SDK_INT >
                        Build.VERSION_CODES.S_V2 ?
                        hasPermissions(new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE }) :
                        hasPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest
                                        .permission
                                        .READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE });
        // proceedToNextScreen finishes this activity, yet the rest of onCreate still runs on the
        // finishing instance.
        if (allPermissionsGranted) {
            // All permissions are granted, proceed to the next screen
            proceedToNextScreen();
        } else {
            // Permissions are not granted, show a message
            Toast.makeText(this, "Please allow all permissions", Toast.LENGTH_SHORT).show();
        }
        // These checks only ever switch icons to checked; rows not granted keep the drawable from
        // the layout.
        if(PermissionChecker.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            setMicPermissionIcon(true);
        }
            if (PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                setContactPermissionIcon(true);
            }


            // Checked on every SDK, even though the storage row is hidden above S_V2.
            int storagePermission = PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStoragePermission = PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (storagePermission == PackageManager.PERMISSION_GRANTED && readStoragePermission == PackageManager.PERMISSION_GRANTED) {
                setStoragePermissionIcon(true);
            }



        // The phone icon turns to checked only when all three phone permissions are granted, which
        // is stricter than the start check.
        int phoneStatePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int callPhonePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int readPhoneNumbersPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS);

        if (phoneStatePermission == PackageManager.PERMISSION_GRANTED &&
                callPhonePermission == PackageManager.PERMISSION_GRANTED &&
                readPhoneNumbersPermission == PackageManager.PERMISSION_GRANTED) {
            setPhonePermissionIcon(true);
        }

           }


    /**
     * Below M (API 23) runtime permissions do not exist, so the answer is true. Otherwise it
     * returns false at the first missing permission, and an empty array gives true.
     */
    public final boolean hasPermissions(
            final String[] permissions) {
        if (Build.VERSION.SDK_INT <
                Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The "en" default means a non-empty value unless an empty string was stored. So the usual
     * path is LanguageSelectionActivity, and DrawerActivity is opened only for a stored "". For
     * example, a stored "es" sets the "es" locale, marks the language selected and opens the
     * picker.
     */
    public final void proceedToNextScreen() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String selectedLanguage =
                preferences.getString("pref_selected_language", "en");
        Intent intent;
        if (!TextUtils.isEmpty(selectedLanguage)) {
            PrefsHelper.setLocale(this,
                    getResources(),
                    selectedLanguage);
            PrefsHelper.setLanguageSelected(this, true);
            intent =
                    new Intent(this, LanguageSelectionActivity.class);
        } else {
            intent =
                    new Intent(this, DrawerActivity.class);
        }

        startActivity(intent);
        // finish() takes this screen off the back stack so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvStorage) {
            // Request storage permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequester.requestStoragePermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE

                        });
            }
        } else if (view.getId() == R.id.tvContactPermission) {
            // Request contact permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequester.requestContactPermission(this,
                        new String[]{Manifest.permission.READ_CONTACTS});
            }
        } else if (view.getId() == R.id.tvPhonePermission) {
            // Request phone permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PermissionRequester.requestPhonePermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS});
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequester.requestPhonePermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE });
            }
        } else if (view.getId() == R.id.tvMicPermission) {
            // Request microphone permission
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_MIC);
            } else {
                setMicPermissionIcon(true);
            }
        } else if (view.getId() == R.id.tvStart) {
            boolean allPermissionsGranted;

                // Uses the same SDK split and permission sets as onCreate.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    allPermissionsGranted = hasPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE });
                } else {
                    allPermissionsGranted = hasPermissions(new String[]{
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE });
                    }

            if (allPermissionsGranted) {
                // All permissions are granted, proceed to the next screen
                proceedToNextScreen();
            } else {
                // Permissions are not granted, show a message
                Toast.makeText(this, "Please allow all permissions", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE:
                if (grantResults != null && grantResults.length > 0) {
                    // Check if all permissions are granted
                    boolean allPermissionsGranted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    if (allPermissionsGranted) {
                        setStoragePermissionIcon(true);
                    }else {
                        setStoragePermissionIcon(false);
                        return;
                    } }else {
                    setStoragePermissionIcon(false);
                    return;
                }
                // Check if each permission is granted
                if (grantResults != null && grantResults.length > 0) {
                    // permissions and grantResults are read in parallel by index, giving one toast
                    // per permission, e.g. two for the storage pair.
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            setStoragePermissionIcon(true);
                            showToast("Storage Permission granted: " + permission);
                        } else {
                            showToast("Storage Permission denied: " + permission);
                        }
                    }
                }
                break;


        case PERMISSIONS_REQUEST_CONTACT:
            // Only the first result is checked, because the contact row requests just
            // READ_CONTACTS.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setContactPermissionIcon(true);
            } else {
                setContactPermissionIcon(false);
                return;

            }
            // grantResults is known to be non-null here, since the null case returned above.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setContactPermissionIcon(true);
                showToast("Contact Permission granted: " + permissions[0]);
            } else {
                showToast("Contact Permission denied: " + permissions[0]);
            }
            break;

            case PERMISSIONS_REQUEST_PHONE:
                // Handle permission result for the phone permissions
                if (grantResults != null && grantResults.length > 0) {
                    boolean allPermissionsGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    if (allPermissionsGranted) {
                        setPhonePermissionIcon(true);
                    }else {
                        setPhonePermissionIcon(false);
                        return;
                    } }else {
                    setPhonePermissionIcon(false);
                    return;
                }
                // Check if each permission is granted
                if (grantResults != null && grantResults.length > 0) {
                    // One toast per requested permission, e.g. three when READ_PHONE_NUMBERS was
                    // part of the request.
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            setPhonePermissionIcon(true);
                            showToast("Phone Permission granted: " + permission);
                        } else {
                            setPhonePermissionIcon(false);
                            showToast("Phone Permission denied: " + permission);
                        }
                    }
                }
                break;



            case PERMISSIONS_REQUEST_MIC:
                if (grantResults != null && grantResults.length > 0) {
                    // Check if all permissions are granted
                    boolean allPermissionsGranted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    if (allPermissionsGranted) {
                        setMicPermissionIcon(true);
                    }else {
                        setMicPermissionIcon(false);
                        return;
                    } }else {
                    setMicPermissionIcon(false);
                    return;
                }

                // The equal-length check guards the parallel indexing; only the RECORD_AUDIO entry
                // produces a toast.
                if (permissions != null && grantResults != null && permissions.length == grantResults.length) {
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                setMicPermissionIcon(true);
                                showToast("Audio recording Permission granted: " + permission);
                            } else {
                                showToast("Audio recording permission denied");
                            }
                        }
                    }
                }
                break;
        }
    }


    public final void showToast(String message) {
        Toast.makeText(MainPermitions_activity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces only the right-hand compound drawable; passing 0 clears the left, top and bottom
     * slots.
     */
    public final void setContactPermissionIcon(boolean isGranted) {
        if (contactPermissionText != null) {
            contactPermissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGranted ? R.drawable.ic_checked : R.drawable.ic_unallow, 0);
        }
    }

    /**
     * Also called above S_V2, where the storage row is hidden, so the change is not visible there.
     */
    public final void setStoragePermissionIcon(boolean isGranted) {
        if (storagePermissionText != null) {
            storagePermissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGranted ? R.drawable.ic_checked : R.drawable.ic_unallow, 0);
        }
    }
    public final void setMicPermissionIcon(boolean isGranted) {
        if (micPermissionText != null) {
            micPermissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGranted ? R.drawable.ic_checked : R.drawable.ic_unallow, 0);
        }
    }
    public final void setPhonePermissionIcon(boolean isGranted) {
        if (phonePermissionText != null) {
            phonePermissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGranted ? R.drawable.ic_checked : R.drawable.ic_unallow, 0);
        }
    }
}

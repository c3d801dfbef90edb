/*
 * Keeps a list of picked contacts (name plus phone) saved as JSON under key "Setting" in the
 * "USER2" preferences file. onCreate loads that JSON and shows the list in a RecyclerView.
 * onAddContactClick opens the system contact picker. onActivityResult reads the picked contact's
 * name, phone and email, shows them, appends the contact unless its name is already listed, and
 * rewrites the whole JSON. onBackPressed reports back through the boolean extra "result2" whether
 * the list is empty.
 */
package com.prilavio.callrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.support.ClickAction;
import com.prilavio.callrecord.support.ContactAdapter;
import com.prilavio.callrecord.support.ContactBackup;
import com.prilavio.callrecord.support.ContactItem;
import com.prilavio.callrecord.support.ContactListTypeToken;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class IgnoreListActivity extends BaseActivity
{
    /**
     * Source for every adapter built here and serialized whole on each pick; onCreate replaces it
     * with the Gson-decoded list when JSON is stored.
     */
    public ArrayList<ContactItem> ignoreList;
    public RecyclerView contactsRecyclerView;
    /**
     * Show the most recently picked contact, each value appended to a prefix taken from a string
     * resource.
     */
    public TextView nameText, phoneText, emailText;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            Cursor c = getContentResolver().query(contactData, null, null, null, null);
            // Only the first row of the picked contact is read; an empty cursor skips everything
            // and leaves the list unchanged.
            if (c.moveToFirst()) {
                try {
                    String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String phoneNumber = "";
                    String email = "";

                    // The phone query runs only when this column reads "1"; otherwise phoneNumber
                    // stays the empty string.
                    String hasPhone = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    boolean hasNumber = hasPhone.equalsIgnoreCase("1");
                    if (hasNumber) {
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Each row overwrites phoneNumber, so with two numbers the one the cursor
                        // returns last is kept; the email loop below works the same way.
                        while (phones.moveToNext()) {
                            phoneNumber = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }

                    // Emails are queried whether or not the contact has a phone number.
                    Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (emails.moveToNext()) {
                        email = emails.getString(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA));
                    }
                    emails.close();

                    nameText.setText(getString(R.string.name_contact) + name);
                    phoneText.setText(getString(R.string.phone_contact) + phoneNumber);
                    emailText.setText(getString(R.string.email_contact) + email);

                    // Check if this contact already exists in ignoreList by name
                    String updatedPhone = phoneNumber.replace(" ", "");
                    // Spaces are removed before comparing and storing; for example, phone "12 34
                    // 56" is stored as "123456".
                    String contactName = name.replace(" ", "");
                    boolean contactInList = false;
                    for (int i = 0; i < ignoreList.size(); i++) {
                        ContactItem contactItem = ignoreList.get(i);
                        // Duplicates are matched on the space-free name only, so "Ann Lee" matches
                        // a stored "AnnLee" even if the numbers differ.
                        if (contactItem.name.replace(" ", "").equals(contactName)) {
                            contactInList = true;
                            break;
                        }
                    }
                    if (contactInList) {
                        Toast.makeText(this, "Number Already Exist", Toast.LENGTH_SHORT).show();
                    } else {
                        // Appending makes the list non-empty, so the empty-state view is hidden.
                        ignoreList.add(new ContactItem(name, updatedPhone));
                        findViewById(R.id.noData).setVisibility(View.GONE);
                        new ContactBackup().backup();
                    }

                    // The adapter is rebuilt and the list re-saved even when the pick was a
                    // duplicate; apply() writes the same file and key that onCreate reads,
                    // asynchronously.
                    contactsRecyclerView.setAdapter(new ContactAdapter(ignoreList, IgnoreListActivity.this, 0));
                    SharedPreferences sharedPreferences = getSharedPreferences("USER2", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = gson.toJson(ignoreList);
                    SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                    prefsEditor.putString("Setting", json);
                    prefsEditor.apply();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            c.close();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CardView add_contacts=findViewById(R.id.add_contacts);

        nameText = findViewById(R.id.tvname);
        phoneText = findViewById(R.id.tvphone);
        emailText = findViewById(R.id.tvmail);
        contactsRecyclerView = findViewById(R.id.rvContacts);
        TextView noDataView = findViewById(R.id.noData);
        ignoreList = new ArrayList<>();
        CardView backButton = findViewById(R.id.cardView);
        backButton.setOnClickListener(new ClickAction(this, 1));
        SharedPreferences sharedPreferences = getSharedPreferences("USER2", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("Setting", "");
        // The "" default means nothing was ever saved, so the empty-state view is shown and the
        // list stays empty.
        if (json.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // The type token supplies the generic list type Gson needs to rebuild ContactItem
            // objects rather than plain maps.
            ignoreList = gson.fromJson(json, new ContactListTypeToken().getType());
            contactsRecyclerView.setAdapter(new ContactAdapter(ignoreList, IgnoreListActivity.this, 0));
        }
        // Native ad
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        // The same view is passed as both arguments to the loader.
        NativeAdView adViewexit = findViewById(R.id.native_ad_small);
        Log.d("Admob","native adview"+adViewexit);
        nativeAdLoader.loadNativeAd(this, adViewexit, adViewexit);
    }


    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onAddContactClick(View view) {
        // Launch directly into the system contacts picker
        Intent pickContactIntent = new Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
        );
        // Request code 6; onActivityResult handles the reply.
        startActivityForResult(pickContactIntent, 6);
    }

    @Override
    public final void onBackPressed() {
        Intent i;
        if (ignoreList.isEmpty()) {
            i = new Intent();
            i.putExtra("result2", true);
            setResult(RESULT_OK, i);
            finish();
        } else {
            i = new Intent();
            i.putExtra("result2", false);
            setResult(RESULT_OK, i);
            finish();
        }
        super.onBackPressed();


    }
}

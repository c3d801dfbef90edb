/*
 * Keeps a user-built list of contacts picked from the system contacts app, stored as a Gson JSON
 * array under key "Set" in the "USER" preferences. onCreate restores that list into the
 * RecyclerView or shows the empty view, and onAddContactClick opens the picker. onActivityResult
 * reads the picked contact's name, phone number and email, turns away contacts with no number or
 * with a number already listed, then rebuilds the adapter and saves the whole list again.
 * onBackPressed gives the caller a boolean "result" extra that is true when the list is empty,
 * which SettingsActivity uses to decide whether selected-calls mode may stay on.
 */
package com.prilavio.callrecord.activity;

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
import com.prilavio.callrecord.support.ActivityClickListener;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.ContactAdapter;
import com.prilavio.callrecord.support.ContactBackup;
import com.prilavio.callrecord.support.ContactItem;
import com.prilavio.callrecord.support.ContactListTypeToken;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SelectedListActivity extends BaseActivity{

    public TextView nameText;
    public TextView emailText;
    public TextView phoneText;
    public RecyclerView contactsRecycler;
    public TextView noDataView;
    /**
     * Raw list whose elements are ContactItem objects; both the Gson type used to load it and the
     * cast in onActivityResult rely on that.
     */
    public ArrayList contacts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_list);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final CardView addContactsBtn=findViewById(R.id.add_contacts);
        nameText=findViewById(R.id.tvname);
        phoneText=findViewById(R.id.tvphone);
        emailText=findViewById(R.id.tvmail);
        contactsRecycler=findViewById(R.id.rvContacts);
        noDataView=findViewById(R.id.noData);

        contacts=new ArrayList();

        final CardView cardView = findViewById(R.id.cardView);
        // ActivityClickListener gets this activity plus an integer; this card passes 0 and the add
        // button below passes 1.
        cardView.setOnClickListener(new ActivityClickListener(SelectedListActivity.this,0));


        // Same preferences file and "Set" key that onActivityResult writes after each pick.
        SharedPreferences sharedPreferences=getSharedPreferences("USER", MODE_PRIVATE);
        Gson gson=new Gson();


        // The empty default means nothing has been saved yet. The list then stays the empty one
        // created above, and no adapter is set.
        String json = sharedPreferences.getString("Set", "");

        if(json.isEmpty()){

            noDataView.setVisibility(View.VISIBLE);

        }else {

            // Gson needs the full generic list type from ContactListTypeToken. The ContactItem cast
            // in onActivityResult depends on the elements coming back as ContactItem.
            contacts = gson.fromJson(json, new ContactListTypeToken().getType());
            // The adapter gets 0 as its third argument here, while the one rebuilt after a pick
            // gets 1.
            ContactAdapter adapter= new ContactAdapter(contacts,SelectedListActivity.this,0);
            contactsRecycler.setAdapter(adapter);

        }

        addContactsBtn.setOnClickListener(new ActivityClickListener(SelectedListActivity.this,1));

        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        NativeAdView adTemplate=findViewById(R.id.native_ad_small);
        Log.d("Admob","native adview"+adTemplate);
        nativeAdLoader.loadNativeAd(this,adTemplate,adTemplate);


    }

    public void onBackButtonClick(View view) {

        onBackPressed();

    }

    public void onAddContactClick(View view) {

        Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
        // onActivityResult does not check request code 5; it reacts to any RESULT_OK result and
        // reads the contact URI from the returned intent's data.
        startActivityForResult(intent, 5);

    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {

            Uri contactData = intent.getData();
            // A null projection returns every column of the picked contact row, from which name,
            // id and phone flag are read by column name.
            Cursor c = getContentResolver().query(contactData, null, null, null, null);

            // The cursor is closed below whether or not a row was found.
            if (c.moveToFirst()) {

                String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                String contactid = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String number = "";


                // HAS_PHONE_NUMBER holds "1" when the contact has at least one number; otherwise
                // the phone query is skipped and number stays "", which leads to the "No Number
                // Found" toast.
                if (hasPhone.equalsIgnoreCase("1")) {

                    // The contact id from the first query is appended to the selection so only
                    // that contact's phone rows come back.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactid, null, null);
                    // Each row overwrites the last, so a contact with several numbers keeps only
                    // the last one. The email loop below works the same way.
                    while (phones.moveToNext()) {
                        number = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    }
                    phones.close();

                }

                // Emails are queried for every picked contact, even one without a number; with no
                // rows emailAddress stays "".
                Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactid, null, null);
                String emailAddress = "";
                while (emails.moveToNext()) {

                    emailAddress = emails.getString(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS));

                }
                emails.close();

                if (number.isEmpty()) {

                    Toast.makeText(this, "No Number Found", Toast.LENGTH_SHORT).show();

                }else {

                    // Each label is its string resource followed directly by the value, so any
                    // separator has to be part of the resource.
                    nameText.setText(getString(R.string.name_contact)+name);
                    phoneText.setText(getString(R.string.phone_contact)+number);
                    emailText.setText(getString(R.string.email_contact)+emailAddress);

                    boolean alreadyInList = false;

                    // Spaces are stripped before comparing, for example "12 34 56" becomes
                    // "123456". Saved items are stored stripped the same way, so a number
                    // formatted differently is still caught as a duplicate.
                    String num = number.replace(" ", "");

                    // Linear scan of the saved items; the first equal number sets the flag and
                    // ends the loop.
                    for (int j = 0; j < contacts.size(); j++) {

                        ContactItem item = (ContactItem) contacts.get(j);
                        if (item.number.equals(num)) {

                            alreadyInList = true;
                            break;

                        } else {
                            alreadyInList = false;
                        }

                    }

                    if (alreadyInList) {

                        Toast.makeText(this, "Number Already Exist", Toast.LENGTH_SHORT).show();

                    } else {

                        // Only a new number is added, stored without spaces, and only then is the
                        // empty view hidden and ContactBackup.backup() called.
                        contacts.add(new ContactItem(name, number.replace(" ", "")));
                        noDataView.setVisibility(View.GONE);

                        final ContactBackup backup = new ContactBackup();
                        backup.backup();

                    }

                    // The adapter is recreated and the list saved again even when the number was a
                    // duplicate, so the stored JSON matches the list in memory.
                    ContactAdapter adapter1=new ContactAdapter(contacts,SelectedListActivity.this,1);
                    contactsRecycler.setAdapter(adapter1);


                    SharedPreferences sharedPreferences = getSharedPreferences("USER", MODE_PRIVATE);
                    Gson gson = new Gson();
                    // The whole list is serialised again and replaces the previous "Set" value;
                    // apply() writes it asynchronously.
                    String json = gson.toJson(contacts);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Set", json);
                    editor.apply();

                }
            }

                c.close();

            }

    }

    @Override
    public final void onBackPressed() {
        Intent intentlist= new Intent();

        // true means "no contacts". For example, backing out with an empty list sends result=true
        // and SettingsActivity falls back to the previous mode; with one contact it sends false
        // and selected mode stays.
        if(contacts.isEmpty()){

            intentlist.putExtra("result",true);

        }else {

            intentlist.putExtra("result",false);

        }
        setResult(RESULT_OK, intentlist);
        super.onBackPressed();
        finish();

    }
}

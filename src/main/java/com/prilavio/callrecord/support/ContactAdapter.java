/*
 * RecyclerView adapter that inflates one contact_row per ContactItem and fills its name and number
 * text views.
 */
package com.prilavio.callrecord.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavio.callrecord.R;

import java.util.ArrayList;

/** Rows of a contact list: name and number. */
public class ContactAdapter extends RecyclerAdapter {

    /**
     * The list is kept by reference, and getItemCount reads its size on every call. Edits to it
     * show up once the adapter is notified.
     */
    private final ArrayList<ContactItem> contacts;
    private final Activity host;

    public ContactAdapter(ArrayList<ContactItem> contacts, Activity host, int mode) {
        this.contacts = contacts;
        this.host = host;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        return new BaseViewHolder(LayoutInflater.from(host).inflate(R.layout.contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Both text views are looked up again on every bind, since the holder stores no view
        // references.
        View row = holder.itemView;
        ContactItem item = contacts.get(position);
        ((TextView) row.findViewById(R.id.row_name)).setText(item.name);
        ((TextView) row.findViewById(R.id.row_number)).setText(item.number);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}

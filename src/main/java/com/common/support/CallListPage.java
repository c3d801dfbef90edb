/*
 * Builds one tab's list view. It reads every row of the page's table in one query, turns each row
 * into a record object chosen by page index, and hands the list to a CallLogAdapter inside the
 * inflated RecyclerView. It then adds itself to the host's searchListeners, so each query reaches
 * filter(), which passes it to the adapter's filter. The position must be 0, 1 or 2, because it
 * indexes both TABLES and VIEW_TYPES.
 */
package com.common.support;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.support.CallDatabaseHelper;
import com.prilavio.callrecord.support.CallLogAdapter;
import com.prilavio.callrecord.support.CallRecordItem;
import com.prilavio.callrecord.support.IncomingCallRecord;
import com.prilavio.callrecord.support.OutgoingCallRecord;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One tab page: the rows of its table, newest first (equal dates stay adjacent for the headers),
 * in a CallLogAdapter whose filter follows the search field.
 */
public class CallListPage implements SearchFilter {
    /**
     * Indexed by page position and spliced into the SQL text, so only these fixed table names ever
     * reach the query.
     */
    private static final String[] TABLES = {"incomingCalls", "outgoingCalls", "favouritesCalls"};
    /**
     * Adapter view type per page: incoming uses 1, outgoing 2 and favourites 0.
     */
    private static final int[] VIEW_TYPES = {1, 2, 0};

    public final View view;
    private final CallLogAdapter adapter;

    public CallListPage(DrawerActivity host, int position) {
        view = LayoutInflater.from(host).inflate(R.layout.page_call_list, null);
        ArrayList<CallRecordItem> rows = new ArrayList<>();
        CallDatabaseHelper helper = new CallDatabaseHelper(host);
        // Ordering by id descending puts the latest insert first. Try-with-resources closes the
        // cursor even when a column lookup throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM " + TABLES[position] + " ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                CallRecordItem r = position == 0 ? new IncomingCallRecord() : position == 1 ? new OutgoingCallRecord() : new CallRecordItem();
                r.name = text(c, "name");
                // Both number fields receive the same phoneNumber value.
                r.phoneNumber = r.number = text(c, "phoneNumber");
                r.date = text(c, "date");
                r.time = text(c, "time");
                // A row whose duration is still NULL, as it is until RecorderService stores one,
                // shows as "".
                r.duration = Objects.toString(text(c, "duration"), "");
                if (position == 2) {
                    // Only favouritesCalls has this column, so reading it on the other pages would
                    // make getColumnIndexOrThrow throw.
                    r.direction = text(c, "outgoing_or_incoming");
                }
                rows.add(r);
            }
        }
        helper.close();
        adapter = new CallLogAdapter(host, rows, VIEW_TYPES[position]);
        ((RecyclerView) view.findViewById(R.id.call_list)).setAdapter(adapter);
        host.searchListeners.add(this);
        // Every page hides the host's loading view, so it disappears once the first page is built.
        host.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    private static String text(Cursor c, String column) {
        // Throws IllegalArgumentException when the column is absent, and returns null for a NULL
        // cell.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    @Override
    public void filter(String query) {
        adapter.getFilter().filter(query);
    }
}

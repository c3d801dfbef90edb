/*
 * Narrows a call list to the rows whose number or name contains the query, ignoring case.
 * performFiltering always scans the fixed all list and returns the matches. publishResults then
 * swaps them into the adapter's items. If all were the adapter's own items list, each publish
 * would shrink it, and a later, wider query could not bring rows back.
 */
package com.prilavio.callrecord.support;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the adapter's rows by number or name. all is the full snapshot; the byte and char
 * constructors only pick the overload for incoming and outgoing rows, which share CallRecordItem.
 */
public final class CallLogFilter extends Filter {

    private final CallLogAdapter adapter;
    private final ArrayList all;

    public CallLogFilter(CallLogAdapter adapter, ArrayList all) {
        this.adapter = adapter;
        this.all = all;
    }

    public CallLogFilter(CallLogAdapter adapter, ArrayList all, byte incoming) {
        this(adapter, all);
    }

    public CallLogFilter(CallLogAdapter adapter, ArrayList all, char outgoing) {
        this(adapter, all);
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        ArrayList found = new ArrayList();
        // A null or empty query becomes "", which every row matches. The query is lowercased once
        // here, and each field is lowercased in has.
        String q = TextUtils.isEmpty(query) ? "" : query.toString().toLowerCase();
        for (Object o : all) {
            // Every element of all must be a CallRecordItem, or this cast throws
            // ClassCastException.
            CallRecordItem r = (CallRecordItem) o;
            if (q.isEmpty() || has(r.number, q) || has(r.name, q)) {
                found.add(o);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    /**
     * A null field never matches. For example, the query "55" matches the number "+1 555 0100" but
     * not a null name.
     */
    private static boolean has(String field, String q) {
        return field != null && field.toLowerCase().contains(q);
    }

    @Override
    protected void publishResults(CharSequence query, FilterResults results) {
        // Items are cleared and refilled before the notify, so the list is redrawn only once, with
        // the new rows.
        adapter.items.clear();
        adapter.items.addAll((ArrayList) results.values);
        adapter.notifyDataSetChanged();
    }
}

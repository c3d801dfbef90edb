/*
 * Tells the RecyclerAdapter, through notifyItemRemoved, that the row at the given position was
 * removed.
 */
package com.prilavio.callrecord.support;

public final class AdapterCallbacks {

    private final RecyclerAdapter adapter;

    public AdapterCallbacks(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onDelete(int position) {
        adapter.notifyItemRemoved(position);
    }
}

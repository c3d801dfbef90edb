/*
 * Forwards a removed row's position to the wrapped adapter's notifyItemRemoved. The caller must
 * already have taken the row out of the data.
 */
package com.prilavio.callrecord.support;

public final class ItemRemovedNotifier {

    private final RecyclerAdapter adapter;

    public ItemRemovedNotifier(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }
}

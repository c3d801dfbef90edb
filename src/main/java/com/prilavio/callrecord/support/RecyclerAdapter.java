/*
 * Base adapter for the call lists.
 */
package com.prilavio.callrecord.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the call-list adapters; the two helpers forward removals to this adapter.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Each adapter builds its own helpers during construction, passing a reference to itself.
     */
    public final ItemRemovedNotifier changeNotifier = new ItemRemovedNotifier(this);
    public final AdapterCallbacks callbacks = new AdapterCallbacks(this);
}

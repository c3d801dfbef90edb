/*
 * Abstract base for call-record adapters that adds nothing to RecyclerAdapter.
 */
package com.prilavio.callrecord.support;

public abstract class CallRecordAdapter extends RecyclerAdapter {
}

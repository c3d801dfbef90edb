/*
 * Narrows the parent constructor to OutgoingCallRecord and keeps the inherited playback unchanged.
 */
package com.prilavio.callrecord.support;

public final class OutgoingRecordClickListener extends CallRecordClickListener {

    public OutgoingRecordClickListener(CallLogAdapter adapter, OutgoingCallRecord record, int mode) {
        super(adapter, record, mode);
    }
}

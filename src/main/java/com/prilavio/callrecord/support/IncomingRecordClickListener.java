/*
 * Narrows the parent constructor to IncomingCallRecord and keeps the inherited playback unchanged.
 */
package com.prilavio.callrecord.support;

public final class IncomingRecordClickListener extends CallRecordClickListener {

    public IncomingRecordClickListener(CallLogAdapter adapter, IncomingCallRecord record, int mode) {
        super(adapter, record, mode);
    }
}

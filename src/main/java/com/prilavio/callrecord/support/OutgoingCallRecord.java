/*
 * A call row whose direction starts as "outgoing". The public field can still be overwritten.
 */
package com.prilavio.callrecord.support;

public final class OutgoingCallRecord extends CallRecordItem {

    public OutgoingCallRecord() {
        direction = "outgoing";
    }
}

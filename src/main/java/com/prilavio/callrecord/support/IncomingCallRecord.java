/*
 * A call row whose direction starts as "incoming". The field is public, so callers can still
 * overwrite it.
 */
package com.prilavio.callrecord.support;

public final class IncomingCallRecord extends CallRecordItem {

    public IncomingCallRecord() {
        direction = "incoming";
    }
}

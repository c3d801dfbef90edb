/*
 * Plain data holder of one call row's strings, which its users set field by field.
 */
package com.prilavio.callrecord.support;

/**
 * One call row. Favourites rows read direction from the table; IncomingCallRecord and
 * OutgoingCallRecord fix it, so it always names the recording folder.
 */
public class CallRecordItem {

    public String date, time, number, duration, direction, name, phoneNumber;
}

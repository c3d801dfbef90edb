/*
 * Formats the current date as dd-MM-yyyy with ASCII digits from Locale.US; the constructor
 * argument is ignored.
 */
package com.prilavio.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date as used for recording folders and list headers (no '/' or ':'). */
public class DateHelper {

    public DateHelper(int mode) {
    }

    public String getDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }
}

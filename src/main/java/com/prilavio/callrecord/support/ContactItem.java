/*
 * Holds one contact's name and number exactly as passed in. Neither is checked or normalised.
 */
package com.prilavio.callrecord.support;

/** A contact on the selected or ignore list; the field names are the stored JSON keys. */
public class ContactItem {

    public String name, number;

    public ContactItem(String name, String number) {
        this.name = name;
        this.number = number;
    }
}

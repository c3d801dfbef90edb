package com.prilavio.callrecord.support;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type of a stored contact list. */
public class ContactListTypeToken extends TypeToken<ArrayList<ContactItem>> {
}

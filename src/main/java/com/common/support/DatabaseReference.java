/*
 * Pairs a root URL with its fetched JSON. value is volatile so that a fetch thread's write is seen
 * by other threads.
 */
package com.common.support;

/**
 * A reference to a database root; value holds the JSON DatabaseFetchTask read there.
 */
public class DatabaseReference {
    public final String url;
    public volatile String value;

    public DatabaseReference(String url) {
        this.url = url;
    }
}

/*
 * CallListPage implements this and adds itself to the host's searchListeners.
 */
package com.common.support;

/**
 * Receives each search query; one per tab page.
 */
public interface SearchFilter {
    void filter(String query);
}

/*
 * Single-method interface that takes each new search text. SearchMenuItemListener accepts one but
 * keeps nothing.
 */
package com.common.support;

public interface SearchFilterable {
    boolean onQueryTextChange(String newText);
}

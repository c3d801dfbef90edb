/*
 * Parses with java.net.URI, so a malformed URL makes URI.create throw IllegalArgumentException.
 * Example: a path of "//a/b//" becomes "a/b".
 */
package com.common.support;

import java.net.URI;

public class UrlParser {
    /**
     * Splits a database URL into its root and its path without the outer '/' ("" for a root URL).
     */
    public static ParsedUrl parseUrl(String url) {
        URI uri = URI.create(url);
        ParsedUrl parsed = new ParsedUrl();
        parsed.repoInfo = new RepoInfo(uri.getScheme(), uri.getHost(), uri.getPort());
        parsed.path = uri.getPath().replaceAll("^/+|/+$", "");
        return parsed;
    }
}

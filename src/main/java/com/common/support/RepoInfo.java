/*
 * Value object for a database root. Both equality and hash come from rootUrl(), which lets it
 * serve as a map key in DatabaseComponent.
 */
package com.common.support;

/**
 * A database root: scheme, host and port (-1 when the URL names none).
 */
public class RepoInfo {
    public final String scheme, host;
    public final int port;

    public RepoInfo(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public String rootUrl() {
        return scheme + "://" + host + (port < 0 ? "" : ":" + port);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RepoInfo && rootUrl().equals(((RepoInfo) o).rootUrl());
    }

    @Override
    public int hashCode() {
        return rootUrl().hashCode();
    }
}

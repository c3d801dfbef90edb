/*
 * Result of UrlParser.parseUrl: the database root plus the trimmed path.
 */
package com.common.support;

public class ParsedUrl {
    public String path;
    public RepoInfo repoInfo;
}

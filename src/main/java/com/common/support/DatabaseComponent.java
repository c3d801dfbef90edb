/*
 * Caches databases by RepoInfo, whose equals compares root URLs. Two equal roots therefore share
 * one FirebaseDatabase, and so one reference.
 */
package com.common.support;

import java.util.HashMap;

/**
 * One FirebaseDatabase per database root.
 */
public class DatabaseComponent {
    private final HashMap<RepoInfo, FirebaseDatabase> databases = new HashMap<>();

    public FirebaseDatabase getDatabase(RepoInfo repoInfo) {
        return databases.computeIfAbsent(repoInfo, FirebaseDatabase::new);
    }
}

/*
 * Wraps a single root DatabaseReference built from RepoInfo.rootUrl(). getReference() always
 * returns that same object and never a child path.
 */
package com.common.support;

public class FirebaseDatabase {
    // One root reference per database, so every getReference() sees the fetched value.
    private final DatabaseReference root;

    public FirebaseDatabase(RepoInfo repoInfo) {
        root = new DatabaseReference(repoInfo.rootUrl());
    }

    public DatabaseReference getReference() {
        return root;
    }
}

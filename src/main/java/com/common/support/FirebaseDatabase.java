package com.common.support;

public class FirebaseDatabase {
    private final RepoInfo repoInfo;

    public FirebaseDatabase(RepoInfo repoInfo) {
        this.repoInfo = repoInfo;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repoInfo.rootUrl());
    }
}

/*
 * Plain settings record. FirebaseApp fills databaseUrl from a string resource.
 */
package com.common.support;

public class FirebaseOptions {
    public String databaseUrl, projectId;
}

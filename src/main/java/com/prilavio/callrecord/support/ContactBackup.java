/*
 * Tells the platform backup service that this package's data changed, so a backup is scheduled for
 * later.
 */
package com.prilavio.callrecord.support;

import android.app.backup.BackupManager;

/** Asks the system to back up the app's data after a contact list changed. */
public class ContactBackup {

    public void backup() {
        BackupManager.dataChanged("com.prilavio.callrecord");
    }
}

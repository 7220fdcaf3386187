/*
 * Backup agent that registers no helpers; onCreate only runs the superclass setup.
 */
package de.zalvatra.app;

import android.app.backup.BackupAgentHelper;

public class TvsBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

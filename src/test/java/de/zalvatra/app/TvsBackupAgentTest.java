/*
 * Checks that the manifest, as Robolectric parses it, names TvsBackupAgent as the backup agent. It
 * also checks that the class, loaded by that name, can be made with its no-argument constructor
 * and created without throwing.
 */
package de.zalvatra.app;

import android.app.Application;
import android.app.backup.BackupAgent;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The backup service finds the older version's backup agent through the manifest and starts it. */
@RunWith(RobolectricTestRunner.class)
public class TvsBackupAgentTest {

    @Test
    public void manifestNamesTheAgentAndItStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals(TvsBackupAgent.class.getName(), info.backupAgentName);

        // Instantiated by name through reflection; only onCreate is called, with no backup or
        // restore run.
        BackupAgent agent = (BackupAgent) Class.forName(info.backupAgentName).getDeclaredConstructor().newInstance();
        agent.onCreate();
    }
}

/*
 * Checks that cleanBackup answers false when no backup exists or only another prefs name has one,
 * and true when it removes the backup written under "yz_ana_bkp" for that name, after which
 * hasBackup finds none.
 */
package com.youzan.mobile.growinganalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsBackupTest {
    @Test
    public void cleanBackupRemovesThosePrefsBackup() {
        assertFalse(SharedPrefsBackupKt.cleanBackup("user_prefs"));
        new BackupStore("yz_ana_bkp").write("user_prefs", "{\"data\":[]}");
        assertFalse(SharedPrefsBackupKt.cleanBackup("other_prefs"));
        assertTrue(SharedPrefsBackupKt.cleanBackup("user_prefs"));
        assertFalse(new BackupStore("yz_ana_bkp").hasBackup("user_prefs"));
    }
}

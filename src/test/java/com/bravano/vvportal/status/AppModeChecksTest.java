/*
 * Sets the live mode in VVPApplication.app.status to each listed value and checks that every
 * AppModeChecks predicate follows it on the next call.
 */
package com.bravano.vvportal.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.VVPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppModeChecksTest {

    @Test
    public void checksFollowTheLiveMode() {
        // Mode 0 makes every check false. Each other value turns on only its own checks; for 1 and
        // 4 that includes isModeOneOrFour, and for 3 and 5 it includes isModeThreeOrFive.
        for (int mode : new int[]{0, 1, 2, 3, 4, 5, 9}) {
            VVPApplication.app.status.mode = mode;
            assertEquals(mode == 1 || mode == 4, AppModeChecks.isModeOneOrFour());
            assertEquals(mode == 2, AppModeChecks.isModeTwo());
            assertEquals(mode == 4, AppModeChecks.isModeFour());
            assertEquals(mode == 5, AppModeChecks.isModeFive());
            assertEquals(mode == 1, AppModeChecks.isModeOne());
            assertEquals(mode == 9, AppModeChecks.isModeNine());
            assertEquals(mode == 3 || mode == 5, AppModeChecks.isModeThreeOrFive());
        }
        // These two test their argument, whatever the live mode (9 here).
        assertTrue(AppModeChecks.isModeThree(3));
        assertFalse(AppModeChecks.isModeThree(9));
        // isCodeMatch accepts 1532078418 here, the same number the upgrade-from-8 test expects in
        // category_app_id.
        assertTrue(AppModeChecks.isCodeMatch(1532078418));
        assertFalse(AppModeChecks.isCodeMatch(9));
    }
}

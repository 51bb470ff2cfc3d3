/*
 * Static predicates that read the shared mode field on VVPApplication.app.status and compare it
 * with fixed integers, so callers can branch on the current mode without touching that field
 * directly.
 */
package com.bravano.vvportal.status;

import com.bravano.vvportal.VVPApplication;

public class AppModeChecks {

    public static boolean isModeOneOrFour() {
        return VVPApplication.app.status.mode == 1 || VVPApplication.app.status.mode == 4;
    }

    public static boolean isModeTwo() {
        return VVPApplication.app.status.mode == 2;
    }

    public static boolean isModeFour() {
        return VVPApplication.app.status.mode == 4;
    }

    public static boolean isModeFive() {
        return VVPApplication.app.status.mode == 5;
    }

    public static boolean isModeOne() {
        return VVPApplication.app.status.mode == 1;
    }

    public static boolean isModeNine() {
        return VVPApplication.app.status.mode == 9;
    }

    /**
     * Unlike the other checks, this one tests the passed-in value rather than the current
     * application mode.
     */
    public static boolean isModeThree(int targetMode) {
        return targetMode == 3;
    }

    public static boolean isModeThreeOrFive() {
        // Read once so both comparisons see the same value.
        int mode = VVPApplication.app.status.mode;
        return mode == 3 || mode == 5;
    }

    // Compares the given code against the fixed app code.
    public static boolean isCodeMatch(int code) {
        return code == 1532078418;
    }
}

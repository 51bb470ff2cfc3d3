package com.bravano.vvportal.status;

/**
 * The app's live state. AppModeChecks reads mode on every call.
 */
public class AppStatus {

    public int mode;
}

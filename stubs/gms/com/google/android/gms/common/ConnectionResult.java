/*
 * Stand-in for Google Play services (not served by any package registry): the result code that
 * GooglePlayServicesUtil answers. Only the member the app reads.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}

/*
 * Stand-in for Google Cloud Messaging (not served by any package registry): the token scope that
 * InstanceID.getToken takes.
 */
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}

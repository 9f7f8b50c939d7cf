/*
 * Stand-in for the Batch push notification SDK, which the registry does not serve: only the
 * installation id, made once per process in place of the one Batch's servers give.
 */
package com.batch.android;

import java.util.UUID;

public final class Batch {
    public static final class User {
        private static final String INSTALLATION_ID = UUID.randomUUID().toString();

        public static String getInstallationID() {
            return INSTALLATION_ID;
        }
    }
}

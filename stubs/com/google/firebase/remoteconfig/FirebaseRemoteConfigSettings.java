// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (config
// server client, not served).
package com.google.firebase.remoteconfig;

/**
 * Fetch settings: developer mode and the minimum time between fetches.
 */
public class FirebaseRemoteConfigSettings {
    final boolean developerModeEnabled;
    final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private boolean developerModeEnabled;
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60L;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        /**
         * A negative interval is kept as given in this stub, whereas Firebase's builder rejects it
         * with an IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}

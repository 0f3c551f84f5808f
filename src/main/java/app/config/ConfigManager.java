/*
 * Wraps Firebase Remote Config as a lazily built shared instance. It applies a 12-hour minimum
 * fetch interval and local defaults on creation, then serves trimmed string values. A fetch
 * activates new values and records success in fetched through ConfigFetchListener.
 */
package app.config;

import app.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class ConfigManager {

    private static volatile ConfigManager instance;
    boolean fetched = false;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * 12 * 60 * 60 = 43200 seconds; fetches made sooner than this after the last one are served
     * from cache by Firebase.
     */
    private static long fetchInterval = 12 * 60 * 60L;

    private ConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        builder.setMinimumFetchIntervalInSeconds(fetchInterval);
        remoteConfig.setConfigSettings(builder.build());
        // Defaults apply until a fetch is activated; a key absent from both reads as an empty
        // string, and AdManager checks for that to skip an ad.
        remoteConfig.setDefaults(R.xml.default_config);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Trimmed so that a value holding only whitespace counts as empty in the callers'
     * TextUtils.isEmpty checks.
     */
    public String getString(String key) {
        return remoteConfig.getString(key).trim();
    }

    public void fetchRemoteConfig() {
        // Values become visible to getString only after the task activates them; fetched stays
        // false until the task succeeds.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new ConfigFetchListener(this));
    }

}

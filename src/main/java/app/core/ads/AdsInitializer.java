package app.core.ads;

import android.content.Context;

import app.config.ConfigManager;

/**
 * Called once from ClockApplication: builds ConfigManager, which applies the R.xml.default_config
 * ad unit ids that AdManager reads, and starts its remote fetch.
 */
public class AdsInitializer {

    public static void init(Context context) {
        ConfigManager.getInstance().fetchRemoteConfig();
    }
}

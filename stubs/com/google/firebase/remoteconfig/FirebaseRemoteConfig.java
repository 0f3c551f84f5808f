// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig (config server
// client, not served): reads the defaults XML for real; a fetch fails, as there is no server here.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Key/value config of the app, filled from a defaults resource.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * Bound to the running application, as Firebase binds itself on process start.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(ActivityThread.currentApplication());
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...} from res/xml.
     */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = this.context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            this.defaults.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "cannot read defaults", e);
        } finally {
            parser.close();
        }
    }

    /**
     * The default for key, or "" when there is none.
     */
    public String getString(String key) {
        String value = this.defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * Completes unsuccessfully: there is no config server to fetch from.
     */
    public Task<Boolean> fetchAndActivate() {
        String mode = this.settings == null ? "default settings"
                : "developer mode " + this.settings.developerModeEnabled + ", interval " + this.settings.minimumFetchIntervalInSeconds + " s";
        return Tasks.forException(new IllegalStateException("no config server (" + mode + ")"));
    }
}

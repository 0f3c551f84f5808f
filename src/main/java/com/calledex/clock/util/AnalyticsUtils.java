/*
 * Collects key/value pairs into a new HashMap, used as the parameters of an analytics event.
 */
package com.calledex.clock.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps passed with analytics events.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    @SafeVarargs
    public static Map<String, String> buildEventParams(Pair<String, String>... params) {
        Map<String, String> map = new HashMap<>();
        for (Pair<String, String> param : params) {
            // A repeated key keeps the last pair's value, and no pairs give an empty map.
            map.put(param.first, param.second);
        }
        return map;
    }
}

package com.calledex.clock.util;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The world cities and their time zones, read once from res/raw/cities.txt ("name,zone id" a line,
 * e.g. "Mumbai,Asia/Kolkata"). Each city's GMT offset is its zone's offset when the list is read.
 */
public final class CityTimeRepository {
    private static CityTimeRepository instance;
    private List<CityTimeZoneBean> cities;
    private Map<CityTimeZoneBean, TimeZone> zones = new HashMap<>();

    private CityTimeRepository() {
    }

    public static synchronized CityTimeRepository getInstance() {
        if (instance == null) {
            instance = new CityTimeRepository();
        }
        return instance;
    }

    /**
     * A new list, sorted by initial then name, on every call.
     */
    public synchronized List<CityTimeZoneBean> getAllCities() {
        if (this.cities == null) {
            this.cities = readCities();
            Collections.sort(this.cities);
        }
        long now = System.currentTimeMillis();
        for (CityTimeZoneBean city : this.cities) {
            // Hours as CityTimeZoneBean reads them ("5.5", "-2.5", "1.0"), summer time included.
            city.setGmtOffset(String.valueOf(zones.get(city).getOffset(now) / 3600000f));
        }
        return new ArrayList<>(this.cities);
    }

    /**
     * The cities with these names, in the order of the list; unknown names are skipped.
     */
    public List<CityTimeZoneBean> getCityTimes(List<String> names) {
        List<CityTimeZoneBean> result = new ArrayList<>();
        for (CityTimeZoneBean city : getAllCities()) {
            if (names.contains(city.getName())) {
                result.add(city);
            }
        }
        return result;
    }

    private List<CityTimeZoneBean> readCities() {
        List<CityTimeZoneBean> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ClockApplication.getInstance().getResources().openRawResource(R.raw.cities), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.lastIndexOf(',');
                if (comma > 0) {
                    CityTimeZoneBean city = new CityTimeZoneBean();
                    city.setName(line.substring(0, comma).trim());
                    zones.put(city, TimeZone.getTimeZone(line.substring(comma + 1).trim()));
                    list.add(city);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the city list", e);
        }
        return list;
    }
}

/*
 * Checks the bundled city list from CityTimeRepository and the colour resources and names behind
 * ThemeUtils. Offset texts are compared with values worked out from the JDK's own time zone rules.
 */
package com.calledex.clock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calledex.clock.bean.CityTimeZoneBean;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the city data and the theme lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Searches all cities one by one for an exact name match; a missing city fails with its name
     * as the message.
     */
    private static CityTimeZoneBean city(String name) {
        for (CityTimeZoneBean city : CityTimeRepository.getInstance().getAllCities()) {
            if (city.getName().equals(name)) {
                return city;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void fractionalOffsetsBecomeMinutesWithTheHourSign() {
        // Kathmandu's offset of 5.75 hours prints as +05:45, because the fraction 0.75 h becomes
        // 45 minutes.
        assertEquals("+05:45", city("Kathmandu").getGmtOffsetText());
        boolean summer = TimeZone.getTimeZone("America/St_Johns").inDaylightTime(new Date());
        // St. John's is 3.5 hours behind in winter and 2.5 in summer. The expected text follows
        // the JDK's summer-time answer for now, and the minutes keep the hour's minus sign, as in
        // -03:30.
        assertEquals(summer ? "-02:30" : "-03:30", city("St. John's").getGmtOffsetText());
    }

    @Test
    public void citiesComeSortedAndSavedOnesAreLookedUpByName() {
        List<CityTimeZoneBean> all = CityTimeRepository.getInstance().getAllCities();
        // Each neighbouring pair must be in compareTo order.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).compareTo(all.get(i)) <= 0);
        }
        List<CityTimeZoneBean> saved = CityTimeRepository.getInstance()
                .getCityTimes(Arrays.asList("Tokyo", "Atlantis", "Berlin"));
        // Atlantis is not a known city and is dropped. Berlin comes first although Tokyo was asked
        // first, so the result is not in the order of the names passed.
        assertEquals(2, saved.size());
        assertEquals("Berlin", saved.get(0).getName());
    }

    @Test
    public void everyThemeHasItsColoursAndName() {
        Context app = RuntimeEnvironment.getApplication();
        String[] names = {"bg_start_color", "bg_center_color", "bg_end_color", "toolbar_color",
                "common_toolbar_color", "common_tab_color", "alarm_picker_bg_color", "clock_digital_tv_color",
                "ringtone_list_title_color", "splash_app_name_color"};
        for (String theme : new String[]{"classic", "cuckoo", "fresh"}) {
            for (String name : names) {
                // getIdentifier returns 0 for a missing resource, so each of the three themes must
                // define all ten colours under its own prefix.
                assertNotEquals(theme + "_" + name, 0,
                        app.getResources().getIdentifier(theme + "_" + name, "color", app.getPackageName()));
            }
        }
        ThemeUtils.setTheme(3);
        assertEquals("Fresh", ThemeUtils.getThemeName(ThemeUtils.getCurrentTheme()));
        assertFalse(ThemeUtils.isDefaultTheme());
    }
}

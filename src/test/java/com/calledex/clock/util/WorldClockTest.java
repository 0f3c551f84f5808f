/*
 * Runs the world clock through the real screens. The add button on the second page opens
 * AddCityTimeActivity, a typed query filters its list, and clicking a row saves the city to
 * CityTimePrefs and closes the search. After it resumes, the main screen shows each saved city
 * with the time of its own zone, and the delete icon removes both the row and the saved name. The
 * last test feeds fixed times to the clock view to see when the header text is rewritten.
 */
package com.calledex.clock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.ClockPagerAdapter;
import com.calledex.clock.ui.clock.AddCityTimeActivity;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.widget.LitreClockView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Search a city from the clock page, add it, see its local time, delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldClockTest {

    /**
     * Lays out the list at 1080 x 4000 so its rows exist, then matches the city name of each
     * laid-out row. A city that is missing, or whose row falls outside that height, gives null.
     */
    static View rowWithName(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_city_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    static String timeIn(String zone) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // Locale.US keeps ASCII digits, so the HH:mm text can be compared with the row's text.
        return String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    @Test
    public void searchAddsLondonWithItsTimeAndDeleteRemovesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        main.findViewById(R.id.fab_add).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(AddCityTimeActivity.class.getName(), search.getComponent().getClassName());

        AddCityTimeActivity add = Robolectric.buildActivity(AddCityTimeActivity.class, search).setup().get();
        RecyclerView cities = add.findViewById(R.id.rv_city_time);
        int allCount = cities.getAdapter().getItemCount();
        ((EditText) add.findViewById(R.id.et_search)).setText("lon");
        int found = cities.getAdapter().getItemCount();
        assertTrue(found > 0 && found < allCount);
        View london = rowWithName(cities, "London");
        assertNotNull(london);
        london.performClick();
        assertTrue(add.isFinishing());

        // Pausing and resuming the main screen makes it read the saved cities again; London's row
        // then shows London's current time.
        controller.pause().resume();
        RecyclerView saved = main.findViewById(R.id.rv_world_clock);
        View row = rowWithName(saved, "London");
        assertNotNull(row);
        assertEquals(timeIn("Europe/London"), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.findViewById(R.id.iv_delete).performClick();
        // London was the only saved city, so the list is empty after the delete, and the name is
        // gone from the saved prefs too.
        assertEquals(0, saved.getAdapter().getItemCount());
        assertFalse(CityTimePrefs.getSavedCityNames().contains("London"));
    }

    @Test
    public void citiesShowTheirZoneTimeWithSummerTime() {
        String[][] cities = {{"London", "Europe/London"}, {"Tokyo", "Asia/Tokyo"},
                {"Sydney", "Australia/Sydney"}, {"New York", "America/New_York"}};
        for (String[] city : cities) {
            // These are saved before the main screen is built, so its first setup already lists
            // all four. Summer time applies in London, Sydney and New York but not in Tokyo, so
            // the times test each zone's rules rather than one fixed offset.
            CityTimePrefs.addCity(city[0]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView saved = main.findViewById(R.id.rv_world_clock);
        for (String[] city : cities) {
            // The city name is the failure message.
            assertEquals(city[0], timeIn(city[1]),
                    ((TextView) rowWithName(saved, city[0]).findViewById(R.id.tv_time)).getText().toString());
        }
    }

    @Test
    public void thePageRefreshesWhenTheRealMinuteChanges() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LitreClockView clock = (LitreClockView) ((ClockPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_clock))
                .getAdapter()).getClockViewCache().get(0);
        TextView header = main.findViewById(R.id.tv_time_text);
        // A first time of 10:00:58 is set, and then the header is cleared so that any later
        // rewrite shows.
        clock.setCurrentTime(new GregorianCalendar(2020, 0, 1, 10, 0, 58));
        header.setText("");
        Calendar given = new GregorianCalendar(2020, 0, 1, 10, 0, 59);
        clock.setCurrentTime(given);
        // The clock view leaves the Calendar it is given unchanged, and 10:00:59 is in the same
        // minute, so the header stays empty.
        assertEquals(59, given.get(Calendar.SECOND));
        assertEquals("", header.getText().toString());
        clock.setCurrentTime(new GregorianCalendar(2020, 0, 1, 10, 1, 0));
        // Crossing into 10:01 rewrites the header, and it shows the real current time, not the
        // given one.
        assertEquals(AlarmTextFormatter.formatCurrentTime(main), header.getText().toString());
    }
}

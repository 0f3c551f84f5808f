/*
 * Static helpers that read the installed version code and name, open a chooser for a feedback
 * email, open a store listing, and recolor the selection dividers of a TimePicker's number
 * spinners by reflection. tintTimePicker walks the picker's first child and hands each
 * NumberPicker it finds to tintNumberPicker, which replaces a private field. The version lookups
 * and the store launch catch their exceptions, print the stack trace, and then fall back to a
 * default or do nothing.
 */
package com.calledex.clock.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;

import java.lang.reflect.Field;

public class AppUtils {

    /**
     * Reads versionCode from the package info of the application singleton and returns 1 if the
     * package lookup throws NameNotFoundException.
     */
    public static int getAppVersionCode() {
        int versionCode = 1;
        try {
            versionCode = ClockApplication.getInstance().getPackageManager().getPackageInfo(
                ClockApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the versionName of the given application's package, or "1.0.0" when the lookup
     * throws any exception and pi stays null.
     */
    public static String getAppVersionName(Application context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionName : "1.0.0";
    }

    /**
     * Builds an ACTION_SENDTO intent for the mailto URI with a subject from resources and launches
     * it through a titled chooser; this call is not wrapped in a try.
     */
    public static void sendFeedbackEmail(Context context) {
        final Uri uri = Uri.parse("mailto:feedback@clock.example");
        final String[] addresses = new String[]{"feedback@clock.example"};
        final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback_content));
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.feedback_email_chooser)));
    }

    /**
     * Scans NumberPicker's declared fields for the one named mSelectionDivider, makes it
     * accessible and replaces it with a ColorDrawable of colorId. Views that are not NumberPickers
     * are ignored, and reflection or resource failures are printed and swallowed.
     */
    private static void tintNumberPicker(Context context, View picker, int colorId) {
        if (picker instanceof NumberPicker) {
            final Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
            for (Field numberPickerField : numberPickerFields) {
                if (numberPickerField.getName().equals("mSelectionDivider")) {
                    numberPickerField.setAccessible(true);
                    try {
                        numberPickerField.set(picker, new ColorDrawable(context.getResources().getColor(colorId)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops after the first matching field, whether or not setting it succeeded.
                    break;
                }
            }
        }
    }

    /**
     * Assumes the TimePicker's first child is a LinearLayout; any other layout makes this cast
     * throw ClassCastException.
     */
    public static void tintTimePicker(Context context, TimePicker timePicker, int colorId) {
        final LinearLayout buttons = (LinearLayout) timePicker.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            final View child = buttons.getChildAt(i);
            if (child instanceof NumberPicker) {
                tintNumberPicker(context, child, colorId);
            } else {
                // A child that is not a NumberPicker is cast to ViewGroup and each of its direct
                // children is passed on, and tintNumberPicker skips any of those that are not
                // NumberPickers.
                final ViewGroup g = (ViewGroup) child;
                for (int j = 0; j < g.getChildCount(); j++) {
                    final View picker = g.getChildAt(j);
                    tintNumberPicker(context, picker, colorId);
                }
            }
        }
    }

    /**
     * Opens the store's details page for appPName through a market URI, pinned to the store app's
     * package and started as a new task. Any failure, such as that app being absent, is printed
     * and ignored.
     */
    public static void openInStore(Context context, String appPName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.android.vending");
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

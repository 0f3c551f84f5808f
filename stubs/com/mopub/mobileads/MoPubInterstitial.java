// Stand-in for MoPub SDK's com.mopub.mobileads.MoPubInterstitial (ad service, not served): never
// ready unless a test sets fillAvailable; has nothing to display.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

/**
 * A full-screen ad that loads nothing from a network.
 */
public class MoPubInterstitial {
    /**
     * Tests set this to let load() succeed; otherwise every load fails with NO_FILL.
     */
    public static boolean fillAvailable;

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        this.ready = fillAvailable;
        Log.d("MoPubInterstitial", "load " + this.adUnitId + ": " + (this.ready ? "filled" : "no fill"));
        if (this.listener == null) {
            return;
        }
        if (this.ready) {
            this.listener.onInterstitialLoaded(this);
        } else {
            this.listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Nothing to display, so a shown ad is dismissed at once.
     */
    public boolean show() {
        if (!this.ready) {
            return false;
        }
        this.ready = false;
        if (this.listener != null) {
            this.listener.onInterstitialShown(this);
            this.listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}

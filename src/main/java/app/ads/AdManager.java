/*
 * Manages the app's MoPub ads as one shared instance: it builds a medium rectangle banner and a
 * bottom banner, and keeps one interstitial. Each ad is built only when its ad unit id, read from
 * ConfigManager, is non-empty; otherwise nothing is created or shown. Banners are created hidden
 * and only load when passed to showBanner or showBannerWithListener. The interstitial is built per
 * Activity by prepareInterstitial, then loaded or shown through the load and show methods. A
 * two-minute gap is kept between shows, and its callbacks go through a proxy that holds the
 * caller's listener only weakly.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.R;
import app.config.ConfigManager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class AdManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdManager instance;
    /**
     * Null until a prepare call finds a non-empty ad id; afterwards it holds the interstitial for
     * the last Activity prepared.
     */
    private MoPubInterstitial interstitialAd;
    /**
     * Replaced together with interstitialAd, so any listener set on an earlier proxy is dropped
     * when another Activity prepares.
     */
    private AdListenerProxy listenerProxy;
    /**
     * Wall-clock time of the last actual show, in milliseconds. It starts at 0, so the first show
     * is never held back by the two-minute gap.
     */
    private long lastShownTime;

    private AdManager() {

    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the config has no id. The view is neither attached nor loaded here; the
     * caller adds it to a layout and passes it to showBanner.
     */
    public MoPubView createRectBanner(Context context) {
        MoPubView adView = null;
        String adId = ConfigManager.getInstance().getString("rect_banner16");
        if (!TextUtils.isEmpty(adId)) {
            adView = new MoPubView(context);
            adView.setId(R.id.medium_rectangle_ad_view_id);
            adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
            adView.setAdUnitId(adId);
        }
        return adView;

    }

    /**
     * Attaches the banner to rootLayout, pinned to the bottom and hidden with GONE, and returns
     * it; it returns null and changes no layout when the id is empty. contentView must already
     * carry RelativeLayout.LayoutParams, or the cast below throws.
     */
    public MoPubView createBottomBanner(final Context context, final View contentView, final RelativeLayout rootLayout) {
        MoPubView adView = null;
        String adId = ConfigManager.getInstance().getString("bottom_banner16");
        if (!TextUtils.isEmpty(adId)) {
            adView = new MoPubView(context);
            adView.setId(R.id.bottom_ad_view_id);
            adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
            adView.setAdUnitId(adId);

            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            adView.setLayoutParams(bannerParams);

            // The banner stays GONE until showBanner makes it visible and starts loading.
            rootLayout.addView(adView);
            adView.setVisibility(View.GONE);

            // Keep the content view above the banner
            RelativeLayout.LayoutParams detailsParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            detailsParams.addRule(RelativeLayout.ABOVE, adView.getId());
            contentView.setLayoutParams(detailsParams);
        }
        return adView;
    }

    /**
     * Builds the interstitial for this Activity. Later calls from the same Activity do nothing
     * while it exists, even with a changed ad id; another Activity gets a new one. The proxy
     * starts with no listener.
     */
    public void prepareInterstitial(Activity context) {
        String adId = ConfigManager.getInstance().getString("modify_clock16");
        if (!TextUtils.isEmpty(adId) && (interstitialAd == null || interstitialAd.getActivity() != context)) {
            interstitialAd = new MoPubInterstitial(context, adId);
            listenerProxy = new AdListenerProxy(null);
            interstitialAd.setInterstitialAdListener(listenerProxy);
        }
    }

    /**
     * A null listener keeps whatever listener the proxy already holds rather than clearing it.
     */
    public void loadInterstitialWithListener(Activity context, MoPubInterstitial.InterstitialAdListener listener) {
        prepareInterstitial(context);
        // Still null only when no prepare call has ever seen a non-empty ad id.
        if (interstitialAd == null) {
            return;
        }

        if (listener != null) {
            listenerProxy.setListener(listener);
        }
        interstitialAd.load();
    }

    public void loadInterstitial(Activity context) {
        loadInterstitialWithListener(context, null);
    }

    public void showBanner(MoPubView banner) {
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
            banner.loadAd();
        }
    }

    public void showBannerWithListener(MoPubView banner, MoPubView.BannerAdListener listener) {
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
            banner.setBannerAdListener(listener);
            banner.loadAd();
        }
    }

    /**
     * Shows the interstitial only if it is ready; otherwise it starts a load and returns, so the
     * ad appears on a later call and not when loading finishes.
     */
    public void showInterstitialWithListener(Activity context, MoPubInterstitial.InterstitialAdListener listener) {
        long now = System.currentTimeMillis();
        // Show at most one interstitial every two minutes
        if ((now - lastShownTime) < 2 * 60 * 1000L) {
            return;
        }
        // Unlike the load path, this check stops the call even when an interstitial from an
        // earlier prepare still exists.
        String adId = ConfigManager.getInstance().getString("modify_clock16");
        if (TextUtils.isEmpty(adId)) {
            return;
        }


        prepareInterstitial(context);
        if (interstitialAd == null) {
            return;
        }

        if (listener != null) {
            listenerProxy.setListener(listener);
        }

        if (interstitialAd.isReady()) {
            interstitialAd.show();
            // Set only on a real show, so calls that only trigger a load never start the
            // two-minute gap.
            lastShownTime = now;
        } else {
            interstitialAd.load();
        }
    }

    public void showInterstitial(Activity context) {
        showInterstitialWithListener(context, null);
    }

    /**
     * Inner, not static, so that onInterstitialDismissed can reach the manager's current
     * interstitialAd. Holding the listener through a WeakReference means an outside listener, such
     * as an Activity, is not kept alive by the ad. Once it is collected, its callbacks are
     * silently dropped.
     */
    private class AdListenerProxy implements MoPubInterstitial.InterstitialAdListener {

        private WeakReference<MoPubInterstitial.InterstitialAdListener> listenerRef;

        public AdListenerProxy(MoPubInterstitial.InterstitialAdListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        /**
         * Replaces the previous listener, so only the most recently set listener gets callbacks.
         */
        public void setListener(MoPubInterstitial.InterstitialAdListener listener) {
            if (listenerRef != null) {
                listenerRef.clear();
                listenerRef = null;
            }
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialLoaded(interstitial);
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialFailed(interstitial, errorCode);
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialShown(interstitial);
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialClicked(interstitial);
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // Preload the next interstitial
            if (interstitialAd != null) {
                interstitialAd.load();
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialDismissed(interstitial);
            }
        }
    }
}

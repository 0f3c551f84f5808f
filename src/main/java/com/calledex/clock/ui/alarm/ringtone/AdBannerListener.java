/*
 * Handles banner ad events for the alarm screen: a tap on the banner is passed on as a click on
 * the right-hand button, and the other banner callbacks have empty bodies.
 */
package com.calledex.clock.ui.alarm.ringtone;

import com.calledex.clock.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class AdBannerListener implements MoPubView.BannerAdListener {
   final RingtoneAlarmActivity activity;

   AdBannerListener(RingtoneAlarmActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBannerLoaded(MoPubView moPubView) {

   }

   @Override
   public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {

   }

   @Override
   public void onBannerClicked(MoPubView moPubView) {
      // This goes through btn_right's own listener, so tapping the ad runs onRightButtonClick.
      activity.findViewById(R.id.btn_right).callOnClick();
   }

   @Override
   public void onBannerExpanded(MoPubView moPubView) {

   }

   @Override
   public void onBannerCollapsed(MoPubView moPubView) {

   }
}

package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Created only in setupInterstitialAd, after interstitialAd has been assigned.
 */
class FullScreenViewActivity$2
  extends AdListener
{
  final FullScreenViewActivity activity;

  FullScreenViewActivity$2(FullScreenViewActivity paramFullScreenViewActivity)
  {
    activity = paramFullScreenViewActivity;
  }
  
  // Shows the interstitial when the ad listener is notified
  @Override
  public void onAdLoaded()
  {
    activity.showInterstitialAd();
  }
}

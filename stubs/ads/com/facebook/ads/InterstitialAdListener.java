// Stand-in for the ad service's SDK: the app's code compiles and runs against it, and it serves no ad.
package com.facebook.ads;

/** Stand-in: the callbacks of a full-screen ad. The stand-in calls none of them. */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

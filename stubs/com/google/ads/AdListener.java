/* Stand-in for the Google ads library (not available): only the members this game calls; no ad is ever shown. */
package com.google.ads;

/** Told what happens to an ad. The stand-in never calls it. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}

/* Stand-in for the Google ads library (not available): only the members this game calls; no ad is ever shown. */
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** An empty layout where an ad would be. No ad is ever received and the listener is never called. */
public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    @Override
    public void loadAd(AdRequest request) {
    }

    @Override
    public void stopLoading() {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }
}

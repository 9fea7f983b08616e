/*
 * Banner-size AdView with a fixed ad unit id; the AttributeSet is ignored.
 */
package net.sf.evlaro.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MyAdView extends AdView {
    static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    public MyAdView(Context context, AttributeSet attrs) {
        // The context must be an Activity, or this cast throws.
        super((Activity) context, AdSize.BANNER, MY_AD_UNIT_ID);
    }

    @Override
    protected void onFinishInflate() {
    }
}

/*
 * Runnable posted by the activity that builds the banner ad view and keeps it in the activity's
 * static adView field. It starts the first ad request and attaches a listener that retries on
 * failure. It then pins the view to the bottom-left corner and passes the activity to
 * AppSetup.attach.
 */
package net.sf.evlaro.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;

import net.sf.evlaro.android.util.AppSetup;
import net.sf.evlaro.android.view.MyAdView;

/**
 * Creates the ad view.
 */
final class AdSetupTask implements Runnable {

	/**
	 * Constructor.
	 * @param activity
	 */
	AdSetupTask( final CSActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	final CSActivity activity;
	
	@Override
	public final void run() {

		// setup ad view aligned to the bottom left
		activity.adView = new MyAdView( activity, null);
		activity.adView.setVisibility( View.VISIBLE);

		final AdRequest adRequest = new AdRequest();
		adRequest.setTesting( false);
		activity.adView.loadAd( adRequest);
		activity.adView.setAdListener( new AdErrorListener( this));

		final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RelativeLayout treats any non-zero anchor as setting a parent-alignment rule, so 1 acts
		// as true here.
		adParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		adParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT, 1);

		activity.adView.setLayoutParams( adParams);
		
		AppSetup.attach( activity);
	}
}

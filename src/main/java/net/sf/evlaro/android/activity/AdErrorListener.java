/*
 * Ad listener that reacts only to a failed ad request: it stops the failed load and at once issues
 * a fresh default request on the same ad, so loading is retried after every failure, while every
 * other callback does nothing.
 */
package net.sf.evlaro.android.activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

final class AdErrorListener implements AdListener {

	AdErrorListener( AdSetupTask setupTask) {
		
		this.setupTask = setupTask;
	}

	final AdSetupTask setupTask;

	@Override
	public final void onFailedToReceiveAd( final Ad ad, final AdRequest.ErrorCode errorCode) {

		// stop loading this ad request
		ad.stopLoading();

		// and start trying again right away
		final AdRequest adRequest = new AdRequest();
		ad.loadAd( adRequest);
	}


	@Override
	public final void onPresentScreen( Ad ad) {
	}
	
	@Override
	public final void onReceiveAd( final Ad ad) {
	}

	@Override
	public final void onDismissScreen( Ad ad) {
	}

	@Override
	public final void onLeaveApplication( Ad ad) {
	}
}

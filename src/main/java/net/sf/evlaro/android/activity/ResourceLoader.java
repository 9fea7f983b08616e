/*
 * Runnable that fades in the logo view if the current layout has one, then starts a ModelLoadTask
 * over four raw model resources and stores the task in the activity.
 */
package net.sf.evlaro.android.activity;

import android.view.View;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.util.ModelLoadTask;

final class ResourceLoader implements Runnable {

	ResourceLoader( final CSActivity activity) {
		
		this.activity = activity;
	}
	
	final CSActivity activity;
	
	@Override
	public final void run() {

		final View logo = activity.findViewById( R.id.logo);
		if( logo != null) {

			// Set before the animation starts, so the activity's 0.2-to-1.0 alpha fade lasts two
			// seconds.
			activity.logoAnimation.setDuration( 2000);
			
			logo.startAnimation( activity.logoAnimation);
			logo.setVisibility( View.VISIBLE);
		}

		activity.loadTask = new ModelLoadTask();
		activity.loadTask.execute( new String[] {
				"net.sf.evlaro.android:raw/penholder_md2",
				"net.sf.evlaro.android:raw/shakehand_md2",
				"net.sf.evlaro.android:raw/penracket_md2",
				"net.sf.evlaro.android:raw/shakeracket_md2",
		});
	}
}

package net.sf.evlaro.android.activity;

import android.content.DialogInterface;

/**
 * Adapter class for a callback interface for clicking on cancel the dialog.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * Constructor.
	 * @param owner
	 */
	ExitClickListener( final ExitConfirmDialog owner) {
		super();
		
		this.owner = owner;
	}
	
	final ExitConfirmDialog owner;
	
	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		// Ends the process at once, without running the activity's onDestroy.
		System.exit( 0);
	}
}

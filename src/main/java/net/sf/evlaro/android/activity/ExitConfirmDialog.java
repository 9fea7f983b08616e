/*
 * Runnable posted to the UI handler that shows a two-button alert: the positive button's listener
 * does nothing beyond the dialog's own dismissal, while the negative button's listener ends the
 * process with System.exit(0).
 */
package net.sf.evlaro.android.activity;

import android.app.AlertDialog;

import net.sf.evlaro.android.R;

/**
 * Confirmation dialog; the negative button exits the application.
 */
final class ExitConfirmDialog implements Runnable {

	/**
	 * Constructor.
	 * @param activity
	 */
	ExitConfirmDialog( final CSActivity activity) {
		super();
		
		this.activity = activity;
	}
		
	final CSActivity activity;
	
	@Override
	public final void run() {
		new AlertDialog.Builder( activity).setTitle( R.string.confirm_title).setMessage(
				R.string.confirm_message).setPositiveButton( R.string.confirm_positive_button, new ConfirmClickListener( this)).setNegativeButton(
				R.string.confirm_negative_button, new ExitClickListener( this)).show();
	}
}

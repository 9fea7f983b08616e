package net.sf.evlaro.android.activity;

import android.content.DialogInterface;

/**
 * Adapter class for a callback interface for clicking on the confirm button.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

	/**
	 * Constructor.
	 * @param owner
	 */
	ConfirmClickListener( final ExitConfirmDialog owner) {
		super();
		
		this.owner = owner;
	}
	
	final ExitConfirmDialog owner;
	
	/**
	 * The dialog closes itself on a button press, so nothing more is needed to continue.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
	}
}

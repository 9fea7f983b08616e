package net.sf.evlaro.android.util;

import android.content.Context;
import android.preference.PreferenceManager;

import net.sf.evlaro.android.activity.CSActivity;

/**
 * Start-up steps of the activity.
 */
public final class AppSetup {

	/**
	 * Scheme and host of the game's server from the "server" setting; null keeps the addresses
	 * that the code names.
	 */
	public static String server = null;

	/**
	 * Runs before the renderer starts: reads the settings.
	 */
	public static void init(final Context context) {
		server = PreferenceManager.getDefaultSharedPreferences(context).getString("server", null);
	}

	/**
	 * Runs once the activity has checked for a first run: loads the player's record, then fetches
	 * the opponent table off the main thread.
	 */
	public static void attach(final CSActivity activity) {
		MemoryState.loadStats();
		final String uuid = MemoryState.uuid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				RatingCalculator.fetchOpponent(uuid);
			}
		}).start();
	}
}

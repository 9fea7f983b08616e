/*
 * Started on a new thread at the end of finishMatch, it asks RatingCalculator to fetch an opponent
 * for the stored UUID.
 */
package net.sf.evlaro.android.game;

import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.RatingCalculator;

final class RatingSubmitter implements Runnable {
	final MatchMode owner;

	RatingSubmitter(MatchMode o){
		owner = o;
	}
	
	@Override
	public final void run() {
		RatingCalculator.fetchOpponent(MemoryState.uuid);
	}
}

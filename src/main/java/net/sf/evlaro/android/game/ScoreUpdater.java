/*
 * Posted to the activity handler by addPoint, it reads the owning MatchMode's two scores when it
 * runs and writes them into the score TextView as "YOU: 3 - 2 :OPPONENT".
 */
package net.sf.evlaro.android.game;

import android.widget.TextView;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class ScoreUpdater implements Runnable {
	final MatchMode owner;

	ScoreUpdater(MatchMode o){
		owner = o;
	}
	
	@Override
	public final void run() {
		TextView scoreText =
			(TextView)((CSActivity)min3d.a_2.a()).findViewById(R.id.score);
		scoreText.setText("YOU: "+owner.myScore+" - "+owner.opponentScore+" :OPPONENT");
	}
}

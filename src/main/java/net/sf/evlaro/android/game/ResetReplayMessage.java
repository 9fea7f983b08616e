/*
 * Posted when a replay ends, after its second pass or a tap, it blanks the replay message TextView
 * and sets its text size to a tenth of the screen height in pixels.
 */
package net.sf.evlaro.android.game;

import android.util.TypedValue;
import android.widget.TextView;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.view.SceneManager;

final class ResetReplayMessage implements Runnable {
	final SoloPlay owner;
	
	ResetReplayMessage(SoloPlay o){
		owner = o;
	}
	
	@Override
	public final void run() {
		TextView view =
			(TextView)((CSActivity)min3d.a_2.a()).findViewById(R.id.replayMessage);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, SceneManager.screenHeight*0.1f);
		view.setText("");
	}
}

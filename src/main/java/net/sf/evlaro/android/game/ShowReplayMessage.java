/*
 * Posted on each replay frame whose frameCount/50 is even, such as 0 to 49, it puts the replay
 * string into the replay message TextView at a tenth of the screen height in pixels.
 */
package net.sf.evlaro.android.game;

import android.util.TypedValue;
import android.widget.TextView;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.view.SceneManager;

final class ShowReplayMessage implements Runnable {
	final SoloPlay owner;
	
	ShowReplayMessage(SoloPlay o){
		owner = o;
	}
	
	@Override
	public final void run() {
		TextView view =
			(TextView)((CSActivity)min3d.a_2.a()).findViewById(R.id.replayMessage);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, SceneManager.screenHeight*0.1f);
		view.setText(R.string.replay);
	}
}

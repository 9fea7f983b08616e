package net.sf.evlaro.android.util;

import android.os.AsyncTask;

import net.sf.evlaro.android.activity.CSActivity;

final class QueueFlushTask extends AsyncTask
{

	@Override
	protected final Object doInBackground(final Object... parameterVarArgs)
	{
		// Hand every queued call to the activity's handler, then empty the queue.
		for (int counter = 0; counter < CallQueue.callCount; counter++)
		{
			final QueuedCall call = CallQueue.calls[counter];
			CSActivity.callHandler.handle(call.playerName, call.opponentName,
					call.message, call.count);
		}
		// Only the count is reset; the old entries stay in the array but fall outside the range
		// read above.
		CallQueue.callCount = 0;
		CallQueue.onFlushed();
		CSActivity.callHandler.flush();
		return (null);
	}
}

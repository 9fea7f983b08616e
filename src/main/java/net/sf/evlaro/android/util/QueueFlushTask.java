package net.sf.evlaro.android.util;

import android.os.AsyncTask;

import net.sf.evlaro.android.activity.CSActivity;

final class QueueFlushTask extends AsyncTask
{

	@Override
	protected final Object doInBackground(final Object... parameterVarArgs)
	{
		// Hand every queued call to the activity's handler, then empty the queue.
		for (int counter = 0; counter < TouchLogger.count; counter++)
		{
			final QueuedCall call = TouchLogger.entries[counter];
			CSActivity.analytics.trackEvent(call.category, call.action,
					call.label, call.value);
		}
		// Only the count is reset; the old entries stay in the array but fall outside the range
		// read above.
		TouchLogger.count = 0;
		TouchLogger.flushing = false;
		CSActivity.analytics.dispatch();
		return (null);
	}
}

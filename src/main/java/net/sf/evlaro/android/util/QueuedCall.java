/*
 * A mutable record of one queued call; QueueFlushTask passes its four fields to
 * analytics.trackEvent.
 */
package net.sf.evlaro.android.util;

public final class QueuedCall
{
	public String category;
	public String action;
    public String label;
	public int value;
}

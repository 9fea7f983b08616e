package net.sf.evlaro.android.util;

/**
 * Holds one queued call's arguments, passed unchanged to the handler when the queue flushes.
 */
public final class QueuedCall
{
	public String playerName;
	public String opponentName;
    public String message;
	public int count;
}

/*
 * Holds a growable list of track points, starting with four, each created with a back-reference to
 * this list.
 */
package net.sf.evlaro.android.util;

import java.util.ArrayList;

public final class TrackList
{

    public ArrayList<TrackPoint> points;

    public TrackList()
    {
        final int INITITAL_CAPACITY = 4;
        points = new ArrayList<TrackPoint>();
        for (int counter = 0; counter < INITITAL_CAPACITY; counter++)
        {
            points.add(new TrackPoint(this));
        }
    }
}

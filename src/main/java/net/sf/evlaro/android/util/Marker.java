/*
 * Subclass of f whose constructor makes three calls to c().a, each ending with the four components
 * of the given colour, and then calls d().e().
 */
package net.sf.evlaro.android.util;

import min3d.core.f;
import min3d.d.d;

public final class Marker extends f
{
    public Marker(
            final d parameterColor)
    {
        super(3, 1);
        // The leading triples (-0.05, 0, 0.0866), (0.05, 0, 0.0866) and (0, 0, 0) lie pairwise 0.1
        // apart, since 0.0866 is about sqrt(3)/20.
        c().a(-0.05f, 0.0f, 0.08660254f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f, parameterColor.a,
                parameterColor.b, parameterColor.c, parameterColor.d);
        c().a(0.05f, 0.0f, 0.08660254f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, parameterColor.a,
                parameterColor.b, parameterColor.c, parameterColor.d);
        c().a(0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, parameterColor.a,
                parameterColor.b, parameterColor.c, parameterColor.d);
        d().e();
    }
}

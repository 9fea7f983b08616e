/*
 * Loads game models off the UI thread. loadModels holds GameScene.loadLock for the whole load and
 * OpponentScene.lock while it fills OpponentScene.playerSprites and opponentSprites from the
 * selection-panel OBJ resource. It then builds two skin and two object MD2 loaders from the given
 * file names, raising GameScene.objectLoadProgress from 1 to 4 as it goes. The OBJ loader used for
 * the opponent sprites becomes the task's result, and onPostExecute ignores it, so other code gets
 * the models only through those static fields.
 */
package net.sf.evlaro.android.util;

import android.os.AsyncTask;

import min3d.a_2;
import min3d.c.f;
import min3d.c.o;
import min3d.c.p;
import min3d.d.d;

import net.sf.evlaro.android.view.GameScene;
import net.sf.evlaro.android.view.OpponentScene;

/** ASyncTask Async loading of resources. */
public final class ModelLoadTask extends
        AsyncTask
{
    /**
     * The cast below works only if execute receives a real String[], such as execute(new String[]
     * { ... }). Separate strings passed to the raw AsyncTask arrive packed in an Object[], and the
     * cast throws ClassCastException. At least four names are needed, since loadModels reads
     * indices 0 to 3.
     */
    @Override
    protected final Object doInBackground(final Object... parameterVarArgs)
    {
        return loadModels((String[])parameterVarArgs);
    }

    /** {@inheritDoc} */
    @Override
    protected final void onPostExecute(
    		final Object parameterResult)
    {
    }

    /** Load the game graphics models into the OpenGL|ES context. */
    private static f loadModels(
            final String... parameterFileNames)
    {
        f returnLoader = null;
        // The locks are taken in the order loadLock, then lock. Any other code that takes both
        // must use the same order, or two threads can deadlock.
        synchronized (GameScene.loadLock)
        {
            synchronized (OpponentScene.lock)
            {
                // Each of the three player sprites is built from its own loader.
                for (int counter = 0; counter < OpponentScene.playerSprites.length; counter++)
                {
                    final f builtLoader = o.a(p.OBJ, a_2.a()
                            .getResources(), "net.sf.evlaro.android:raw/selectionpanel_obj");
                    builtLoader.d();
                    OpponentScene.playerSprites[counter] = builtLoader.b();
                    OpponentScene.playerSprites[counter].a(0).k();

                    final d lighterMaterial = OpponentScene.playerSprites[counter]
                            .a(0).u().c();
                    // All four fields of the d taken from a(0).u().c() are set to 255. This one
                    // object is then passed to slots 0 to 3 of both a(0).u() and a(1).u().
                    lighterMaterial.a = 255;
                    lighterMaterial.b = 255;
                    lighterMaterial.c = 255;
                    lighterMaterial.d = 255;
                    OpponentScene.playerSprites[counter].a(0).u()
                            .a(0, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(0).u()
                            .a(1, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(0).u()
                            .a(2, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(0).u()
                            .a(3, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(1).u()
                            .a(0, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(1).u()
                            .a(1, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(1).u()
                            .a(2, lighterMaterial);
                    OpponentScene.playerSprites[counter].a(1).u()
                            .a(3, lighterMaterial);
                }
                // Parsed once; later opponent sprites are clones of the previous one.
                final f builtLoader = o.a(p.OBJ, a_2.a()
                        .getResources(), "net.sf.evlaro.android:raw/selectionpanel_obj");
                builtLoader.d();
                // Index 0 comes from the loader, each later one from its predecessor.
                for (int counter = 0; counter < OpponentScene.opponentSprites.length; counter++)
                {
                    if (counter == 0)
                    {
                        OpponentScene.opponentSprites[counter] = builtLoader
                                .b();
                    } else
                    {
                        OpponentScene.opponentSprites[counter] = OpponentScene.opponentSprites[counter - 1]
                                .J();
                    }
                    OpponentScene.opponentSprites[counter].a(0).k();

                    final d lighterMaterial = OpponentScene.opponentSprites[counter]
                            .a(0).u().c();
                    // Same treatment as for the player sprites. With a length of 3 the chain is
                    // b() for index 0, J() on index 0 for index 1, and J() on index 1 for index 2.
                    lighterMaterial.a = 255;
                    lighterMaterial.b = 255;
                    lighterMaterial.c = 255;
                    lighterMaterial.d = 255;
                    OpponentScene.opponentSprites[counter].a(0).u()
                            .a(0, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(0).u()
                            .a(1, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(0).u()
                            .a(2, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(0).u()
                            .a(3, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(1).u()
                            .a(0, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(1).u()
                            .a(1, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(1).u()
                            .a(2, lighterMaterial);
                    OpponentScene.opponentSprites[counter].a(1).u()
                            .a(3, lighterMaterial);
                }
                // This loader, not any of the MD2 ones, becomes the task's result.
                returnLoader = builtLoader;
            }
            // Entries 2 and 3 of the file names feed skinLoaders, and entries 0 and 1 feed
            // objectLoaders.
            GameScene.skinLoaders[0] = o.a(p.MD2, a_2
                    .a().getResources(), parameterFileNames[2]);
            GameScene.skinLoaders[1] = o.a(p.MD2, a_2
                    .a().getResources(), parameterFileNames[3]);
            // Progress reads 1 once both skin loaders exist, 2 after their d() calls, 3 once both
            // object loaders exist, and 4 after their d() calls.
            GameScene.objectLoadProgress = 1;
            GameScene.skinLoaders[0].d();
            GameScene.skinLoaders[1].d();
            GameScene.objectLoadProgress = 2;
            GameScene.objectLoaders[0] = o.a(p.MD2, a_2
                    .a().getResources(), parameterFileNames[0]);
            GameScene.objectLoaders[1] = o
                    .a(p.MD2, a_2.a()
                    .getResources(), parameterFileNames[1]);
            GameScene.objectLoadProgress = 3;
            GameScene.objectLoaders[0].d();
            GameScene.objectLoaders[1].d();
            GameScene.objectLoadProgress = 4;
        }
        return (returnLoader);
    }

}

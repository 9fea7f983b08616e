/*
 * Shows one player's model in the 3D scene and moves it from the state of a BallTrack. The static
 * loadPlayerObjects advances a shared load sequence one step per call through objectLoadProgress,
 * filling the skin and object arrays at index 0 and 1. setupPlayers drives that sequence under
 * loadLock, then picks one skin and an optional object by the player's style and side. The static
 * arrays and counter are shared by every GameScene and are not refilled once progress has reached
 * 12. Call prepare before update; removeFromScene takes back what setupPlayers added.
 */
package net.sf.evlaro.android.view;

import min3d.a_2;
import min3d.d.d;
import min3d.d.l;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.strategy.BallTrack;
import net.sf.evlaro.android.util.Marker;
import net.sf.evlaro.android.util.MemoryState;

public final class GameScene extends Scene {
    // Performs one step of loading the player objects per call.
    public static void loadPlayerObjects() {
        // Only steps 4 through 11 happen here; below 4 or from 12 on, each call returns without
        // change, so progress below 4 never advances through this method.
        if(objectLoadProgress < 4 || objectLoadProgress > 11) {
            return;
        }
        // Each case does one step and moves progress to the next, so eight calls take it from 4 to
        // 12: steps 4 to 7 fill the skin arrays and steps 8 to 11 the object arrays.
        switch(objectLoadProgress) {
        case 4:
            loadedSkins[0] = skinLoaders[0].c();
            objectLoadProgress = 5;
            break;
        case 5:
            loadedSkins[1] = skinLoaders[1].c();
            objectLoadProgress = 6;
            break;
        case 6:
            builtSkins[0] = (min3d.a.a) loadedSkins[0].b();
            objectLoadProgress = 7;
            break;
        case 7:
            builtSkins[1] = (min3d.a.a) loadedSkins[1].b();
            objectLoadProgress = 8;
            break;
        case 8:
            try {
                // The object steps run only while memory is not flagged low and a loader exists;
                // otherwise progress stays at 8 and the call does nothing, which the loop in
                // setupPlayers treats as finished.
                if(MemoryState.lowMemory == 0 && objectLoaders[0] != null) {
                    loadedObjects[0] = objectLoaders[0].c();
                    objectLoadProgress = 9;
                }
            } catch (OutOfMemoryError oom) {
                // On OutOfMemoryError the object models are dropped for good: the low-memory flag
                // and the nulled loaders stop every later call from retrying, and progress keeps
                // its value.
                MemoryState.lowMemory = 1;
                MemoryState.handleOutOfMemory();
                loadedObjects[0] = null;
                loadedObjects[1] = null;
                objectLoaders[0] = null;
                objectLoaders[1] = null;
                break;
            }
            break;
        case 9:
            try {
                if(MemoryState.lowMemory == 0 && objectLoaders[0] != null) {
                    loadedObjects[1] = objectLoaders[1].c();
                    objectLoadProgress = 10;
                }
            } catch (OutOfMemoryError oom) {
                MemoryState.lowMemory = 1;
                MemoryState.handleOutOfMemory();
                loadedObjects[0] = null;
                loadedObjects[1] = null;
                objectLoaders[0] = null;
                objectLoaders[1] = null;
                break;
            }
            break;
        case 10:
            try {
                if(MemoryState.lowMemory == 0 && objectLoaders[0] != null) {
                    builtObjects[0] = ((min3d.a.a) loadedObjects[0].b());
                    objectLoadProgress = 11;
                }
            } catch (OutOfMemoryError oom) {
                MemoryState.lowMemory = 1;
                MemoryState.handleOutOfMemory();
                loadedObjects[0] = null;
                loadedObjects[1] = null;
                objectLoaders[0] = null;
                objectLoaders[1] = null;
                break;
            }
            break;
        case 11:
            try {
                if(MemoryState.lowMemory == 0 && objectLoaders[0] != null) {
                    builtObjects[1] = ((min3d.a.a) loadedObjects[1].b());
                    // Reaching 12 ends the sequence, and later calls return at once.
                    objectLoadProgress = 12;
                }
            } catch (OutOfMemoryError oom) {
                MemoryState.lowMemory = 1;
                MemoryState.handleOutOfMemory();
                loadedObjects[0] = null;
                loadedObjects[1] = null;
                objectLoaders[0] = null;
                objectLoaders[1] = null;
                break;
            }
            break;
        }
    }

    /**
     * Waits under loadLock until progress reaches 12 (8 once the object steps are skipped), then
     * picks and places the models. It always returns true.
     */
    public final boolean setupPlayers() {
        long style; int modelIndex;
        // Holding loadLock keeps the steps this loop drives from interleaving with other code
        // locked on the same object. When objectLoaders[0] is null, as right after prepare swaps
        // in new arrays unless another thread fills them, the loop ends at 8.
        synchronized(loadLock) {
            // Once memory has run out, or the loaders are gone, the object steps are skipped.
            while(objectLoadProgress < 8 || (objectLoadProgress < 12 && MemoryState.lowMemory == 0 && objectLoaders[0] != null)) {
                GameScene.loadPlayerObjects();
            }
        }
        // Styles 1 and 2 use model 0 and every other style uses model 1; for example, style 3
        // gives index 1.
        style = player.getStyle();
        if(style != 1L && style != 2L) {
            modelIndex = 1;
        } else {
            modelIndex = 0;
        }
        // A negative side takes the loadedSkins and loadedObjects entries, while a zero or
        // positive side takes the builtSkins and builtObjects entries at the same index.
        if(player.side < 0) {
            mainObject = loadedSkins[modelIndex];
            sideObject = loadedObjects[modelIndex];
        } else {
            mainObject = builtSkins[modelIndex];
            sideObject = builtObjects[modelIndex];
        }

        // sideObject is null when the object steps were skipped or failed, and then only
        // mainObject is set up and added.
        if(sideObject != null) {
            if(player.side > 0) {
                // The fourth value passed to d is 63 for a positive side and 255 otherwise;
                // mainObject gets the same choice below.
                sideObject.a(new d(128, 128, 128, 63));
            } else {
                sideObject.a(new d(128, 128, 128, 255));
            }
            sideObject.b(false);
            sideObject.k();

            l scale = sideObject.C();
            scale.a = 0.4f;
            scale.b = 0.4f;
            scale.c = 0.4f;

            scale = sideObject.A();
            scale.c = 1.3f;

            l rotate = sideObject.B();
            rotate.a = 180f;

            sideObject.h();
            ((CSActivity) (a_2.a())).scene.a(sideObject);
            sideObject.a(true);
        }

        l scale = mainObject.C();
        scale.a = 0.4f;
        scale.b = 0.4f;
        scale.c = 0.4f;

        scale = mainObject.A();
        scale.c = 1.3f;

        l rotate = mainObject.B();
        rotate.a = 180f;

        mainObject.h();
        ((CSActivity) (a_2.a())).scene.a(mainObject);
        mainObject.a(true);

        if(player.side > 0) {
            mainObject.a(new d(128, 128, 128, 63));
        } else {
            mainObject.a(new d(128, 128, 128, 255));
        }
        mainObject.b(false);
        mainObject.k();

        // Only a positive side gets the highlight marker, which update moves each call; for any
        // other side, highlight stays null.
        if(player.side > 0) {
            highlight = new Marker(new d(255, 0, 0, 255));
            ((CSActivity) (a_2.a())).scene.a(highlight);
            highlight.a(true);
            highlight.h();
            highlight.b(true);
            highlight.p();
        }
        return true;
    }

    @Override
    public final boolean prepare() {
        // Each prepare starts with fresh loader arrays. The loaded and built models and
        // objectLoadProgress keep their values.
        objectLoaders = new min3d.c.f[2];
        skinLoaders = new min3d.c.f[2];

        return setupPlayers();
    }

    @Override
    public final boolean update() {
        int stroke = (int) player.swingType;
        boolean isMovingUp = player.movingUp;
        int frame;
        // The cast applies to swing before the division, so a swing of 9.0 gives 4; a result of
        // zero is raised to 1, so the offset added to each base starts at 1.
        int swingFrame = (int) player.swing / 2;
        if(swingFrame == 0) {
            swingFrame = 1;
        }
        // Picks the animation frame from the stroke type and the swing progress.
        switch(stroke) {
        // Each stroke picks a base by direction and adds swingFrame; for example, stroke 4 moving
        // up with swingFrame 4 gives frame 179.
        case 0:
            if(isMovingUp) {
                frame = swingFrame + 0;
            } else {
                frame = swingFrame + 100;
            }
            break;
        case 4:
            if(isMovingUp) {
                frame = swingFrame + 175;
            } else {
                frame = swingFrame + 200;
            }
            break;
        case 2:
            if(isMovingUp) {
                frame = swingFrame + 50;
            } else {
                frame = swingFrame + 100;
            }
            break;
        case 3:
            if(isMovingUp) {
                frame = swingFrame + 25;
            } else {
                frame = swingFrame + 100;
            }
            break;
        case 1:
            if(isMovingUp) {
                frame = swingFrame + 75;
            } else {
                frame = swingFrame + 125;
            }
            break;
        // These four codes share base 150, whatever the direction.
        case 0x00010000:
        case 0x00010001:
        case 0x00010002:
        case 0x00010003:
            frame = swingFrame + 150;
            break;
        // Any other stroke falls back to frame 0.
        default:
            frame = 0;
            break;
        }

        if(sideObject != null) {
            l xy = sideObject.A();
            // Both objects sit offset from the player position by 0.3 and 0.1 times side; with
            // side 1 and position (2.0, 1.0) they land at (1.7, 0.9).
            xy.a = (float)(player.position[0] - 0.3 * player.side);
            xy.b = (float)(player.position[1] - 0.1 * player.side);

            l rotate = sideObject.B();
            rotate.b = 180f;
            // A negative side sets 90 on rotate.c, and any other side sets -90.
            if(player.side < 0) {
                rotate.c = 90f;
            } else {
                rotate.c = -90f;
            }

            sideObject.a(frame);
        }

        l xy = mainObject.A();
        xy.a = (float)(player.position[0] - 0.3 * player.side);
        xy.b = (float)(player.position[1] - 0.1 * player.side);

        l rotate = mainObject.B();
        rotate.b = 180f;
        if(player.side < 0) {
            rotate.c = 90f;
        } else {
            rotate.c = -90f;
        }

        mainObject.a(frame);
        // The highlight follows the player's target; it exists only for a positive side, matching
        // the check in setupPlayers.
        if(player.side > 0) {
            xy = highlight.A();
            xy.a = (float) player.getTarget()[0];
            xy.b = (float) player.getTarget()[1];
            xy.c = 0.77f;
        }
        return true;
    }

    @Override
    public final void removeFromScene() {
        // sideObject and highlight may be null, so only what setupPlayers actually added is
        // removed.
        if(sideObject != null) {
            ((CSActivity) a_2.a()).scene.b(sideObject);
        }
        ((CSActivity) (a_2.a())).scene.b(mainObject);
        if(highlight != null) {
            ((CSActivity) (a_2.a())).scene.b(highlight);
        }
    }

    /**
     * Supplies the side, position, swing, style and target that setup and update read.
     */
    public BallTrack player;
    min3d.a.a mainObject;
    Marker highlight;
    /**
     * Null when no object model is available.
     */
    min3d.a.a sideObject;

    public static min3d.a.a[] builtObjects = new min3d.a.a[2];
    public static min3d.a.a[] builtSkins = new min3d.a.a[2];
    public static min3d.c.f[] objectLoaders = new min3d.c.f[2];
    /**
     * Lock held by setupPlayers while it drives the load loop.
     */
    public static Object loadLock = new Object();
    public static min3d.a.a[] loadedObjects = new min3d.a.a[2];
    public static min3d.a.a[] loadedSkins = new min3d.a.a[2];
    /**
     * Step counter of loadPlayerObjects: 4 to 11 are pending steps and 12 means done; nothing here
     * resets it.
     */
    public static int objectLoadProgress = 0;
    public static min3d.c.f[] skinLoaders = new min3d.c.f[2];
}

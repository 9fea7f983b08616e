package net.sf.evlaro.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.game.SoloPlay;
import net.sf.evlaro.android.game.path.BallPath;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;

/**
 * Draws the ball and its shadow from Physics.engine each frame, plus the predicted flight as
 * dots, an aiming circle and the fling hint.
 */
public final class BallScene extends Scene {
    static int[] pointIndices = new int[10];

    public CircleMesh leftMarker;
    public CircleMesh rightMarker;

    min3d.core.f ballMesh;
    min3d.core.f shadowMesh;

    PointMesh aimLine;
    PointMesh dotsLarge;
    PointMesh dotsSmall;

    Animation fingerAnimation;

    /**
     * Filled by FlingTutorialDrawer when it projects a player marker to screen coordinates.
     */
    float[] modelMatrix = new float[16];
    float[] projMatrix = new float[16];

    private double[] lastPosition = new double[3];
    private double[] ballOffset = new double[3];

    public BallScene() {
        initObjects();
    }

    private boolean initObjects() {
        min3d.c.f loader = min3d.c.o.a(
                min3d.c.p.OBJ, a_2.a().getResources(),
                "net.sf.evlaro.android:raw/ball_obj");
        loader.d();
        ballMesh = loader.b();

        ((CSActivity) a_2.a()).scene.a(ballMesh);

        loader = min3d.c.o.a(
                min3d.c.p.OBJ, a_2.a().getResources(),
                "net.sf.evlaro.android:raw/ballshadow_obj");
        loader.d();
        shadowMesh = loader.b();

        ((CSActivity) a_2.a()).scene.a(shadowMesh);

        aimLine = new PointMesh(this, 1);
        aimLine.a(5f);
        aimLine.addPoint(0.00f, 0.00f, 0.00f, 0xFFFF0000L);
        ((CSActivity) a_2.a()).scene.a(aimLine);
        aimLine.a(false);

        dotsLarge = new PointMesh(this, 1000);
        dotsLarge.a(3f);
        ((CSActivity) a_2.a()).scene.a(dotsLarge);
        dotsLarge.a(false);

        dotsSmall = new PointMesh(this, 1000);
        dotsSmall.a(1f);
        ((CSActivity) a_2.a()).scene.a(dotsSmall);
        dotsSmall.a(false);

        leftMarker = new CircleMesh(this);
        ((CSActivity) a_2.a()).scene.a(leftMarker);
        leftMarker.a(false);

        rightMarker = new CircleMesh(this);
        ((CSActivity) a_2.a()).scene.a(rightMarker);
        rightMarker.a(false);

        fingerAnimation = AnimationUtils.loadAnimation(a_2.a(), R.anim.flingtutorial);

        return true;
    }

    /**
     * Builds every mesh again, so a resumed scene gets fresh instances.
     */
    @Override
    public boolean prepare() {
        return initObjects();
    }

    @Override
    public boolean update() {
        min3d.d.l pos;

        pos = ballMesh.A();
        pos.a = (float) Physics.engine.position[0];
        pos.b = (float) Physics.engine.position[1];
        pos.c = (float) Physics.engine.position[2];

        pos = shadowMesh.A();
        pos.a = (float) Physics.engine.position[0];
        pos.b = (float) Physics.engine.position[1];
        // Between y = -1.37 and 1.37 the shadow is raised to 0.77, otherwise it stays at 0.01; the
        // bounds are open, so y exactly 1.37 gives 0.01.
        if (Physics.engine.position[1] > -1.37f && Physics.engine.position[1] < 1.37f) {
            pos.c = 0.77f;
        } else {
            pos.c = 0.01f;
        }

        // Only the idle marker below reads this offset, so its height is always 0.9125 and its x
        // and y come straight from the player.
        ballOffset[0] = 0;
        ballOffset[1] = 0;
        ballOffset[2] = 0.9125f;

        BallTrack player = GameContext.player;

        // Every overlay is reset here each frame, so only the branch taken below decides what this
        // frame shows.
        aimLine.a(false);
        dotsLarge.y();
        ((CSActivity) a_2.a()).scene.a(dotsLarge);
        dotsLarge.a(false);
        dotsSmall.y();
        ((CSActivity) a_2.a()).scene.a(dotsSmall);
        dotsSmall.a(false);
        leftMarker.a(false);
        rightMarker.a(false);

        // Prediction runs for states 5, 2 or 3 with a positive player side, or 4, 0 or 1 with
        // a negative one; otherwise only the idle marker may be drawn.
        if (player != null
                && (((Physics.engine.state == 5 || Physics.engine.state == 2 || Physics.engine.state == 3) && player.side > 0)
                || ((Physics.engine.state == 4 || Physics.engine.state == 0 || Physics.engine.state == 1) && player.side < 0))) {
            CircleMesh marker;

            // A player x smaller than the ball's x picks the left marker; equal values pick the
            // right one.
            if (player.position[0] < Physics.engine.position[0]) {
                marker = leftMarker;
            } else {
                marker = rightMarker;
            }
            marker.a(true);

            // Calculate hitting target
            Physics hitPhysics = Physics.copyOf(Physics.engine);
            long count = 0;
            long hitCount;
            BallPath path = player.getPath();

            // Steps a copy, so Physics.engine never advances; count ends as the step at which the
            // ball passes path.target[1] in state 3 (positive direction) or 1 (negative).
            while (hitPhysics.state != -1) {
                hitPhysics.step();
                if ((player.side > 0 && hitPhysics.position[1] < path.target[1] && hitPhysics.state == 3) || (player.side < 0 && hitPhysics.position[1] > path.target[1] && hitPhysics.state == 1)) {
                    break;
                }
                count++;
            }
            // The ball died before reaching the target
            if (hitPhysics.state == -1) {
                // The large offset keeps hitCount beyond the steps the replay loops below run, so
                // neither the circle nor the aim point is placed for a ball that dies.
                count += 100000;
            }
            hitCount = count;

            // Draw big dots while the ball is advancing towards the marker
            hitPhysics = Physics.copyOf(Physics.engine);
            count = 0;
            // Replays from the current state and stops 10 steps short of the hit: hitCount 50
            // draws dots for steps 0 to 39 and leaves count at 40.
            while (hitPhysics.state >= 0 && hitCount - 10 > count) {
                dotsLarge.addPoint((float) hitPhysics.position[0], (float) hitPhysics.position[1], (float) hitPhysics.position[2], 0xFFFFFFFFL);
                hitPhysics.step();
                count++;
            }
            dotsLarge.a(true);

            // Draw the targeting circle
            if (hitCount - 10 == count) {
                marker.A().a = (float) hitPhysics.position[0];
                marker.A().b = (float)  hitPhysics.position[1];
                marker.A().c = (float)  hitPhysics.position[2];
                // Shrinks with remaining time: 1000 left gives 1.5, and 0 left gives 0.
                marker.C().a = marker.C().c =
                        (float) ((player.startTime - player.elapsed()) * 3 / 2000.0);
            }

            updateFingerHint();

            // Draw small dots from impact point towards the other side
            while (hitPhysics.state >= 0) {
                dotsSmall.addPoint((float) hitPhysics.position[0], (float) hitPhysics.position[1], (float) hitPhysics.position[2], 0xFFFFFFFFL);
                hitPhysics.step();
                count++;
                // Add indicator
                if (hitCount == count) {
                    // count is checked after step(), so the aim point takes the position after
                    // hitCount steps, the same step where the first loop stopped.
                    aimLine.A().a = (float) hitPhysics.position[0];
                    aimLine.A().b = (float) hitPhysics.position[1];
                    aimLine.A().c = (float) hitPhysics.position[2];
                    aimLine.a(true);
                }
            }
            dotsSmall.a(true);
        } else if (GameContext.current.isSolo()) {
            // This branch reads player, so it needs a non-null player whenever the mode is active.
            // The marker sits 0.3 along x and half a unit along player.side from the player's
            // position.
            leftMarker.A().a = (float) (ballOffset[0] + player.position[0] + 0.3);
            leftMarker.A().b = (float) (ballOffset[1] + player.position[1] + player.side * 0.5);
            leftMarker.A().c = (float) ballOffset[2];
            leftMarker.C().a = leftMarker.C().c =
                    (float) ((player.startTime - player.elapsed()) * 3 / 2000.0);
            leftMarker.a(true);
            updateFingerHint();
        }

        return true;
    }

    @Override
    public void removeFromScene() {
        ((CSActivity) a_2.a()).scene.b(ballMesh);
        ((CSActivity) a_2.a()).scene.b(shadowMesh);

        ((CSActivity) a_2.a()).scene.b(aimLine);
        ((CSActivity) a_2.a()).scene.b(dotsLarge);
        ((CSActivity) a_2.a()).scene.b(dotsSmall);
        ((CSActivity) a_2.a()).scene.b(leftMarker);
        ((CSActivity) a_2.a()).scene.b(rightMarker);
    }

    // Shows the fling hint finger when the player should hit, hides it otherwise
    private void updateFingerHint() {
        ImageView finger;

        finger= (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.finger);
        if (finger != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) finger.getLayoutParams();
            // Shown in state 8 when getServer() is positive, or in solo play before a replay when
            // the player can hit the ball and the aim point is within 0.5 of the ball in x and y.
            if ((Physics.engine.state == 8 && ((MatchMode) GameContext.current).getServer() > 0) ||
                    (GameContext.player.canHit(Physics.engine) &&
                            Math.hypot(aimLine.A().a - Physics.engine.position[0], aimLine.A().b - Physics.engine.position[1]) < .5 &&
                            GameContext.current instanceof SoloPlay && !((SoloPlay)GameContext.current).canReplay)) {
                // No new post is made while an earlier finger animation is still running, so the
                // hint restarts only after it ends.
                if (finger != null && p != null && (finger.getAnimation() == null || finger.getAnimation().hasEnded())) {
                    // View changes are posted to the handler rather than made here.
                    CSActivity.handler.post(new FlingTutorialDrawer(this));
                }
            } else if (CSActivity.handler != null &&
                    finger != null && finger.getVisibility() == View.VISIBLE &&
                    (finger.getAnimation() == null || finger.getAnimation().hasEnded())) {
                CSActivity.handler.post(new FingerHider(this));
            }
        }
    }
}

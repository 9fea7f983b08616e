/*
 * Drives the player and opponent select screen. Both the constructor and prepare run initSprites,
 * which does the following under a shared lock: obtains a Bitmap for each of seven drawables,
 * builds seven static handles from their keys, binds them to the three player sprites and the 45
 * opponent sprites, adds every sprite to the activity's scene, and posts the layout setup. Each
 * update casts GameContext.current to PlayerSelect. It either spins the three players on a ring or
 * animates the chosen one into place, then does the same for the opponents once a player is
 * chosen. Text views are changed only through runnables posted to CSActivity.handler.
 * removeFromScene takes the sprites out of the scene, calls a_2.c().a for each key and nulls the
 * handles.
 */
package net.sf.evlaro.android.view;

import android.graphics.Bitmap;

import min3d.a_2;
import min3d.b_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.Opponent;

/**
 * Select opponent screen
 * 
 */
public final class OpponentScene extends Scene {

    /**
     * One sprite per player slot; the index is the slot from getAngleSlot and also indexes the
     * MemoryState arrays.
     */
    public static min3d.core.f[] playerSprites =
        new min3d.core.f[3];
    /**
     * One sprite per opponent; update places them 8 degrees apart (360 / 45) and uses the same
     * index into Opponent.opponent.levelParam.
     */
    public static min3d.core.f[] opponentSprites =
        new min3d.core.f[45];
    /**
     * Static monitor held by initSprites, so the constructor call and a prepare call cannot
     * interleave.
     */
    public static Object lock = new Object();
    /**
     * The seven handles are set by initSprites and nulled by removeFromScene; update reads them,
     * so it must run between the two.
     */
    public static min3d.d.q penAttackTexture =
        null;
    public static min3d.d.q penDriveTexture =
        null;
    public static min3d.d.q shakeCutTexture =
        null;
    public static min3d.d.q defeatedTexture =
        null;
    public static min3d.d.q skunkedTexture =
        null;
    public static min3d.d.q lockedTexture =
        null;
    public static min3d.d.q noTexture =
        null;

    OpponentScene() {
        initSprites();
    }

    private boolean initSprites() {
        synchronized (lock) {
            // Each of the seven blocks hands a Bitmap to a_2.c().a only when a_2.c().d(key) is
            // false, and recycles it straight after. A second initSprites call passes through the
            // same guards.
            if (!a_2.c().d("penattack")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.penattack);
                a_2.c().a(bitmap, "penattack",
                    false);
                bitmap.recycle();
            }
            if (!a_2.c().d("pendrive")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.pendrive);
                a_2.c().a(bitmap, "pendrive",
                    false);
                bitmap.recycle();
            }
            if (!a_2.c().d("shakecut")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.shakecut);
                a_2.c().a(bitmap, "shakecut",
                    false);
                bitmap.recycle();
            }
            if (!a_2.c().d("defeated")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.defeated);
                a_2.c().a(bitmap, "defeated",
                    false);
                bitmap.recycle();
            }
            if (!a_2.c().d("skunked")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.skunked);
                a_2.c().a(bitmap, "skunked",
                    false);
                bitmap.recycle();
            }
            if (!a_2.c().d("locked")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.locked);
                a_2.c().a(bitmap, "locked",
                    false);
                bitmap.recycle();
            }
            if (!a_2.c().d("notexture")) {
                Bitmap bitmap =
                    b_2.a(a_2.a(), R.drawable.notexture);
                a_2.c().a(bitmap,
                    "notexture", false);
                bitmap.recycle();
            }

            // New handles are built on every call, even when every guarded block above was
            // skipped.
            penAttackTexture = new min3d.d.q("penattack");
            penDriveTexture = new min3d.d.q("pendrive");
            shakeCutTexture = new min3d.d.q("shakecut");
            defeatedTexture = new min3d.d.q("defeated");
            skunkedTexture = new min3d.d.q("skunked");
            lockedTexture = new min3d.d.q("locked");
            noTexture = new min3d.d.q("notexture");

            // Players take their style image at index 0 and noTexture at index 1; opponents get
            // their index-0 image later, in update, from levelParam.
            playerSprites[0].a(0).e().b(penAttackTexture);
            playerSprites[1].a(0).e().b(penDriveTexture);
            playerSprites[2].a(0).e().b(shakeCutTexture);

            playerSprites[0].a(1).e().b(noTexture);
            playerSprites[1].a(1).e().b(noTexture);
            playerSprites[2].a(1).e().b(noTexture);

            playerSprites[0].a(0).h();
            playerSprites[1].a(0).h();
            playerSprites[2].a(0).h();

            // A().c is set to 0.8 for every sprite here; for opponents, update later replaces it
            // with a value derived from their b coordinate.
            playerSprites[0].A().c = 0.8f;
            playerSprites[1].A().c = 0.8f;
            playerSprites[2].A().c = 0.8f;

            ((CSActivity) a_2.a()).scene.a(playerSprites[0]);
            ((CSActivity) a_2.a()).scene.a(playerSprites[1]);
            ((CSActivity) a_2.a()).scene.a(playerSprites[2]);
            for (int i = 0; i < opponentSprites.length; i++) {
                opponentSprites[i].a(0).h();
                opponentSprites[i].a(1).h();

                opponentSprites[i].A().c = 0.8f;
                // Opponents start hidden with B().c at 180; update shows them only after a player
                // has been chosen.
                opponentSprites[i].B().c = 180.0f;
                opponentSprites[i].a(false);
                ((CSActivity) a_2.a()).scene.a(opponentSprites[i]);
            }
            // The layout setup is posted only after all sprites are in the scene; true is the only
            // return value.
            CSActivity.handler.post(new PlayerSelectLayout(this));
            return true;
        }
    }

    @Override
    public boolean prepare() {
        return initSprites();
    }

    @Override
    public boolean update() {
        // The cast throws if another GameContext is current.
        PlayerSelect playerSelect = (PlayerSelect) GameContext.current;
        // Positive ticks mean a player is chosen: all three sprites are hidden, then only the
        // selected slot is shown.
        if (playerSelect.getTicks() > 0) {
            for (int i = 0; i < playerSprites.length; i++) {
                playerSprites[i].a(false);
            }
            int selection = (int) playerSelect.getAngleSlot();
            playerSprites[selection].a(true);
            if (playerSelect.getTicks() < 100) {
                playerSprites[selection].A().a = -1.0f;
                // Over the first 100 ticks the sprite rises from b = -1.5 to -0.5 and makes one
                // extra turn; at tick 50, b = -1.0 and B().c = 360. Status text stays cleared
                // until tick 100.
                playerSprites[selection].A().b = -1.5f + 0.01f * playerSelect.getTicks();
                playerSprites[selection].B().c =
                    180.0f + playerSelect.getTicks() * 360.0f / 100.0f;
                CSActivity.handler.post(new PlayerStatusClear(this));
            } else {
                playerSprites[selection].A().a = -1.0f;
                playerSprites[selection].A().b = -0.5f;
                playerSprites[selection].B().c = 180.0f;
                CSActivity.handler.post(new PlayerStatsShow(this));
            }
        } else {
            // With no player chosen, the three sprites sit 120 degrees apart on a ring driven by
            // getAngle.
            for (int i = 0; i < playerSprites.length; i++) {
                playerSprites[i].a(true);
                // At angle 0, sprite 0 sits at a = -1.0, b = -1.5, and sprite 1 (offset -120
                // degrees) sits at a ≈ -0.13, b = 0.75.
                playerSprites[i].A().a =
                    (float) (-1 * Math
                        .sin(((playerSelect.getAngle() - i * 360.0f / 3.0f) / 180.0) * Math.PI)) - 1.0f;
                playerSprites[i].A().b =
                    (float) (-1.5 * Math
                        .cos(((playerSelect.getAngle() - i * 360.0f / 3.0f) / 180.0) * Math.PI));
                playerSprites[i].B().c =
                    180f - playerSelect.getAngle() + i * 360.0f / 3.0f;
                min3d.d.d color = playerSprites[i].a(0).u().c();
                // A slot below 3000 hit points gets d = 63 instead of 255, with a, b and c staying
                // at 255; the same color is written at indices 0 to 3.
                if (MemoryState.hitPoints[i] < 3000) {
                    color.a = 255;
                    color.b = 255;
                    color.c = 255;
                    color.d = 63;
                } else {
                    color.a = 255;
                    color.b = 255;
                    color.c = 255;
                    color.d = 255;
                }
                playerSprites[i].a(0).u().a(0, color);
                playerSprites[i].a(0).u().a(1, color);
                playerSprites[i].a(0).u().a(2, color);
                playerSprites[i].a(0).u().a(3, color);
            }
            // Posted every frame while the ring is shown; the runnable itself decides whether to
            // show or hide the status.
            CSActivity.handler.post(new PlayerStatusUpdate(this));
        }
        // Positive phase means an opponent is chosen; this mirrors the player branch on the other
        // side at a = 1.0, with getLevelSlot picking one of the 45.
        if (playerSelect.getPhase() > 0) {
            for (int i = 0; i < opponentSprites.length; i++) {
                opponentSprites[i].a(false);
            }
            int selection = (int) playerSelect.getLevelSlot();
            opponentSprites[selection].a(true);
            if (playerSelect.getPhase() < 100) {
                opponentSprites[selection].A().a = 1.0f;
                opponentSprites[selection].A().b = -1.5f + 0.01f * playerSelect.getPhase();
                opponentSprites[selection].B().c =
                    180.0f + playerSelect.getPhase() * 360.0f / 100.0f;
                CSActivity.handler.post(new OpponentStatusClear(this));
            } else {
                opponentSprites[selection].A().a = 1.0f;
                opponentSprites[selection].A().b = -0.5f;
                opponentSprites[selection].B().c = 180.0f;
                CSActivity.handler.post(new OpponentStatusShower(this, selection));
            }
        } else if (playerSelect.getTicks() > 100) {
            // After the player animation passes 100 ticks and while no opponent is chosen, all 45
            // opponents are laid out on an arc driven by getStep.
            for (int i = 0; i < opponentSprites.length; i++) {
                // levelParam[i][1] values 1, 2 and 3 pick the style image; any other value leaves
                // index 0 unchanged.
                switch ((int) Opponent.opponent.levelParam[i][1]) {
                case 1:
                    opponentSprites[i].a(0).e().b(penAttackTexture);
                    break;
                case 2:
                    opponentSprites[i].a(0).e().b(penDriveTexture);
                    break;
                case 3:
                    opponentSprites[i].a(0).e().b(shakeCutTexture);
                    break;
                default:
                    break;
                }
                double radian =
                    (((playerSelect.getStep() - i * 360.0f / 45.0f) / 180.0) * Math.PI);
                // The offset is wrapped into [-π, π] before the warp, so its sign tells which side
                // of the front the opponent is on.
                if (radian > Math.PI) {
                    radian -= 2 * Math.PI;
                }
                if (radian < -Math.PI) {
                    radian += 2 * Math.PI;
                }
                // The square root spreads angles below 1 radian and squeezes larger ones: 0.25 rad
                // becomes 0.5, while 90 degrees (1.571 rad) becomes 1.253.
                radian = Math.sqrt(Math.abs(radian)) * Math.signum(radian);
                opponentSprites[i].a(true);
                // At the front (warped 0) an opponent sits at a = 1.0, b = -1.5 with A().c = 0.8;
                // at the wrap point the warped angle is √π ≈ 1.77, so b reaches only about 2.7 and
                // A().c about 1.64.
                opponentSprites[i].A().a = (float) (-1 * Math.sin(radian)) + 1.0f;
                opponentSprites[i].A().b = (float) (-3.5 * Math.cos(radian)) + 2.0f;
                opponentSprites[i].A().c = opponentSprites[i].A().b / 5 + 1.1f;
                // If the selected slot's rating cannot challenge this opponent, the locked overlay
                // is used. Otherwise skunked takes precedence over defeated, and noTexture is used
                // when neither applies.
                if (PlayerSelect.canChallenge(MemoryState.levels[(int) playerSelect
                    .getAngleSlot()], (long) Opponent.opponent.levelParam[i][0])) {
                    if (PlayerSelect.hasSkunked(playerSelect.getAngleSlot(), i)) {
                        opponentSprites[i].a(1).e().b(skunkedTexture);
                    } else {
                        if (PlayerSelect.hasDefeated(playerSelect
                            .getAngleSlot(), i)) {
                            opponentSprites[i].a(1).e().b(defeatedTexture);
                        } else {
                            opponentSprites[i].a(1).e().b(noTexture);
                        }
                    }
                } else {
                    opponentSprites[i].a(1).e().b(lockedTexture);
                }
            }
            CSActivity.handler.post(new OpponentSelectUpdater(this));
        }
        return true;
    }

    @Override
    public void removeFromScene() {
        // Sprites leave the scene before the keys are passed to a_2.c().a and the handles are
        // nulled; the sprite arrays themselves are kept.
        for (int i = 0; i < playerSprites.length; i++) {
            ((CSActivity) a_2.a()).scene.b(playerSprites[i]);
        }
        for (int i = 0; i < opponentSprites.length; i++) {
            ((CSActivity) a_2.a()).scene.b(opponentSprites[i]);
        }
        a_2.c().a("penattack");
        a_2.c().a("pendrive");
        a_2.c().a("shakecut");
        a_2.c().a("defeated");
        a_2.c().a("skunked");
        a_2.c().a("locked");
        a_2.c().a("notexture");
        penAttackTexture = null;
        penDriveTexture = null;
        shakeCutTexture = null;
        defeatedTexture = null;
        skunkedTexture = null;
        lockedTexture = null;
        noTexture = null;
    }
}

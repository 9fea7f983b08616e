/*
 * Static registry of scenes, driven each frame and on resume. The table scene, created once by
 * Scene.create(3), lives outside the list, so updateAll and resumeAll handle it before the added
 * scenes, while removeScene and removeAll never touch it. updateCamera pushes the shared camera
 * arrays into the activity's scene.
 */
package net.sf.evlaro.android.view;

import java.util.ArrayList;
import java.util.Iterator;

import min3d.a_2;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.GameContext;

public final class SceneManager {
	public static long screenWidth;
	public static long screenHeight;

	private static ArrayList scenes = new ArrayList();
	private static Scene tableScene = Scene.create(3);

	private static double[] cameraPosition = new double[]{0.0, -2.74f, 1.6};
	private static double[] lookAt = new double[]{0.0, 1.37f, 0.76f};
	private static double[] lookAtDefault = new double[]{0.0, 0.0, 0.76f};

	/**
	 * A scene must not add or remove scenes during its update(), or the iterator throws
	 * ConcurrentModificationException.
	 */
	public static void updateAll() {
		tableScene.update();
		for (Iterator i = scenes.iterator(); i.hasNext(); ) {
			((Scene) i.next()).update();
		}
	}

	/**
	 * Duplicates are kept, and removeScene then drops only the first entry.
	 */
	public static boolean addScene(Scene scene) {
		scenes.add(scene);
		return true;
	}

	public static boolean removeScene(Scene scene) {
		// removeFromScene() runs even for a scene that was never added.
		scene.removeFromScene();
		scenes.remove(scene);
		return true;
	}

	/**
	 * Removes every scene, as a new screen starts.
	 */
	public static void removeAll() {
		for (Iterator i = scenes.iterator(); i.hasNext(); ) {
			((Scene) i.next()).removeFromScene();
		}
		scenes.clear();
	}

	/**
	 * The table scene loads first, then scenes in the order they were added.
	 */
	public static boolean resumeAll() {
		tableScene.prepare();
		for (Iterator i = scenes.iterator(); i.hasNext(); ) {
			((Scene) i.next()).prepare();
		}
		return true;
	}

	public static void updateCamera() {
		// lookAt is reset to (0, 0, 0.76) on every call while cameraPosition is not, so any change
		// setCamera makes to cameraPosition carries over to later calls.
		lookAt[0] = lookAtDefault[0];
		lookAt[1] = lookAtDefault[1];
		lookAt[2] = lookAtDefault[2];
		if (GameContext.current != null) {
			GameContext.current.setCamera(cameraPosition, lookAt);
		}
		((CSActivity) a_2.a()).scene.b().a.a((float) cameraPosition[0], (float) cameraPosition[1], (float) cameraPosition[2]);
		((CSActivity) a_2.a()).scene.b().b.a((float) lookAt[0], (float) lookAt[1], (float) lookAt[2]);
		((CSActivity) a_2.a()).scene.b().c.a(0f, 0f, 1f);
	}
}

/*
 * Base for the game's views. create maps a scene code to a new subclass (1 game, 2 ball, 3 table,
 * 7 tutorial, 8 opponent, 11 title) and returns null for any other code, such as 4, so callers
 * must check the result. Subclasses set up in prepare, advance in update and undo their additions
 * in removeFromScene.
 */
package net.sf.evlaro.android.view;

public abstract class Scene {
    public static Scene create(int sceneType) {
        Scene scene;
        switch(sceneType) {
        case 1:
            scene = new GameScene();
            break;
        case 2:
            scene = new BallScene();
            break;
        case 3:
            scene = new TableScene();
            break;
        case 7:
            scene = new TutorialScene();
            break;
        case 8:
            scene = new OpponentScene();
            break;
        case 11:
            scene = new TitleScene();
            break;
        default:
            scene = null;
            break;
        }
        return scene;
    }

    public abstract boolean prepare();
    public abstract boolean update();
    public abstract void removeFromScene();

}

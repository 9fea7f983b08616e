/*
 * Each load fetches an OBJ resource into the shared loader field and adds the mesh to the
 * activity's scene, in the order floor, table, net, so loader ends up holding the net's loader.
 */
package net.sf.evlaro.android.view;

import min3d.a_2;

import net.sf.evlaro.android.activity.CSActivity;

/**
 * Floor, table and net meshes, loaded from raw OBJ resources when created and again on each
 * prepare().
 */
public final class TableScene extends Scene {
    min3d.core.f table, net, floor;

    public min3d.c.f loader = null;

    public TableScene() {
        loadModels();
    }

    private boolean loadModels() {
        loader = min3d.c.o.a(
                min3d.c.p.OBJ, a_2.a().getResources(),
                "net.sf.evlaro.android:raw/floor_obj");
        loader.d();
        floor = loader.b();
        floor.a(0).h();
        ((CSActivity) a_2.a()).scene.a(floor);

        loader = min3d.c.o.a(
                min3d.c.p.OBJ, a_2.a().getResources(),
                "net.sf.evlaro.android:raw/table_obj");
        loader.d();
        table = loader.b();
        table.a(0).h();
        ((CSActivity) a_2.a()).scene.a(table);

        loader = min3d.c.o.a(
                min3d.c.p.OBJ, a_2.a().getResources(),
                "net.sf.evlaro.android:raw/net_obj");
        loader.d();
        net = loader.b();
        net.a(0).h();
        ((CSActivity) a_2.a()).scene.a(net);
        return true;
    }

    /**
     * This reloads rather than reusing the meshes: all three fields are replaced, so
     * removeFromScene() reaches only the meshes from the latest load.
     */
    @Override
    public boolean prepare() {
        return loadModels();
    }

    @Override
    public boolean update() {
        // The meshes never move, so a frame leaves them untouched, even though SceneManager calls
        // this first on each updateAll.
        return true;
    }

    @Override
    public void removeFromScene() {
        ((CSActivity) a_2.a()).scene.b(table);
        ((CSActivity) a_2.a()).scene.b(net);
        ((CSActivity) a_2.a()).scene.b(floor);
    }
}

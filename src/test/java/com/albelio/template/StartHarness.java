/*
 * Starts the app the way a launcher would and records the result. It stores base_url and resolves
 * the launch activity from the package manager. It then waits until every grid cell shows a loaded
 * bitmap, prints the cell count and image links, and writes a screenshot of the main screen to
 * target/main-screen.png.
 */
package com.albelio.template;

import static com.albelio.template.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.template.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not part of the test run: the README's start command runs it against stubs/server. It does the launcher's part
 * under Robolectric, the app's host here, and no more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Android creates the app's providers before it runs; Robolectric only on first use.
        app.getContentResolver().acquireContentProviderClient("wallpapers.popit.simpledimple.lifecycle-process").close();
        // base_url comes from the system property of the same name, or else the local default.
        // commit writes it synchronously, so the value is stored before the launch activity
        // starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("base_url", System.getProperty("base_url", "http://127.0.0.1:8765/")).commit();
        TestSupport.asOnADevice();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than being named here. The cast to
        // MainActivity below throws ClassCastException if another activity is the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = activity.recyclerView;
        // Finished means the adapter exists, every item has a cell attached, and each cell shows
        // its own bitmap. The child-count check holds only when all items fit on screen at once.
        waitUntil(() -> activity.adapter != null && grid.getChildCount() == activity.adapter.getItemCount()
                && allLoaded(grid));

        System.out.println("grid cells: " + grid.getChildCount());
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            System.out.println("  " + activity.adapter.images.get(i).getLink());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/main-screen.png");
    }

    /** Every cell shows its own image, not the 64 px placeholder. */
    private static boolean allLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is cast straight to ImageView, so cells must be bare image views.
            Object image = ((android.widget.ImageView) grid.getChildAt(i)).getDrawable();
            if (!(image instanceof BitmapDrawable) || ((BitmapDrawable) image).getBitmap().getWidth() == 64) {
                return false;
            }
        }
        return true;
    }
}

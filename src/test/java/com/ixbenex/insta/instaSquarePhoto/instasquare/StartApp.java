/*
 * A smoke run of every launcher entry of the app under Robolectric with native graphics, so the
 * saved pictures hold really rendered pixels. The only assertion is that at least one launcher
 * activity resolves; any exception while starting or drawing fails the test.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does: each MAIN/LAUNCHER activity that the package manager
 * resolves, and writes a PNG of its window to target/. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Scoping the intent to this package keeps other packages' launchers out of the list.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertFalse(launchers.isEmpty());
        for (ResolveInfo launcher : launchers) {
            String name = launcher.activityInfo.name;
            Intent intent = new Intent(main).setClassName(app, name);
            // setup() takes the activity through creation up to resumed and visible, as a launch
            // does.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs the work queued on the main looper, so anything the activity posted while
            // starting is done before drawing.
            shadowOf(Looper.getMainLooper()).idle();
            View window = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so a window that was never laid out
            // fails here.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The file is named from the simple class name: a.b.MainActivity gives
            // target/MainActivity.png, relative to the working directory.
            File file = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + name + ": " + file.getAbsolutePath());
        }
    }
}

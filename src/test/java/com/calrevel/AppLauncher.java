/*
 * Resolves a MAIN/LAUNCHER intent limited to the app's own package and builds that activity with
 * Robolectric. It then runs the main looper for about five seconds and renders the decor view into
 * a bitmap, which it writes as a PNG.
 */
package com.calrevel;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrevel.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts the backend replacement from stubs/backend on 127.0.0.1,
 * launches the manifest's LAUNCHER activity with its Application under Robolectric and saves a
 * screenshot of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // Limiting the query to the app's package keeps launcher activities of other packages out
        // of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // An empty result fails here with the message, rather than with an index error on the next
        // line.
        assertNotNull("the manifest declares no LAUNCHER activity yet", found.isEmpty() ? null : found.get(0));
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, so the window has
        // a decor view to draw.
        Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        // Fifty rounds of idling with a 100 ms sleep give about five seconds for answers from
        // background threads to be posted to the main looper and handled.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1, because createBitmap rejects zero sizes; a 0x0 root
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The backend is stopped only after the PNG has been written.
        backend.stop();
        System.out.println("Screenshot of " + activity.getClass().getName() + " saved to " + out.getAbsolutePath());
    }
}

/*
 * Runs the app once against the backend replacement and reports on it. The launcher activity is
 * found through the package manager and loaded by name. Once ServiceEntry is set, the window's
 * decor view is drawn into a bitmap and written as a PNG, and a summary line is printed.
 * printTexts then walks the view tree and prints each visible TextView's text, or its hint when
 * the text is empty. The native graphics mode is what makes the drawn bitmap hold real pixels.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.Backend;

/**
 * The start (README): the backend's replacement, then the manifest's launcher activity; once its
 * first requests are answered, its screen goes to target/start-screen.png and its texts are printed.
 * Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = TestApp.start();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent is the one the manifest marks as the launcher, so no activity class is
        // named here.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // A non-empty ServiceEntry shows that the first replies have been handled.
        TestApp.await(() -> !AppContext.get("ServiceEntry", "").isEmpty());

        View screen = activity.getWindow().getDecorView();
        // Its size comes from the decor view, which setup has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist there.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activityClass.getSimpleName() + " against the backend on port " + backend.port()
                + "; privileges: ServiceEntry=" + AppContext.get("ServiceEntry", "") + "; screen: target/start-screen.png");
        printTexts(screen);
        backend.stop();
    }

    private static void printTexts(View view) {
        // Views that are INVISIBLE or GONE are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
        } else if (view instanceof ViewGroup) {
            // Groups are walked depth-first in child order, so the printed order follows the
            // layout.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

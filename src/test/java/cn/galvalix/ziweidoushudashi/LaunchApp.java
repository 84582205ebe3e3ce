/*
 * A runnable launch rather than a check. It starts the stub server and MainActivity and switches
 * to the tab in system property app.tab, if one is set. It then runs the main looper for
 * app.runMillis (2000 by default), prints the visible view tree and writes a PNG of the window.
 * Native graphics mode makes draw produce real pixels, and the qualifiers fix a 360 by 640 dp
 * xhdpi screen.
 */
package cn.galvalix.ziweidoushudashi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would here: the stand-in server, then the launcher under Robolectric;
 * prints the first screen's views and saves target/launch.png.
 * Run: mvn -q test -Dtest=LaunchApp [-Dapp.tab=N] [-Dapp.runMillis=MS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StubServerRule.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int tab = Integer.getInteger("app.tab", 0);
        if (tab != 0) {
            activity.selectTab(tab);
        }
        long end = System.currentTimeMillis() + Long.getLong("app.runMillis", 2000L);
        // do-while drains the looper at least once, even with app.runMillis 0. Each pass sleeps
        // 100 ms so that background answers can arrive.
        do {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up as resource names; views without one print no id.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

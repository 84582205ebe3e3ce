/*
 * Prefers the app's external pictures folder and falls back to a pictures folder in internal
 * storage when external storage is unavailable; the folder is created if missing.
 */
package cn.galvalix.ziweidoushudashi.xutls.imgutls;

import android.os.Environment;

import cn.galvalix.ziweidoushudashi.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Where a photo taken for upload is stored. */
public class ImageFileUtils {
    /** A new file path, named by the time, in the app's pictures folder. */
    public static String createImagePath() {
        File dir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(App.getContext().getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // Names go down to the second, so two calls within one second give the same path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}

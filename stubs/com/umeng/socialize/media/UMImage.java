// Stand-in for the Umeng share SDK (not served by any registry): an image to share, from a
// resource, a bitmap, a file or a URL; written to a file in the cache when shared.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Context context;
    private int resId;
    private Bitmap bitmap;
    private File file;
    private String url;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    /** A web address, or null for an image held here. */
    public String getUrl() {
        return url != null && url.startsWith("http") ? url : null;
    }

    /** The image as a file: its own file or path, else the bitmap or resource written to the cache. */
    public File toFile() throws IOException {
        if (file != null) {
            return file;
        }
        if (url != null) {
            return new File(url);
        }
        Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
        if (image == null) {
            throw new IOException("no image");
        }
        File out = new File(context.getCacheDir(), "umeng_share_" + System.nanoTime()
                + (compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            image.compress(compressFormat, 90, stream);
        }
        return out;
    }
}

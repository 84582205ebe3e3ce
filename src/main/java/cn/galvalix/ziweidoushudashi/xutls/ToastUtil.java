/*
 * Does nothing for a null context or a null or empty message, so callers may pass server messages
 * unchecked.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtil {
    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}

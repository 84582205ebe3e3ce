/*
 * Builds its layout in code: a horizontal row of a spinner and a text, padded in raw pixels, which
 * setMessage fills in.
 */
package cn.galvalix.ziweidoushudashi.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal dialog with a spinner and a message. */
public class LoadingDialog extends Dialog {
    private final TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setPadding(30, 0, 0, 0);
        layout.addView(messageTv);
        setContentView(layout);
        // Touches outside do not dismiss it, but the back key still can, as cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}

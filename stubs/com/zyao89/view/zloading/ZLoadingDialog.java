/*
 * The style passed to setLoadingBuilder is stored but never drawn: show() always builds a plain
 * ProgressBar tinted with the loading colour, unlike ZLoading, whose dialog animates the chosen
 * Z_TYPE style.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for ZLoading's ZLoadingDialog, which no registry serves: a dialog with a spinner and a
 * hint text. The setters set the loader's style, hint and hint colour; setHintText also changes
 * the hint of a dialog already shown. show() shows it, dismiss() dismisses it.
 */
public class ZLoadingDialog {
    private final Context context;
    private Z_TYPE type;
    private int color = Color.BLACK;
    private int hintColor = Color.BLACK;
    private float hintSize = 14f;
    private String hint = "";
    private Dialog dialog;
    private TextView hintView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.color = color;
        return this;
    }

    public ZLoadingDialog setHintText(String hint) {
        this.hint = hint;
        if (hintView != null) {
            hintView.setText(hint);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        this.hintSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintColor = color;
        if (hintView != null) {
            hintView.setTextColor(color);
        }
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(40, 40, 40, 40);
            ProgressBar spinner = new ProgressBar(context);
            spinner.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            layout.addView(spinner);
            hintView = new TextView(context);
            hintView.setTextSize(hintSize);
            hintView.setTextColor(hintColor);
            layout.addView(hintView);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        hintView.setText(hint);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

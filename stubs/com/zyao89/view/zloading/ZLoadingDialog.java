package com.zyao89.view.zloading;

import android.content.Context;

/**
 * Placeholder (issue 4) for the ZLoading library's loading dialog, so that TitleWebActivity
 * compiles; the issue 9/10 stand-in replaces it. Setters return the dialog; b() shows, d() hides.
 */
public class ZLoadingDialog {
    public ZLoadingDialog(Context context) {
    }

    public ZLoadingDialog a(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog a(int color) {
        return this;
    }

    public ZLoadingDialog a(String text) {
        return this;
    }

    public ZLoadingDialog a(float textSize) {
        return this;
    }

    public ZLoadingDialog b(int textColor) {
        return this;
    }

    public ZLoadingDialog b() {
        return this;
    }

    public void b(String text) {
    }

    public void d() {
    }
}

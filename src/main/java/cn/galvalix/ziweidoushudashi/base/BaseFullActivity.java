/*
 * Gives full-screen activities a handler on the main looper that passes every message to an
 * overridable handleMessage, so subclasses receive posted work on the UI thread.
 */
package cn.galvalix.ziweidoushudashi.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

/** The base of the full-screen activities: a main-thread handler that hands each message on. */
public class BaseFullActivity extends AppCompatActivity {
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFullActivity.this.handleMessage(msg);
        }
    };

    /**
     * Does nothing by default, so subclasses override it to react.
     */
    protected void handleMessage(Message msg) {
    }

    public Activity getActivity() {
        return this;
    }
}

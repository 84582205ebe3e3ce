/*
 * A show fades the view in from fully transparent; a hide fades it out and only then marks it
 * GONE.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.view.View;

/** Shows or hides a view with a short fade. */
public class ProgressUtils {
    public enum State {
        STATE_SHOW, STATE_HIDE
    }

    public static void animateVisibility(final View view, State state, long durationMillis) {
        // A fade still running is cancelled first, so the new one starts from a known state and an
        // earlier hide's end action cannot fire later.
        view.animate().cancel();
        if (state == State.STATE_SHOW) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(durationMillis).start();
        } else {
            view.animate().alpha(0f).setDuration(durationMillis).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }
}

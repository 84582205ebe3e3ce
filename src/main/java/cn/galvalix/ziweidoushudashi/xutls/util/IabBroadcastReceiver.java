/*
 * Only forwards: it ignores the intent's contents and calls the listener, which must query the
 * purchases itself; registering it for ACTION is the caller's job.
 */
package cn.galvalix.ziweidoushudashi.xutls.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when the Play store reports that the user's purchases changed. */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface IabBroadcastListener {
        void onBroadcastReceived();
    }

    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener makes each broadcast a no-op.
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }
}

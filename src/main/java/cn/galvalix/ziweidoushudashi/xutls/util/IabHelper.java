/*
 * startSetup calls its listener synchronously, before it returns, always with response 3. Since
 * setupDone is only ever set to false, queryInventoryAsync, launchPurchaseFlow and consumeAsync
 * always throw and never call their listeners, and dispose merely clears the flag again.
 */
package cn.galvalix.ziweidoushudashi.xutls.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

/**
 * The app's Google Play billing helper. This build carries no client of the Play billing service,
 * so setup never succeeds: it reports the service unavailable where none can be bound (always,
 * here) and unsupported where one exists. Every purchase thus stays unpaid, and the calls that need
 * a set-up helper throw IabException.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * The code startSetup reports in every case; IabResult counts anything but 0 as a failure.
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Setup looks for a billing service exported by this package.
     */
    static final String VENDING_PACKAGE = "com.android.vending";
    private static final String TAG = "IabHelper";

    private final Context context;
    private boolean debug;
    /**
     * Checked by every store call; no code path here sets it to true.
     */
    private boolean setupDone;

    public interface OnSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabException extends Exception {
        public IabException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
        // Only the application context is kept, so the helper holds no activity.
        this.context = context.getApplicationContext();
    }

    public void enableDebug(boolean enable) {
        debug = enable;
    }

    public void startSetup(OnSetupFinishedListener listener) {
        Intent bind = new Intent(BIND_ACTION).setPackage(VENDING_PACKAGE);
        // Asks the package manager whether any service answers the bind action in the store
        // package; only the wording of the message depends on the answer.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(bind, 0);
        String message = services == null || services.isEmpty()
                ? "Billing service unavailable on device."
                : "Billing service not supported by this build.";
        logDebug(message);
        // Both cases set false, so calling startSetup again leaves the helper in the same state.
        setupDone = false;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, message));
    }

    public void queryInventoryAsync(InventoryListener listener) throws IabException {
        // Throws before the listener could be used.
        checkSetupDone("queryInventory");
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener,
                                   String extraData) throws IabException {
        checkSetupDone("launchPurchaseFlow");
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) throws IabException {
        checkSetupDone("consume");
    }

    /** True where the result belonged to a purchase flow of this helper (none is ever started). */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabException {
        setupDone = false;
    }

    private void checkSetupDone(String operation) throws IabException {
        // The message names the operation, as in "...: consume" from consumeAsync.
        if (!setupDone) {
            throw new IabException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String message) {
        if (debug) {
            // Logged only after enableDebug(true).
            Log.d(TAG, message);
        }
    }
}

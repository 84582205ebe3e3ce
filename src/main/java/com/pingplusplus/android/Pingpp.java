/*
 * Launches PaymentActivity for a charge. createPayment puts the charge JSON into the intent and
 * starts the activity for a result, so the caller must match REQUEST_CODE_PAYMENT in its own
 * onActivityResult.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the payment of a charge (the JSON the app's server made). The caller's onActivityResult
 * gets REQUEST_CODE_PAYMENT with extras "pay_result" (success, fail, cancel, invalid) and
 * "error_msg".
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 5001;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}

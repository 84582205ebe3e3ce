/*
 * Defines a payment channel: it takes charge JSON, binds to a PaymentActivity, handles an Intent,
 * and reports its request code and availability.
 */
package com.pingplusplus.android;

import android.content.Intent;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface PaymentHandler {
    void handleCharge(
            @Nullable JSONObject chargeJson
    );

    void attachActivity(
            @Nullable PaymentActivity activity
    );

    void handleIntent(
            @Nullable Intent intent
    );

    int getRequestCode();

    boolean isAvailable();
}

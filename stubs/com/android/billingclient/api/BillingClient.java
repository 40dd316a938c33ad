// Stand-in for Google Play Billing 1.x (com.android.billingclient:billing), which no registry here serves.
// A plain stand-in, not the store: it connects at once and every purchase flow ends unpaid (USER_CANCELED).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the context, which the real builder needs to bind to Play.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("BillingClient", "launchBillingFlow " + params.getSku() + " " + params.getSkuType());
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return BillingResponse.OK;
    }

    /**
     * Answers OK at once; the real client asks Play to consume the token asynchronously.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

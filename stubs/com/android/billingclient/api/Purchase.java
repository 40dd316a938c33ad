// Stand-in for Google Play Billing 1.x's Purchase (see BillingClient): read from the purchase's JSON data.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final JSONObject purchaseInfo;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.purchaseInfo = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return purchaseInfo.optString("productId");
    }

    public String getPurchaseToken() {
        return purchaseInfo.optString("purchaseToken");
    }
}

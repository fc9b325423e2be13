/*
 * Stand-in for the Tenjin attribution SDK (not served here; an analytics service): it keeps the
 * calls it is given and sends nothing.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {

    private static TenjinSDK instance;

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !instance.apiKey.equals(apiKey)) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i("TenjinSDK", "connect");
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice,
                            String purchaseData, String dataSignature) {
        Log.i("TenjinSDK", "transaction " + productName + " " + quantity + " x " + unitPrice + " " + currencyCode);
    }
}

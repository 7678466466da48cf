/*
 * Stand-in for the Play Billing client library (1.x API), which no registry here serves. It keeps
 * only the members the project calls. It answers as an unpaid store: setup succeeds later on the
 * main looper, SKU details are empty and a purchase flow is cancelled, unless a test's own call
 * registered a price or let the next purchase complete.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, String> prices = new HashMap<>();
    private static final List<Purchase> unconsumed = new ArrayList<>();
    private static boolean nextPurchaseCompletes;
    private static int nextToken;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the store offers sku at price. */
    public static void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /** Test hook: the next purchase flow completes instead of being cancelled. */
    public static void completeNextPurchase() {
        nextPurchaseCompletes = true;
    }

    /** Test hook: a purchase of sku that completed earlier and was never consumed. */
    public static void addUnconsumedPurchase(String sku) {
        unconsumed.add(new Purchase(sku, "token-" + (++nextToken)));
    }

    /** Test hook: the purchases that completed and were not consumed. */
    public static List<Purchase> unconsumedPurchases() {
        return new ArrayList<>(unconsumed);
    }

    /** Test hook: back to an unpaid store with nothing on offer. */
    public static void resetStore() {
        prices.clear();
        unconsumed.clear();
        nextPurchaseCompletes = false;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts a null listener; the library's builder throws without one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Runs whether or not setup finished, as do the other calls; the library answers
        // SERVICE_DISCONNECTED before then.
        final int responseCode;
        final List<Purchase> purchases;
        if (nextPurchaseCompletes) {
            nextPurchaseCompletes = false;
            Purchase purchase = new Purchase(params.getSku(), "token-" + (++nextToken));
            unconsumed.add(purchase);
            responseCode = BillingResponse.OK;
            purchases = new ArrayList<>();
            purchases.add(purchase);
        } else {
            responseCode = BillingResponse.USER_CANCELED;
            purchases = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // skuType is ignored and every unconsumed purchase comes back; the library lists only
        // purchases of that type.
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(unconsumed));
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        // Unknown tokens still get OK; the library reports an error for a purchase it does not
        // own.
        for (Purchase purchase : new ArrayList<>(unconsumed)) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                unconsumed.remove(purchase);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (prices.containsKey(sku)) {
                details.add(new SkuDetails(sku, prices.get(sku)));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }
}

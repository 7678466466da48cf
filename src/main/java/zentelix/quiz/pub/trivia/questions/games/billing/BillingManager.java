/*
 * Wraps the Play billing client for one activity. The constructor builds the client and starts
 * connecting right away, and a successful setup first tells the listener and then loads owned
 * in-app purchases. Purchases from that query and from purchase flows both pass through
 * onPurchasesUpdated, which forwards only successful, non-null lists. Consume results reach the
 * same listener, and destroy closes the connection.
 */
package zentelix.quiz.pub.trivia.questions.games.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Talks to the billing client: connects on creation, starts purchase flows, consumes purchases
 * and queries SKU details. Completed purchases go to the BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * The response code before setup has finished.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private BillingClient mBillingClient;
    /**
     * Stays -1 until the setup callback runs, then holds whatever code setup reported, including
     * failures.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    /**
     * The one receiver for setup, consume and purchase results. Every call to it comes from a
     * billing client callback or from queryPurchases.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        Log.d(TAG, "Starting setup.");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                // The code is stored for every outcome, so getBillingClientResponseCode can report
                // a failed setup, not only OK.
                mBillingClientResponseCode = billingResponseCode;
                if (billingResponseCode == BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                    // Owned purchases go through the same path as flow results. The listener is
                    // told setup finished before it receives them.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged: nothing reconnects, and the stored response code
                // keeps its last value.
                Log.w(TAG, "Billing service disconnected.");
            }
        });
    }

    /**
     * Purchases from a purchase flow or from queryPurchases. The listener gets a list that it may
     * clear while it iterates it.
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // Only OK with a list reaches the listener. Cancellations and every other code are only
        // logged, so the listener never hears of a failed or cancelled purchase.
        if (resultCode == BillingResponse.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(new CopyOnWriteArrayList<>(purchases));
        } else if (resultCode == BillingResponse.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + resultCode);
        }
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void queryPurchases() {
        // Asks only for INAPP purchases and returns its result at once rather than through a
        // callback, then reuses the purchase-update path.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        onPurchasesUpdated(purchasesResult.getResponseCode(), purchasesResult.getPurchasesList());
    }

    public void initiatePurchaseFlow(String skuId, String skuType) {
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSku(skuId).setType(skuType).build();
        // The outcome arrives later in onPurchasesUpdated, because this object was set as the
        // client's purchases listener.
        mBillingClient.launchBillingFlow(mActivity, purchaseParams);
    }

    public void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // The listener takes the token first and the code second, the reverse of this
                // callback's order.
                mBillingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        // Only a ready client is disconnected and cleared. After that, a second destroy does
        // nothing because the field is null.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}

/*
 * Connects billing callbacks to the game. Once the billing client reports setup finished, it asks
 * the activity to list SKUs. When purchases arrive, each product id is matched to a coin pack, and
 * the matching unlock flag is written to preferences through the static QuizGame methods. Then the
 * activity's BillingManager is asked to consume the purchase token. Consumption results only
 * produce log lines and change no state.
 */
package zentelix.quiz.pub.trivia.questions.games;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import zentelix.quiz.pub.trivia.questions.games.billing.BillingManager;

public class MainViewController {
    private static final String TAG = "MainViewController";
    /**
     * A single listener instance is created with the controller and handed out by
     * getUpdateListener. Because it is an inner class, every callback reaches the enclosing
     * mActivity.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();
    private AndroidLauncher mActivity;
    private int coins;

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    /**
     * The activity must be supplied here, because every billing callback goes through mActivity to
     * list SKUs or to reach the BillingManager.
     */
    public MainViewController(AndroidLauncher activity) {
        mActivity = activity;

    }

    class UpdateListener implements BillingManager.BillingUpdatesListener {

        @Override
        public void onBillingClientSetupFinished() {
            // The SKU listing starts only from this callback, so it runs after the billing client
            // has finished its setup.
            mActivity.listSKUs();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);

            // 0 is the billing library's OK response code
            if (result == 0) {
                // No coins are granted at this point; the unlock flag was already written in
                // onPurchasesUpdated before consumeAsync was called.
                Log.d(TAG, "Consumption successful. Provisioning.");
            }

            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {

            for (Purchase purchase : purchases) {
                // Each case ties one product id to one preference flag; for example, the 600coins
                // id sets unlock600 through unlockLevel2Coins. Ids not listed match no case, so
                // they are neither unlocked nor consumed.
                switch (purchase.getSku()) {
                    case "zentelix.quiz.pub.trivia.questions.games.200coins":
                        // The user just bought an unlock, consume those coins.
                        Log.d(TAG, "You bought Coins Level 1!!!");
                        // The unlock is stored before consumption is requested, so the flag stays
                        // set whatever result onConsumeFinished later receives.
                        QuizGame.unlockLevel1Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;
                    case "zentelix.quiz.pub.trivia.questions.games.600coins":
                        // The user just bought an unlock, consume those coins.
                        Log.d(TAG, "You bought Coins Level 2!!!");
                        QuizGame.unlockLevel2Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;
                    case "zentelix.quiz.pub.trivia.questions.games.1500coins":
                        // The user just bought an unlock, consume those coins.
                        Log.d(TAG, "You bought Coins Level 3!!!");
                        QuizGame.unlockLevel3Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;
                    case "zentelix.quiz.pub.trivia.questions.games.3500coins":
                        // The user just bought an unlock, consume those coins.
                        Log.d(TAG, "You bought Coins Level 4!!!");
                        QuizGame.unlockLevel4Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;
                    case "zentelix.quiz.pub.trivia.questions.games.5000coins":
                        // The user just bought an unlock, consume those coins.
                        Log.d(TAG, "You bought Coins Level 5!!!");
                        QuizGame.unlockLevel5Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;
                    case "zentelix.quiz.pub.trivia.questions.games.10000coins":
                        // The user just bought an unlock, consume those coins.
                        Log.d(TAG, "You bought Coins Level 6!!!");
                        QuizGame.unlockLevel6Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;
                }
            }
        }
    }
}

/*
 * Robolectric tests of the coin store, billing and ads, driven through AppHost against the stub
 * billing and ad classes. Each test first sets the stub store's answers through its static hooks,
 * before the action that reads them. It then taps or spells and checks coins, stored prefs, popup
 * stage and GameScreen state. Billing answers arrive as posts to the main looper, so effects that
 * depend on them are awaited with runUntil.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zentelix.quiz.pub.trivia.questions.games.billing.BillingConstants;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The stub store keeps prices, purchases and the next-purchase flag in static fields, which
     * would otherwise carry over between tests.
     */
    @Before
    public void unpaidStore() {
        BillingClient.resetStore();
    }

    @Test
    public void theCoinBarOpensTheStoreWithTheStoredPricesAndCloseReturns() {
        // Only price1 is stored, so label 0 shows it and labels 1 to 5 fall back to N/A.
        AppHost.prefs().edit().putString("price1", "$0.99").commit();
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.tap(game.coinBar);

        assertNotNull(game.buyPopup.getStage());
        assertEquals("$0.99", game.buyPriceLabel[0].getText().toString());
        for (int i = 1; i < 6; i++) {
            assertEquals("N/A", game.buyPriceLabel[i].getText().toString());
            assertNotNull(game.buyButton[i].getStage());
        }
        host.tap(game.buyPopupCloseButton);
        assertNull(game.buyPopup.getStage());
        assertEquals(GameScreen.puzzleSolvingState, game.state);
    }

    @Test
    public void theStoreOpenedFromACompletedLevelReturnsToIt() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        // Spelling MIXTAPE completes level 1, so closing the store must return to the complete
        // state rather than to solving.
        host.spell("MIXTAPE");
        host.tap(game.buyCoinsButton);
        assertEquals(GameScreen.puzzleBuyingState, game.state);
        host.tap(game.buyPopupCloseButton);
        assertEquals(GameScreen.puzzleCompleteState, game.state);
    }

    @Test
    public void billingSetupStoresThePricesOfTheSixPacks() {
        // No price is set for SKU_2 to SKU_5, and the stub's SKU query leaves such SKUs out, so no
        // price2 key is written.
        BillingClient.setPrice(BillingConstants.SKU_1, "$0.99");
        BillingClient.setPrice(BillingConstants.SKU_6, "$19.99");
        new AppHost();
        assertEquals("$0.99", AppHost.prefs().getString("price1", ""));
        assertEquals("$19.99", AppHost.prefs().getString("price6", ""));
        assertFalse(AppHost.prefs().contains("price2"));
    }

    @Test
    public void aCompletedPurchaseCreditsItsCoinsAndIsConsumed() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.tap(game.coinBar);
        // This must come before the tap, because the stub reads and clears this flag inside
        // launchBillingFlow.
        BillingClient.completeNextPurchase();
        host.tap(game.buyButton[1]);

        // Starting from 300 coins, 900 means the pack on button 1 added 600. The credit waits on
        // posted purchase callbacks, hence runUntil.
        host.runUntil(() -> AppHost.coins() == 900, 4);
        // This is empty only if the app consumed the purchase by its token.
        assertTrue(BillingClient.unconsumedPurchases().isEmpty());
        assertTrue(AppHost.prefs().getBoolean("completedpurchase", false));
        assertNull(game.buyPopup.getStage());
        assertEquals(GameScreen.puzzleSolvingState, game.state);
        host.runUntil(() -> game.coinAmountLabel.getText().toString().equals("900"), 3);
    }

    @Test
    public void theLargestPackAlsoStopsInterstitials() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.tap(game.coinBar);
        BillingClient.completeNextPurchase();
        host.tap(game.buyButton[5]);
        // 300 plus 10000 from the pack on button 5.
        host.runUntil(() -> AppHost.coins() == 10300, 4);
        assertTrue(AppHost.prefs().getBoolean("completedpurchase", false));
    }

    @Test
    public void anUnpaidPurchaseCreditsNothing() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.tap(game.coinBar);
        host.tap(game.buyButton[0]);
        // Without completeNextPurchase the stub cancels the flow with a null list, so nothing is
        // credited and the popup stays open.
        host.run(3);
        assertEquals(300, AppHost.coins());
        assertNotNull(game.buyPopup.getStage());
        assertFalse(AppHost.prefs().getBoolean("completedpurchase", false));
    }

    @Test
    public void aPurchaseLeftUnconsumedIsCreditedOnResume() {
        AppHost host = AppHost.gameAt(1, 300);
        // It is added after the game started, so only the purchase query on return can find it;
        // 1800 is 300 plus 1500 for SKU_3.
        BillingClient.addUnconsumedPurchase(BillingConstants.SKU_3);
        host.leaveAndReturn();
        host.runUntil(() -> AppHost.coins() == 1800, 4);
        assertTrue(BillingClient.unconsumedPurchases().isEmpty());
    }

    @Test
    public void theBannerShowsOnTheGameScreenAndHidesWhenItGoes() {
        AppHost host = AppHost.gameAt(1, 300);
        assertEquals(View.VISIBLE, host.launcher.bannerAd.getVisibility());
        assertNotNull(host.launcher.bannerAd.lastRequest());
        host.tap(host.gameScreen().homeButton);
        assertEquals(View.INVISIBLE, host.launcher.bannerAd.getVisibility());
    }

    @Test
    public void noBannerWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before gameAt so the host sees no active network from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost host = AppHost.gameAt(1, 300);
        host.run(0.5);
        assertEquals(View.INVISIBLE, host.launcher.bannerAd.getVisibility());
    }

    @Test
    public void anInterstitialShowsOnLevelTenUnlessSomethingWasBought() {
        AppHost host = AppHost.gameAt(10, 300);
        assertEquals(1, host.launcher.interstitialAd.timesShown());
        // The stub's show unloads the ad, so true here means the app loaded it again after it was
        // shown.
        assertTrue(host.launcher.interstitialAd.isLoaded());
    }

    @Test
    public void noInterstitialAfterACompletedPurchase() {
        AppHost.prefs().edit().putBoolean("completedpurchase", true).commit();
        AppHost host = AppHost.gameAt(10, 300);
        assertEquals(0, host.launcher.interstitialAd.timesShown());
    }
}

/*
 * Runs the quiz game inside an Android activity and serves as the game's bridge to ads, in-app
 * purchases and network status. onCreate builds the billing objects, places the libGDX game view
 * in a RelativeLayout and lays a banner ad over its bottom edge. The game calls the ad and
 * purchase methods from its own thread; each ad method hands its view work to the UI thread, and
 * interstitial continuations come back to the game thread through Gdx.app.postRunnable. Purchase
 * methods start buy flows for six fixed product IDs, and listSKUs fetches their prices and pushes
 * them into QuizGame's static setters.
 */
package zentelix.quiz.pub.trivia.questions.games;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;
import zentelix.quiz.pub.trivia.questions.games.billing.BillingConstants;
import zentelix.quiz.pub.trivia.questions.games.billing.BillingManager;
import zentelix.quiz.pub.trivia.questions.games.billing.BillingProvider;

public class AndroidLauncher extends AndroidApplication implements PurchaseServices, BillingProvider, AdsController{
	private static final String TAG = AndroidLauncher.class.getSimpleName();
	boolean mIsPremium = false;
	boolean getPrices = true;
	/**
	 * Copy of QuizGame.isRegistered() taken once in onCreate; nothing in this class refreshes it
	 * later.
	 */
	boolean registered = false;
	private BillingManager mBillingManager;
	private MainViewController mViewController;
	AdView bannerAd;
	InterstitialAd interstitialAd;
	QuizGame hskHero;
	/**
	 * Passed to setAdUnitId in setupAds; the interstitial ID below is used the same way.
	 */
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private boolean greetingDisplayed;
	private String greetingMsg = "Welcome, ";

	@Override
	protected void onCreate (Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The view controller must exist first, because its update listener is handed to the
		// BillingManager constructor on the next line.
		mViewController = new MainViewController(this);
		mBillingManager = new BillingManager(this, mViewController.getUpdateListener());
		RelativeLayout layout = new RelativeLayout(this);
		// The game view is added before the banner, so the banner, added later, is drawn on top of
		// it; the game gets this activity for both constructor arguments and calls back into it
		// for its services.
		layout.addView(initializeForView(new QuizGame(this,this), config));

		if(QuizGame.isRegistered() == true){
			Log.d(TAG,"App is Registered");
			registered = true;
		}else{
			Log.d(TAG,"App is Not Registered");
			registered = false;
		}

		Log.d(TAG,"Initiating Ads");
		// Must run before the banner is added to the layout below, since bannerAd stays null until
		// setupAds creates it.
		setupAds();
		// Define the layout parameters for the ads.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Pins the full-width banner to the bottom of the screen, over the game view.
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(bannerAd, params1);
		setContentView(layout);



	}

	public void setupAds(){
		// Banner starts hidden until showBannerAd() is called.
		bannerAd = new AdView(this);
		bannerAd.setVisibility(View.INVISIBLE);
		bannerAd.setBackgroundColor(Color.BLACK);
		bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
		bannerAd.setAdSize(AdSize.SMART_BANNER);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);


		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest ad = builder.build();
		// Only the interstitial is requested here, so it can be ready by the first
		// showInterstitialAd call; the banner's first request waits for showBannerAd.
		interstitialAd.loadAd(ad);



	}

	/**
	 * Checks only that an active network exists and reports itself connected; the network type is
	 * not examined, so any connected network returns true.
	 */
	@Override
	public boolean isWifiConnected() {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean isInterstitialLoaded() {
		return interstitialAd.isLoaded();
	}

	/**
	 * May be called from the game thread, so the view change is posted to the UI thread; each call
	 * also issues a fresh banner request.
	 */
	@Override
	public void showBannerAd() {

		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				bannerAd.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				AdRequest ad = builder.build();
				bannerAd.loadAd(ad);
			}
		});

	}

	@Override
	public void hideBannerAd() {

		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				bannerAd.setVisibility(View.INVISIBLE);
			}
		});

	}


	/**
	 * With a non-null then, a new close listener replaces the old one; with null, any listener
	 * from an earlier call stays in place. A loaded ad is shown and then runs after it closes; if
	 * no ad is loaded, a new load starts and then runs at once, so the game never waits on an ad.
	 */
	@Override
	public void showInterstitialAd(final Runnable then) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (then != null) {
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							// postRunnable runs the continuation on the game's render thread
							// rather than the Android UI thread.
							Gdx.app.postRunnable(then);

							AdRequest.Builder builder = new AdRequest.Builder();
							AdRequest ad = builder.build();

							// Preloads the next interstitial right after one closes, so a later
							// call can find one ready.
							interstitialAd.loadAd(ad);
						}
					});
				}

				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}else {
					AdRequest.Builder builder = new AdRequest.Builder();
					AdRequest ad = builder.build();

					interstitialAd.loadAd(ad);
					if (then != null) {
						Gdx.app.postRunnable(then);
					}
				}
			}
		});


	}

	@Override
	protected void onResume() {
		super.onResume();

		// Purchases are re-queried each time the activity returns to the foreground, but only
		// while the billing client's response code is OK.
		if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
			mBillingManager.queryPurchases();
		}
	}


	@Override
	public BillingManager getBillingManager() {
		return mBillingManager;
	}

	/**
	 * Each initiatePurchaseN starts a one-time in-app product flow for one fixed ID; N from 1 to 6
	 * maps to the same IDs that listSKUs feeds to storePriceN, so the Nth price shown belongs to
	 * the Nth purchase.
	 */
	@Override
	public void initiatePurchase1() {
		Log.d(TAG, "Buy 1 button clicked; launching purchase flow for upgrade.");
		System.out.println("buying 1");
		mBillingManager.initiatePurchaseFlow("zentelix.quiz.pub.trivia.questions.games.200coins", BillingClient.SkuType.INAPP);
	}
	@Override
	public void initiatePurchase2() {
		Log.d(TAG, "Buy 2 button clicked; launching purchase flow for upgrade.");
		System.out.println("buying 2");
		mBillingManager.initiatePurchaseFlow("zentelix.quiz.pub.trivia.questions.games.600coins", BillingClient.SkuType.INAPP);
	}
	@Override
	public void initiatePurchase3() {
		Log.d(TAG, "Buy 3 button clicked; launching purchase flow for upgrade.");
		System.out.println("buying 3");
		mBillingManager.initiatePurchaseFlow("zentelix.quiz.pub.trivia.questions.games.1500coins", BillingClient.SkuType.INAPP);
	}
	@Override
	public void initiatePurchase4() {
		Log.d(TAG, "Buy 4 button clicked; launching purchase flow for upgrade.");
		System.out.println("buying 4");
		mBillingManager.initiatePurchaseFlow("zentelix.quiz.pub.trivia.questions.games.3500coins", BillingClient.SkuType.INAPP);
	}
	@Override
	public void initiatePurchase5() {
		Log.d(TAG, "Buy 5 button clicked; launching purchase flow for upgrade.");
		System.out.println("buying 5");
		mBillingManager.initiatePurchaseFlow("zentelix.quiz.pub.trivia.questions.games.5000coins", BillingClient.SkuType.INAPP);
	}
	@Override
	public void initiatePurchase6() {
		Log.d(TAG, "Buy 6 button clicked; launching purchase flow for upgrade.");
		System.out.println("buying 6");
		mBillingManager.initiatePurchaseFlow("zentelix.quiz.pub.trivia.questions.games.10000coins", BillingClient.SkuType.INAPP);
	}



	@Override
	public void onDestroy() {
		if (mBillingManager != null) {
			// Billing is released before super.onDestroy; the null check covers a teardown where
			// onCreate never set the manager.
			mBillingManager.destroy();
		}
		super.onDestroy();
	}





	/**
	 * Asynchronous query for the in-app product IDs in BillingConstants.sku_list; the callback
	 * fills in prices later. A failed response is only logged, and a null or empty list stores
	 * nothing.
	 */
	public void listSKUs(){
		mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, BillingConstants.sku_list,
				new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
						// Process the result.
						if (responseCode != BillingClient.BillingResponse.OK) {
							Log.w(TAG, "Unsuccessful query for type: " + BillingClient.SkuType.INAPP
									+ ". Error code: " + responseCode);
						} else if (skuDetailsList != null
								&& skuDetailsList.size() > 0) {
							System.out.println("ok, here's the sku details");
							for (SkuDetails details : skuDetailsList) {
								// Matches each returned product to its price slot by exact ID;
								// getPrice gives the store's formatted price string, which is
								// stored as is, and an ID matching none of the six is logged but
								// stored nowhere.
								if (details.getSku().equals("zentelix.quiz.pub.trivia.questions.games.200coins")) {
									QuizGame.storePrice1(details.getPrice());
								} else if (details.getSku().equals("zentelix.quiz.pub.trivia.questions.games.600coins")) {
									QuizGame.storePrice2(details.getPrice());
								} else if (details.getSku().equals("zentelix.quiz.pub.trivia.questions.games.1500coins")) {
									QuizGame.storePrice3(details.getPrice());
								} else if (details.getSku().equals("zentelix.quiz.pub.trivia.questions.games.3500coins")) {
									QuizGame.storePrice4(details.getPrice());
								} else if (details.getSku().equals("zentelix.quiz.pub.trivia.questions.games.5000coins")) {
									QuizGame.storePrice5(details.getPrice());
								} else if (details.getSku().equals("zentelix.quiz.pub.trivia.questions.games.10000coins")) {
									QuizGame.storePrice6(details.getPrice());

								}
								Log.i(TAG, "Adding sku: "+details.getPrice());
								Log.i(TAG, "Adding sku: "+details);

							}
						}
					}

				});

	}


}

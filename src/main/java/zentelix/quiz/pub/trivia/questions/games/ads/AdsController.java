/*
 * Declares the ad operations callers can invoke: banner show/hide, an interstitial shown with a
 * callback, and interstitial-loaded and Wi-Fi checks.
 */
package zentelix.quiz.pub.trivia.questions.games.ads;

public interface AdsController {
    void hideBannerAd();
    void showBannerAd();
    void showInterstitialAd(Runnable runnable);
    boolean isInterstitialLoaded();
    boolean isWifiConnected();
}

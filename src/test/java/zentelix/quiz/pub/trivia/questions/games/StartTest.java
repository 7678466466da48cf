/*
 * Checks the launch before and after the first frame. The layout holds both the game view and the
 * banner ad, and the first frame shows SplashScreen with the quiz table already filled. The test
 * then waits for MainScreen.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsSplashThenMainScreenWithTheQuizLoaded() {
        AppHost host = new AppHost();
        // The banner ad shares a parent layout with the game view and starts invisible, and the
        // interstitial is loaded before any frame is drawn.
        ViewGroup layout = (ViewGroup) host.launcher.bannerAd.getParent();
        assertTrue(layout.indexOfChild(host.graphics.getView()) >= 0);
        assertEquals(View.INVISIBLE, host.launcher.bannerAd.getVisibility());
        assertTrue(host.launcher.isInterstitialLoaded());

        host.frame();
        assertTrue(host.screen() instanceof SplashScreen);
        // The first frame has filled entries 0 to 499, starting with MIXTAPE. Entry 500 exists but
        // has no logoName, so the table ends at 500 levels.
        assertEquals("MIXTAPE", QuizGame.quizEntry[0].logoName);
        assertNotNull(QuizGame.quizEntry[499].logoName);
        assertNull(QuizGame.quizEntry[500].logoName);

        host.runUntil(() -> host.screen() instanceof MainScreen, 5);
    }
}

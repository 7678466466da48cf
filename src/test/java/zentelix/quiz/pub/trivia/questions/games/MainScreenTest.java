/*
 * Drives MainScreen through taps on AppHost: play leads to GameScreen, and the reset popup either
 * resets level and high score or just closes. Each test seeds preferences before launch, since the
 * menu reads them when it is built.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void playFadesToWhiteAndOpensTheGame() {
        AppHost host = AppHost.launchUntil(MainScreen.class);
        MainScreen menu = (MainScreen) host.screen();
        host.tap(menu.playButton);
        // Play is tapped twice, yet after a further second the same GameScreen instance is still
        // shown, so a second tap does not start a second switch.
        host.tap(menu.playButton);
        assertTrue(menu.whiteBackground.getColor().a > 0);
        host.runUntil(() -> host.screen() instanceof GameScreen, 3);
        Screen game = host.screen();
        host.run(1);
        assertSame(game, host.screen());
    }

    @Test
    public void resetYesSetsLevelAndHighScoreToOneAndKeepsTheCoins() {
        // highScore 7 differs from level 5 so the test shows reset writes both to 1. The coin
        // count of 450 appears in the popup's third message line and survives the reset.
        AppHost.prefs().edit().putInt("level", 5).putInt("highScore", 7).putInt("coinAmount", 450).commit();
        AppHost host = AppHost.launchUntil(MainScreen.class);
        MainScreen menu = (MainScreen) host.screen();
        assertTrue(menu.resetButton.isVisible());

        host.tap(menu.resetButton);
        assertNotNull(menu.resetPopup.getStage());
        assertEquals("Your coin count of 450", menu.resetMessageLabel[2].getText().toString());
        host.tap(menu.resetYesButton);

        assertNull(menu.resetPopup.getStage());
        assertEquals(1, AppHost.prefs().getInt("level", 0));
        assertEquals(1, AppHost.prefs().getInt("highScore", 0));
        assertEquals(450, AppHost.prefs().getInt("coinAmount", 0));
    }

    @Test
    public void resetPopupIgnoresMenuTapsAndNoOnlyClosesIt() {
        AppHost.prefs().edit().putInt("level", 5).putInt("highScore", 5).commit();
        AppHost host = AppHost.launchUntil(MainScreen.class);
        MainScreen menu = (MainScreen) host.screen();
        host.tap(menu.resetButton);
        // A play tap while the reset popup is open must not leave the menu, even after a second of
        // frames.
        host.tap(menu.playButton);
        host.run(1);
        assertTrue(host.screen() instanceof MainScreen);

        host.tap(menu.resetNoButton);
        assertNull(menu.resetPopup.getStage());
        assertEquals(5, AppHost.prefs().getInt("level", 0));
        assertEquals(5, AppHost.prefs().getInt("highScore", 0));
    }

    @Test
    public void resetIsHiddenOnLevelOne() {
        // At level 1 there is nothing to reset, and the button is hidden.
        AppHost.prefs().edit().putInt("level", 1).commit();
        AppHost host = AppHost.launchUntil(MainScreen.class);
        assertFalse(((MainScreen) host.screen()).resetButton.isVisible());
    }
}

/*
 * Plays GameScreen through real taps and frames on AppHost, then checks stored preferences,
 * labels, drawn picture files, popups and texture disposal. Most tests seed a saved level with
 * gameAt and play answers with spell. They wait with runUntil wherever animations or timers decide
 * when a value lands. The helpers read what the player sees: the file an actor draws, the letters
 * on stage in a row of slots, and whether textures are released.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games";

    /**
     * Works only for file-loaded textures and returns the asset path the game used, for example
     * logos/mixtape_a.jpg.
     */
    static String picture(BaseActor actor) {
        return ((FileTextureData) actor.region.getTexture().getTextureData()).getFileHandle().path();
    }

    /**
     * Only slots still on a stage count, and each adds its tileLetter. An empty slot shows '0' and
     * a word separator shows '@', so level 1 starts as 0000000.
     */
    static String slots(AnswerTile[] row) {
        StringBuilder letters = new StringBuilder();
        for (AnswerTile slot : row) {
            if (slot.tileImage.getStage() != null) letters.append(slot.tileLetter);
        }
        return letters.toString();
    }

    /**
     * A live texture has a non-zero GL handle, and libGDX resets the handle to 0 on dispose. So
     * all zeros means every texture was released, and an empty list counts as released.
     */
    static boolean disposed(List<Texture> textures) {
        for (Texture texture : textures) {
            if (texture.getTextureObjectHandle() != 0) return false;
        }
        return true;
    }

    @Test
    public void firstPlayGivesThreeHundredCoinsOnLevelOne() {
        // Only gameMode is stored and firstPlay is absent, so launch takes the first-play path
        // that writes firstPlay, 300 coins, level 1 and high score 1.
        AppHost.prefs().edit().putBoolean("gameMode", true).commit();
        AppHost host = AppHost.launchUntil(GameScreen.class);
        assertTrue(AppHost.prefs().getBoolean("firstPlay", false));
        assertEquals(300, AppHost.coins());
        assertEquals(1, AppHost.prefs().getInt("level", 0));
        assertEquals(1, AppHost.prefs().getInt("highScore", 0));
        assertEquals("Level 1/500", host.gameScreen().levelLabel.getText().toString());
    }

    @Test
    public void solvingALevelRaisesItAndFliesOneCoinPerLetter() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        assertEquals("logos/mixtape_a.jpg", picture(game.logoImageA));
        assertEquals("0000000", slots(game.answerTileRow1));
        assertEquals("", slots(game.answerTileRow2));

        host.spell("MIXTAPE");

        // MIXTAPE is level 1's answer. Solving it raises both level and highScore to 2 at once,
        // before any animation.
        assertEquals("MIXTAPE", slots(game.answerTileRow1));
        assertEquals(2, AppHost.prefs().getInt("level", 0));
        assertEquals(2, AppHost.prefs().getInt("highScore", 0));
        assertEquals(GameScreen.puzzleCompleteState, game.state);
        assertTrue(game.logoImageB.isVisible());
        assertEquals("logos/mixtape_b.jpg", picture(game.logoImageB));
        List<Texture> shards = new ArrayList<>();
        for (Actor actor : game.mainStage.getActors()) {
            if (actor instanceof BaseActor && ((BaseActor) actor).region.getTexture() != null
                    && picture((BaseActor) actor).startsWith("misc/tile_exploding_")) {
                shards.add(((BaseActor) actor).region.getTexture());
            }
        }
        // Each of the seven played tiles breaks into eight shard actors, 7 * 8 = 56.
        assertEquals(7 * 8, shards.size());
        // One coin per letter, 300 + 7 = 307. Coins are stored as they arrive, hence the wait
        // instead of a direct check.
        host.runUntil(() -> AppHost.coins() == 307, 6);
        host.runUntil(() -> disposed(shards), 2);
        assertEquals("307", game.coinAmountLabel.getText().toString());
        assertTrue(game.nextLogoButton.isTouchable());
        for (Tile tile : game.tile) {
            // Once the level is solved, every letter tile has shrunk to scale 0.
            assertEquals(0, tile.tileImage.getScaleX(), 0);
        }
    }

    @Test
    public void tappingAFilledSlotGivesItsLetterBack() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.spell("MI");
        AnswerTile first = game.answerTileRow1[0];
        Texture letter = first.tileLetterImage.region.getTexture();
        host.tap(first.tileImage);
        assertEquals("0I00000", slots(game.answerTileRow1));
        assertEquals(0, letter.getTextureObjectHandle());
        // The slot now holds a different, live texture, so the M can be spelled into it again.
        assertNotEquals(0, first.tileLetterImage.region.getTexture().getTextureObjectHandle());
        host.spell("M");
        assertEquals("MI00000", slots(game.answerTileRow1));
    }

    @Test
    public void aWrongAnswerTurnsTheAnswerAreaOrangeAndKeepsTheLevel() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        // Every slot is filled but P and E are swapped. Half a second lets the answer area turn
        // orange, Color(1, 0.4, 0, 1), while the level and solving state stay.
        host.spell("MIXTAEP");
        host.run(0.5);
        assertEquals(new Color(1, 0.4f, 0, 1), game.backgroundAnswerArea.getColor());
        assertEquals(1, AppHost.prefs().getInt("level", 0));
        assertEquals(GameScreen.puzzleSolvingState, game.state);
    }

    @Test
    public void nextBuildsTheNextLevelWithThePreviousPicture() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.spell("MIXTAPE");
        // next accepts taps only once it is touchable, after the solve animations.
        host.runUntil(game.nextLogoButton::isTouchable, 3);
        host.tap(game.nextLogoButton);

        assertEquals(GameScreen.puzzleSolvingState, game.state);
        assertEquals("Level 2/500", game.levelLabel.getText().toString());
        // prevLogo shows the solved picture of level 1 (the _b file), while logoImageA starts
        // level 2's LAVALAMP.
        assertEquals("logos/mixtape_b.jpg", picture(game.prevLogo));
        assertEquals("logos/lavalamp_a.jpg", picture(game.logoImageA));
        assertEquals("0000", slots(game.answerTileRow1));
        assertEquals("0000", slots(game.answerTileRow2));
    }

    @Test
    public void aThirdWordSharesRowTwoBehindAHiddenSlot() {
        AppHost host = AppHost.gameAt(3, 300);
        GameScreen game = host.gameScreen();
        // DIALUPMODEM is 11 letters: row one takes DIAL, and row two takes UP, a hidden '@' slot
        // at index 2, then MODEM. spell never types '@', so the separator stays as built.
        assertEquals("00@00000", slots(game.answerTileRow2));
        assertFalse(game.answerTileRow2[2].tileImage.isVisible());

        host.spell("DIALUPMODEM");

        assertEquals("DIAL", slots(game.answerTileRow1));
        assertEquals("UP@MODEM", slots(game.answerTileRow2));
        assertEquals(4, AppHost.prefs().getInt("level", 0));
    }

    @Test
    public void aHintCostsOneHundredCoinsAndScrollsTheClue() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        // A hint costs 100: 300 becomes 200, both stored and on the label.
        host.tap(game.hintButton);
        assertEquals(200, AppHost.coins());
        assertEquals("200", game.coinAmountLabel.getText().toString());
        assertEquals("Hint: Songs recorded on a cassette for a friend", game.hintLabel.getText().toString());
        float start = game.hintLabel.getX();
        host.run(0.5);
        // The clue scrolls left, so its x is smaller after half a second.
        assertTrue(game.hintLabel.getX() < start);
    }

    @Test
    public void tooFewCoinsForAHintOrALetterLeadToTheStore() {
        // 20 coins is below both the hint's 100 and a letter's 30 (as seen in the bought-letter
        // test), so both buttons lead to the not-enough-coins popup.
        AppHost host = AppHost.gameAt(1, 20);
        GameScreen game = host.gameScreen();
        host.tap(game.letterButton);
        assertNotNull(game.notEnoughCoinsPopup.getStage());
        assertEquals("You need more coins", game.notEnoughCoinsMessage[0].getText().toString());
        assertEquals("0000000", slots(game.answerTileRow1));

        // OK swaps the not-enough-coins popup for the buy popup, and closing that returns to
        // solving.
        host.tap(game.notEnoughCoinsOkButton);
        assertNull(game.notEnoughCoinsPopup.getStage());
        assertNotNull(game.buyPopup.getStage());
        host.tap(game.buyPopupCloseButton);
        assertEquals(GameScreen.puzzleSolvingState, game.state);

        host.tap(game.hintButton);
        assertNotNull(game.notEnoughCoinsPopup.getStage());
        // Without enough coins the hint label is never created and no coins are taken.
        assertNull(game.hintLabel);
        assertEquals(20, AppHost.coins());
    }

    @Test
    public void aBoughtLetterIsRightRedAndCannotBeTakenBack() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        host.tap(game.letterButton);
        // A bought letter costs 30: 300 becomes 270.
        assertEquals(270, AppHost.coins());

        AnswerTile bought = null;
        for (int i = 0; i < 7; i++) {
            AnswerTile slot = game.answerTileRow1[i];
            // Exactly one slot of row one gets a letter, and it is the right letter of MIXTAPE for
            // that index.
            if (slot.tileLetter != '0') {
                assertNull(bought);
                assertEquals("MIXTAPE".charAt(i), slot.tileLetter);
                bought = slot;
            }
        }
        assertTrue(bought.letterBought);
        assertEquals("misc/small_full_tile_red.png", picture(bought.tileImage));

        char letter = bought.tileLetter;
        // Unlike a played letter, a bought one stays in its slot when tapped.
        host.tap(bought.tileImage);
        assertEquals(letter, bought.tileLetter);
        assertTrue(bought.hasLetter);
    }

    @Test
    public void aBoughtLetterTakesATileThatIsNotPlayedYet() {
        AppHost host = AppHost.gameAt(2, 300);
        GameScreen game = host.gameScreen();
        host.spell("LAV");
        host.tap(game.answerTileRow2[0].tileImage);
        host.spell("LAMP");
        host.tap(game.letterButton);
        // Whatever the earlier taps left in the slots, the bought letter completes LAVA. Every
        // slot's originalPosition is distinct, so no two slots came from the same source tile.
        assertEquals("LAVA", slots(game.answerTileRow1));
        Set<Integer> sources = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            assertTrue(sources.add(game.answerTileRow1[i].originalPosition));
            assertTrue(sources.add(game.answerTileRow2[i].originalPosition));
        }
    }

    @Test
    public void soundButtonsToggleTheStoredSetting() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        // The first tap stores soundOff true and swaps the visible button, and the second reverses
        // both.
        host.tap(game.soundOnButton);
        assertTrue(AppHost.prefs().getBoolean("soundOff", false));
        assertTrue(game.soundOffButton.isVisible());
        assertFalse(game.soundOnButton.isVisible());

        host.tap(game.soundOffButton);
        assertFalse(AppHost.prefs().getBoolean("soundOff", true));
        assertTrue(game.soundOnButton.isVisible());
    }

    @Test
    public void homeLeavesTheGameEvenFromAPopup() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        // The coin bar opens the buying state. home still works from there, and leaving disposes
        // every letter tile's texture.
        host.tap(game.coinBar);
        assertEquals(GameScreen.puzzleBuyingState, game.state);
        List<Texture> letters = new ArrayList<>();
        for (Tile tile : game.tile) {
            letters.add(tile.tileLetterImage.region.getTexture());
        }
        host.tap(game.homeButton);
        assertTrue(host.screen() instanceof MainScreen);
        assertTrue(disposed(letters));
    }

    @Test
    public void solvingLevelFiveHundredCongratulatesAndWrapsToOne() {
        AppHost host = AppHost.gameAt(500, 300);
        GameScreen game = host.gameScreen();
        // Level 500 is the last. Solving it shows the congratulations popup and stores level 1.
        host.spell("FLOPPYDISK");
        assertNotNull(game.congratsPopup.getStage());
        assertEquals(1, AppHost.prefs().getInt("level", 0));

        // Sure opens the store page with ACTION_VIEW but leaves the popup up. Only Nope removes
        // it.
        host.tap(game.congratsSureButton);
        Intent store = shadowOf(host.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertNotNull(game.congratsPopup.getStage());

        host.tap(game.congratsNopeButton);
        assertNull(game.congratsPopup.getStage());
    }

    @Test
    public void fromLevelEightTheRatePromptGivesCoinsAndOpensTheStoreForGoodStars() {
        AppHost host = AppHost.gameAt(8, 300);
        GameScreen game = host.gameScreen();
        host.spell("DIALUPMODEM");
        // From level 8, a solve opens the rate prompt and stores appRated2 at once.
        assertEquals(GameScreen.puzzleRateState, game.state);
        assertNotNull(game.bonusPopup.getStage());
        assertTrue(AppHost.prefs().getBoolean("appRated2", false));

        // The fifth star, index 4, makes Yes open the store page.
        host.tap(game.greyStars[4]);
        host.tap(game.bonusRateYesButton);
        assertEquals(STORE_PAGE, shadowOf(host.launcher).getNextStartedActivity().getDataString());
        assertNull(game.bonusPopup.getStage());
        assertEquals(GameScreen.puzzleCompleteState, game.state);
        // 300 + 12 letter coins + 200 for rating = 512, reached as the coins fly in.
        host.runUntil(() -> AppHost.coins() == 300 + 12 + 200, 8);
    }

    @Test
    public void theRatePromptWithFewStarsGivesCoinsWithoutTheStore() {
        AppHost host = AppHost.gameAt(8, 300);
        GameScreen game = host.gameScreen();
        host.spell("DIALUPMODEM");
        // With the third star, index 2, Yes still pays 200 but starts no activity.
        host.tap(game.greyStars[2]);
        host.tap(game.bonusRateYesButton);
        assertNull(game.bonusPopup.getStage());
        assertNull(shadowOf(host.launcher).getNextStartedActivity());
        host.runUntil(() -> AppHost.coins() == 300 + 12 + 200, 8);
    }

    @Test
    public void noClosesTheRatePromptWithoutCoins() {
        AppHost host = AppHost.gameAt(8, 300);
        GameScreen game = host.gameScreen();
        host.spell("DIALUPMODEM");
        host.tap(game.greyStars[4]);
        host.tap(game.bonusRateNoButton);
        assertNull(game.bonusPopup.getStage());
        assertEquals(GameScreen.puzzleCompleteState, game.state);
        assertNull(shadowOf(host.launcher).getNextStartedActivity());
        // No pays nothing extra, and six seconds lets the 12 letter coins finish, leaving 312.
        host.run(6);
        assertEquals(300 + 12, AppHost.coins());
    }

    @Test
    public void theDailyBonusPaysTwoHundredCoinsOncePerDay() {
        AppHost.savedGame(1, 300);
        // Calendar.DATE starts at 1, so day 0 never matches today and the bonus is due on launch.
        AppHost.prefs().edit().putInt("month", 0).putInt("day", 0).commit();
        AppHost host = AppHost.launchUntil(GameScreen.class);
        GameScreen game = host.gameScreen();
        host.runUntil(() -> game.state == GameScreen.puzzleDailyBonusState, 3);
        assertNotNull(game.dailyBonusPopup.getStage());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), AppHost.prefs().getInt("month", -1));
        assertEquals(now.get(Calendar.DATE), AppHost.prefs().getInt("day", -1));

        host.tap(game.dailyBonusOKButton);
        assertNull(game.dailyBonusPopup.getStage());
        assertEquals(GameScreen.puzzleSolvingState, game.state);
        // The bonus adds 200 once: 300 becomes 500, and two more seconds bring no second payment.
        host.runUntil(() -> AppHost.coins() == 500, 3);
        host.run(2);
        assertEquals(500, AppHost.coins());
    }

    @Test
    public void theDailyBonusClosesAnOpenStoreOrRatePromptFirst() {
        AppHost host = AppHost.gameAt(8, 300);
        GameScreen game = host.gameScreen();
        host.tap(game.storeIcon);
        assertNotNull(game.buyPopup.getStage());
        // Storing day 0 mid-game makes the bonus due while the buy popup is open, and the game
        // closes that popup before showing the bonus.
        AppHost.prefs().edit().putInt("day", 0).commit();
        host.runUntil(() -> game.state == GameScreen.puzzleDailyBonusState, 3);
        assertNull(game.buyPopup.getStage());
        host.tap(game.dailyBonusOKButton);
        assertEquals(GameScreen.puzzleSolvingState, game.state);

        host.spell("DIALUPMODEM");
        assertEquals(GameScreen.puzzleRateState, game.state);
        AppHost.prefs().edit().putInt("day", 0).commit();
        host.runUntil(() -> game.state == GameScreen.puzzleDailyBonusState, 3);
        assertNull(game.bonusPopup.getStage());
        host.tap(game.dailyBonusOKButton);
        // After the rate prompt is replaced, OK leaves the game in puzzleCompleteState, not back
        // in the rate prompt.
        assertEquals(GameScreen.puzzleCompleteState, game.state);
    }

    @Test
    public void popupsIgnoreTheGameControlsBehindThem() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        // plus opens the buy popup. Taps on hint, letter and sound behind it change no coins, clue
        // or sound setting.
        host.tap(game.plus);
        assertEquals(GameScreen.puzzleBuyingState, game.state);
        host.tap(game.hintButton);
        host.tap(game.letterButton);
        host.tap(game.soundOnButton);
        assertEquals(300, AppHost.coins());
        assertNull(game.hintLabel);
        assertFalse(AppHost.prefs().getBoolean("soundOff", false));
    }

    @Test
    public void anEncouragingQuoteScrollsAndChangesEveryTwentySeconds() {
        AppHost host = AppHost.gameAt(1, 300);
        GameScreen game = host.gameScreen();
        assertNotNull(game.quoteLabel.getStage());
        // The text is set to a marker so the test can see when the game swaps in a new quote.
        // leftmost tracks the smallest x seen, which drops below 0 as the quote scrolls off the
        // left. The 22 s limit leaves room past the 20 s period.
        game.quoteLabel.setText("-");
        float[] leftmost = {game.quoteLabel.getX()};
        host.runUntil(() -> {
            leftmost[0] = Math.min(leftmost[0], game.quoteLabel.getX());
            return !game.quoteLabel.getText().toString().equals("-");
        }, 22);
        assertTrue(leftmost[0] < 0);
    }
}

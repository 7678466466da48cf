package zentelix.quiz.pub.trivia.questions.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import java.util.Random;

public class GameScreen extends BaseScreen {

    Tile[] tile;
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;
    BaseActor logoImageA;
    BaseActor logoImageB;
    BaseActor logoBorderA;
    BaseActor logoBorderB;
    BaseActor backgroundAnswerArea;
    BaseActor[] jumpingBirds;
    BaseActor prevLogo;
    BaseActor bonusCoin;
    Timer.Task jumpTimer;

    Label coinAmountLabel;
    Label levelLabel;
    Label levelOverLabel2;
    Label bonusLabel;
    Label prevLogoPrevLabel;
    Label prevLogoLogoLabel;
    Label bonusNextLabel;
    Label bonusBonusLabel;
    Label hintLabel;

    static int activeAnswerTileRow = 1;
    static int activeAnswerTileNum = 0;
    String logoNameWord1;
    String logoNameWord2;
    String logo14Letters;
    String country;
    String clue;
    String filename;
    String repeating;
    boolean hintOn;
    boolean logoRepeatPicture;

    int state;
    static int puzzleSolvingState = 1;
    static int puzzleCompleteState = 2;

    static int hintCost = 100;
    static int letterCost = 30;
    public static int coinIncrementAmount;
    public static int startCoinAnimAmount;

    private void showAddedCoinsAnimation(int start, int amount, int incrementAmount) {
        RunnableAction run;
        RunnableAction runSound;

        run = new RunnableAction();
        runSound = new RunnableAction();
        // Kept in static fields so the runnable can read and advance them. Each run adds
        // coinIncrementAmount to the running total.
        startCoinAnimAmount = start;
        coinIncrementAmount = incrementAmount;
        run.setRunnable(new Runnable() {
            @Override
            public void run() {
                coinAmountLabel.setText("" + (startCoinAnimAmount += coinIncrementAmount));
            }
        });

        runSound.setRunnable(new Runnable() {
            @Override
            public void run() {
                playSound(12);
            }
        });

        int coinDings = 0;
        // Integer division sets the step count. amount 600 with increment 10 gives 60 steps, 0.02s
        // apart, ending about 1.18s in. Any remainder of the division is never added to the label.
        for (int i = 0; i < amount / incrementAmount; i++) {
            coinAmountLabel.addAction(Actions.sequence(Actions.delay(i * 0.02F), run));
        }
        // Only these exact amounts get a ding: 20 for the smaller ones, 40 for 5000 and 10000,
        // 0.1s apart. Any other amount counts up silently.
        if (amount == 200) {
            coinDings = 20;
        } else if(amount == 600) {
            coinDings = 20;
        } else if(amount == 1500) {
            coinDings = 20;
        } else if(amount == 3500) {
            coinDings = 20;
        } else if(amount == 5000) {
            coinDings = 40;
        } else if(amount == 10000) {
            coinDings = 40;
        }

        for (int i = 0; i < coinDings; i++) {
            coinAmountLabel.addAction(Actions.sequence(Actions.delay(i * 0.1F), runSound));
        }
    }

    private void showThankyou() {
        BaseActor thankyou = new BaseActor();
        thankyou.setTexture(new Texture(Gdx.files.internal("misc/thankyou.png")));
        thankyou.setPosition(viewport.getWorldWidth() * 0.5F - thankyou.getWidth() / 2,
                viewport.getWorldHeight() * 0.75F - thankyou.getHeight() / 2);
        mainStage.addActor(thankyou);
        // Starts fully transparent so the fade-in after 2.75s is visible. It is removed after
        // 5.75s in total.
        thankyou.addAction(fadeOut(0));
        thankyou.addAction(sequence(delay(2.75F), fadeIn(0.5F), delay(2F), fadeOut(0.5F), removeActor()));
    }

    private void assignEntryToLocal(int indexNum) {

        country = QuizGame.quizEntry[indexNum].country;
        clue = QuizGame.quizEntry[indexNum].clue;
        filename = QuizGame.quizEntry[indexNum].filename;
        repeating = QuizGame.quizEntry[indexNum].repeating;
    }

    private void getNextLogo() {

        // Interstitial on even levels from 10 up, unless completedpurchase is set.
        if (prefs.getInteger("level") >= 10 && (prefs.getInteger("level") % 2 == 0) && (!prefs.getBoolean("completedpurchase"))) {
            adsController.showInterstitialAd(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Levels are 1-based and quizEntry is indexed from 0.
        assignEntryToLocal(prefs.getInteger("level") - 1);

        if (hintOn) {
            hintOn = false;
            hintLabel.remove();
        }

        // Only the exact lowercase string "true" turns picture repeating on.
        if (repeating.equals("true")) {
            logoRepeatPicture = true;
        } else {
            logoRepeatPicture = false;
        }

        System.out.println("Country name = " + country);
        // Split on single spaces. The first word fills row 1. The second fills row 2, and a third
        // word is appended to row 2 after an '@'.
        String[] arr = country.split(" ");

        logoNameWord1 = "";
        logoNameWord2 = "";
        logoNameWord1 = arr[0];
        if (arr.length > 1) {
            logoNameWord2 = arr[1];
        }

        int spacePosition = 0;

        if (arr.length > 2) {
            if (arr[0].length() + arr[1].length() + arr[2].length() == 14) {
                System.out.println("words = 15 chars");
                spacePosition = logoNameWord2.length();
            }
            logoNameWord2 += "@" + arr[2];
        }

        System.out.println("Logo name one = " + logoNameWord1 + " Logo name two = " + logoNameWord2);

        if (spacePosition == 0) {
            if (logoNameWord2.length() > 0) {
                logo14Letters = logoNameWord1 + logoNameWord2;
            } else {
                logo14Letters = logoNameWord1;
            }
        } else {
            logo14Letters = logoNameWord1 + logoNameWord2.substring(0, spacePosition)
                    + logoNameWord2.charAt(9) + logoNameWord2.substring(spacePosition + 1, 9);
            System.out.println("14letters = " + logo14Letters);
        }

        // pad with random capital letters
        for (int i = logo14Letters.length(); i <= 14; i++) {
            Random rand = new Random();
            char my_char = (char) (rand.nextInt(26) + 'A');
            logo14Letters += my_char;
        }

        System.out.println(logo14Letters);
    }

    private void prepareNextLogo() {

        // Reset before setActiveAnswerTile below, which indexes answerTileRow1 with these values.
        activeAnswerTileRow = 1;
        activeAnswerTileNum = 0;

        levelOverLabel2.clearActions();
        levelOverLabel2.addAction(fadeOut(0.2F));

        state = puzzleSolvingState;

        updateLevelLabels();

        getNextLogo();
        showLogo();
        updateBonusStuff();

        showTiles();
        showEmptyAnswerTiles();
        tileTouches();
        setActiveAnswerTile();
        showLevelBar();
        initSingleJumpingBird();

        bonusNextLabel.addAction(fadeIn(0.5F));
        bonusBonusLabel.addAction(fadeIn(0.5F));
        prevLogoPrevLabel.addAction(fadeIn(0.5F));
        prevLogoLogoLabel.addAction(fadeIn(0.5F));

        prevLogo.addAction(fadeIn(0.5F));
        bonusCoin.addAction(fadeIn(0.5F));
        bonusLabel.addAction(fadeIn(0.5F));
    }

    /**
     * Must run while logoNameWord1 and logoNameWord2 still hold the finished level's words, since
     * their lengths decide how many answer tiles are removed and disposed. Calling it after
     * getNextLogo would use the new level's lengths.
     */
    private void cleanUpPreviousLogo() {

        removeSingleJumpingBird();

        logoImageA.remove();
        logoImageB.remove();
        logoBorderA.remove();
        logoBorderB.remove();

        // Actors are removed from the stage before their textures are disposed, so nothing draws a
        // freed texture.
        logoImageA.region.getTexture().dispose();
        logoImageB.region.getTexture().dispose();
        logoBorderA.region.getTexture().dispose();
        logoBorderB.region.getTexture().dispose();

        prevLogo.remove();
        prevLogo.region.getTexture().dispose();

        for (int i = 0; i < 8; i++) {
            jumpingBirds[i].remove();
            jumpingBirds[i].region.getTexture().dispose();
        }
        jumpTimer.cancel();

        for (int i = 0; i < 14; i++) {
            tile[i].tileImage.remove();
            tile[i].tileLetterImage.remove();
            tile[i].tileImage.region.getTexture().dispose();
            tile[i].tileLetterImage.region.getTexture().dispose();
        }

        for (int i = 0; i < logoNameWord1.length(); i++) {
            answerTileRow1[i].tileImage.remove();
            answerTileRow1[i].tileLetterImage.remove();
            answerTileRow1[i].tileImage.region.getTexture().dispose();
            answerTileRow1[i].tileLetterImage.region.getTexture().dispose();
        }

        for (int i = 0; i < logoNameWord2.length(); i++) {
            answerTileRow2[i].tileImage.remove();
            answerTileRow2[i].tileLetterImage.remove();
            answerTileRow2[i].tileImage.region.getTexture().dispose();
            answerTileRow2[i].tileLetterImage.region.getTexture().dispose();
        }

        backgroundAnswerArea.addAction(color(new Color(0.815F, 0.769F, 0.631F, 1), 0.0F));

        hideLevelOverStuff();
    }

    private void updateLevelLabels() {

        levelLabel.setText(levelText());
        // Right-aligned at 97.5% of the width; the width is read after setText so it matches the
        // new text.
        levelLabel.setPosition(viewport.getWorldWidth() * 0.975F - levelLabel.getWidth(),
                viewport.getWorldHeight() * 0.58F);
    }

    private void showHint() {

        // Exactly enough coins is allowed; only a balance that would go negative is refused. The
        // balance is flushed before the label shows it.
        if (prefs.getInteger("coinAmount") - hintCost < 0) {
            System.out.println("not enough coins for hint");
            showNotEnoughCoins("to buy a hint.");
            return;
        } else {
            System.out.println("buying hint");
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") - hintCost);
            prefs.flush();
            coinAmountLabel.setText("" + prefs.getInteger("coinAmount"));

            // Fades out the bonus and previous-logo labels; prepareNextLogo fades them back in.
            bonusNextLabel.addAction(fadeOut(0.5F));
            bonusBonusLabel.addAction(fadeOut(0.5F));
            prevLogoPrevLabel.addAction(fadeOut(0.5F));
            prevLogoLogoLabel.addAction(fadeOut(0.5F));
            bonusCoin.addAction(fadeOut(0.5F));
            bonusLabel.addAction(fadeOut(0.5F));

            prevLogo.addAction(fadeOut(0.5F));

            // hintOn lets getNextLogo remove this label when the next level loads.
            hintOn = true;
            hintLabel = new Label("Hint: " + clue, skillsStyle);
            hintLabel.setAlignment(Align.left);
            hintLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * .81F);
            mainStage.addActor(hintLabel);
            System.out.println("hint width = " + hintLabel.getWidth());
            // scroll the hint across the screen from right to left, repeatedly
            hintLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(-viewport.getWorldWidth() - hintLabel.getWidth(), 0, 10F),
                    Actions.moveBy(viewport.getWorldWidth() + hintLabel.getWidth(), 0, 0))));
        }
    }

    private void buyLetter() {

        // Uses the same coin check as showHint, at letterCost of 30.
        if (prefs.getInteger("coinAmount") - letterCost < 0) {
            System.out.println("not enough coins for hint");
            showNotEnoughCoins("to buy a hint.");
            return;
        } else {
            System.out.println("buying letter");
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") - letterCost);
            prefs.flush();
            coinAmountLabel.setText("" + prefs.getInteger("coinAmount"));

            int num = 0;
            int row = 1;
            Random random = new Random();
            boolean randomTileFound = false;

            // pick a random empty answer tile
            while (!randomTileFound) {
                if (logoNameWord2 != "") {
                    row = random.nextInt(2) + 1;
                }
                if (row == 1) {
                    num = random.nextInt(logoNameWord1.length());
                } else if (row == 2) {
                    num = random.nextInt(logoNameWord2.length());
                }
                if (row == 1) {
                    if (!answerTileRow1[num].hasLetter) {
                        randomTileFound = true;
                    }
                } else if (row == 2) {
                    if (!answerTileRow2[num].hasLetter) {
                        randomTileFound = true;
                    }
                }
            }
            setNotActiveAnswerTile();
            activeAnswerTileRow = row;
            activeAnswerTileNum = num;
            setActiveAnswerTile();

            char tileLetter = '0';
            if (activeAnswerTileRow == 1) {
                tileLetter = logoNameWord1.charAt(activeAnswerTileNum);
            } else if (activeAnswerTileRow == 2) {
                tileLetter = logoNameWord2.charAt(activeAnswerTileNum);
            }

            // Uses the first of the 14 tiles carrying the wanted letter, whether or not that tile
            // is already played.
            for (int i = 0; i < 14; i++) {
                if (tile[i].tileLetter == tileLetter) {
                    setLetter(tile[i].tileLetter, i, true);
                    return;
                }
            }
        }
    }

    /**
     * Selecting a slot that already holds a letter hands the letter back to its source tile
     * (originalPosition) and empties the slot. The blink runs forever until setNotActiveAnswerTile
     * clears the actions.
     */
    private void setActiveAnswerTile() {

        System.out.println("Active answer tile row = " + activeAnswerTileRow);
        if (activeAnswerTileRow == 1) {
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(forever(sequence(
                    color(new Color(0.3F, 0.3F, 0.3F, 1), 0.3F), color(new Color(1, 1, 1, 1), 0.3F))));

            // if there is a letter - put it back in the tiles
            if (answerTileRow1[activeAnswerTileNum].hasLetter) {

                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tilePlayed = false;
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileImage.addAction(fadeIn(0F));
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(fadeIn(0F));
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileImage.addAction(color(new Color(1, 1, 1, 1), 0.1F));
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(color(new Color(1, 1, 1, 1), 0.1F));
                answerTileRow1[activeAnswerTileNum].hasLetter = false;
            }

        } else if (activeAnswerTileRow == 2) {

            answerTileRow2[activeAnswerTileNum].tileImage.addAction(forever(sequence(
                    color(new Color(0.3F, 0.3F, 0.3F, 1), 0.3F), color(new Color(1, 1, 1, 1), 0.3F))));

            if (answerTileRow2[activeAnswerTileNum].hasLetter) {

                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tilePlayed = false;
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileImage.addAction(fadeIn(0F));
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(fadeIn(0F));
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileImage.addAction(color(new Color(1, 1, 1, 1), 0.1F));
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(color(new Color(1, 1, 1, 1), 0.1F));
                answerTileRow2[activeAnswerTileNum].hasLetter = false;
            }
        }
    }

    private void setNotActiveAnswerTile() {

        // Also resets the answer area from the orange shown after a wrong answer.
        backgroundAnswerArea.addAction(color(new Color(0.815F, 0.769F, 0.631F, 1), 0.0F));

        if (activeAnswerTileRow == 1) {
            // clearActions is needed to stop the forever blink; the colour is then set back to
            // white at once.
            answerTileRow1[activeAnswerTileNum].tileImage.clearActions();
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(color(new Color(1, 1, 1, 1), 0.0F));
        }

        if (activeAnswerTileRow == 2) {
            answerTileRow2[activeAnswerTileNum].tileImage.clearActions();
            answerTileRow2[activeAnswerTileNum].tileImage.addAction(color(new Color(1, 1, 1, 1), 0.0F));
        }
    }

    /**
     * Search order: the rest of the current row from the active position, then the other row from
     * its start, then the current row again from its start. If no empty slot is found, row 3 marks
     * that no tile is active and the answer is checked.
     */
    private void findNextActiveTile() {

        boolean firstRowFound = false;
        boolean secondRowFound = false;

        if (logoNameWord2 == "") {

            for (int i = activeAnswerTileNum; i < logoNameWord1.length(); i++) {
                if (answerTileRow1[i].hasLetter) {
                    continue;
                } else {
                    firstRowFound = true;
                    setNotActiveAnswerTile();
                    activeAnswerTileNum = i;
                    setActiveAnswerTile();
                    break;
                }
            }

            // start again from the beginning of the row if no free tile after the active one
            if (!firstRowFound) {
                for (int i = 0; i < logoNameWord1.length(); i++) {
                    if (answerTileRow1[i].hasLetter) {
                        continue;
                    } else {
                        firstRowFound = true;
                        setNotActiveAnswerTile();
                        activeAnswerTileNum = i;
                        setActiveAnswerTile();
                        break;
                    }
                }
            }

        } else {

            if (activeAnswerTileRow == 1) {

                for (int i = activeAnswerTileNum; i < logoNameWord1.length(); i++) {
                    if (answerTileRow1[i].hasLetter) {
                        continue;
                    } else {
                        firstRowFound = true;
                        setNotActiveAnswerTile();
                        activeAnswerTileNum = i;
                        setActiveAnswerTile();
                        break;
                    }
                }

                if (!firstRowFound) {
                    // Stops the blink on the old row before the row number changes, since
                    // setNotActiveAnswerTile only clears the tile at the current row and number.
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    for (int i = 0; i < logoNameWord2.length(); i++) {
                        if (answerTileRow2[i].hasLetter) {
                            continue;
                        } else {
                            secondRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }

                // wrap around to the start of the first row if the second row is full
                if (!firstRowFound && !secondRowFound) {
                    activeAnswerTileRow = 1;
                    for (int i = 0; i < logoNameWord1.length(); i++) {
                        if (answerTileRow1[i].hasLetter) {
                            continue;
                        } else {
                            firstRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }

            } else if (activeAnswerTileRow == 2) {

                for (int i = activeAnswerTileNum; i < logoNameWord2.length(); i++) {
                    if (answerTileRow2[i].hasLetter) {
                        continue;
                    } else {
                        secondRowFound = true;
                        setNotActiveAnswerTile();
                        activeAnswerTileNum = i;
                        setActiveAnswerTile();
                        break;
                    }
                }

                if (!secondRowFound) {
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    for (int i = 0; i < logoNameWord1.length(); i++) {
                        if (answerTileRow1[i].hasLetter) {
                            continue;
                        } else {
                            firstRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }

                // wrap around to the start of the second row if the first row is full
                if (!firstRowFound && !secondRowFound) {
                    activeAnswerTileRow = 2;
                    for (int i = 0; i < logoNameWord2.length(); i++) {
                        if (answerTileRow2[i].hasLetter) {
                            continue;
                        } else {
                            secondRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }
            }
        }

        // no free tile left - check answer
        if (!firstRowFound && !secondRowFound) {
            setNotActiveAnswerTile();
            // 3 matches neither row, so setActiveAnswerTile and setNotActiveAnswerTile do nothing
            // until prepareNextLogo resets it to 1.
            activeAnswerTileRow = 3;
            checkAnswer();
        }
    }

    private void checkAnswer() {
        boolean match = true;

        // Compares each slot's placed letter with the word by position; any mismatch fails the
        // whole answer.
        for (int i = 0; i < logoNameWord1.length(); i++) {
            if (answerTileRow1[i].tileLetter != logoNameWord1.charAt(i)) {
                match = false;
                break;
            }
        }

        if (logoNameWord2.length() > 0) {
            for (int i = 0; i < logoNameWord2.length(); i++) {
                if (answerTileRow2[i].tileLetter != logoNameWord2.charAt(i)) {
                    match = false;
                    break;
                }
            }
        }

        if (!match) {
            // A wrong answer turns the answer area orange; it stays until setNotActiveAnswerTile
            // or cleanUpPreviousLogo resets it.
            backgroundAnswerArea.addAction(color(new Color(1, 0.4F, 0, 1), 0.25F));
            playSound(9);
        } else {
            // Levels run 1 to 500. A correct answer on 500 shows the congrats popup, wraps level
            // to 1 and returns early, skipping the tile explosion and the complete state.
            if (prefs.getInteger("level") < 500) {
                playSound(10);
                prefs.putInteger("level", prefs.getInteger("level") + 1);
                prefs.flush();
                // highScore keeps the highest level ever reached, so it survives the wrap back to
                // 1.
                if (prefs.getInteger("level") > prefs.getInteger("highScore")) {
                    prefs.putInteger("highScore", prefs.getInteger("level"));
                    prefs.flush();
                }
            } else if (prefs.getInteger("level") == 500) {
                showCongratsPopup();
                playSound(11);
                logoImageA.setVisible(false);
                logoBorderA.setVisible(false);
                logoBorderB.setVisible(true);
                logoImageB.setVisible(true);
                prefs.putInteger("level", 1);
                prefs.flush();
                return;
            }

            backgroundAnswerArea.addAction(color(new Color(0.153F, 0.545F, 0.833F, 1), 0.25F));
            logoImageA.setVisible(false);
            logoBorderA.setVisible(false);
            logoImageB.setVisible(true);
            logoBorderB.setVisible(true);

            playSound(14);

            // Tiles not used in the answer explode. Every tile shrinks to nothing after 1s,
            // scaling around its centre because the origin is set first.
            for (int i = 0; i < 14; i++) {
                if (!tile[i].tilePlayed) {
                    explodeTile(i);
                }

                tile[i].tileImage.setOrigin(tile[i].tileImage.getWidth() / 2F,
                        tile[i].tileImage.getHeight() / 2F);
                tile[i].tileImage.addAction(sequence(delay(1.0F), scaleTo(0, 0, 0.1F)));

                tile[i].tileLetterImage.setOrigin(tile[i].tileLetterImage.getWidth() / 2,
                        tile[i].tileLetterImage.getHeight() / 2);
                tile[i].tileLetterImage.addAction(sequence(delay(1.0F), scaleTo(0, 0, 0.1F)));
            }

            // Switching to puzzleCompleteState ends the solving phase for this level.
            state = puzzleCompleteState;
            showJumpingBirds();
            showLevelOverStuff();
        }
    }

}

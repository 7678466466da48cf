package zentelix.quiz.pub.trivia.questions.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameScreen extends BaseScreen {

    Tile[] tile;
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;

    BaseActor coinBar;
    BaseActor coin;
    BaseActor dollar;
    Label coinAmountLabel;
    BaseActor addButton;
    BaseActor plus;

    BaseActor storeIcon;
    BaseActor homeButton;
    BaseActor soundOnButton;
    BaseActor soundOffButton;

    /**
     * These are static, so the active row and slot are shared by every GameScreen instance. They
     * start at row 1, slot 0.
     */
    static int activeAnswerTileRow = 1;
    static int activeAnswerTileNum = 0;

    /**
     * Puts the chosen source tile's letter into the active answer slot. Row 1 and row 2 use the
     * same steps, and any other row value does nothing.
     */
    private void setLetter(char tileLetter, int tileNum, boolean letterBought) {
        System.out.println("setting letter tileLetter = " + tileLetter + " tileNum = "
                                    + tileNum + " letterBought = " + letterBought);
        if (activeAnswerTileRow == 1) {

            if(!answerTileRow1[activeAnswerTileNum].hasLetter) {//check to see if tile doesn't have letter in it already
                answerTileRow1[activeAnswerTileNum].showLetter(tileLetter);
                mainStage.addActor(answerTileRow1[activeAnswerTileNum].tileLetterImage);
                // Centres the letter image on the slot image. The letter image is added to the
                // stage first, and its own width and height are used for the offset.
                answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition
                        (answerTileRow1[activeAnswerTileNum].tileImage.getX() +
                                        answerTileRow1[activeAnswerTileNum].tileImage.getWidth()/2 -
                                        answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth()/2,
                                answerTileRow1[activeAnswerTileNum].tileImage.getY() +
                                        answerTileRow1[activeAnswerTileNum].tileImage.getHeight()/2 -
                                        answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight()/2);

                // An apostrophe is raised so its centre sits at 70% of the tile height. Example: a
                // 100-high tile at y 0 puts the centre at 70 instead of 50.
                if (answerTileRow1[activeAnswerTileNum].tileLetter == '\'') {
                    answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition
                            (answerTileRow1[activeAnswerTileNum].tileImage.getX() +
                                            answerTileRow1[activeAnswerTileNum].tileImage.getWidth()/2 -
                                            answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth()/2,
                                    answerTileRow1[activeAnswerTileNum].tileImage.getY() +
                                            answerTileRow1[activeAnswerTileNum].tileImage.getHeight() * 0.7f -
                                            answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight()/2);
                }
                else if (answerTileRow1[activeAnswerTileNum].tileLetter == ',' ||
                        answerTileRow1[activeAnswerTileNum].tileLetter == ';'){
                    // Commas and semicolons are lowered so their centre sits at 30% of the tile
                    // height.
                    answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition
                            (answerTileRow1[activeAnswerTileNum].tileImage.getX()
                                            + answerTileRow1[activeAnswerTileNum].tileImage.getWidth()/2 -
                                            answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth()/2,
                                    answerTileRow1[activeAnswerTileNum].tileImage.getY() +
                                            answerTileRow1[activeAnswerTileNum].tileImage.getHeight() * 0.3f -
                                            answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight()/2);
                }

                // Records which source tile the letter came from.
                answerTileRow1[activeAnswerTileNum].originalPosition = tileNum;
                // Marks the source tile as used. This is set at once, before the fade runs.
                tile[tileNum].tilePlayed = true;
                // The tile image and its letter get the same 0.1s delay and 0.05s fade, so they
                // disappear together after the tap.
                tile[tileNum].tileImage.addAction(sequence(delay(0.1f), fadeOut(0.05f)));
                tile[tileNum].tileLetterImage.addAction(sequence(delay(0.1f), fadeOut(0.05f)));
                if(letterBought) {
                    answerTileRow1[activeAnswerTileNum].markBought();
                }
                // The active slot moves on only after a letter is placed. A rejected tap leaves
                // the slot unchanged.
                findNextActiveTile();
            }
            else {
                // The slot is already filled, so the source tile is not used. Its image and letter
                // are set back to full white at once (duration 0), which undoes any tint it had.
                tile[tileNum].tileImage.addAction( color(new Color(1, 1, 1, 1), 0f) );
                tile[tileNum].tileLetterImage.addAction( color(new Color(1, 1, 1, 1), 0f) );
            }
        }
        else if (activeAnswerTileRow == 2) {
            // Same steps as row 1, applied to the second answer row.
            if(!answerTileRow2[activeAnswerTileNum].hasLetter) {//check to see if tile doesn't have letter in it already
                answerTileRow2[activeAnswerTileNum].showLetter(tileLetter);
                mainStage.addActor(answerTileRow2[activeAnswerTileNum].tileLetterImage);
                answerTileRow2[activeAnswerTileNum].tileLetterImage.setPosition
                        (answerTileRow2[activeAnswerTileNum].tileImage.getX() +
                                        answerTileRow2[activeAnswerTileNum].tileImage.getWidth()/2 -
                                        answerTileRow2[activeAnswerTileNum].tileLetterImage.getWidth()/2,
                                answerTileRow2[activeAnswerTileNum].tileImage.getY() +
                                        answerTileRow2[activeAnswerTileNum].tileImage.getHeight()/2 -
                                        answerTileRow2[activeAnswerTileNum].tileLetterImage.getHeight()/2);

                if (answerTileRow2[activeAnswerTileNum].tileLetter == '\'') {
                    answerTileRow2[activeAnswerTileNum].tileLetterImage.setPosition
                            (answerTileRow2[activeAnswerTileNum].tileImage.getX()
                                            + answerTileRow2[activeAnswerTileNum].tileImage.getWidth()/2 -
                                            answerTileRow2[activeAnswerTileNum].tileLetterImage.getWidth()/2,
                                    answerTileRow2[activeAnswerTileNum].tileImage.getY()
                                            + answerTileRow2[activeAnswerTileNum].tileImage.getHeight() * 0.7f -
                                            answerTileRow2[activeAnswerTileNum].tileLetterImage.getHeight()/2);
                }
                else if (answerTileRow2[activeAnswerTileNum].tileLetter == ',' ||
                        answerTileRow2[activeAnswerTileNum].tileLetter == ';'){
                    answerTileRow2[activeAnswerTileNum].tileLetterImage.setPosition
                            (answerTileRow2[activeAnswerTileNum].tileImage.getX()
                                            + answerTileRow2[activeAnswerTileNum].tileImage.getWidth()/2 -
                                            answerTileRow2[activeAnswerTileNum].tileLetterImage.getWidth()/2,
                                    answerTileRow2[activeAnswerTileNum].tileImage.getY() +
                                            answerTileRow2[activeAnswerTileNum].tileImage.getHeight() * 0.3f -
                                            answerTileRow2[activeAnswerTileNum].tileLetterImage.getHeight()/2);
                }

                answerTileRow2[activeAnswerTileNum].originalPosition = tileNum;
                tile[tileNum].tilePlayed = true;
                tile[tileNum].tileImage.addAction(sequence(delay(0.1f), fadeOut(0.05f)));
                tile[tileNum].tileLetterImage.addAction(sequence(delay(0.1f), fadeOut(0.05f)));
                if(letterBought) {
                    answerTileRow2[activeAnswerTileNum].markBought();
                }
                findNextActiveTile();
            }
            else {
                tile[tileNum].tileImage.addAction( color(new Color(1, 1, 1, 1), 0f) );
                tile[tileNum].tileLetterImage.addAction( color(new Color(1, 1, 1, 1), 0f) );
            }
        }
    }

    //shows top bar with coins and stuff
    private void showTopBar() {
        // Store icon on the left edge, vertically centred at 65% of the world height.
        storeIcon = new BaseActor();
        storeIcon.setTexture(new Texture(Gdx.files.internal("buttons/store.png")));
        storeIcon.setPosition(
                viewport.getWorldWidth() * 0.025f,
                viewport.getWorldHeight() * 0.65f - storeIcon.getHeight() / 2f
        );
        mainStage.addActor(storeIcon);

        // The top bar row is centred at 94% of the world height. Example: a world 800 high puts it
        // at y 752.
        homeButton = new BaseActor();
        homeButton.setTexture(new Texture(Gdx.files.internal("buttons/home_button.png")));
        homeButton.setPosition(
                viewport.getWorldWidth() * 0.03f, viewport.getWorldHeight() * 0.94f - homeButton.getHeight() / 2f
        );
        mainStage.addActor(homeButton);

        soundOnButton = new BaseActor();
        soundOnButton.setTexture(new Texture(Gdx.files.internal("buttons/sound_button.png")));
        soundOnButton.setPosition(
                viewport.getWorldWidth() * 0.2f, viewport.getWorldHeight() * 0.94f - soundOnButton.getHeight() / 2f
        );
        mainStage.addActor(soundOnButton);

        soundOffButton = new BaseActor();
        soundOffButton.setTexture(new Texture(Gdx.files.internal("buttons/sound_off_button.png")));
        soundOffButton.setPosition(
                viewport.getWorldWidth() * 0.2f, viewport.getWorldHeight() * 0.94f - soundOffButton.getHeight() / 2f
        );
        mainStage.addActor(soundOffButton);

        // Both sound buttons sit at the same spot. Only one is visible and touchable at a time, so
        // a tap reaches only the one showing. A missing "soundOff" key reads as false, so sound
        // starts on.
        if (prefs.getBoolean("soundOff")) {//if sound is set off, it shows the sound off button
            soundOffButton.setVisible(true);
            soundOffButton.setTouchable(Touchable.enabled);
            soundOnButton.setVisible(false);
            soundOnButton.setTouchable(Touchable.disabled);
        }
        else {
            soundOffButton.setVisible(false);
            soundOffButton.setTouchable(Touchable.disabled);
            soundOnButton.setVisible(true);
            soundOnButton.setTouchable(Touchable.enabled);
        }

        // The coin bar and the coin amount label are both centred at 74% of the world width, so
        // the amount sits in the middle of the bar.
        coinBar = new BaseActor();
        coinBar.setTexture(new Texture(Gdx.files.internal("misc/coin_bar.png")));
        coinBar.setPosition(
                viewport.getWorldWidth() * 0.74f - coinBar.getWidth() / 2f,
                viewport.getWorldHeight() * 0.94f - coinBar.getHeight() / 2f
        );
        mainStage.addActor(coinBar);

        addButton = new BaseActor();
        addButton.setTexture(new Texture(Gdx.files.internal("buttons/yellow_button.png")));
        addButton.setPosition(
                viewport.getWorldWidth() * 0.97f - addButton.getWidth(), viewport.getWorldHeight() * 0.94f - soundOnButton.getHeight() / 2f
        );
        mainStage.addActor(addButton);

        plus = new BaseActor();
        plus.setTexture(new Texture(Gdx.files.internal("buttons/plus.png")));
        plus.setPosition(
                addButton.getX() + addButton.getWidth()/2 - plus.getWidth()/2, viewport.getWorldHeight() * 0.94f - plus.getHeight() / 2f
        );
        mainStage.addActor(plus);
        // The plus sign only decorates the yellow button. With touch disabled, taps fall through
        // to the button underneath.
        plus.setTouchable(Touchable.disabled);

        coin = new BaseActor();
        coin.setTexture(new Texture(Gdx.files.internal("misc/coin.png")));
        coin.setPosition(
                viewport.getWorldWidth() * 0.54f,
                viewport.getWorldHeight() * 0.94f - coin.getHeight() / 2f
        );
        mainStage.addActor(coin);

        // Centred on the coin horizontally, using the coin's x position of 54% of the world width.
        dollar = new BaseActor();
        dollar.setTexture(new Texture(Gdx.files.internal("buttons/dollar.png")));
        dollar.setPosition(
                viewport.getWorldWidth() * 0.54f + coin.getWidth()/2 - dollar.getWidth()/2,
                viewport.getWorldHeight() * 0.94f - dollar.getHeight() / 2f
        );
        mainStage.addActor(dollar);
        // With touch disabled, taps on the dollar sign go to the coin beneath it.
        dollar.setTouchable(Touchable.disabled);

        // A missing "coinAmount" key reads as 0. The label is centred using its width for this
        // first text.
        coinAmountLabel = new Label("" + prefs.getInteger("coinAmount"), buttonWhiteStyle);
        coinAmountLabel.setAlignment(Align.center);
        coinAmountLabel.setTouchable(Touchable.disabled);
        coinAmountLabel.setPosition(
                viewport.getWorldWidth() * 0.74f - coinAmountLabel.getWidth()/2,
                viewport.getWorldHeight() * 0.94f - coinAmountLabel.getHeight() / 2f
        );
        mainStage.addActor(coinAmountLabel);
    }
}

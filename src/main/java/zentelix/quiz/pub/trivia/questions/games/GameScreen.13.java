package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

public class GameScreen extends BaseScreen
{
    int state;
    int previousState;

    BaseActor whiteBackground;

    BaseActor rateButtonLevelComplete;
    Label rateRateLabelLevelComplete;
    Label rateAppLabelLevelComplete;
    Label rateApp2Label1;
    Label rateApp2Label2;
    Label rateApp2Label3;

    BaseActor bonusPopup;
    Label bonusPopupLabel;

    Label bonusRateNoLabel;
    Label bonusRateYesLabel;

    Label [] bonusMessageLabel;
    Label [] dailyBonusMessageLabel;

    BaseActor bonusRateNoButton;
    BaseActor bonusRateYesButton;

    BaseActor dailyBonusPopup;
    Label dailyBonusPopupLabel;
    BaseActor dailyBonusOKButton;
    Label dailyBonusOKLabel;

    BaseActor [] yellowStars;
    BaseActor [] greyStars;

    /**
     * Lifts all ten stars by 5% of world height over 1 s (for example, 64 units when the world is
     * 1280 high); the message lines wait 1 s, so they fade in only after the stars stop.
     */
    private void moveStars(boolean rateGame)
    {
        yellowStars[0].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        yellowStars[1].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        yellowStars[2].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        yellowStars[3].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        yellowStars[4].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        greyStars[0].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        greyStars[1].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        greyStars[2].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        greyStars[3].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));
        greyStars[4].addAction(Actions.moveBy(0, viewport.getWorldHeight() * 0.05f, 1));

        // rateGame picks which set of message lines appears: indices 2 to 4 when true, otherwise 5
        // to 7.
        if(rateGame)
        {
            bonusMessageLabel[2].addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
            bonusMessageLabel[3].addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
            bonusMessageLabel[4].addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
        }
        else
        {
            bonusMessageLabel[5].addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
            bonusMessageLabel[6].addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
            bonusMessageLabel[7].addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
        }

        bonusRateNoButton.addAction(Actions.fadeIn(1));
        bonusRateNoLabel.addAction(Actions.fadeIn(1));
        // The buttons accept touches at once, while they are still fading in over 1 s.
        bonusRateNoButton.setTouchable(Touchable.enabled);

        bonusRateYesButton.addAction(Actions.fadeIn(1));
        bonusRateYesLabel.addAction(Actions.fadeIn(1));
        bonusRateYesButton.setTouchable(Touchable.enabled);
    }

    /**
     * Tears down the popup along with the star rows, freeing the textures this popup created. A
     * removed actor keeps its texture in GPU memory until dispose is called.
     */
    private void closeNewRatePopup()
    {
        for(int i = 0; i < 8; i++)
        {
            bonusMessageLabel[i].remove();
        }
        bonusPopup.remove();
        bonusPopup.region.getTexture().dispose();

        bonusRateNoButton.remove();
        bonusRateNoButton.region.getTexture().dispose();

        bonusRateYesButton.remove();
        bonusRateYesButton.region.getTexture().dispose();

        bonusRateNoLabel.remove();
        bonusRateYesLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
        for(int i = 0; i < 8; i++)
        {
            bonusMessageLabel[i].remove();
        }
        for(int i = 0; i < 5; i++)
        {
            greyStars[i].region.getTexture().dispose();
            greyStars[i].remove();
            yellowStars[i].region.getTexture().dispose();
            yellowStars[i].remove();
        }
        // Hides the level-complete rate entry and disables its touches, so it cannot reopen the
        // popup on this screen.
        rateButtonLevelComplete.setTouchable(Touchable.disabled);
        rateButtonLevelComplete.setVisible(false);
        rateRateLabelLevelComplete.setVisible(false);
        rateAppLabelLevelComplete.setVisible(false);
        rateApp2Label1.setVisible(false);
        rateApp2Label2.setVisible(false);
        rateApp2Label3.setVisible(false);
    }

    /**
     * Coins are credited as soon as the popup opens, whichever button the player then presses.
     */
    private void showRatePopup()
    {
        System.out.println("entering rate popup");

        /////// Add coins /////////
        showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
        // Runs once after 1 s, so the stored total changes only once the animation has started.
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                incrementCoinAmount(200);
            }
        }, 1);
        showAddedCoins(200);
        /////// Add coins /////////

        /////// Add background /////////
        whiteBackground = new BaseActor();
        // Every show creates new textures that only closeRatePopup disposes, so each show must be
        // paired with exactly one close.
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        // A disabled overlay lets touches fall through to the actors beneath it.
        whiteBackground.setTouchable(Touchable.disabled);
        // Forces alpha to 0 first, so the color action below starts from fully transparent and
        // reaches 40% white over 0.4 s.
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1,1,1,0.4f),0.4f));
        /////// Add background /////////

        /////// Set up the popup /////////
        bonusPopup = new BaseActor();
        bonusPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        // Centres the popup horizontally and puts its middle at 60% of world height. For example,
        // with a 720x1280 world and a 600x700 popup, the position is (60, 418).
        bonusPopup.setPosition(viewport.getWorldWidth()/2-bonusPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-bonusPopup.getHeight()/2);
        mainStage.addActor(bonusPopup);
        /////// Set up the popup /////////

        /////// Store the title text /////////
        bonusPopupLabel = new Label("RATE",levelOverWhiteStyle);
        bonusPopupLabel.setPosition(viewport.getWorldWidth()/2-bonusPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
        bonusPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusPopupLabel);
        /////// Store the title text /////////

        /////// Setup no rate button /////////
        bonusRateNoButton = new BaseActor();
        bonusRateNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // Both buttons sit at 35% of world height. This one is centred on 30% of the width, and
        // the other on 70%.
        bonusRateNoButton.setPosition(viewport.getWorldWidth() * 0.3f-bonusRateNoButton.getWidth()/2, viewport.getWorldHeight()*0.35f);
        mainStage.addActor(bonusRateNoButton);

        bonusRateNoLabel = new Label("NO",buttonWhiteStyle);
        // Centres the label on its button. For example, with a 200x80 button at (116, 448) and a
        // 60x30 label, the label goes to (186, 473).
        bonusRateNoLabel.setPosition(bonusRateNoButton.getX() + bonusRateNoButton.getWidth() / 2 - bonusRateNoLabel.getWidth() / 2, bonusRateNoButton.getY() + bonusRateNoButton.getHeight() / 2 - bonusRateNoLabel.getHeight() / 2);
        bonusRateNoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusRateNoLabel);
        /////// Setup no rate button /////////

        /////// Setup rate button /////////
        bonusRateYesButton = new BaseActor();
        bonusRateYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
        bonusRateYesButton.setPosition(viewport.getWorldWidth() * 0.7f-bonusRateYesButton.getWidth()/2, viewport.getWorldHeight()*0.35f);
        mainStage.addActor(bonusRateYesButton);

        bonusRateYesLabel = new Label("RATE!",buttonWhiteStyle);
        bonusRateYesLabel.setPosition(bonusRateYesButton.getX() + bonusRateYesButton.getWidth() / 2 - bonusRateYesLabel.getWidth() / 2, bonusRateYesButton.getY() + bonusRateYesButton.getHeight() / 2 - bonusRateYesLabel.getHeight() / 2);
        bonusRateYesLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusRateYesLabel);
        /////// Setup rate button /////////

        /////// Store the message /////////
        bonusMessageLabel = new Label[8];
        bonusMessageLabel[0] = new Label("200 coins awarded!",messagePopupStyle);
        bonusMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f-bonusMessageLabel[0].getWidth()/2, viewport.getWorldHeight()*0.65f);
        bonusMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[0]);

        // The first line sits 6% of height below the heading, and later lines step down by 4%.
        bonusMessageLabel[1] = new Label("I really need your help.",messagePopupStyle);
        bonusMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f-bonusMessageLabel[1].getWidth()/2, viewport.getWorldHeight()*0.59f);
        bonusMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[1]);

        bonusMessageLabel[2] = new Label("Can you leave a quick 5-star",messagePopupStyle);
        bonusMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f-bonusMessageLabel[2].getWidth()/2, viewport.getWorldHeight()*0.55f);
        bonusMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[2]);

        bonusMessageLabel[3] = new Label("rating or review for my app?",messagePopupStyle);
        bonusMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f-bonusMessageLabel[3].getWidth()/2, viewport.getWorldHeight()*0.51f);
        bonusMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[3]);

        bonusMessageLabel[4] = new Label("Thanks for your support! :)",messagePopupStyle);
        bonusMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f-bonusMessageLabel[4].getWidth()/2, viewport.getWorldHeight()*0.47f);
        bonusMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[4]);
        /////// Store the message /////////

        /////// Activate button touches /////////
        bonusTouches();
        /////// Activate button touches /////////

    }
    /**
     * The listeners go on buttons just created by showRatePopup, so repeated shows do not stack
     * listeners on one actor.
     */
    private void bonusTouches()
    {
        System.out.println("Activating Bonus Touches");
        bonusRateYesButton.addListener
                (
                        new ClickListener()
                        {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                            {
                                // Returns to the state held in previousState before the popup
                                // opened.
                                state = previousState;
                                prefs.putBoolean("appRated", true);
                                prefs.putBoolean("appRated2", true);
                                // The flags are written before the store page opens, so they
                                // persist even if the app is sent to the background.
                                prefs.flush();
                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
                                closeRatePopup();
                                playSound(1);
                                return false;
                            }
                        }
                );
        bonusRateNoButton.addListener
                (
                        new ClickListener()
                        {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                            {
                                state = previousState;
                                closeRatePopup();
                                playSound(1);
                                return false;
                            }
                        }
                );
    }
    /**
     * Undoes everything showRatePopup added and disposes the four textures it created.
     */
    private void closeRatePopup()
    {
        for (int i = 0; i < 5; i++)
        {
            bonusMessageLabel[i].remove();
        }
        bonusPopup.remove();
        bonusPopup.region.getTexture().dispose();

        bonusRateNoButton.remove();
        bonusRateNoButton.region.getTexture().dispose();

        bonusRateYesButton.remove();
        bonusRateYesButton.region.getTexture().dispose();

        bonusPopupLabel.remove();
        bonusRateNoLabel.remove();
        bonusRateYesLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
        // Hides the level-complete rate entry and disables its touches, so it cannot reopen the
        // popup on this screen.
        rateButtonLevelComplete.setTouchable(Touchable.disabled);
        rateButtonLevelComplete.setVisible(false);
        rateRateLabelLevelComplete.setVisible(false);
        rateAppLabelLevelComplete.setVisible(false);
        rateApp2Label1.setVisible(false);
        rateApp2Label2.setVisible(false);
        rateApp2Label3.setVisible(false);
    }

    /**
     * Unlike the rate popup, coins are credited only when COLLECT is pressed, in
     * closeDailyBonusPopup.
     */
    private void showDailyBonusPopup()
    {
        System.out.println("entering bonus popup");

        /////// Add background /////////
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        // Forces alpha to 0 so the following color action fades in from transparent to 40% white
        // over 0.4 s.
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1,1,1,0.4f),0.4f));
        /////// Add background /////////

        /////// Set up the popup /////////
        dailyBonusPopup = new BaseActor();
        dailyBonusPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        dailyBonusPopup.setPosition(viewport.getWorldWidth()/2-dailyBonusPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-dailyBonusPopup.getHeight()/2);
        mainStage.addActor(dailyBonusPopup);
        /////// Set up the popup /////////

        /////// Store the title text /////////
        dailyBonusPopupLabel = new Label("BONUS",levelOverWhiteStyle);
        dailyBonusPopupLabel.setPosition(viewport.getWorldWidth()/2-dailyBonusPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
        dailyBonusPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusPopupLabel);
        /////// Store the title text /////////

        /////// Setup ok button /////////
        dailyBonusOKButton = new BaseActor();
        dailyBonusOKButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_large.png")));
        // The single button is centred horizontally at 32% of world height, lower than the 35%
        // used for the rate buttons.
        dailyBonusOKButton.setPosition(viewport.getWorldWidth() * 0.5f-dailyBonusOKButton.getWidth()/2, viewport.getWorldHeight()*0.32f);
        mainStage.addActor(dailyBonusOKButton);

        dailyBonusOKLabel = new Label("COLLECT!",buttonWhiteStyle);
        dailyBonusOKLabel.setPosition(dailyBonusOKButton.getX() + dailyBonusOKButton.getWidth() / 2 - dailyBonusOKLabel.getWidth() / 2, dailyBonusOKButton.getY() + dailyBonusOKButton.getHeight() / 2 - dailyBonusOKLabel.getHeight() / 2);
        dailyBonusOKLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusOKLabel);
        /////// Setup ok button /////////

        /////// Store the message /////////
        dailyBonusMessageLabel = new Label[5];
        // Lines sit at 65, 59, 55, 51 and 47% of height. In a 1280-high world that is about y 832,
        // 755, 704, 653 and 602.
        dailyBonusMessageLabel[0] = new Label("Collect your daily reward!",messagePopupStyle);
        dailyBonusMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f-dailyBonusMessageLabel[0].getWidth()/2, viewport.getWorldHeight()*0.65f);
        dailyBonusMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[0]);

        dailyBonusMessageLabel[1] = new Label("Play everyday to get",messagePopupStyle);
        dailyBonusMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f-dailyBonusMessageLabel[1].getWidth()/2, viewport.getWorldHeight()*0.59f);
        dailyBonusMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[1]);

        dailyBonusMessageLabel[2] = new Label("free coins that you can use",messagePopupStyle);
        dailyBonusMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f-dailyBonusMessageLabel[2].getWidth()/2, viewport.getWorldHeight()*0.55f);
        dailyBonusMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[2]);

        dailyBonusMessageLabel[3] = new Label("to buy hints and letters.",messagePopupStyle);
        dailyBonusMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f-dailyBonusMessageLabel[3].getWidth()/2, viewport.getWorldHeight()*0.51f);
        dailyBonusMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[3]);

        dailyBonusMessageLabel[4] = new Label("Thanks for playing!",messagePopupStyle);
        dailyBonusMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f-dailyBonusMessageLabel[4].getWidth()/2, viewport.getWorldHeight()*0.47f);
        dailyBonusMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[4]);
        /////// Store the message /////////

        /////// Activate button touches /////////
        System.out.println("Play Sound");
        playSound(11);
        dailyBonusTouches();
        /////// Activate button touches /////////

    }
    private void dailyBonusTouches()
    {
        System.out.println("Activating Bonus Touches");
        // This listener goes on a button just created by showDailyBonusPopup, so listeners do not
        // accumulate across shows.
        dailyBonusOKButton.addListener
                (
                        new ClickListener()
                        {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                            {
                                state = previousState;
                                closeDailyBonusPopup();
                                playSound(1);
                                return false;
                            }
                        }
                );
    }
    /**
     * The coins are credited here and the popup is then torn down. This must run once per
     * showDailyBonusPopup, because a second run would grant coins again and dispose already freed
     * textures.
     */
    private void closeDailyBonusPopup()
    {
        /////// Show Added coins /////////
        showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
        // Runs once after 1 s, after the animation above has read the old total from coinAmount.
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                incrementCoinAmount(200);
            }
        }, 1);
        showAddedCoins(200);
        /////// Show Added coins /////////

        for(int i = 0; i < 5; i++)
        {
            dailyBonusMessageLabel[i].remove();
        }
        dailyBonusPopup.remove();
        dailyBonusPopup.region.getTexture().dispose();

        dailyBonusOKButton.remove();
        dailyBonusOKButton.region.getTexture().dispose();

        dailyBonusPopupLabel.remove();
        dailyBonusOKLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }
}

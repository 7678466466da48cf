package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameScreen extends BaseScreen {
    // --- Game state --------------------------------------------------------
    int previousState;
    /**
     * Each show method copies the current value into previousState before switching to its popup
     * state.
     */
    int state;
    /**
     * Popup state codes that the show methods assign to state.
     */
    static int puzzleNotEnoughCoinsState = 4;
    static int puzzleCongratsState = 8;
    static int puzzleNotLoggedInState = 11;
    // --- Not enough coins popup actors --------------------------------------
    BaseActor notEnoughCoinsPopup;
    BaseActor notEnoughCoinsOkButton;
    Label notEnoughCoinsOkLabel;
    Label[] notEnoughCoinsMessage;
    // --- Congrats popup actors ----------------------------------------------
    BaseActor congratsPopup;
    BaseActor congratsNopeButton;
    BaseActor congratsSureButton;
    /**
     * Shared by all three popups, so only one popup can be open at a time; each close method
     * removes and disposes whichever overlay was created last.
     */
    BaseActor whiteBackground;
    Label congratsGreatLabel;
    Label congratsNopeLabel;
    Label congratsSureLabel;
    Label[] congratsMessageLabel;
    // --- Not logged in popup actors -----------------------------------------
    BaseActor notLoggedInPopup;
    BaseActor notLoggedInOkButton;
    Label notLoggedInOkLabel;
    Label[] notLoggedInMessage;

    // --- Congrats popup ----------------------------------------------------

    private void showCongratsPopup() {
        System.out.println("entering congrats popup");
        // Set game state
        previousState = state;
        state = puzzleCongratsState;
        // Add translucent white overlay
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        // A single-dot texture stretched to cover the whole world.
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1, 1, 1, 0f);
        mainStage.addActor(whiteBackground);
        // Touches pass through the overlay instead of being consumed by it.
        whiteBackground.setTouchable(Touchable.disabled);
        // Completes on the first frame and pins alpha at 0 before the color action below captures
        // its start color.
        whiteBackground.addAction(Actions.fadeOut(0));
        // Runs after the zero-length fadeOut has forced alpha to 0, so the overlay eases from
        // transparent to 60% white over 0.4 seconds.
        whiteBackground.addAction(Actions.color(new Color(1, 1, 1, .6f), 0.4f));
        // Add popup panel
        congratsPopup = new BaseActor();
        congratsPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        // Centres the panel horizontally and places its vertical centre at 60% of world height,
        // e.g. a 400-wide panel on a 480-wide world gets x = 240 - 200 = 40.
        congratsPopup.setPosition(viewport.getWorldWidth()/2 - congratsPopup.getWidth() * .5f,
                viewport.getWorldHeight() * .6f - congratsPopup.getHeight() / 2);
        mainStage.addActor(congratsPopup);
        // Add the labels, buttons, text
        congratsGreatLabel = new Label("GREAT!",levelOverWhiteStyle);
        congratsGreatLabel.setPosition(viewport.getWorldWidth() / 2 - congratsGreatLabel.getWidth() * .5f,
                viewport.getWorldHeight() * .703f);
        // Disabled so a tap on the text is never consumed by the label.
        congratsGreatLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(congratsGreatLabel);
        congratsNopeButton = new BaseActor();
        congratsNopeButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // The NOPE and SURE buttons are centred at 30% and 70% of world width on the same row.
        congratsNopeButton.setPosition(viewport.getWorldWidth() * .3f - congratsNopeButton.getWidth()/2,
                viewport.getWorldHeight() * .35f);
        mainStage.addActor(congratsNopeButton);
        congratsNopeLabel = new Label("NOPE",buttonWhiteStyle);
        // Centres the label on the button: button centre minus half the label size, on both axes.
        congratsNopeLabel.setPosition(congratsNopeButton.getX() + congratsNopeButton.getWidth()/2
                        - congratsNopeLabel.getWidth()/2,
                congratsNopeButton.getY() + congratsNopeButton.getHeight()/2 -
                        congratsNopeLabel.getHeight()/2);
        // Taps pass through the label to the button beneath it.
        congratsNopeLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(congratsNopeLabel);
        congratsSureButton = new BaseActor();
        congratsSureButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
        congratsSureButton.setPosition(viewport.getWorldWidth() * .7f - congratsSureButton.getWidth()/2,
                viewport.getWorldHeight() * .35f);
        mainStage.addActor(congratsSureButton);
        congratsSureLabel = new Label("SURE",buttonWhiteStyle);
        congratsSureLabel.setPosition(congratsSureButton.getX() + congratsSureButton.getWidth()/2
                        - congratsSureLabel.getWidth()/2,
                congratsSureButton.getY() + congratsSureButton.getHeight()/2 -
                        congratsSureLabel.getHeight()/2);
        congratsSureLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(congratsSureLabel);
        // Five lines stacked from 64% down to 48% of world height in 4% steps, each centred on its
        // own width.
        congratsMessageLabel = new Label[5];
        congratsMessageLabel[0] = new Label("Congratulations! You have",messagePopupStyle);
        congratsMessageLabel[0].setPosition(viewport.getWorldWidth() * .5f - congratsMessageLabel[0].getWidth()/2,
                viewport.getWorldHeight() * .64f);
        congratsMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(congratsMessageLabel[0]);
        congratsMessageLabel[1] = new Label("passed all 500 levels!",messagePopupStyle);
        congratsMessageLabel[1].setPosition(viewport.getWorldWidth() * .5f - congratsMessageLabel[1].getWidth()/2,
                viewport.getWorldHeight() * .6f);
        congratsMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(congratsMessageLabel[1]);
        congratsMessageLabel[2] = new Label("Thanks for playing!",messagePopupStyle);
        congratsMessageLabel[2].setPosition(viewport.getWorldWidth() * .5f - congratsMessageLabel[2].getWidth()/2,
                viewport.getWorldHeight() * .56f);
        congratsMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(congratsMessageLabel[2]);
        congratsMessageLabel[3] = new Label("Can you please take a",messagePopupStyle);
        congratsMessageLabel[3].setPosition(viewport.getWorldWidth() * .5f - congratsMessageLabel[3].getWidth()/2,
                viewport.getWorldHeight() * .52f);
        congratsMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(congratsMessageLabel[3]);
        congratsMessageLabel[4] = new Label("moment to review the app?",messagePopupStyle);
        congratsMessageLabel[4].setPosition(viewport.getWorldWidth() * .5f - congratsMessageLabel[4].getWidth()/2,
                viewport.getWorldHeight() * .48f);
        congratsMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(congratsMessageLabel[4]);
        // Called last so every button field it may use is already assigned.
        congratsTouches();
    }

    /**
     * Undoes showCongratsPopup, so call it only after that method has run; otherwise these fields
     * are null. Each texture created there is disposed here, while the labels are only removed.
     */
    private void closeCongratsPopup() {
        // The bound 5 must match the array size allocated in showCongratsPopup.
        for (int i=0; i<5; i++) {
            congratsMessageLabel[i].remove();
        }
        congratsPopup.remove();
        // Each show call loads a fresh Texture, so every close must dispose it or each open and
        // close leaks GPU memory.
        congratsPopup.region.getTexture().dispose();
        congratsSureButton.remove();
        congratsSureButton.region.getTexture().dispose();
        congratsNopeButton.remove();
        congratsNopeButton.region.getTexture().dispose();
        congratsGreatLabel.remove();
        congratsNopeLabel.remove();
        congratsSureLabel.remove();
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

    // --- Not enough coins popup --------------------------------------------

    private void showNotEnoughCoins(String message) {
        //Set state
        previousState = state;
        state = puzzleNotEnoughCoinsState;
        //Add the labels, buttons, text
        notEnoughCoinsMessage = new Label[2];
        System.out.println("entering not enough coins popup");
        // Add translucent white overlay
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1, 1, 1, 0f);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1, 1, 1, .6f), 0.4f));
        // Add error popup panel
        notEnoughCoinsPopup = new BaseActor();
        notEnoughCoinsPopup.setTexture(new Texture(Gdx.files.internal("popups/error_popup.png")));
        notEnoughCoinsPopup.setPosition(viewport.getWorldWidth()/2 - notEnoughCoinsPopup.getWidth() * .5f,
                viewport.getWorldHeight() * .6f - notEnoughCoinsPopup.getHeight() / 2);
        mainStage.addActor(notEnoughCoinsPopup);
        notEnoughCoinsOkButton = new BaseActor();
        notEnoughCoinsOkButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // The OK button sits at 43% of world height, below both message lines at 61% and 56%.
        notEnoughCoinsOkButton.setPosition(viewport.getWorldWidth()/2 - notEnoughCoinsOkButton.getWidth() * .5f,
                viewport.getWorldHeight() * .43f);
        mainStage.addActor(notEnoughCoinsOkButton);
        notEnoughCoinsOkLabel = new Label("OK",buttonWhiteStyle);
        notEnoughCoinsOkLabel.setPosition(notEnoughCoinsOkButton.getX() + notEnoughCoinsOkButton.getWidth()/2
                        - notEnoughCoinsOkLabel.getWidth()/2,
                        notEnoughCoinsOkButton.getY() + notEnoughCoinsOkButton.getHeight()/2 -
                                notEnoughCoinsOkLabel.getHeight()/2);
        notEnoughCoinsOkLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(notEnoughCoinsOkLabel);
        notEnoughCoinsMessage[0] = new Label("You need more coins", messagePopupStyle);
        notEnoughCoinsMessage[0].setPosition(viewport.getWorldWidth() * .5f - notEnoughCoinsMessage[0].getWidth()/2,
        viewport.getWorldHeight() * .61f);
        mainStage.addActor(notEnoughCoinsMessage[0]);
        // Caller-supplied second line, centred on its own width, so long text can run past the
        // panel edges.
        notEnoughCoinsMessage[1] = new Label(message, messagePopupStyle);
        notEnoughCoinsMessage[1].setPosition(viewport.getWorldWidth() * .5f - notEnoughCoinsMessage[1].getWidth()/2,
                viewport.getWorldHeight() * .56f);
        mainStage.addActor(notEnoughCoinsMessage[1]);
        notEnoughCoinsTouches();
    }

    /**
     * Undoes showNotEnoughCoins and must only follow it; the overlay, panel and button textures
     * are disposed, and the labels are only removed.
     */
    private void closeNotEnoughCoinsPopup() {
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
        notEnoughCoinsPopup.remove();
        notEnoughCoinsPopup.region.getTexture().dispose();
        notEnoughCoinsOkLabel.remove();
        notEnoughCoinsOkButton.remove();
        notEnoughCoinsOkButton.region.getTexture().dispose();
        notEnoughCoinsMessage[0].remove();
        notEnoughCoinsMessage[1].remove();
    }

    // --- Not logged in popup -----------------------------------------------

    private void showNotLoggedIn() {
        //Set state
        previousState = state;
        state = puzzleNotLoggedInState;
        //Add the labels, buttons, text
        notLoggedInMessage = new Label[2];
        System.out.println("entering not logged in popup");
        // Add translucent white overlay
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1, 1, 1, 0f);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1, 1, 1, .6f), 0.4f));
        // Add error popup panel
        notLoggedInPopup = new BaseActor();
        notLoggedInPopup.setTexture(new Texture(Gdx.files.internal("popups/error_popup.png")));
        notLoggedInPopup.setPosition(viewport.getWorldWidth()/2 - notLoggedInPopup.getWidth() * .5f,
                viewport.getWorldHeight() * .6f - notLoggedInPopup.getHeight() / 2);
        mainStage.addActor(notLoggedInPopup);
        notLoggedInOkButton = new BaseActor();
        notLoggedInOkButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        notLoggedInOkButton.setPosition(viewport.getWorldWidth()/2 - notLoggedInOkButton.getWidth() * .5f,
                viewport.getWorldHeight() * .43f);
        mainStage.addActor(notLoggedInOkButton);
        notLoggedInOkLabel = new Label("OK",buttonWhiteStyle);
        notLoggedInOkLabel.setPosition(notLoggedInOkButton.getX() + notLoggedInOkButton.getWidth()/2
                        - notLoggedInOkLabel.getWidth()/2,
                notLoggedInOkButton.getY() + notLoggedInOkButton.getHeight()/2 -
                        notLoggedInOkLabel.getHeight()/2);
        notLoggedInOkLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(notLoggedInOkLabel);
        notLoggedInMessage[0] = new Label("Sorry, you're not logged", messagePopupStyle);
        notLoggedInMessage[0].setPosition(viewport.getWorldWidth() * .5f - notLoggedInMessage[0].getWidth()/2,
                viewport.getWorldHeight() * .61f);
        mainStage.addActor(notLoggedInMessage[0]);
        notLoggedInMessage[1] = new Label("into Google Play Games.", messagePopupStyle);
        notLoggedInMessage[1].setPosition(viewport.getWorldWidth() * .5f - notLoggedInMessage[1].getWidth()/2,
                viewport.getWorldHeight() * .56f);
        mainStage.addActor(notLoggedInMessage[1]);
        notLoggedInTouches();
    }

    /**
     * Undoes showNotLoggedIn and must only follow it; the overlay, panel and button textures are
     * disposed, and the labels are only removed.
     */
    private void closeNotLoggedInPopup() {
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
        notLoggedInPopup.remove();
        notLoggedInPopup.region.getTexture().dispose();
        notLoggedInOkLabel.remove();
        notLoggedInOkButton.remove();
        notLoggedInOkButton.region.getTexture().dispose();
        notLoggedInMessage[0].remove();
        notLoggedInMessage[1].remove();
    }
}

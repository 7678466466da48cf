package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameScreen extends BaseScreen
{
    int state;
    int previousState;
    static int puzzleBuyingState = 7;

    BaseActor buyPopup, buyPopupCloseButton;
    Label buyPopupCoinsLabel, buyPopupPriceLabel, buyPopupBuyLabel, buyPopupStoreLabel, buyPopupCloseLabel;
    Label[] buyPriceLabel;
    Label[] buyBuyLabel;
    Label[] dailyBonusLabel;
    BaseActor[] buyButton;
    BaseActor[] coins;
    BaseActor whiteBackground;

    /**
     * Builds the store popup over the current screen and switches state to puzzleBuyingState.
     * buyButton, coins, buyPriceLabel and buyBuyLabel must already hold at least six slots, and
     * dailyBonusLabel at least three. Every call loads new Textures, so each call needs exactly
     * one matching closeBuyPopup.
     */
    private void showBuyPopup()
    {
        System.out.println("entering buy popup");
        // previousState is not saved here. closeBuyPopup returns to whatever previousState holds,
        // so set it before calling this.
        state = puzzleBuyingState;

        whiteBackground = new BaseActor();
        whiteBackground.setTexture( new Texture(Gdx.files.internal("misc/whitedot.png")) );
        whiteBackground.setSize( viewport.getWorldWidth(),viewport.getWorldHeight() );
        // Starts fully transparent so the overlay does not flash white on its first frame.
        whiteBackground.setColor( 1, 1, 1, 0);
        // Added before the popup parts, so it draws above the existing screen but under the popup.
        mainStage.addActor(whiteBackground);
        // The overlay only dims the screen and does not catch touches itself.
        whiteBackground.setTouchable( Touchable.disabled );

        whiteBackground.addAction(Actions.fadeOut(0));
        // Fades the overlay to 60% opaque white over 0.4 s.
        whiteBackground.addAction( Actions.color(new Color(1, 1, 1, 0.6f), 0.4f) );

        buyPopup = new BaseActor();
        buyPopup.setTexture( new Texture(Gdx.files.internal("popups/buy_popup.png")) );
        // Centred horizontally, with its vertical centre at 60% of world height. With a world
        // height of 800 and a popup height of 500, y = 480 - 250 = 230.
        buyPopup.setPosition( viewport.getWorldWidth()/2 - buyPopup.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f - buyPopup.getHeight()/2 );
        mainStage.addActor(buyPopup);

        buyPopupCloseButton = new BaseActor();
        buyPopupCloseButton.setTexture( new Texture(Gdx.files.internal("buttons/green_button_rect.png")) );
        // Same horizontal centre as the popup, moved down by 60% of the popup height, so it sits
        // under the popup.
        buyPopupCloseButton.setPosition( viewport.getWorldWidth()/2 - buyPopupCloseButton.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f - buyPopupCloseButton.getHeight()/2 - buyPopup.getHeight() * 0.6f );
        mainStage.addActor(buyPopupCloseButton);

        buyPopupCloseLabel = new Label("CLOSE", buttonWhiteStyle);
        // Uses 0.54 instead of 0.5 of the label width, which nudges the text slightly left of the
        // button centre.
        buyPopupCloseLabel.setPosition( viewport.getWorldWidth()/2 - buyPopupCloseLabel.getWidth() * 0.54f, viewport.getWorldHeight() * 0.6f - buyPopup.getHeight() * 0.6f - buyPopupCloseLabel.getHeight()/2 );
        buyPopupCloseLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupCloseLabel);

        buyPopupStoreLabel = new Label("STORE", levelOverWhiteStyle);
        buyPopupStoreLabel.setPosition( viewport.getWorldWidth()/2 - buyPopupStoreLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f + buyPopup.getHeight() * 0.400f );
        buyPopupStoreLabel.setTouchable( Touchable.disabled );
        buyPopupStoreLabel.setScale(0.4f);
        mainStage.addActor(buyPopupStoreLabel);

        buyPopupCoinsLabel = new Label("COINS", levelOverSmallWhiteStyle);
        buyPopupCoinsLabel.setPosition( viewport.getWorldWidth() * 0.250f - buyPopupStoreLabel.getWidth()*0.5f, viewport.getWorldHeight() * 0.815f);
        buyPopupCoinsLabel.setTouchable( Touchable.disabled );
        mainStage.addActor(buyPopupCoinsLabel);

        buyPopupPriceLabel = new Label("PRICE", levelOverSmallWhiteStyle);
        buyPopupPriceLabel.setPosition( viewport.getWorldWidth() * 0.510f - buyPopupPriceLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.815f);
        buyPopupPriceLabel.setTouchable( Touchable.disabled );
        mainStage.addActor(buyPopupPriceLabel);

        buyPopupBuyLabel = new Label("BUY", levelOverSmallWhiteStyle);
        buyPopupBuyLabel.setPosition( viewport.getWorldWidth() * 0.770f - buyPopupBuyLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.815f);
        buyPopupBuyLabel.setTouchable( Touchable.disabled );
        mainStage.addActor(buyPopupBuyLabel);

        for (int i = 0; i < 6; i++)
        {
            buyButton[i] = new BaseActor();
        }

        // Six store rows, with the top row at index 0. Each row sits 0.07 of world height below
        // the one above: coins 0.755 to 0.405, prices 0.7485 to 0.3985, buttons 0.742 to 0.392.
        // Index i pairs coins[i], buyPriceLabel[i], buyButton[i], buyBuyLabel[i] and the pref key
        // "price" + (i + 1).
        coins[0] = new BaseActor();
        coins[0].setTexture( new Texture(Gdx.files.internal("misc/coins1.png")) );
        coins[0].setPosition( viewport.getWorldWidth()*0.250f - coins[0].getWidth()/2 , viewport.getWorldHeight() * 0.755f );
        mainStage.addActor(coins[0]);

        coins[1] = new BaseActor();
        coins[1].setTexture( new Texture(Gdx.files.internal("misc/coins2.png")) );
        coins[1].setPosition( viewport.getWorldWidth()*0.250f - coins[1].getWidth()/2 , viewport.getWorldHeight() * 0.685f );
        mainStage.addActor(coins[1]);

        coins[2] = new BaseActor();
        coins[2].setTexture( new Texture(Gdx.files.internal("misc/coins3.png")) );
        coins[2].setPosition( viewport.getWorldWidth()*0.250f - coins[2].getWidth()/2 , viewport.getWorldHeight() * 0.615f );
        mainStage.addActor(coins[2]);

        coins[3] = new BaseActor();
        coins[3].setTexture( new Texture(Gdx.files.internal("misc/coins4.png")) );
        coins[3].setPosition( viewport.getWorldWidth()*0.250f - coins[3].getWidth()/2 , viewport.getWorldHeight() * 0.545f );
        mainStage.addActor(coins[3]);

        coins[4] = new BaseActor();
        coins[4].setTexture( new Texture(Gdx.files.internal("misc/coins5.png")) );
        coins[4].setPosition( viewport.getWorldWidth()*0.250f - coins[4].getWidth()/2 , viewport.getWorldHeight() * 0.475f );
        mainStage.addActor(coins[4]);

        coins[5] = new BaseActor();
        coins[5].setTexture( new Texture(Gdx.files.internal("misc/coins6.png")) );
        coins[5].setPosition( viewport.getWorldWidth()*0.250f - coins[5].getWidth()/2 , viewport.getWorldHeight() * 0.405f );
        mainStage.addActor(coins[5]);

        // A missing key also yields "" from libGDX Preferences.getString, so an unset price shows
        // N/A as well.
        buyPriceLabel[0] = new Label( prefs.getString("price1") , priceStyle);
        if ( "".equals(prefs.getString("price1")) )
            buyPriceLabel[0].setText( "N/A" );
        buyPriceLabel[0].setAlignment(Align.center);
        // The label width used for centring is the one set from the constructor text.
        // setText("N/A") does not resize the actor, and Align.center places the text inside that
        // box.
        buyPriceLabel[0].setPosition( viewport.getWorldWidth() * 0.510f - buyPriceLabel[0].getWidth()/2, viewport.getWorldHeight() * 0.7485f);
        buyPriceLabel[0].setTouchable( Touchable.disabled );
        mainStage.addActor(buyPriceLabel[0]);

        buyPriceLabel[1] = new Label( prefs.getString("price2") , priceStyle);
        if ( "".equals(prefs.getString("price2")) )
            buyPriceLabel[1].setText( "N/A" );
        buyPriceLabel[1].setAlignment(Align.center);
        buyPriceLabel[1].setPosition( viewport.getWorldWidth() * 0.510f - buyPriceLabel[1].getWidth()/2, viewport.getWorldHeight() * 0.6785f);
        buyPriceLabel[1].setTouchable( Touchable.disabled );
        mainStage.addActor(buyPriceLabel[1]);

        buyPriceLabel[2] = new Label( prefs.getString("price3") , priceStyle);
        if ( "".equals(prefs.getString("price3")) )
            buyPriceLabel[2].setText( "N/A" );
        buyPriceLabel[2].setAlignment(Align.center);
        buyPriceLabel[2].setPosition( viewport.getWorldWidth() * 0.510f - buyPriceLabel[2].getWidth()/2, viewport.getWorldHeight() * 0.6085f);
        buyPriceLabel[2].setTouchable( Touchable.disabled );
        mainStage.addActor(buyPriceLabel[2]);

        buyPriceLabel[3] = new Label( prefs.getString("price4") , priceStyle);
        if ( "".equals(prefs.getString("price4")) )
            buyPriceLabel[3].setText( "N/A" );
        buyPriceLabel[3].setAlignment(Align.center);
        buyPriceLabel[3].setPosition( viewport.getWorldWidth() * 0.510f - buyPriceLabel[3].getWidth()/2, viewport.getWorldHeight() * 0.5385f);
        buyPriceLabel[3].setTouchable( Touchable.disabled );
        mainStage.addActor(buyPriceLabel[3]);

        buyPriceLabel[4] = new Label( prefs.getString("price5") , priceStyle);
        if ( "".equals(prefs.getString("price5")) )
            buyPriceLabel[4].setText( "N/A" );
        buyPriceLabel[4].setAlignment(Align.center);
        buyPriceLabel[4].setPosition( viewport.getWorldWidth() * 0.510f - buyPriceLabel[4].getWidth()/2, viewport.getWorldHeight() * 0.4685f);
        buyPriceLabel[4].setTouchable( Touchable.disabled );
        mainStage.addActor(buyPriceLabel[4]);

        buyPriceLabel[5] = new Label( prefs.getString("price6") , priceStyle);
        if ( "".equals(prefs.getString("price6")) )
            buyPriceLabel[5].setText( "N/A" );
        buyPriceLabel[5].setAlignment(Align.center);
        buyPriceLabel[5].setPosition( viewport.getWorldWidth() * 0.510f - buyPriceLabel[5].getWidth()/2, viewport.getWorldHeight() * 0.3985f);
        buyPriceLabel[5].setTouchable( Touchable.disabled );
        mainStage.addActor(buyPriceLabel[5]);

        buyButton[0] = new BaseActor();
        buyButton[0].setTexture( new Texture(Gdx.files.internal("buttons/buy_pink_button.png")) );
        buyButton[0].setPosition( viewport.getWorldWidth() * 0.670f, viewport.getWorldHeight() * 0.7420f );
        mainStage.addActor(buyButton[0]);
        // The rows pulse one after another from top to bottom, each starting 0.2 s after the row
        // above. Every cycle lasts 1.6 s: leading delay + 0.2 + 0.2 + trailing delay. For this row
        // that is 0 + 0.4 + 1.2. Keep leading plus trailing at 1.2 s on every row, or the rows
        // drift out of step.
        buyButton[0].addAction( Actions.forever( Actions.sequence( Actions.delay(0.0f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(1.2f))));

        buyButton[1] = new BaseActor();
        buyButton[1].setTexture( new Texture(Gdx.files.internal("buttons/buy_orange_button.png")) );
        buyButton[1].setPosition( viewport.getWorldWidth() * 0.670f, viewport.getWorldHeight() * 0.6720f );
        mainStage.addActor(buyButton[1]);
        buyButton[1].addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(1.0f))));

        buyButton[2] = new BaseActor();
        buyButton[2].setTexture( new Texture(Gdx.files.internal("buttons/buy_yellow_button.png")) );
        buyButton[2].setPosition( viewport.getWorldWidth() * 0.670f, viewport.getWorldHeight() * 0.6020f );
        mainStage.addActor(buyButton[2]);
        buyButton[2].addAction(Actions.forever(Actions.sequence( Actions.delay(0.4f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.8f)  )));

        buyButton[3] = new BaseActor();
        buyButton[3].setTexture( new Texture(Gdx.files.internal("buttons/buy_green_button.png")) );
        buyButton[3].setPosition( viewport.getWorldWidth() * 0.670f, viewport.getWorldHeight() * 0.5320f );
        mainStage.addActor(buyButton[3]);
        buyButton[3].addAction( Actions.forever(Actions.sequence( Actions.delay(0.6f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.6f)  )));

        buyButton[4] = new BaseActor();
        buyButton[4].setTexture( new Texture(Gdx.files.internal("buttons/buy_blue_button.png")) );
        buyButton[4].setPosition( viewport.getWorldWidth() * 0.670f, viewport.getWorldHeight() * 0.4620f );
        mainStage.addActor(buyButton[4]);
        buyButton[4].addAction(Actions.forever( Actions.sequence( Actions.delay(0.8f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.4f)  )));

        buyButton[5] = new BaseActor();
        buyButton[5].setTexture( new Texture(Gdx.files.internal("buttons/buy_darkpurple_button.png")) );
        buyButton[5].setPosition( viewport.getWorldWidth() * 0.670f, viewport.getWorldHeight() * 0.3920f );
        mainStage.addActor(buyButton[5]);
        buyButton[5].addAction(Actions.forever( Actions.sequence( Actions.delay(1.0f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.2f)  )));

        // Each BUY label repeats its button's exact timing, so the text and the button darken
        // together.
        buyBuyLabel[0] = new Label("BUY",buttonWhiteStyle);
        buyBuyLabel[0].setAlignment(Align.center);
        // Centred on its button, so the button must already have its texture and position. Build
        // the buttons before these labels.
        buyBuyLabel[0].setPosition(  buyButton[0].getX() + buyButton[0].getWidth()/2 - buyBuyLabel[0].getWidth()/2 , buyButton[0].getY() + buyButton[0].getHeight()/2 - buyBuyLabel[0].getHeight()/2 );
        buyBuyLabel[0].setTouchable( Touchable.disabled );
        mainStage.addActor(buyBuyLabel[0]);
        buyBuyLabel[0].addAction( Actions.forever( Actions.sequence( Actions.delay(0.0f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(1.2f))));

        buyBuyLabel[1] = new Label("BUY",buttonWhiteStyle);
        buyBuyLabel[1].setAlignment(Align.center);
        buyBuyLabel[1].setPosition(  buyButton[1].getX() + buyButton[1].getWidth()/2 - buyBuyLabel[1].getWidth()/2 , buyButton[1].getY() + buyButton[1].getHeight()/2 - buyBuyLabel[1].getHeight()/2 );
        buyBuyLabel[1].setTouchable( Touchable.disabled );
        mainStage.addActor(buyBuyLabel[1]);
        buyBuyLabel[1].addAction( Actions.forever( Actions.sequence( Actions.delay(0.2f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(1.0f))));

        buyBuyLabel[2] = new Label("BUY",buttonWhiteStyle);
        buyBuyLabel[2].setAlignment(Align.center);
        buyBuyLabel[2].setPosition(  buyButton[2].getX() + buyButton[2].getWidth()/2 - buyBuyLabel[2].getWidth()/2 , buyButton[2].getY() + buyButton[2].getHeight()/2 - buyBuyLabel[2].getHeight()/2 );
        buyBuyLabel[2].setTouchable( Touchable.disabled );
        mainStage.addActor(buyBuyLabel[2]);
        buyBuyLabel[2].addAction( Actions.forever( Actions.sequence( Actions.delay(0.4f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.8f))));

        buyBuyLabel[3] = new Label("BUY",buttonWhiteStyle);
        buyBuyLabel[3].setAlignment(Align.center);
        buyBuyLabel[3].setPosition(  buyButton[3].getX() + buyButton[3].getWidth()/2 - buyBuyLabel[3].getWidth()/2 , buyButton[3].getY() + buyButton[3].getHeight()/2 - buyBuyLabel[3].getHeight()/2 );
        buyBuyLabel[3].setTouchable( Touchable.disabled );
        mainStage.addActor(buyBuyLabel[3]);
        buyBuyLabel[3].addAction( Actions.forever( Actions.sequence( Actions.delay(0.6f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.6f))));

        buyBuyLabel[4] = new Label("BUY",buttonWhiteStyle);
        buyBuyLabel[4].setAlignment(Align.center);
        buyBuyLabel[4].setPosition(  buyButton[4].getX() + buyButton[4].getWidth()/2 - buyBuyLabel[4].getWidth()/2 , buyButton[4].getY() + buyButton[4].getHeight()/2 - buyBuyLabel[4].getHeight()/2 );
        buyBuyLabel[4].setTouchable( Touchable.disabled );
        mainStage.addActor(buyBuyLabel[4]);
        buyBuyLabel[4].addAction( Actions.forever( Actions.sequence( Actions.delay(0.8f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.4f))));

        buyBuyLabel[5] = new Label("BUY",buttonWhiteStyle);
        buyBuyLabel[5].setAlignment(Align.center);
        buyBuyLabel[5].setPosition(  buyButton[5].getX() + buyButton[5].getWidth()/2 - buyBuyLabel[5].getWidth()/2 , buyButton[5].getY() + buyButton[5].getHeight()/2 - buyBuyLabel[5].getHeight()/2 );
        buyBuyLabel[5].setTouchable( Touchable.disabled );
        mainStage.addActor(buyBuyLabel[5]);
        buyBuyLabel[5].addAction( Actions.forever( Actions.sequence( Actions.delay(1.0f),  Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), Actions.color(new Color(1, 1, 1, 1), 0.2f) , Actions.delay(0.2f))));

        // Only slots 0 and 2 are filled. closeBuyPopup removes exactly these two, so change both
        // places together.
        dailyBonusLabel[0] = new Label("Stuck? A few coins can go a",messagePopupStyle);
        dailyBonusLabel[0].setPosition( viewport.getWorldWidth()/2 - dailyBonusLabel[0].getWidth() * 0.500f , viewport.getWorldHeight() * 0.608f - buyPopup.getHeight()*0.355f - dailyBonusLabel[0].getHeight()/2);
        dailyBonusLabel[0].setTouchable( Touchable.disabled );
        mainStage.addActor(dailyBonusLabel[0]);

        dailyBonusLabel[2] = new Label("long way to mastering '90s Quiz!",messagePopupStyle);
        dailyBonusLabel[2].setPosition( viewport.getWorldWidth()/2 - dailyBonusLabel[2].getWidth() * 0.500f , viewport.getWorldHeight() * 0.608f - buyPopup.getHeight()*0.415f- dailyBonusLabel[2].getHeight()/2);
        dailyBonusLabel[2].setTouchable( Touchable.disabled );
        mainStage.addActor(dailyBonusLabel[2]);

        buyTouches();
    }

    /**
     * Removes every actor added by showBuyPopup and restores previousState. Call it only after
     * showBuyPopup and once per show: without a show the actors are null, and a second close would
     * dispose the same textures again.
     */
    public void closeBuyPopup()
    {
        state = previousState;

        for (int i = 0; i < 6; i++)
        {
            // Removed from the stage before its texture is disposed, so the actor is never drawn
            // with a freed texture.
            buyButton[i].remove();
            buyButton[i].region.getTexture().dispose();

            // The coin textures are loaded per show, like the buttons, so they are disposed here
            // too.
            coins[i].remove();
            coins[i].region.getTexture().dispose();

            // Labels are removed but not disposed; no texture was loaded for them in showBuyPopup.
            buyPriceLabel[i].remove();
            buyBuyLabel[i].remove();
        }

        dailyBonusLabel[0].remove();
        dailyBonusLabel[2].remove();

        buyPopup.remove();
        buyPopup.region.getTexture().dispose();

        buyPopupCloseButton.remove();
        buyPopupCloseButton.region.getTexture().dispose();

        buyPopupCloseLabel.remove();

        buyPopupStoreLabel.remove();
        buyPopupCoinsLabel.remove();
        buyPopupPriceLabel.remove();
        buyPopupBuyLabel.remove();

        whiteBackground.remove();
        // The overlay texture is disposed last, together with its actor, after everything drawn
        // over it has gone.
        whiteBackground.region.getTexture().dispose();

    }
}

package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

/**
 * Game screen: builds the bottom button bar, the level-complete buttons and messages, and the
 * scrolling quote, and keeps the stored coin total in prefs.
 */
public class GameScreen extends BaseScreen
{
    BaseActor buyCoinsButton;
    BaseActor hintButton;
    BaseActor letterButton;

    Label buyCoinsCoinsLabel;
    Label buyCoinsBuyLabel;
    Label hintCostLabel;
    BaseActor hintCoin;
    Label letterCostLabel;
    BaseActor letterCoin;
    Label hintHintLabel;
    Label hintBuyLabel;
    Label letterLetterLabel;
    Label letterBuyLabel;
    Label quoteLabel;
    BaseActor rateButton;
    Label rateRateLabel;
    Label rateAppLabel;
    BaseActor rateButtonLevelComplete;
    Label rateRateLabelLevelComplete;
    Label rateAppLabelLevelComplete;
    Label bonusLabel1;
    Label bonusLabel2;
    Label bonusLabel3;
    BaseActor bonusButtonLevelComplete;
    Label bonusBonusLabelLevelComplete;
    Label bonusAlertLabelLevelComplete;
    Label rateApp2Label3;
    Label rateApp2Label2;
    Label rateApp2Label1;
    BaseActor nextLogoButton;
    Label nextLabel;
    Label logoLabel;

    Label coinAmountLabel;

    /**
     * All positions are fractions of the viewport's world size, so the layout scales with it. Each
     * button sits at 14% of the height, centred on 25%, 50% or 75% of the width by subtracting
     * half its own width.
     */
    private void showBottomBar() {
        buyCoinsButton = new BaseActor();
        buyCoinsButton.setTexture(new Texture(Gdx.files.internal("buttons/purple_button.png")));
        buyCoinsButton.setPosition(viewport.getWorldWidth()*.25f - buyCoinsButton.getWidth()/2, viewport.getWorldHeight() * .14f);
        mainStage.addActor(buyCoinsButton);

        //buyCoins Label1
        buyCoinsBuyLabel = new Label("Buy", buttonSmallStyle);
        // Labels are created before they are positioned so getWidth() already holds the text
        // width. Disabling touch lets a tap on the text reach the button underneath.
        buyCoinsBuyLabel.setPosition(viewport.getWorldWidth()*.245f - buyCoinsBuyLabel.getWidth()/2, viewport.getWorldHeight() * .14f + buyCoinsButton.getHeight()*.5f);
        buyCoinsBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsBuyLabel);

        //buyCoins Label2
        buyCoinsCoinsLabel = new Label("Coins", buttonSmallStyle);
        buyCoinsCoinsLabel.setPosition(viewport.getWorldWidth()*.245f - buyCoinsCoinsLabel.getWidth()/2, viewport.getWorldHeight() * .14f + buyCoinsButton.getHeight()*.2f);
        buyCoinsCoinsLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsCoinsLabel);

        //hint button
        hintButton = new BaseActor();
        hintButton.setTexture(new Texture(Gdx.files.internal("buttons/orange_button.png")));
        hintButton.setPosition(viewport.getWorldWidth()*.5f - hintButton.getWidth()/2, viewport.getWorldHeight() * .14f);
        mainStage.addActor(hintButton);

        //hint label
        hintBuyLabel = new Label("Show", buttonSmallStyle);
        hintBuyLabel.setPosition(viewport.getWorldWidth()*.495f - hintBuyLabel.getWidth()/2, viewport.getWorldHeight() * .14f + hintButton.getHeight()*.5f);
        hintBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(hintBuyLabel);

        //hint label
        hintHintLabel = new Label("Hint", buttonSmallStyle);
        hintHintLabel.setPosition(viewport.getWorldWidth()*.495f - hintHintLabel.getWidth()/2, viewport.getWorldHeight() * .14f + hintButton.getHeight()*.2f);
        hintHintLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(hintHintLabel);

        //costLabel
        hintCostLabel = new Label("x 100", buttonSmallStyle);
        // The cost line sits just under the top edge of the hint button (97% of its height), with
        // the coin icon to its left.
        hintCostLabel.setPosition(viewport.getWorldWidth()*.520f - hintCostLabel.getWidth()/2, viewport.getWorldHeight() * .14f + hintButton.getHeight()*.97f);
        hintCostLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(hintCostLabel);

        //cost coin
        hintCoin = new BaseActor();
        hintCoin.setTexture(new Texture(Gdx.files.internal("misc/small_coin.png")));
        hintCoin.setPosition(viewport.getWorldWidth()*.425f, viewport.getWorldHeight() * .14f + hintButton.getHeight()*.99f );
        mainStage.addActor(hintCoin);

        //letter Button
        letterButton = new BaseActor();
        letterButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        letterButton.setPosition(viewport.getWorldWidth()*.75f - letterButton.getWidth()/2, viewport.getWorldHeight() * .14f);
        mainStage.addActor(letterButton);

        //letter label
        letterBuyLabel = new Label("Show", buttonSmallStyle);
        letterBuyLabel.setPosition(viewport.getWorldWidth()*.745f - letterBuyLabel.getWidth()/2, viewport.getWorldHeight() * .14f + letterButton.getHeight()*.5f);
        letterBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(letterBuyLabel);

        //letter label
        letterLetterLabel = new Label("Letter", buttonSmallStyle);
        letterLetterLabel.setPosition(viewport.getWorldWidth()*.745f - letterLetterLabel.getWidth()/2, viewport.getWorldHeight() * .14f + letterButton.getHeight()*.2f);
        letterLetterLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(letterLetterLabel);

        //costLabel
        letterCostLabel = new Label("x 30", buttonSmallStyle);
        letterCostLabel.setPosition(viewport.getWorldWidth()*.764f - letterCostLabel.getWidth()/2, viewport.getWorldHeight() * .14f + hintButton.getHeight()*.97f);
        letterCostLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(letterCostLabel);

        //cost coin
        letterCoin = new BaseActor();
        letterCoin.setTexture(new Texture(Gdx.files.internal("misc/small_coin.png")));
        letterCoin.setPosition(viewport.getWorldWidth()*.675f, viewport.getWorldHeight() * .14f + letterButton.getHeight()*.99f);
        mainStage.addActor(letterCoin);

        /////////////////////// Rate
        //Rate button
        rateButton = new BaseActor();
        rateButton.setTexture(new Texture(Gdx.files.internal("buttons/purple_button.png")));
        // The rate button shares the letter button's spot. It starts hidden and untouchable.
        rateButton.setPosition(viewport.getWorldWidth()*.75f - rateButton.getWidth()/2, viewport.getWorldHeight() * .14f);
        rateButton.setTouchable(Touchable.disabled);
        rateButton.setVisible(false);
        mainStage.addActor(rateButton);

        //rate label
        rateRateLabel = new Label("Rate", buttonSmallStyle);
        rateRateLabel.setPosition(viewport.getWorldWidth()*.745f - rateRateLabel.getWidth()/2, viewport.getWorldHeight() * .14f + rateButton.getHeight()*.5f);
        rateRateLabel.setTouchable(Touchable.disabled);
        rateRateLabel.setVisible(false);

        mainStage.addActor(rateRateLabel);

        //rate label-app
        rateAppLabel = new Label("App", buttonSmallStyle);
        rateAppLabel.setPosition(viewport.getWorldWidth()*.745f - rateAppLabel.getWidth()/2, viewport.getWorldHeight() * .14f + rateButton.getHeight()*.2f);
        rateAppLabel.setTouchable(Touchable.disabled);
        rateAppLabel.setVisible(false);
        mainStage.addActor(rateAppLabel);

        // A missing "appRated" key reads as false, so the slide animation runs until that flag is
        // stored as true.
        if(prefs.getBoolean("appRated") == false)
        {
            // One cycle takes 101 seconds: wait 90, slide left by 27% of the width in 0.5, hold 5,
            // slide back in 0.5, wait 5. From a centre at 75% the button reaches 48%. All three
            // actors get the same sequence so the labels stay on the button.
            rateButton.addAction(Actions.forever(Actions.sequence(Actions.delay(90), Actions.moveBy(-viewport.getWorldWidth()*.27f, 0, .5f), Actions.delay(5), Actions.moveBy(viewport.getWorldWidth()*.27f, 0, .5f), Actions.delay(5))));
            rateRateLabel.addAction(Actions.forever(Actions.sequence(Actions.delay(90), Actions.moveBy(-viewport.getWorldWidth()*.27f, 0, .5f), Actions.delay(5), Actions.moveBy(viewport.getWorldWidth()*.27f, 0, .5f), Actions.delay(5))));
            rateAppLabel.addAction(Actions.forever(Actions.sequence(Actions.delay(90), Actions.moveBy(-viewport.getWorldWidth()*.27f, 0, .5f), Actions.delay(5), Actions.moveBy(viewport.getWorldWidth()*.27f, 0, .5f), Actions.delay(5))));
        }
                                             /////////////////////////////////////
        ////////////////////level completed                ////////////////////
                                             /////////////////////////////////////
        //RateButtonLevelComplete button
        rateButtonLevelComplete = new BaseActor();
        rateButtonLevelComplete.setTexture(new Texture(Gdx.files.internal("buttons/purple_button.png")));
        rateButtonLevelComplete.setPosition(viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f);
        mainStage.addActor(rateButtonLevelComplete);

        //rate label buttonComplete
        rateRateLabelLevelComplete = new Label("Rate", buttonSmallStyle);
        rateRateLabelLevelComplete.setPosition(viewport.getWorldWidth()*.455f - rateRateLabelLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f + rateButton.getHeight()*.46f);
                                              rateRateLabelLevelComplete.setTouchable(Touchable.disabled);
        mainStage.addActor(rateRateLabelLevelComplete);

        //rate label- app buttonComplete
        rateAppLabelLevelComplete = new Label("App", buttonSmallStyle);
        rateAppLabelLevelComplete.setPosition(viewport.getWorldWidth()*.455f - rateAppLabelLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f + rateButton.getHeight()*.2f);
        rateAppLabelLevelComplete.setTouchable(Touchable.disabled);
        mainStage.addActor(rateAppLabelLevelComplete);

        //offscreen
        rateButtonLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));
        rateRateLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));
        rateAppLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));


        //bonusButtonLevelComplete
        bonusButtonLevelComplete = new BaseActor();
        bonusButtonLevelComplete.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        bonusButtonLevelComplete.setPosition(viewport.getWorldWidth()*.45f - bonusButtonLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f);
        mainStage.addActor(bonusButtonLevelComplete);
        bonusButtonLevelComplete.setTouchable(Touchable.disabled);

        //bonusLabelLevelComplete
        bonusBonusLabelLevelComplete = new Label("Tap", buttonSmallStyle);
        bonusBonusLabelLevelComplete.setPosition(viewport.getWorldWidth()*.445f - bonusBonusLabelLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f + bonusButtonLevelComplete.getHeight()*.5f);
        bonusBonusLabelLevelComplete.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusBonusLabelLevelComplete);

        //alertLabelLevelComplete
        bonusAlertLabelLevelComplete = new Label("Me!", buttonSmallStyle);
        bonusAlertLabelLevelComplete.setPosition(viewport.getWorldWidth()*.445f - bonusAlertLabelLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f + bonusButtonLevelComplete.getHeight()*.2f);
        bonusAlertLabelLevelComplete.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusAlertLabelLevelComplete);

        //offscreen
        bonusButtonLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));
        bonusBonusLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));
        bonusAlertLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));

        //rate app message, offscreen
        rateApp2Label3 = new Label("to rate it!", buttonSmallStyle);
        // The right edge sits at -20% of the width, well off screen. The three lines stack at 15%,
        // 18% and 21% of the height, so Label1 reads first from the top.
        rateApp2Label3.setPosition(-viewport.getWorldWidth()*.2f - rateApp2Label3.getWidth(), viewport.getWorldHeight() * .15f);
        rateApp2Label3.setTouchable(Touchable.disabled);
        mainStage.addActor(rateApp2Label3);

        rateApp2Label2 = new Label("Please tap", buttonSmallStyle);
        rateApp2Label2.setPosition(-viewport.getWorldWidth()*.2f - rateApp2Label2.getWidth(), viewport.getWorldHeight() * .18f);
        rateApp2Label2.setTouchable(Touchable.disabled);
        mainStage.addActor(rateApp2Label2);

        rateApp2Label1 = new Label("Like '90s Quiz?", buttonSmallStyle);
        rateApp2Label1.setPosition(-viewport.getWorldWidth()*.2f - rateApp2Label1.getWidth(), viewport.getWorldHeight() * .21f);
        rateApp2Label1.setTouchable(Touchable.disabled);
        mainStage.addActor(rateApp2Label1);

        if(prefs.getInteger("level") < 10)
        {

        }

        //bonus message, offscreen
        bonusLabel3 = new Label("a bonus!", buttonSmallStyle);
        bonusLabel3.setPosition(-viewport.getWorldWidth()*.2f - bonusLabel3.getWidth(), viewport.getWorldHeight() * .15f);
        bonusLabel3.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusLabel3);

        bonusLabel2 = new Label("You've earned", buttonSmallStyle);
        bonusLabel2.setPosition(-viewport.getWorldWidth()*.2f - bonusLabel2.getWidth(), viewport.getWorldHeight() * .18f);
        bonusLabel2.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusLabel2);

        bonusLabel1 = new Label("Congrats!", buttonSmallStyle);
        bonusLabel1.setPosition(-viewport.getWorldWidth()*.2f - bonusLabel1.getWidth(), viewport.getWorldHeight() * .21f);
        bonusLabel1.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusLabel1);

                                        ///////////////////////////////////////
        ////////////////////next logo button                 ////////////////////
                                        ///////////////////////////////////////
        //NextLevel Button
        nextLogoButton = new BaseActor();
        nextLogoButton.setTexture(new Texture(Gdx.files.internal("buttons/next_logo_button.png")));
        nextLogoButton.setPosition(viewport.getWorldWidth()*.77f - nextLogoButton.getWidth()/2, viewport.getWorldHeight() * .14f);
        mainStage.addActor(nextLogoButton);
        // fadeOut(0) sets alpha to 0 on the first act. Touch is disabled as well, so the
        // transparent button cannot be tapped.
        nextLogoButton.addAction(Actions.fadeOut(0));
        nextLogoButton.setTouchable(Touchable.disabled);

        //Next Label
        nextLabel = new Label("NEXT", nextButtonWhiteStyle);
        // The label is centred on the button's current X, so it must be positioned after
        // nextLogoButton.
        nextLabel.setPosition(nextLogoButton.getX()+nextLogoButton.getWidth()/2-nextLabel.getWidth()/2, viewport.getWorldHeight() * .138f + nextLogoButton.getHeight()*.5f);
        nextLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(nextLabel);
        nextLabel.addAction(Actions.fadeOut(0));

        //Logo Label
        logoLabel = new Label("LEVEL", nextButtonWhiteStyle);
        logoLabel.setPosition(nextLogoButton.getX()+nextLogoButton.getWidth()/2-logoLabel.getWidth()/2, viewport.getWorldHeight() * .092f + nextLogoButton.getHeight()*.5f);
        logoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(logoLabel);
        logoLabel.addAction(Actions.fadeOut(0));
    }

    /**
     * Reads hintButton's height, so call this only after showBottomBar(). Each call adds another
     * endless action and another repeating timer task.
     */
    private void initQuoteLabel()
    {
        //quote label -
        quoteLabel = new Label("Never Doubt Your Instincts", buttonSmallYellowStyle);
        // The label starts with its left edge on the right border, just off screen.
        quoteLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * .10f + hintButton.getHeight()*.97f);

        // updateQuote() runs before the action is built because the scroll distances below capture
        // quoteLabel.getWidth() only once. Later quotes of another width still move by that first
        // distance.
        updateQuote();
        mainStage.addActor(quoteLabel);

       //scroll quote across the screen
       quoteLabel.addAction(Actions.forever(Actions.sequence(Actions.delay(10),
                                                             Actions.moveBy(-viewport.getWorldWidth()-quoteLabel.getWidth(), 0, 10),
                                                             Actions.moveBy(viewport.getWorldWidth()+quoteLabel.getWidth(), 0, 0))));

        //schedule quotes
        Timer.schedule(new Timer.Task(){
             @Override
             public void run()
             {
                 updateQuote();
             }
         }, 20, 20);
    }

    /**
     * Adds numCoins to the stored total and flushes it to storage right away. A negative value
     * deducts. There is no lower bound, and the int sum can wrap on overflow. A missing key reads
     * as 0.
     */
    private void incrementCoinAmount(int numCoins)
    {
        //update coin amount
       int coinAmount = prefs.getInteger("coinAmount");
       prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
       prefs.flush();
    }

    /**
     * Same update as incrementCoinAmount, but also refreshes coinAmountLabel. The label is read
     * back from prefs, so it shows the stored value after the change.
     */
    private void incrementCoinLabel(int numCoins)
    {
        //update coin amount
        int coinAmount = prefs.getInteger("coinAmount");
        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
        prefs.flush();

        //update label
        coinAmountLabel.setText(prefs.getInteger("coinAmount") +"");
        playSound(12);
    }
}

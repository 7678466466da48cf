package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameScreen extends BaseScreen
{
    static int puzzleCompleteState = 2;
    static int puzzleCongratsState = 8;
    static int puzzleRateState = 12;

    static int reward1 = 2;
    static int reward2 = 3;
    static int reward3 = 4;
    static int reward4 = 5;
    static int reward5 = 6;
    static int reward6 = 10;

    Label rateRateLabel;
    Label rateAppLabel;
    
    Label rateApp2Label1;
    Label rateApp2Label2;
    Label rateApp2Label3;
    
    Label buyCoinsBuyLabel;
    Label buyCoinsCoinsLabel;
    
    Label levelOverLabel2;
    
    Label bonusAlertLabelLevelComplete;
    Label bonusBonusLabelLevelComplete;

    Label rateRateLabelLevelComplete;
    Label rateAppLabelLevelComplete;
    
    Label bonusLabel1;
    Label bonusLabel2;
    Label bonusLabel3;
    
    BaseActor nextLogoButton;
    Label logoLabel;
    Label nextLabel;
    
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;
    
    String logoNameWord1;
    String logoNameWord2;
    
    BaseActor rateButton;
    BaseActor buyCoinsButton;
    BaseActor bonusButtonLevelComplete;
    BaseActor rateButtonLevelComplete;
    
    BaseActor coinBar;
    BaseActor hintCoin;
    BaseActor letterCoin;
    BaseActor letterButton;
    BaseActor hintButton;
    BaseActor coin;
    
    Label hintHintLabel;
    Label letterLetterLabel;
    Label letterCostLabel;
    Label hintCostLabel;
    Label letterBuyLabel;
    Label hintBuyLabel;
    
    int state;

    
    // used to bring back to Puzzle window after rate pop-up
    int previousState;
    
    /**
     * One coin flies from each answer tile to the coin icon, and each arrival adds 1 to the coin
     * label, so the total added equals the letter count of both words. The tile and letter arrays
     * must hold at least as many entries as their word has letters.
     */
    private void showCoinAnimation(int bonusCoins)
    {
        for(int i = 0; i < logoNameWord1.length(); i++)
        {
            BaseActor newCoin = new BaseActor();
            newCoin.setTexture(new Texture(Gdx.files.internal("misc/coindollar.png")));
            newCoin.setOrigin(newCoin.getWidth() / 2.0f, newCoin.getWidth() / 2.0f);
            newCoin.setPosition(answerTileRow1[i].tileImage.getX() + answerTileRow1[i].tileImage.getWidth() / 2.0f - newCoin.getWidth() / 2.0f,
                    answerTileRow1[i].tileImage.getY() + answerTileRow1[i].tileImage.getHeight() / 2.0f - newCoin.getHeight() / 2.0f);

            mainStage.addActor(newCoin);

            // Squeezes the coin to zero width so it is hidden until the flip at 1.5s widens it
            // just as the tile above it narrows.
            newCoin.addAction(Actions.scaleTo(0.0f, 1.0f, 0));
            // While the rate popup is up, the coin is kept invisible. Its actions still run, so
            // the coin label is still incremented.
            if(state == puzzleRateState)
            {
                newCoin.setVisible(false);
            }

            answerTileRow1[i].tileImage.setOrigin(answerTileRow1[i].tileImage.getWidth() / 2.0f,
                    answerTileRow1[i].tileImage.getHeight() / 2.0f);
            
            // Tiles collapse together at 1.5s, then reopen one after another, 0.2s apart. For i =
            // 2 a tile reopens from 2.1s to 2.3s, while its coin leaves at 2.2s.
            answerTileRow1[i].tileImage.addAction(
                Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.scaleTo(0.0f, 1.0f, .2f),
                        Actions.delay(i * .2f),
                        Actions.scaleTo(1f, 1.0f, .2f)
                        )
                );

            answerTileRow1[i].tileLetterImage.setOrigin(answerTileRow1[i].tileLetterImage.getWidth() / 2.0f,
            		answerTileRow1[i].tileLetterImage.getHeight() / 2.0f);
            
            answerTileRow1[i].tileLetterImage.addAction(
                Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.scaleTo(0.0f, 1.0f, .2f),
                        Actions.delay(i * .2f),
                        Actions.scaleTo(1f, 1.0f, .2f)
                        )
                );

            RunnableAction run = new RunnableAction();
            run.setRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    System.out.println("incrementing coin count");
                    incrementCoinLabel(1);
                }
            });
            
            
            // Re-centers the origin on both axes before the scale actions run, so the coin scales
            // about its middle.
            newCoin.setOrigin(newCoin.getWidth() / 2.0f, newCoin.getHeight() / 2.0f);
            newCoin.addAction(Actions.sequence(
                    Actions.delay(1.5f),
                    Actions.scaleTo(1f, 1f, .2f)
                    ));
            // The start is staggered by 0.2s per letter and matches the tile delays above. The
            // flight takes 0.75s, then the coin shrinks and removes itself.
            newCoin.addAction(Actions.sequence(
                    Actions.delay(1.8f + i * .2f),
                    Actions.moveTo(coin.getX() + coin.getWidth() / 2.0f - newCoin.getWidth() / 2.0f, coin.getY() + coin.getHeight() / 2.0f - newCoin.getHeight() / 2.0f, 1f * .75f, Interpolation.exp5Out),
                    run,
                    Actions.scaleTo(0f, 0f, .2f),
                    Actions.removeActor())
            );
        }
        
        // The second word can be empty for one-word answers. Then only the first row animates.
        if(logoNameWord2.length() > 0)
        {
            for(int i = 0; i < logoNameWord2.length(); i++)
            {
                BaseActor newCoin = new BaseActor();
                newCoin.setTexture(new Texture(Gdx.files.internal("misc/coindollar.png")));
                newCoin.setOrigin(newCoin.getWidth() / 2.0f, newCoin.getWidth() / 2.0f);
                newCoin.setPosition(answerTileRow2[i].tileImage.getX() + answerTileRow2[i].tileImage.getWidth() / 2.0f - newCoin.getWidth() / 2.0f,
                        answerTileRow2[i].tileImage.getY() + answerTileRow2[i].tileImage.getHeight() / 2.0f - newCoin.getHeight() / 2.0f);
    
                mainStage.addActor(newCoin);
                
                newCoin.addAction(Actions.scaleTo(0.0f, 1.0f, 0));
                
                answerTileRow2[i].tileImage.setOrigin(answerTileRow2[i].tileImage.getWidth() / 2.0f,
                        answerTileRow2[i].tileImage.getHeight() / 2.0f);
                
                answerTileRow2[i].tileImage.addAction(
                    Actions.sequence(
                            Actions.delay(1.5f),
                            Actions.scaleTo(0.0f, 1.0f, .2f),
                            Actions.delay((i + logoNameWord1.length()) * .2f),
                            Actions.scaleTo(1f, 1.0f, .2f)
                            )
                    );
    
                answerTileRow2[i].tileLetterImage.setOrigin(answerTileRow2[i].tileLetterImage.getWidth() / 2.0f,
                		answerTileRow2[i].tileLetterImage.getHeight() / 2.0f);
                
                answerTileRow2[i].tileLetterImage.addAction(
                    Actions.sequence(
                            Actions.delay(1.5f),
                            Actions.scaleTo(0.0f, 1.0f, .2f),
                            Actions.delay((i + logoNameWord1.length()) * .2f),
                            Actions.scaleTo(1f, 1.0f, .2f)
                            )
                    );
    
                RunnableAction run = new RunnableAction();
                run.setRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        System.out.println("incrementing coin count");
                        incrementCoinLabel(1);
                    }
                });
                newCoin.setOrigin(newCoin.getWidth() / 2.0f, newCoin.getHeight() / 2.0f);
                newCoin.addAction(Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.scaleTo(1f, 1f, .2f)
                        ));
                newCoin.addAction(Actions.sequence(
                        Actions.delay(1.8f + (i + logoNameWord1.length()) * .2f),
                        Actions.moveTo(coin.getX() + coin.getWidth() / 2.0f - newCoin.getWidth() / 2.0f, coin.getY() + coin.getHeight() / 2.0f - newCoin.getHeight() / 2.0f, 1f * .75f, Interpolation.exp5Out),
                        run,
                        Actions.scaleTo(0f, 0f, .2f),
                        Actions.removeActor())
                );
            }
        }
    }
    
    /**
     * Shows a floating "+N" near the coin bar. It fades in at 1s, holds until 2.8s, is gone at
     * 3.1s and then removes itself.
     */
    private void showAddedCoins(int numberOfCoins)
    {
        final Label addedCoinsLabel = new Label("+" + numberOfCoins, addCoinsStyle);
        addedCoinsLabel.setPosition(coinBar.getX() + coinBar.getWidth() * .5f, coinBar.getY() - coinBar.getHeight());
        // Not touchable, so the label never takes taps meant for the controls under it.
        addedCoinsLabel.setTouchable(Touchable.disabled);
        // Starts fully transparent so it does not show before the delayed fade-in.
        addedCoinsLabel.addAction(Actions.fadeOut(0f));
        mainStage.addActor(addedCoinsLabel);
        addedCoinsLabel.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.3f),
                Actions.delay(1.5f),
                Actions.fadeOut(.3f),
                Actions.removeActor()
                ));
    }
    
    /**
     * Runs the level-complete display. The rate check comes before the coin animation, so the
     * coins are created while the rate state is set and stay hidden behind the popup. Moving the
     * check below the animation calls would show them.
     */
    private void showLevelOverStuff()
    {
        // Cycles 0 to 5 as the level rises. Level 7 gives 0, which maps to reward6 (10). Level 2
        // gives 1, which maps to reward1 (2). A level below 1 gives a negative remainder, no
        // branch matches, and the value stays 0.
        int numLogos = (prefs.getInteger("level") - 1) % 6;
        int numberOfCoins = 0;
        if(numLogos == 0)
        {
            numberOfCoins = reward6;
        }
        else if(numLogos == 1)
        {
            numberOfCoins = reward1;
        }
        else if(numLogos == 2)
        {
            numberOfCoins = reward2;
        }
        else if(numLogos == 3)
        {
            numberOfCoins = reward3;
        }
        else if(numLogos == 4)
        {
            numberOfCoins = reward4;
        }
        else if(numLogos == 5)
        {
            numberOfCoins = reward5;
        }
        
        levelOverLabel2.setText("Great Job! Tap the Store button to see today's coin specials!");
        levelOverLabel2.setAlignment(Align.left);
        
        // Starts at the right edge and scrolls left like a ticker. Over 20s it moves the world
        // width plus four label widths, so the whole text leaves the screen.
        levelOverLabel2.setPosition(viewport.getWorldWidth() * 1f, viewport.getWorldHeight() * .37f);
        levelOverLabel2.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.2f),
                Actions.moveBy(-viewport.getWorldWidth() - levelOverLabel2.getWidth() * 4, 0f, 20f)
                ));
        levelOverLabel2.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(0f)
                ));
        
        // The rate popup appears only from level 8 on, only once, and only from the complete or
        // congrats state.
        if(prefs.getInteger("level") >= 8 && !prefs.getBoolean("appRated2") && (state == puzzleCompleteState || state == puzzleCongratsState))
        {
            // Saved so the screen can return to the state it came from once the rate popup closes.
            previousState = state;
            state = puzzleRateState;
            appRated = true;
            // Both flags are set and flushed at once, so the popup is not shown again even if the
            // app quits before the popup is handled.
            prefs.putBoolean("appRated2", true);
            prefs.putBoolean("appRated", true);
            prefs.flush();
            showNewRatePopup();
        }
        
        // The button becomes touchable only after it has faded in, so it cannot be tapped while
        // invisible.
        nextLogoButton.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.25f),
                Actions.touchable(Touchable.enabled)
                ));
        nextLabel.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.25f)
                ));
        logoLabel.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.25f)
                ));
        rateButton.addAction(Actions.sequence(
                Actions.fadeOut(.25f),
                Actions.visible(false)
                ));
        rateRateLabel.addAction(Actions.sequence(
                Actions.fadeOut(.25f),
                Actions.visible(false)
                ));
        rateAppLabel.addAction(Actions.sequence(
                Actions.fadeOut(.25f),
                Actions.visible(false)
                ));
        letterButton.addAction(Actions.fadeOut(.25f));
        letterCostLabel.addAction(Actions.fadeOut(.25f));
        letterCoin.addAction(Actions.fadeOut(.25f));
        letterBuyLabel.addAction(Actions.fadeOut(.25f));
        letterLetterLabel.addAction(Actions.fadeOut(.25f));
        hintButton.addAction(Actions.fadeOut(.25f));
        hintCostLabel.addAction(Actions.fadeOut(.25f));
        hintCoin.addAction(Actions.fadeOut(.25f));
        hintBuyLabel.addAction(Actions.fadeOut(.25f));
        hintHintLabel.addAction(Actions.fadeOut(.25f));
        buyCoinsButton.addAction(Actions.fadeOut(.25f));
        buyCoinsBuyLabel.addAction(Actions.fadeOut(.25f));
        buyCoinsCoinsLabel.addAction(Actions.fadeOut(.25f));
        
        // Both calls use the same letter total, so the "+N" label matches the number of coins that
        // fly.
        showAddedCoins(logoNameWord1.length() + logoNameWord2.length());
        showCoinAnimation(logoNameWord1.length() + logoNameWord2.length());
    }
    
    /**
     * Reverses the level-complete display. The hint, letter and store controls fade back in after
     * a 0.5s delay, which is after the next button has finished its 0.25s fade-out, so the two
     * sets never overlap.
     */
    private void hideLevelOverStuff()
    {
        levelOverLabel2.addAction(Actions.fadeOut(0f));
        // The rate controls are slid off only while they are still on screen. Without this check,
        // each call would push them another 0.54 world widths to the left.
        if(rateButtonLevelComplete.getX() > 0)
        {
            rateButtonLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * .54f, 0f, .5f));
            rateRateLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * .54f, 0f, .5f));
            rateAppLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * .54f, 0f, .5f));
            rateApp2Label1.addAction(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * .54f, 0f, .5f)));
            rateApp2Label2.addAction(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * .54f, 0f, .5f)));
            rateApp2Label3.addAction(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * .54f, 0f, .5f)));
        }
        // The bonus controls are in play only after level 20. The button is made untouchable
        // before it slides off.
        if(prefs.getInteger("level") > 20)
        {
            bonusButtonLevelComplete.setTouchable(Touchable.disabled);
            // As with the rate controls, the slide happens only once. The shift also adds half the
            // button width so the button clears the left edge.
            if(bonusButtonLevelComplete.getX() > 0)
            {
                bonusButtonLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * .46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0f, .5f));
                bonusBonusLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * .46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0f, .5f));
                bonusAlertLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * .46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0f, .5f));
                bonusLabel1.addAction(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * .46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0f, .5f)));
                bonusLabel2.addAction(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * .46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0f, .5f)));
                bonusLabel3.addAction(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * .46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0f, .5f)));
            }
        }
        // The button stays touchable during its 0.25s fade-out and is disabled only when the fade
        // completes.
        nextLogoButton.addAction(Actions.sequence(
                Actions.fadeOut(.25f),
                Actions.touchable(Touchable.disabled)
                ));
        nextLabel.addAction(Actions.fadeOut(.25f));
        logoLabel.addAction(Actions.fadeOut(.25f));
        letterButton.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        letterCostLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        letterCoin.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        letterBuyLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        letterLetterLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        hintButton.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        hintCostLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        hintCoin.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.5f)
                ));
        hintBuyLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        hintHintLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        buyCoinsButton.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        buyCoinsBuyLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
        buyCoinsCoinsLabel.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(.25f)
                ));
    }
}

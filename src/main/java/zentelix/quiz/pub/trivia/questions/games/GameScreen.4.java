package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Values of state and previousState are the static puzzle…State codes below. Several popups save
 * the current state in previousState and later restore it, so only one level of return is kept.
 */
public class GameScreen extends BaseScreen
{
    /**
     * Most handlers act only in certain states, so changing state also changes which buttons
     * respond.
     */
    int state;
    int previousState;
    static int puzzleCompleteState = 2;
    static int puzzleCongratsState = 8;
    static int puzzleBonusState = 9;
    static int puzzleRateState = 12;


    /**
     * Because this is static, it is shared by every GameScreen instance and keeps its value when a
     * new screen is made. The letter button stops buying once it equals 3.
     */
    static int activeAnswerTileRow = 1;
    static int puzzleSolvingState = 1;

    BaseActor coin;
    BaseActor coinBar;
    BaseActor hintButton;
    BaseActor letterButton;
    BaseActor nextLogoButton;
    BaseActor rateButtonLevelComplete;
    BaseActor rateButton;
    BaseActor addButton;
    BaseActor storeIcon;

    BaseActor buyCoinsButton;
    BaseActor[] buyButton = new BaseActor[6];
    BaseActor buyPopupCloseButton;

    Label bonusAlertLabelLevelComplete;
    Label bonusBonusLabelLevelComplete;
    BaseActor bonusButtonLevelComplete;
    Label bonusLabel1;
    Label bonusLabel2;
    Label bonusLabel3;



    BaseActor soundOnButton;
    BaseActor soundOffButton;
    BaseActor homeButton;

    BaseActor congratsSureButton;
    BaseActor congratsNopeButton;

    BaseActor notEnoughCoinsOkButton;

    BaseActor notLoggedInOkButton;

    /**
     * While true, the hint button does nothing, so a shown hint cannot be bought again.
     */
    boolean hintOn;

    /**
     * Each handler here acts on touchDown and returns false. The action runs on press, not
     * release, and this listener takes no touch focus, so it gets no touchUp or drag for that
     * press. Every actor used here must be built before this runs. Call it only once: each call
     * adds new listener objects, and one tap would then run its action once per call.
     */
    private void touches()
    {
        hintButton.addListener(new ClickListener() {
                                   public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                       playSound(1);
                                       System.out.println("hint button tapped");
                                       // A hint is shown only when none is showing and the puzzle
                                       // is being solved.
                                       if (!hintOn)
                                       {
                                           if(state == puzzleSolvingState)
                                           {
                                               showHint();
                                           }
                                       }
                                       return false;
                                   }
                               }
        );
        letterButton.addListener(new ClickListener() {
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         System.out.println("letter button tapped");
                                         // A letter is bought only while solving and while
                                         // activeAnswerTileRow is not 3.
                                         if (activeAnswerTileRow != 3)
                                         {
                                             if(state == puzzleSolvingState)
                                             {
                                                 buyLetter();
                                             }
                                         }
                                         return false;
                                     }
                                 }
        );

        rateButton.addListener(new ClickListener() {
                                   public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                       System.out.println("rate button tapped");
                                       playSound(1);
                                       // This button acts while solving or in the congrats popup.
                                       // Below level 1050 it plays the sound and does nothing
                                       // else.
                                       if (state == puzzleSolvingState || state == puzzleCongratsState)
                                       {
                                           if(prefs.getInteger("level") > 1050)
                                           {
                                               // The rated flags are saved before the store page is
                                               // opened, so they persist even if the app is left
                                               // for the store.
                                               appRated = true;
                                               prefs.putBoolean("appRated",true);
                                               prefs.flush();
                                               Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
                                           }

                                       }
                                       return false;
                                   }
                               }
        );

        nextLogoButton.addListener(new ClickListener() {
                                       public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                           playSound(1);
                                           System.out.println("next button tapped");
                                           if (state == puzzleCompleteState)
                                           {
                                               // The previous logo is cleaned up before the next
                                               // one is prepared. Both run only once the puzzle is
                                               // complete.
                                               cleanUpPreviousLogo();
                                               prepareNextLogo();
                                           }
                                           return false;
                                       }
                                   }
        );

        rateButtonLevelComplete.addListener(new ClickListener() {
                                                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                    System.out.println("other rate button tapped");
                                                    playSound(1);
                                                    if (state == puzzleCompleteState || state == puzzleCongratsState)
                                                    {
                                                        // previousState is saved before switching to the
                                                        // rate state, so the rate popup can return to
                                                        // complete or congrats. Both appRated2 and appRated
                                                        // are set, unlike the other rate button, which sets
                                                        // only appRated.
                                                        previousState = state;
                                                        state = puzzleRateState;
                                                        appRated = true;
                                                        prefs.putBoolean("appRated2",true);
                                                        prefs.putBoolean("appRated",true);
                                                        prefs.flush();
                                                        showNewRatePopup();
                                                    }
                                                    return false;
                                                }
                                            }
        );
        // This handler has no state check and runs in any state.
        bonusButtonLevelComplete.addListener(new ClickListener() {
                                                 public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                     System.out.println("bonus button tapped");
                                                     // Touch is disabled and the button hidden first, so
                                                     // only this first press grants the bonus.
                                                     bonusButtonLevelComplete.setTouchable(Touchable.disabled);
                                                     bonusButtonLevelComplete.setVisible(false);
                                                     bonusBonusLabelLevelComplete.setVisible(false);
                                                     bonusAlertLabelLevelComplete.setVisible(false);
                                                     bonusLabel1.setVisible(false);
                                                     bonusLabel2.setVisible(false);
                                                     bonusLabel3.setVisible(false);
                                                     // bonusReceived is flushed before the state changes,
                                                     // so the flag is stored even if the bonus flow is
                                                     // left early.
                                                     prefs.putBoolean("bonusReceived", true);
                                                     prefs.flush();
                                                     playSound(1);
                                                     // The state to return to after the bonus is kept in
                                                     // previousState.
                                                     previousState = state;
                                                     state = puzzleBonusState;
                                                     return false;
                                                 }
                                             }
        );
        // addButton, coinBar, storeIcon, buyCoinsButton and coin all share this logic. They open
        // the buy popup only from the solving or complete state and save that state first so
        // closing the popup can return to it.
        addButton.addListener(new ClickListener() {
                                  public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                      playSound(1);
                                      System.out.println("add button tapped");
                                      if (state == puzzleCompleteState || state == puzzleSolvingState)
                                      {
                                          previousState = state;
                                          showBuyPopup();
                                      }
                                      return false;
                                  }
                              }
        );
        coinBar.addListener(new ClickListener() {
                                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                    playSound(1);
                                    System.out.println("coinbar button tapped");
                                    if (state == puzzleCompleteState || state == puzzleSolvingState)
                                    {
                                        previousState = state;
                                        showBuyPopup();
                                    }
                                    return false;
                                }
                            }
        );
        storeIcon.addListener(new ClickListener() {
                                  public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                      playSound(1);
                                      System.out.println("coinbar button tapped");
                                      if (state == puzzleCompleteState || state == puzzleSolvingState)
                                      {
                                          previousState = state;
                                          showBuyPopup();
                                      }
                                      return false;
                                  }
                              }
        );
        buyCoinsButton.addListener(new ClickListener() {
                                       public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                           playSound(1);
                                           System.out.println("buy coins button tapped");
                                           if (state == puzzleCompleteState || state == puzzleSolvingState)
                                           {
                                               previousState = state;
                                               showBuyPopup();
                                           }
                                           return false;
                                       }
                                   }
        );
        coin.addListener(new ClickListener() {
                             public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                 playSound(1);
                                 System.out.println("coin button tapped");
                                 if (state == puzzleCompleteState || state == puzzleSolvingState)
                                 {
                                     previousState = state;
                                     showBuyPopup();
                                 }
                                 return false;
                             }
                         }
        );
        // Tapping the visible "on" button turns sound off. It swaps which of the two buttons is
        // visible and touchable, so exactly one stays active. No sound is played here.
        soundOnButton.addListener(new ClickListener() {
                                      public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                          System.out.println("sound on button tapped");
                                          if (state == puzzleCompleteState || state == puzzleSolvingState)
                                          {
                                              soundOnButton.setVisible(false);
                                              soundOnButton.setTouchable(Touchable.disabled);
                                              soundOffButton.setVisible(true);
                                              soundOffButton.setTouchable(Touchable.enabled);
                                              // soundOff is flushed at once, so the choice
                                              // survives a restart.
                                              prefs.putBoolean("soundOff", true);
                                              prefs.flush();
                                          }
                                          return false;
                                      }
                                  }
        );
        soundOffButton.addListener(new ClickListener() {
                                       public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                           System.out.println("sound off button tapped");
                                           if (state == puzzleCompleteState || state == puzzleSolvingState)
                                           {
                                               soundOffButton.setVisible(false);
                                               soundOffButton.setTouchable(Touchable.disabled);
                                               soundOnButton.setVisible(true);
                                               soundOnButton.setTouchable(Touchable.enabled);
                                               prefs.putBoolean("soundOff", false);
                                               prefs.flush();
                                           }
                                           // The sound plays on every press, even when the state
                                           // check fails and nothing is toggled.
                                           playSound(1);
                                           return false;
                                       }
                                   }
        );
        // This button has no state check, so it leaves the game from any state, including an open
        // popup. It replaces this screen with a new MainScreen.
        homeButton.addListener(new ClickListener() {
                                   public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                       playSound(1);
                                       System.out.println("Home Button Tapped");
                                       game.setScreen(new MainScreen(game, adsController));
                                       return false;
                                   }
                               }
        );

    }
    /**
     * Each buyButton index i starts purchase i + 1: index 0 calls initiatePurchase1 and index 5
     * calls initiatePurchase6. These handlers have no state check. They rely on the popup being
     * the only thing that makes these buttons reachable. Call this only once, or each tap starts
     * its purchase more than once.
     */
    private void buyTouches()
    {
        buyPopupCloseButton.addListener(new ClickListener() {
                                            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                playSound(1);
                                                closeBuyPopup();
                                                return false;
                                            }
                                        }
        );
        buyButton[0].addListener(new ClickListener() {
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         QuizGame.purchaseServices.initiatePurchase1();
                                         return false;
                                     }
                                 }
        );
        buyButton[1].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         QuizGame.purchaseServices.initiatePurchase2();
                                         return false;
                                     }
                                 }

        );
        buyButton[2].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         QuizGame.purchaseServices.initiatePurchase3();
                                         return false;
                                     }
                                 }

        );
        buyButton[3].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         QuizGame.purchaseServices.initiatePurchase4();
                                         return false;
                                     }
                                 }
        );
        buyButton[4].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         QuizGame.purchaseServices.initiatePurchase5();
                                         return false;
                                     }
                                 }
        );
        buyButton[5].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(1);
                                         QuizGame.purchaseServices.initiatePurchase6();
                                         return false;
                                     }
                                 }
        );

    }
    private void congratsTouches()
    {
        // The state is restored before the popup closes, so the screen goes back to where it was
        // when the congrats popup opened.
        congratsNopeButton.addListener(new ClickListener() {
                                           public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                               state = previousState;
                                               playSound(1);
                                               closeCongratsPopup();
                                               return false;
                                           }
                                       }
        );
        // This button leaves the state and the popup as they are. Only the nope button closes the
        // congrats popup.
        congratsSureButton.addListener(new ClickListener() {
                                           public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                               playSound(1);
                                               Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
                                               return false;
                                           }
                                       }
        );

    }
    /**
     * The OK button leads straight into the buy popup. previousState is not changed here, so
     * closing the buy popup returns to the state saved when the earlier popup opened.
     */
    private void notEnoughCoinsTouches()
    {
        notEnoughCoinsOkButton.addListener(new ClickListener() {
                                               public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                   playSound(1);
                                                   // The not-enough-coins popup is closed before the
                                                   // buy popup is shown, so the two are never open
                                                   // together.
                                                   closeNotEnoughCoinsPopup();
                                                   showBuyPopup();
                                                   return false;
                                               }
                                           }
        );
    }
    private void notLoggedInTouches()
    {
        notLoggedInOkButton.addListener(new ClickListener() {
                                            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                playSound(1);
                                                // The saved state is restored before the popup
                                                // closes, like the congrats nope button.
                                                state = previousState;
                                                closeNotLoggedInPopup();
                                                return false;
                                            }
                                        }
        );
    }
}

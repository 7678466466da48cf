/*
 * Runs one level of a picture word puzzle on a scene2d stage. create builds the background, the
 * bars, the two logo pictures, 14 shuffled letter tiles and the empty answer slots, then attaches
 * tap listeners. Play flows from a letter-tile tap through setLetter and findNextActiveTile to
 * checkAnswer. On a match, checkAnswer raises the stored level and shows the level-complete
 * controls until the next button runs cleanUpPreviousLogo and then prepareNextLogo. The int field
 * state holds one of the static puzzle…State codes and gates every handler; popups save it in
 * previousState and restore it when they close. Coins and flags live in prefs, and two repeating
 * Timer tasks poll purchase flags and the date to grant coins.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.Calendar;
import java.util.Random;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;

/**
 * prefs, mainStage, viewport, game, adsController, appRated, the label styles, the sounds and
 * playSound are inherited members used all through this class. create is the entry point that
 * builds everything, and dispose frees what create and the level methods loaded. The static fields
 * below are shared by every GameScreen and keep their values from one screen to the next.
 */
public class GameScreen extends BaseScreen
{

	/**
	 * Per-step amount that the count-up runnable in showAddedCoinsAnimation adds to the label.
	 * Being static, it is overwritten whenever another count-up starts, and any steps still queued
	 * from an earlier one then use the new value. A 200-coin grant sets it to 2, and a 5000-coin
	 * grant sets it to 25.
	 */
	public static int coinIncrementAmount = 0;
	/**
	 * Running total that the count-up shows. Each step adds coinIncrementAmount before the text is
	 * set, so with a start of 300 and an increment of 2 the label reads 302, then 304, and so on.
	 * It only drives the label text; the stored coinAmount is changed separately by
	 * incrementCoinAmount.
	 */
	public static int startCoinAnimAmount = 0;
	
	/* Game States */	
	/**
	 * Because this is static, it is shared by every GameScreen instance and keeps its value when a
	 * new screen is made. The letter button stops buying once it equals 3.
	 *
	 * Static, so the selection is shared by every GameScreen instance and outlives any one screen.
	 * It starts at row 1, tile 0. Row is 1 or 2 here, naming answerTileRow1 or answerTileRow2,
	 * while the tile number is a 0-based index into that array.
	 *
	 * These are static, so the active row and slot are shared by every GameScreen instance. They
	 * start at row 1, slot 0.
	 */
	static int activeAnswerTileRow = 1;
	/**
	 * Ranges from 0 to 9 in the handlers below. It is always assigned together with
	 * activeAnswerTileRow, never alone.
	 */
	static int activeAnswerTileNum = 0;
	
	/**
	 * Every tap handler compares state with this value, and taps on any tile do nothing unless
	 * they match. It is static and not final, so changing it moves the gate for all screens at
	 * once.
	 */
	static int puzzleSolvingState = 1; // solving
	/**
	 * Set by checkAnswer once every slot matches the answer. In this state the next button, the
	 * level-complete rate button, the store buttons and the sound buttons act, while every tile
	 * tap, the hint button and the letter button are ignored.
	 */
	static int puzzleCompleteState = 2;  // Win
	static int puzzleSharingErrorState = 3;
	/**
	 * Popup state codes that the show methods assign to state.
	 */
	static int puzzleNotEnoughCoinsState = 4;
	static int puzzleReviewRewardState = 5;
	static int puzzleShareRewardState = 6;
	/**
	 * Assigned by showBuyPopup. setUpPurchaseTimer calls closeBuyPopup only while state equals
	 * this, so it never tries to close a store that is not on screen.
	 */
	static int puzzleBuyingState = 7;
	/**
	 * Assigned by showCongratsPopup after the last level is solved. Both rate buttons accept taps
	 * in this state, and showLevelOverStuff treats it like the complete state when it decides
	 * whether to offer the rate popup.
	 */
	static int puzzleCongratsState = 8;
	/**
	 * Assigned by the level-complete bonus button. No popup is built for this value in this class,
	 * so the daily reward timer only restores previousState when it finds it.
	 */
	static int puzzleBonusState = 9;
	/**
	 * Assigned by the daily reward timer just before showDailyBonusPopup; the COLLECT button
	 * restores previousState.
	 */
	static int puzzleDailyBonusState = 10;
	/**
	 * Assigned by showNotLoggedIn; its OK button restores previousState.
	 */
	static int puzzleNotLoggedInState = 11;
	/**
	 * Assigned by the level-complete rate button and by showLevelOverStuff before
	 * showNewRatePopup. While it holds, showCoinAnimation creates its flying coins invisible.
	 * Outside the popup, only the home button and the level-complete bonus button respond, since
	 * they have no state check.
	 */
	static int puzzleRateState = 12;

	// Hint State (Do we want to show hint or not?)
	/**
	 * While true, the hint button does nothing, so a shown hint cannot be bought again.
	 */
	boolean hintOn;
	
	// Hint Cost, Letter Cost;
	static int hintCost = 100;
	/**
	 * Both costs are checked the same way: the purchase goes ahead only if the stored coinAmount
	 * minus the cost is zero or more. The "x 100" and "x 30" texts in showBottomBar are literals,
	 * so they do not follow changes to these fields.
	 */
	static int letterCost = 30;
	
	// Reward amounts
	static int reward1 = 2;
	/**
	 * showLevelOverStuff picks reward1 to reward6 by (level - 1) % 6. Remainders 1 to 5 take
	 * reward1 to reward5, and remainder 0 takes reward6. With level 13, for example, the remainder
	 * is 0 and the value is 10.
	 */
	static int reward2 = 3;
	static int reward3 = 4;
	static int reward4 = 5;
	static int reward5 = 6;
	static int reward6 = 10;
	
	/**
	 * Used at indexes 0 to 13 by tileTouches, so it needs at least 14 entries before listeners are
	 * registered.
	 */
	Tile[] tile;
	
	/**
	 * Used at indexes 0 to 9 by tileTouches; selected when activeAnswerTileRow is 1.
	 */
	AnswerTile[] answerTileRow1;
	/**
	 * Used at indexes 0 to 9 by tileTouches; selected when activeAnswerTileRow is 2.
	 */
	AnswerTile[] answerTileRow2;
	
	// Main Background
	BaseActor background;

	// States
	/**
	 * Values of state and previousState are the static puzzle…State codes below. Several popups save
	 * the current state in previousState and later restore it, so only one level of return is kept.
	 *
	 * Most handlers act only in certain states, so changing state also changes which buttons
	 * respond.
	 *
	 * Read when a tap happens, not when listeners are registered. Changing it later enables or
	 * disables every handler from tileTouches straight away.
	 *
	 * Each show method copies the current value into previousState before switching to its popup
	 * state.
	 */
	int state;
	
	// state to return to once a popup is closed
	// used to bring back to Puzzle window after rate pop-up
	/**
	 * Both popup buttons copy this back into state, so it must hold the state to return to before
	 * the popup is shown.
	 */
	int previousState;

	String logoHint;
	/**
	 * The full answer text copied from the quiz entry. getNextLogo splits it on single spaces into
	 * logoNameWord1 and logoNameWord2, and prints it to the log.
	 */
	String logoName;
	/**
	 * First word of the answer, shown in answer row 1. Its length sets how many row-1 slots
	 * showEmptyAnswerTiles places, checkAnswer compares and cleanUpPreviousLogo clears, so it must
	 * be 1 to 10 characters to fit answerTileRow1.
	 */
	String logoNameWord1;
	/**
	 * Row-2 text. It is empty for a one-word answer, the second word for two words, and for three
	 * words the second and third words joined by '@'. Several methods test whether its length is 0
	 * to decide if row 2 is used at all.
	 */
	String logoNameWord2;
	
	/**
	 * Clue from the current entry; showHint displays it after "Hint: " when a hint is bought.
	 */
	String clue;
	
	/**
	 * True when the entry's repeating string is exactly "true". showLogo then loads the _a picture
	 * for both logo images, so the picture revealed after a correct answer is the same one shown
	 * while solving.
	 */
	boolean logoRepeatPicture; 
	
	/**
	 * Raw repeating value from the quiz entry. Only the exact string "true" counts, and
	 * getNextLogo turns it into logoRepeatPicture.
	 */
	String repeating;  
	
	// User Interface
	
	BaseActor addButton;
	/**
	 * Full-width band behind the answer rows. checkAnswer tints it on a wrong or a right answer,
	 * and setNotActiveAnswerTile and cleanUpPreviousLogo set it back with a zero-length colour
	 * action.
	 */
	BaseActor backgroundAnswerArea;
	BaseActor backgroundAnswerAreaLowerWhiteBand;
	BaseActor backgroundBottomButtons;
	BaseActor backgroundLogoAreaLowerWhiteBand;
	BaseActor backgroundTileArea;
	BaseActor backgroundTileAreaLowerWhiteBand;
	BaseActor backgroundTopButtons;
	BaseActor backgroundUpperWhiteBand;
	/**
	 * Coin icon at the top right of the logo area, with bonusLabel centred on it. showHint fades
	 * it out and prepareNextLogo fades it back in.
	 */
	BaseActor bonusCoin;
	/**
	 * Panel actor shared by showNewRatePopup and showRatePopup. Whichever ran last owns it, and
	 * the matching close method removes it and disposes its texture.
	 */
	BaseActor bonusPopup;
	BaseActor bonusRateNoButton;
	BaseActor bonusRateYesButton;
	/**
	 * Six store-row buttons. The array is allocated once in create, and every showBuyPopup fills
	 * it with new actors that closeBuyPopup removes and disposes.
	 */
	BaseActor[] buyButton;
	BaseActor buyPopup;
	BaseActor buyPopupCloseButton;
	/**
	 * Top-bar coin icon. Its listener opens the store, and showCoinAnimation flies each earned
	 * coin to its centre.
	 */
	BaseActor coin;
	BaseActor coinBar;
	/**
	 * Six coin-pack images, one per store row, created in showBuyPopup and disposed in
	 * closeBuyPopup.
	 */
	BaseActor[] coins;
	BaseActor congratsNopeButton;
	BaseActor congratsPopup;
	BaseActor congratsSureButton;
	BaseActor dailyBonusOKButton;
	BaseActor dailyBonusPopup;
	BaseActor dollar;
	BaseActor hintButton;
	BaseActor hintCoin;
	/**
	 * The single bird added each level by initSingleJumpingBird; removeSingleJumpingBird removes
	 * it and disposes its texture.
	 */
	BaseActor jumpingBird;
	/**
	 * Eight birds created by showJumpingBirds when a level is solved. cleanUpPreviousLogo indexes
	 * all eight, so it must run only after showJumpingBirds has filled this array.
	 */
	BaseActor[] jumpingBirds;
	BaseActor letterButton;
	BaseActor letterCoin;
	/**
	 * Banner that shows the level number. showLevelBar creates a new one each level, and its own
	 * action chain removes it and frees its texture.
	 */
	BaseActor levelBar;
	BaseActor logoBorderA;
	BaseActor logoBorderB;
	/**
	 * Logo picture shown while solving; checkAnswer hides it and its border on a correct answer.
	 */
	BaseActor logoImageA;
	/**
	 * Logo picture revealed after a correct answer. It is added to the stage after logoImageA, so
	 * it draws over it once made visible.
	 */
	BaseActor logoImageB;
	BaseActor logo_bmw;
	BaseActor logo_g;
	BaseActor logo_i;
	BaseActor logo_l;
	BaseActor logo_pepsi;
	BaseActor logo_q;
	BaseActor logo_u;
	BaseActor logo_z;
	/**
	 * Button that starts the next level. It stays transparent and untouchable until
	 * showLevelOverStuff fades it in, and its handler acts only in puzzleCompleteState.
	 */
	BaseActor nextLogoButton;
	BaseActor notEnoughCoinsOkButton;
	BaseActor notEnoughCoinsPopup;
	BaseActor notLoggedInOkButton;
	BaseActor notLoggedInPopup;
	BaseActor homeButton;
	/**
	 * Shared by all three popups, so only one popup can be open at a time; each close method
	 * removes and disposes whichever overlay was created last.
	 */
	BaseActor whiteBackground;
	BaseActor plus;
	/**
	 * Small picture of the previous level's logo. updateBonusStuff rebuilds it each level, and
	 * cleanUpPreviousLogo removes it and frees its texture.
	 */
	BaseActor prevLogo;
	BaseActor rateButton;
	BaseActor buyCoinsButton;
	/**
	 * soundOffButton and soundOnButton sit at the same spot. showTopBar and the two listeners keep
	 * exactly one of them visible and touchable, following the stored soundOff flag.
	 */
	BaseActor soundOffButton;
	BaseActor soundOnButton;
	/**
	 * Five lit stars drawn exactly over the five greyStars in showNewRatePopup. A rating tap makes
	 * the first n of them visible.
	 */
	BaseActor[] yellowStars;
	/**
	 * Five unlit stars. Each carries the listener that records a rating of its index plus one.
	 */
	BaseActor[] greyStars;
	/**
	 * Level-complete bonus button. showBottomBar parks it just past the left edge and makes it
	 * untouchable; once reached, its listener hides it and stores the bonusReceived flag.
	 */
	BaseActor bonusButtonLevelComplete;
	/**
	 * Level-complete rate button, parked just past the left edge by showBottomBar. Its listener
	 * opens showNewRatePopup, and both rate-popup close methods hide it and disable its touches.
	 */
	BaseActor rateButtonLevelComplete;
	/**
	 * Store icon at the left edge of the logo area; tapping it opens the buy popup in the solving
	 * or complete state.
	 */
	BaseActor storeIcon;
	Label bonusAlertLabelLevelComplete;
	Label bonusBonusLabel;
	Label bonusBonusLabelLevelComplete;
	Label bonusLabel;
	Label bonusLabel1;
	Label bonusLabel2;
	Label bonusLabel3;
	/**
	 * Eight message lines. showNewRatePopup and showRatePopup each reallocate the array, and
	 * showRatePopup fills only indices 0 to 4.
	 */
	Label[] bonusMessageLabel;
	Label bonusNextLabel;
	Label bonusPopupLabel;
	Label bonusRateNoLabel;
	Label bonusRateYesLabel;
	Label[] buyBuyLabel;
	Label buyCoinsBuyLabel;
	Label buyCoinsCoinsLabel;
	Label buyPopupBuyLabel;
	Label buyPopupCloseLabel;
	Label buyPopupCoinsLabel;
	Label buyPopupPriceLabel;
	Label buyPopupStoreLabel;
	Label[] buyPriceLabel;
	Label congratsGreatLabel;
	Label[] congratsMessageLabel;
	Label congratsNopeLabel;
	Label congratsSureLabel;
	/**
	 * Four slots allocated in create. showBuyPopup fills only slots 0 and 2, and closeBuyPopup
	 * removes only those two.
	 */
	Label[] dailyBonusLabel;
	Label[] dailyBonusMessageLabel;
	Label dailyBonusOKLabel;
	Label dailyBonusPopupLabel;
	Label hintBuyLabel;
	Label hintCostLabel;

	Label hintHintLabel; 
	Label hintLabel; 	
	Label letterBuyLabel;
	Label letterCostLabel;
	Label letterLetterLabel;
	Label levelBarLevelLabel;
	Label levelLabel;
	/**
	 * Level-complete ticker text. initLevelLabels creates it transparent, showLevelOverStuff sets
	 * its text and scrolls it, and prepareNextLogo and hideLevelOverStuff fade it out again.
	 */
	Label levelOverLabel2;
	Label logoLabel;
	Label nextLabel;
	Label[] notEnoughCoinsMessage;
	Label notEnoughCoinsOkLabel;
	Label[] notLoggedInMessage;
	Label notLoggedInOkLabel;
	Label prevLogoLogoLabel;
	Label prevLogoPrevLabel;
	/**
	 * Scrolling encouragement line under the bottom buttons; updateQuote swaps its text on a
	 * 20-second timer.
	 */
	Label quoteLabel;
	Label rateApp2Label1;
	Label rateApp2Label2;
	Label rateApp2Label3;
	Label rateAppLabel;
	Label rateAppLabelLevelComplete;
	Label rateRateLabel;
	Label rateRateLabelLevelComplete;
	/**
	 * Shows the coin balance. Most changes set it from prefs directly, but the count-up in
	 * showAddedCoinsAnimation sets it from its own running total, so for a while it can show a
	 * value the stored coinAmount has not reached yet.
	 */
	Label coinAmountLabel;
	
	Timer.Task buyTimer; // Timer to provide coin award  after purchase
	/**
	 * Task that makes a random celebration bird hop. It is null until showJumpingBirds first runs,
	 * which is why dispose tests it before cancelling. cleanUpPreviousLogo cancels it when it
	 * frees those birds.
	 */
	Timer.Task jumpTimer;
	
	// current date, checked by the daily reward timer
	Calendar now;
	/**
	 * Once-a-second task from setUpDailyRewardTimer; dispose cancels it.
	 */
	Timer.Task dailyRewardTimer;
	
	// placeholder texture
	Texture nullImage;	
	
	// Logo game-play related 
	String filename;
	
	/**
	 * getNextLogo rebuilds this each level from the answer letters plus random capitals, and
	 * showTiles reads exactly its first 14 characters, one per tile.
	 */
	String logo14Letters;// 14 random letters shown upon start of logo
	
	// Rating Logic
	/**
	 * Once a star is tapped this becomes true, and later star taps do nothing. The rating cannot
	 * be changed while the popup is open.
	 */
	Boolean ratingChosen=false;
	/**
	 * Star count chosen in showNewRatePopup, 1 to 5. The yes button opens the store page only for
	 * 4 or more, while every rating grants the same 200 coins.
	 */
	Integer ratingLevel=0;
	
	/**
	 * Both arguments go to the BaseScreen constructor. The controller is then also written to the
	 * inherited adsController field, which create and dispose use for the banner and getNextLogo
	 * uses for interstitials.
	 */
	public GameScreen(QuizGame g, AdsController adsController)
	{
		super(g,adsController);
		this.adsController = adsController;
	}

	
	/**
	 * Runs when the screen is discarded. It frees the textures of the actors that live for the
	 * whole screen, of the current level's tiles and logo pictures, and of nullImage. It then
	 * cancels the purchase, daily and jump timers so none of their tasks touch freed actors, and
	 * calls super.dispose last. Popup textures are left to each popup's own close method.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void dispose()
	{
		
		// The banner ad is hidden when this screen is disposed.
		adsController.hideBannerAd();
		
		/*
		 * To ensure elements deleted from memory and not getting stuck in cache
		 * even if they no long exist or belong to the current scene.
		 */

		storeIcon.region.getTexture().dispose();
		bonusCoin.region.getTexture().dispose();
		whiteBackground.region.getTexture().dispose();
		backgroundUpperWhiteBand.region.getTexture().dispose();
		backgroundTopButtons.region.getTexture().dispose();
		backgroundLogoAreaLowerWhiteBand.region.getTexture().dispose();
		backgroundAnswerArea.region.getTexture().dispose();
		backgroundAnswerAreaLowerWhiteBand.region.getTexture().dispose();
		backgroundTileArea.region.getTexture().dispose();
		backgroundTileAreaLowerWhiteBand.region.getTexture().dispose();
		coinBar.region.getTexture().dispose();
		coin.region.getTexture().dispose();
		plus.region.getTexture().dispose();
		addButton.region.getTexture().dispose();
		dollar.region.getTexture().dispose();
		hintButton.region.getTexture().dispose();
		hintCoin.region.getTexture().dispose();
		buyCoinsButton.region.getTexture().dispose();
		letterButton.region.getTexture().dispose();
		letterCoin.region.getTexture().dispose();
		rateButton.region.getTexture().dispose();
		bonusButtonLevelComplete.region.getTexture().dispose();
		
		// Tiles for Word (remember it's a 14-letter pool from which user solves)
		
		for (int i = 0; i < 14; i++)
		{
			// A letter tile's background texture is freed only when its image has a positive
			// width; its letter texture is freed in every case.
			if (tile[i].tileImage.getWidth() > 0)
				tile[i].tileImage.region.getTexture().dispose();
			tile[i].tileLetterImage.region.getTexture().dispose();
		}

		// answer tiles for answerword - 2 rows for a max of 10 letters
		for (int i = 0; i < 10; i++)
		{
			// An answer slot image is taken off the stage only when its width is positive, but its
			// texture is disposed either way. Row-1 and row-2 slots at the same index are handled
			// in one pass.
			if (answerTileRow1[i].tileImage.getWidth() > 0)
			{
				answerTileRow1[i].tileImage.remove();
			}
			answerTileRow1[i].tileImage.region.getTexture().dispose();

			if (answerTileRow2[i].tileImage.getWidth() > 0)
			{
				answerTileRow2[i].tileImage.remove();
			}
			answerTileRow2[i].tileImage.region.getTexture().dispose();
		}
		
		soundOnButton.region.getTexture().dispose();
		soundOffButton.region.getTexture().dispose();
		homeButton.region.getTexture().dispose();
		coinBar.region.getTexture().dispose();
		coin.region.getTexture().dispose();
		plus.region.getTexture().dispose();
		addButton.region.getTexture().dispose();
		logoImageA.region.getTexture().dispose();
		logoImageB.region.getTexture().dispose();
		logoBorderA.region.getTexture().dispose();
		logoBorderB.region.getTexture().dispose();
		nextLogoButton.region.getTexture().dispose();
		rateButtonLevelComplete.region.getTexture().dispose();
		
		// nullImage is loaded once in create and used for the previous-logo slot on level 1.
		nullImage.dispose();
		// buyTimer and dailyRewardTimer are always scheduled in create, so they can be cancelled
		// without a null test.
		buyTimer.cancel();
		dailyRewardTimer.cancel();
		if(jumpTimer != null){
			jumpTimer.cancel();
		}
		// Called last, so the base class cleans up after this screen's own resources are gone.
		super.dispose();
	}

	/**
	 * The order of calls below matters. getNextLogo must run before showLogo, updateBonusStuff,
	 * showTiles and showEmptyAnswerTiles, because they read the filename, the words and the letter
	 * pool it sets. initBonusStuff must come before updateBonusStuff, and showBottomBar before
	 * initQuoteLabel. touches and tileTouches come last, once every actor they attach to exists.
	 */
	@Override
	public void create()
	{
		
		// Requests a garbage collection before this screen loads its textures; the JVM is free to
		// ignore the request.
		System.gc();

		// With the back key caught, the platform passes it to the app instead of applying its
		// default back behaviour; keyDown below still returns false for every key.
		Gdx.input.setCatchBackKey(true);

		// Loaded once and shared. updateBonusStuff gives it to prevLogo on level 1, and dispose
		// frees it.
		nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));

		// The selection fields are static, so they still hold the previous screen's values. They
		// are reset here before setActiveAnswerTile indexes the rows with them.
		activeAnswerTileRow = 1;
		activeAnswerTileNum = 0;
	
		// These sizes, 14 letter tiles and 10 slots per answer row, are the fixed bounds that
		// every tile loop in this class relies on.
		tile = new Tile[14];// 14 tiles
		answerTileRow1 = new AnswerTile[10];
		answerTileRow2 = new AnswerTile[10];
		
		// Six store rows, matching the six purchase handlers in buyTouches.
		buyPriceLabel = new Label[6];
		buyBuyLabel = new Label[6];
		buyButton = new BaseActor[6];
		coins = new BaseActor[6];
		dailyBonusLabel = new Label[4];

		// Placeholder answer tiles so the rows hold no nulls. showEmptyAnswerTiles replaces all
		// twenty with fresh objects before any listener is added to them.
		for (int i = 0; i < 10; i++)
		{
			answerTileRow1[i] = new AnswerTile();
			answerTileRow2[i] = new AnswerTile();
		}

		// white overlay that fades out when the screen opens
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(Color.WHITE);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		// After this fade the overlay stays on the stage at alpha 0 and untouchable. Later popups
		// assign new actors to the same field and leave this one where it is.
		whiteBackground.addAction(Actions.fadeOut(0.2f));
		
		// Initial preferences on first launch
		if (!prefs.getBoolean("firstPlay"))
		{
			// A missing firstPlay key reads as false, so this block runs on the first launch, or
			// whenever that key is absent. It seeds 300 coins, level 1 and high score 1.
			prefs.putBoolean("firstPlay", true);
			prefs.putInteger("coinAmount", 300);
			prefs.putInteger("level", 1);
			prefs.putInteger("highScore", 1);
			prefs.putInteger("version", 1);
			
			//month and day field will allow us to determine if it's time to give user another daily bonus.
			prefs.putInteger("month", 0);
			prefs.putInteger("day", 0);
			
			// One flush writes all the seeded values together.
			prefs.flush();
		}
		// No hint label exists yet, and with hintOn false getNextLogo does not try to remove one.
		hintOn = false;
		state = puzzleSolvingState; // solving
		// The background bands go first so everything added later draws above them, since the
		// stage draws actors in the order they were added.
		showBackground();
		initLevelLabels();
		showTopBar();
		showBottomBar();
		initQuoteLabel();
		// Loads the current level's entry and builds its words and letter pool, which the calls
		// after it read.
		getNextLogo();
		showLogo();
		initBonusStuff();
		updateBonusStuff();
		showTiles();
		showEmptyAnswerTiles();
		showLevelBar();
		// Starts the blink on slot 0 of row 1 now that showEmptyAnswerTiles has placed the slots.
		setActiveAnswerTile();
		initSingleJumpingBird();
		// touches runs once per screen, for the long-lived buttons. tileTouches is called again by
		// prepareNextLogo, because each level has new tile objects.
		touches();
		tileTouches();
		
		/* purchase reward timer */
		setUpPurchaseTimer();
		
		/* daily reward timer */
		setUpDailyRewardTimer();
		
		// Only logged here; the daily reward task replaces now with a fresh Calendar on every
		// tick.
		now = Calendar.getInstance();
		// Calendar.MONTH is 0-based, hence the + 1 in the printed month only; the month stored in
		// prefs keeps the 0-based value.
		System.out.println("Current Year is : " +  now.get(Calendar.YEAR));
		System.out.println("Current Month is : " + (now.get(Calendar.MONTH) + 1));
	    System.out.println("Current Date is : " +  now.get(Calendar.DATE));
	    
	    //show banner if wifi connected
	    if (adsController.isWifiConnected()){
	    	System.out.println("wifi connected");
	    	// The banner is requested only when the ads controller reports a Wi-Fi connection;
	    	// dispose hides it either way.
	    	adsController.showBannerAd();
	    }
	}

	/**
	 * The task starts after 1 s and repeats every 1 s for the life of the screen. It writes
	 * today's month and day to prefs before it shows the popup, so every later tick on the same
	 * day finds a match and does nothing. The popup therefore appears at most once per calendar
	 * day, even when the date changes while the game is open.
	 */
	private void setUpDailyRewardTimer(){
		dailyRewardTimer = Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				// A fresh Calendar each tick, so a change of date while the screen is open is
				// noticed within a second.
				now = Calendar.getInstance();
				
				// Only the month and the day of the month are compared. For example, stored month
				// 2 and day 14 against today's month 2 and day 15 differ on the day, so the bonus
				// is due.
				if(prefs.getInteger("month")!= now.get(Calendar.MONTH)
						|| prefs.getInteger("day")!=now.get(Calendar.DATE) ) {
					// Mark current date
					prefs.putInteger("month", now.get(Calendar.MONTH));
					prefs.putInteger("day", now.get(Calendar.DATE));
					prefs.flush();
					
					// Depending on current app state, close any open popup first.
					if(state == puzzleNotEnoughCoinsState){
						// Each branch restores previousState before closing its popup. That way
						// the state saved a few steps below is the one that was under that popup,
						// not the popup's own code.
						state = previousState;
						closeNotEnoughCoinsPopup();
					}else if(state == puzzleNotLoggedInState) {
						state = previousState;
						closeNotLoggedInPopup();
					}else if(state == puzzleBuyingState){
						// No assignment is needed here, because closeBuyPopup restores
						// previousState itself.
						closeBuyPopup();
						
					}else if(state == puzzleBonusState ) {
						// The bonus state has no popup on screen, so only the state is restored.
						state = previousState;
					} else if(state == puzzleDailyBonusState){
						state = previousState;
						closeDailyBonusPopup();
					}else if(state == puzzleRateState){
						state = previousState;
						closeNewRatePopup();
					}
					
					// Go to daily bonus popup
					/*Save current state, so when user click ok, we can transition back to current state*/
					previousState = state;
					state = puzzleDailyBonusState;
					// Set up daily popup animation
					showDailyBonusPopup();
					System.out.println("Provide Daily 200 Coins Now");
					} 
				}	
			}, 1, 1);
			
		}
	
	/**
	 * Polls every second from the moment the screen is created. The unlock flags are checked in a
	 * fixed order and at most one pack is granted per tick, so if two flags were set together the
	 * second is granted on the next tick. A grant animates the label, schedules the real coin
	 * increase one second later, shows the "+N" label and the thank-you image, clears the flag,
	 * sets completedpurchase, flushes, plays the success sound and closes the store if it is open.
	 */
	private void setUpPurchaseTimer(){
		  buyTimer = Timer.schedule(new Timer.Task() {

	          @Override
	          public void run() {
	        	  	// With amount 200 and step 2, the count-up queues 100 delayed steps 0.02 s
	        	  	// apart, about 2 s in all, starting from the balance read here.
	        	  	if (prefs.getBoolean("unlock200") == true){
	                    System.out.println("Provide 200 Coins Now");
	                    showAddedCoinsAnimation(prefs.getInteger("coinAmount"),200,2);
	                    // The stored total is raised one second later, after the count-up has
	                    // begun from the old value.
	                    Timer.schedule(new Timer.Task(){
	                        public void run(){
	                        	incrementCoinAmount(200);
	                                        }
	                                    }, 1);
	                    showAddedCoins(200);
	                    showThankyou();        
	                    // The flag is cleared and flushed in the same tick, so the next poll does
	                    // not grant this pack again.
	                    prefs.putBoolean("unlock200", false);
	                    // completedpurchase stops getNextLogo from showing interstitial ads on
	                    // later levels.
	                    prefs.putBoolean("completedpurchase",true);
	                    prefs.flush();
	                    playSound(successSound);
	                    // Checking the state first keeps closeBuyPopup from running when the store
	                    // is not open, since it removes and disposes the store's actors and
	                    // restores previousState.
	                    if(state==puzzleBuyingState)
	                    {
	                    closeBuyPopup();
	                    }
	                } else if(prefs.getBoolean("unlock600") == true ){
	                        System.out.println("Provide 600 Coins Now");
	                        // 600 coins in steps of 6 gives 100 steps, the same 2 s count-up as
	                        // the 200 pack.
	                        showAddedCoinsAnimation(prefs.getInteger("coinAmount"),600,6);
	                        Timer.schedule(new Timer.Task(){
	                            public void run(){
	                            	incrementCoinAmount(600);
	                                            }
	                                        }, 1);
	                        showAddedCoins(600);
	                        showThankyou(); 
	                        prefs.putBoolean("unlock600", false);
	                        prefs.putBoolean("completedpurchase", true);
	                        prefs.flush();
	                        playSound(successSound);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if(prefs.getBoolean("unlock1500") == true ){
	                        System.out.println("Provide 1500 Coins Now");
	                        // 1500 coins in steps of 15: again 100 steps.
	                        showAddedCoinsAnimation(prefs.getInteger("coinAmount"),1500,15);
	                        Timer.schedule(new Timer.Task(){
	                            public void run(){
	    		                	incrementCoinAmount(1500);
	                                                        }
	                                                    }, 1);
	                        showAddedCoins(1500);
	                        showThankyou();        
	                        prefs.putBoolean("unlock1500", false);
	                        prefs.putBoolean("completedpurchase", true);
	                        prefs.flush();
	                        playSound(successSound);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if(prefs.getBoolean("unlock3500") == true ){ 
	                        // 3500 coins in steps of 35: again 100 steps.
	                        showAddedCoinsAnimation(prefs.getInteger("coinAmount"),3500,35);
	                        System.out.println("Provide 3500 Coins Now");
	                        Timer.schedule(new Timer.Task(){
	                            public void run(){
	    		                	incrementCoinAmount(3500);
	                                                        }
	                                                    }, 1);
	                        showAddedCoins(3500);
	                        showThankyou();        
	                        prefs.putBoolean("unlock3500", false);
	                        prefs.putBoolean("completedpurchase", true);
	                        prefs.flush();
	                        playSound(successSound);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if(prefs.getBoolean("unlock5000") == true ){
	                        // 5000 coins in steps of 25 gives 200 steps, so this count-up runs
	                        // about 4 s, and showAddedCoinsAnimation plays 40 dings for this
	                        // amount.
	                        showAddedCoinsAnimation(prefs.getInteger("coinAmount"),5000,25);
	                        System.out.println("Provide 5000 Coins Now");
	                        // Here the thank-you image is requested before the scheduling, unlike
	                        // the smaller packs. All of these calls only queue actions and tasks,
	                        // so the order does not change what is shown.
	                        showThankyou();
	                        Timer.schedule(new Timer.Task(){
	                            public void run(){
	    		                	incrementCoinAmount(5000);
	                                                        }
	                                                    }, 1);
	                        showAddedCoins(5000);
	                        prefs.putBoolean("unlock5000", false);
	                        prefs.putBoolean("completedpurchase", true);
	                        prefs.flush();
	                        playSound(successSound);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if (prefs.getBoolean("unlock10000") == true){
	                    	// 10000 coins in steps of 50: 200 steps and 40 dings, as for 5000.
	                    	showAddedCoinsAnimation(prefs.getInteger("coinAmount"),10000,50);
	                        System.out.println("Provide 10000 Coins Now");
	                        showThankyou();
	                        Timer.schedule(new Timer.Task(){
	                            public void run(){
	                            	incrementCoinAmount(10000);
	                                                        }
	                                                    }, 1);
	                        showAddedCoins(10000);
	                        prefs.putBoolean("unlock10000", false);
	                        prefs.putBoolean("completedpurchase", true);
	                        prefs.flush();
	                        playSound(successSound);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                  }	

		    }

		    }, 0, 1);
		}

	/**
	 * Shows "Level N" over the logo area at the start of each level. The bar grows from zero
	 * height between 0.2 s and 0.5 s, holds for 1 s, has shrunk by 1.8 s, and then removes itself
	 * and frees its texture. The label fades in at 0.4 s, fades out at 1.5 s and is removed at 1.6
	 * s.
	 */
	@SuppressWarnings("deprecation")
	private void showLevelBar()
	{
		levelBar = new BaseActor();
		levelBar.setTexture(new Texture(Gdx.files.internal("misc/levelbar.png")));
		// A centred origin makes the vertical scale grow and shrink about the bar's middle.
		levelBar.setOrigin(levelBar.getWidth() / 2, levelBar.getHeight() / 2);
		levelBar.setColor(0.3f, 0.3f, 0.3f, 0.9f);
		// Starting at zero height hides the bar until the scale action runs.
		levelBar.setScaleY(0);
		// Centred at half the width and 73% of the height, the same height the logo pictures are
		// centred on.
		levelBar.setPosition(viewport.getWorldWidth() * 1/2f - levelBar.getWidth() / 2f, viewport.getWorldHeight() * 0.73f
				- levelBar.getHeight() / 2f);
		mainStage.addActor(levelBar);
		// Ends with removeAndDispose because each level loads a new bar texture.
		levelBar.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1f, 1f, 0.3f), Actions.delay(1f), Actions.scaleTo(1f, 0f, 0.3f), removeAndDispose(levelBar)));

		
		// Current level position
		
		levelBarLevelLabel = new Label("Level " +
				prefs.getInteger("level"), skillsStyle);
		// The level is read from prefs when the label is built; prepareNextLogo calls this after
		// checkAnswer has stored the new level.
		levelBarLevelLabel.setAlignment(Align.center);
		// Alpha 0 keeps the text hidden until the colour action brings it to full white.
		levelBarLevelLabel.setColor(1, 1, 1, 0);
		levelBarLevelLabel.setOrigin(levelBarLevelLabel.getWidth() / 2, levelBarLevelLabel.getHeight() / 2);
		// Set slightly below the bar's own centre, at 72.45% against 73% of the height.
		levelBarLevelLabel.setPosition(viewport.getWorldWidth() / 2 - levelBarLevelLabel.getWidth()/2 , viewport.getWorldHeight() * 0.7245f
				- levelBarLevelLabel.getHeight() / 2f);
		mainStage.addActor(levelBarLevelLabel);
		// The label holds no texture of its own, so removeActor is enough here.
		levelBarLevelLabel.addAction(Actions.sequence(Actions.delay(0.4f), Actions.color(new Color(1, 1, 1, 1), 0.1f), Actions.delay(1f), Actions.color(new Color(1, 1, 1, 0), 0.1f),
				Actions.removeActor()));

	}
	

    /**
     * Only the label is animated and the stored coinAmount is not touched, so callers schedule
     * incrementCoinAmount themselves. One runnable instance is shared by all the delayed
     * sequences, and they are all added to coinAmountLabel, so they run alongside any other
     * actions on it.
     */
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
                // The += updates the static total and yields the new value, which becomes the
                // text.
                coinAmountLabel.setText("" + (startCoinAnimAmount += coinIncrementAmount));
            }
        });

        runSound.setRunnable(new Runnable() {
            @Override
            public void run() {
                playSound(coinSound);
            }
        });

        // Number of click sounds; it stays 0 for any amount not listed below.
        int coinDings = 0;
        // Integer division sets the step count. amount 600 with increment 10 gives 60 steps, 0.02s
        // apart, ending about 1.18s in. Any remainder of the division is never added to the label.
        for (int i = 0; i < amount / incrementAmount; i++) {
            // Step i waits i × 0.02 s, so step 0 runs on the next frame.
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

        // Dings are 0.1 s apart: 20 dings span 1.9 s and 40 span 3.9 s.
        for (int i = 0; i < coinDings; i++) {
            coinAmountLabel.addAction(Actions.sequence(Actions.delay(i * 0.1F), runSound));
        }
    }

    /**
     * Shows the thank-you image centred at 75% of the height. Each call loads a new texture, which
     * removeAndDispose frees when the sequence ends.
     */
    private void showThankyou() {
        BaseActor thankyou = new BaseActor();
        thankyou.setTexture(new Texture(Gdx.files.internal("misc/thankyou.png")));
        thankyou.setPosition(viewport.getWorldWidth() * 0.5F - thankyou.getWidth() / 2,
                viewport.getWorldHeight() * 0.75F - thankyou.getHeight() / 2);
        mainStage.addActor(thankyou);
        // Starts fully transparent so the fade-in after 2.75s is visible. It is removed after
        // 5.75s in total.
        thankyou.addAction(fadeOut(0));
        thankyou.addAction(sequence(delay(2.75F), fadeIn(0.5F), delay(2F), fadeOut(0.5F), removeAndDispose(thankyou)));
    }

    /**
     * Ends an actor's action sequence in place of removeActor: the actor leaves the stage and its
     * own texture is disposed.
     */
    private RunnableAction removeAndDispose(final BaseActor actor) {
        // The runnable captures the actor passed in, so each sequence frees only its own actor's
        // texture.
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                // Removed first, so the stage never draws the actor with a freed texture.
                actor.remove();
                actor.region.getTexture().dispose();
            }
        });
    }

    /**
     * Copies four fields of one entry from the static QuizGame.quizEntry table. The index must be
     * inside that table, or the array access throws.
     */
    private void assignEntryToLocal(int indexNum) {

        logoName = QuizGame.quizEntry[indexNum].logoName;
        clue = QuizGame.quizEntry[indexNum].clue;
        filename = QuizGame.quizEntry[indexNum].filename;
        repeating = QuizGame.quizEntry[indexNum].repeating;
    }

    /**
     * Loads the entry for the stored level and derives everything the level needs from it: the
     * hint state, the picture-repeat flag, the two row strings and the letter pool. On some levels
     * it also shows an interstitial ad. It must run before showLogo, updateBonusStuff, showTiles
     * and showEmptyAnswerTiles.
     */
    private void getNextLogo() {

        // Interstitial on even levels from 10 up, unless completedpurchase is set.
        if (prefs.getInteger("level") >= 10 && (prefs.getInteger("level") % 2 == 0) && (!prefs.getBoolean("completedpurchase"))) {
            // The runnable passed here is empty, so play simply continues once the controller is
            // done with the ad.
            adsController.showInterstitialAd(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Levels are 1-based and quizEntry is indexed from 0.
        assignEntryToLocal(prefs.getInteger("level") - 1);

        // A hint label left over from the previous level is taken off the stage, and clearing
        // hintOn lets the hint button work again on this level.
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

        System.out.println("Logo name = " + logoName);
        // Split on single spaces. The first word fills row 1. The second fills row 2, and a third
        // word is appended to row 2 after an '@'.
        String[] arr = logoName.split(" ");

        // Both words are reset first, so a one-word answer does not keep the previous level's
        // second word.
        logoNameWord1 = "";
        logoNameWord2 = "";
        logoNameWord1 = arr[0];
        if (arr.length > 1) {
            logoNameWord2 = arr[1];
        }

        // Stays 0 unless there are three words whose letters add up to 14.
        int spacePosition = 0;

        if (arr.length > 2) {
            // For words of 4, 5 and 5 letters the total is 14, so spacePosition becomes 5, the
            // second word's length before the '@' and the third word are appended.
            if (arr[0].length() + arr[1].length() + arr[2].length() == 14) {
                System.out.println("words = 15 chars");
                spacePosition = logoNameWord2.length();
            }
            // Only the third word is appended, and a fourth word or more is ignored. For "AB CD
            // EF", row 2 becomes "CD@EF".
            logoNameWord2 += "@" + arr[2];
        }

        System.out.println("Logo name one = " + logoNameWord1 + " Logo name two = " + logoNameWord2);

        // In this branch the pool is simply the two row strings joined, so for "AB CD EF" it is
        // "ABCD@EF", with the '@' as one of its characters.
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
            // The loop runs from the pool length up to 14 inclusive, so a 9-character pool gets
            // six letters and ends with 15 characters, of which showTiles uses only the first 14.
            // A pool already longer than 14 gets none.
            Random rand = new Random();
            // nextInt(26) gives 0 to 25, so adding 'A' yields 'A' to 'Z'.
            char my_char = (char) (rand.nextInt(26) + 'A');
            logo14Letters += my_char;
        }

        System.out.println(logo14Letters);
    }

    /**
     * Builds the next level after cleanUpPreviousLogo has cleared the finished one. getNextLogo
     * runs before the methods that read the new words. tileTouches runs after showTiles and
     * showEmptyAnswerTiles, so the listeners go on the new tile objects, and setActiveAnswerTile
     * then blinks the new slot 0.
     */
    private void prepareNextLogo() {

        // Reset before setActiveAnswerTile below, which indexes answerTileRow1 with these values.
        activeAnswerTileRow = 1;
        activeAnswerTileNum = 0;

        // clearActions stops the ticker scroll still running from showLevelOverStuff before the
        // fade is queued.
        levelOverLabel2.clearActions();
        levelOverLabel2.addAction(fadeOut(0.2F));

        // Back to solving before the new tiles appear, so their taps are accepted.
        state = puzzleSolvingState;

        // checkAnswer has already stored the new level, so the label shows it.
        updateLevelLabels();

        // Replaces the words and the letter pool; everything below reads the new values.
        getNextLogo();
        showLogo();
        // Uses the new word lengths for the bonus number and loads the finished level's picture as
        // the small previous logo.
        updateBonusStuff();

        showTiles();
        showEmptyAnswerTiles();
        tileTouches();
        setActiveAnswerTile();
        // The new "Level N" banner reads the level checkAnswer stored.
        showLevelBar();
        // A new single bird for this level, replacing the one cleanUpPreviousLogo freed.
        initSingleJumpingBird();

        // These six actors were faded out by showHint; on a level where no hint was bought the
        // fades leave them fully visible.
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

        // Frees this level's single bird.
        removeSingleJumpingBird();

        // The four logo actors are taken off first; their textures are freed just below.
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

        // updateBonusStuff rebuilds prevLogo for the next level, so its texture is freed here.
        prevLogo.remove();
        prevLogo.region.getTexture().dispose();

        // The eight celebration birds from showJumpingBirds; a new set is made when the next level
        // is solved.
        for (int i = 0; i < 8; i++) {
            jumpingBirds[i].remove();
            jumpingBirds[i].region.getTexture().dispose();
        }
        // Cancelling the hop task stops it from touching the birds whose textures were just freed.
        jumpTimer.cancel();

        // All 14 letter tiles are removed; showTiles creates new ones for the next level.
        for (int i = 0; i < 14; i++) {
            tile[i].tileImage.remove();
            tile[i].tileLetterImage.remove();
            tile[i].tileImage.region.getTexture().dispose();
            tile[i].tileLetterImage.region.getTexture().dispose();
        }

        // Only the slots the finished word used are cleared, since only those were put on the
        // stage by showEmptyAnswerTiles.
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

        // Brings the solving controls back and hides the level-complete ones.
        hideLevelOverStuff();
    }

    /**
     * Refreshes the level text after the level changes.
     */
    private void updateLevelLabels() {

        levelLabel.setText(levelText());
        // Right-aligned at 97.5% of the width; the width is read after setText so it matches the
        // new text.
        levelLabel.setPosition(viewport.getWorldWidth() * 0.975F - levelLabel.getWidth(),
                viewport.getWorldHeight() * 0.58F);
    }

    /**
     * Charges hintCost and then shows the clue as a label scrolling right to left. It fades out
     * the bonus and previous-logo corner items first. Only the hint button calls it, and that
     * button already requires the solving state and no hint on screen.
     */
    private void showHint() {

        // Exactly enough coins is allowed; only a balance that would go negative is refused. The
        // balance is flushed before the label shows it.
        if (prefs.getInteger("coinAmount") - hintCost < 0) {
            System.out.println("not enough coins for hint");
            // The not-enough-coins popup saves the current state and switches to its own, which
            // blocks the game buttons until it closes.
            showNotEnoughCoins("to buy a hint.");
            return;
        } else {
            System.out.println("buying hint");
            // Example: a balance of 250 becomes 150.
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
            // Uses the clue loaded by getNextLogo for this level.
            hintLabel = new Label("Hint: " + clue, skillsStyle);
            hintLabel.setAlignment(Align.left);
            // Starts with its left edge on the right border, at 81% of the height, just off
            // screen.
            hintLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * .81F);
            // Added after the other actors, so the hint draws over them as it scrolls.
            mainStage.addActor(hintLabel);
            System.out.println("hint width = " + hintLabel.getWidth());
            // scroll the hint across the screen from right to left, repeatedly
            hintLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(-viewport.getWorldWidth() - hintLabel.getWidth(), 0, 10F),
                    Actions.moveBy(viewport.getWorldWidth() + hintLabel.getWidth(), 0, 0))));
        }
    }

    /**
     * Charges letterCost and fills one random empty slot with its correct letter, marked as bought
     * so that later taps on that slot are ignored. The letter button calls it only while solving
     * and while activeAnswerTileRow is not 3.
     */
    private void buyLetter() {

        // Uses the same coin check as showHint, at letterCost of 30.
        if (prefs.getInteger("coinAmount") - letterCost < 0) {
            System.out.println("not enough coins for hint");
            showNotEnoughCoins("to buy a hint.");
            return;
        } else {
            System.out.println("buying letter");
            // Coins are taken before a slot is chosen.
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") - letterCost);
            prefs.flush();
            coinAmountLabel.setText("" + prefs.getInteger("coinAmount"));

            // num and row name the slot being tried; row stays 1 for a one-word answer.
            int num = 0;
            int row = 1;
            Random random = new Random();
            boolean randomTileFound = false;

            // pick a random empty answer tile
            while (!randomTileFound) {
                // With a second word, each try picks row 1 or row 2 with equal chance. The loop
                // keeps trying until it lands on a slot without a letter, so at least one empty
                // slot must exist.
                if (logoNameWord2 != "") {
                    row = random.nextInt(2) + 1;
                }
                if (row == 1) {
                    // nextInt(length) gives 0 to length - 1, always a slot the word actually uses.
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
            // The old selection stops blinking before row and num change, since
            // setNotActiveAnswerTile works on the current values.
            setNotActiveAnswerTile();
            activeAnswerTileRow = row;
            activeAnswerTileNum = num;
            // The chosen slot is empty, so this only starts its blink.
            setActiveAnswerTile();

            // '0' is a placeholder; the row is always 1 or 2 at this point, so it is replaced.
            char tileLetter = '0';
            if (activeAnswerTileRow == 1) {
                // The slot's correct letter is read from the word by position.
                tileLetter = logoNameWord1.charAt(activeAnswerTileNum);
            } else if (activeAnswerTileRow == 2) {
                tileLetter = logoNameWord2.charAt(activeAnswerTileNum);
            }

            // Uses the first of the 14 tiles carrying the wanted letter that is not played yet.
            for (int i = 0; i < 14; i++) {
                if (tile[i].tileLetter == tileLetter && !tile[i].tilePlayed) {
                    // Passing true makes setLetter mark the slot as bought; setLetter then moves
                    // the selection on with findNextActiveTile.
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
        // Rows other than 1 and 2, such as the 3 set by findNextActiveTile, match no branch, and
        // nothing happens.
        if (activeAnswerTileRow == 1) {
            // Each blink cycle darkens the slot over 0.3 s and brightens it over 0.3 s; forever
            // keeps it going until clearActions stops it.
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(forever(sequence(
                    color(new Color(0.3F, 0.3F, 0.3F, 1), 0.3F), color(new Color(1, 1, 1, 1), 0.3F))));

            // if there is a letter - put it back in the tiles
            if (answerTileRow1[activeAnswerTileNum].hasLetter) {

                // originalPosition is the letter-tile index that setLetter stored. Clearing
                // tilePlayed lets that tile be tapped again.
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tilePlayed = false;
                // fadeIn(0) restores full alpha at once, undoing the fade setLetter started when
                // the letter was placed, and the colour actions then bring the tile to white over
                // 0.1 s.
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

                // Same hand-back as for row 1.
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

        // Only the slot at the current row and number is reset, so callers call this before they
        // change activeAnswerTileRow or activeAnswerTileNum.
        if (activeAnswerTileRow == 1) {
            // clearActions is needed to stop the forever blink; the colour is then set back to
            // white at once.
            answerTileRow1[activeAnswerTileNum].tileImage.clearActions();
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(color(new Color(1, 1, 1, 1), 0.0F));
        }

        // With row 3 neither branch runs, and only the answer-area colour is reset.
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

        // Each flag records whether a search in that row found an empty slot. Both false at the
        // end means every slot is filled.
        boolean firstRowFound = false;
        boolean secondRowFound = false;

        // A one-word answer searches only row 1: first from the active slot forward, then from the
        // start.
        if (logoNameWord2 == "") {

            // Example: a 5-letter word with slots 0 to 2 filled and slot 2 active finds slot 3 and
            // makes it active.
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
                // Reached only when every slot from the active one to the end is filled; an
                // earlier slot in the row can still be empty.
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

            // Two words with row 1 active: search the rest of row 1, then row 2 from its start,
            // then row 1 from its start.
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
                    // Example: with row 1 full and only slot 0 of row 2 filled, slot 1 of row 2
                    // becomes active.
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
                    // Searching row 1 from the start catches empty slots before the one that was
                    // active.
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

                // Row 2 active: search the rest of row 2 first, then row 1 from its start, then
                // row 2 from its start.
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

                // Row 2 was full from the active slot on, so the search moves to row 1 from its
                // start.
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
                    // Last try: row 2 from its start, which covers empty slots before the one that
                    // was active.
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
            // Stops the blink on the last active slot before the row is set to 3, since nothing is
            // active after this.
            setNotActiveAnswerTile();
            // 3 matches neither row, so setActiveAnswerTile and setNotActiveAnswerTile do nothing
            // until prepareNextLogo resets it to 1.
            activeAnswerTileRow = 3;
            // Every slot holds a letter here, so the answer can be compared in full.
            checkAnswer();
        }
    }

    /**
     * Compares the filled slots with the answer. A mismatch only tints the answer area. A match
     * raises the stored level, reveals logo picture B, explodes the unused tiles, switches to
     * puzzleCompleteState and starts the level-complete display.
     */
    private void checkAnswer() {
        boolean match = true;

        // Compares each slot's placed letter with the word by position; any mismatch fails the
        // whole answer.
        for (int i = 0; i < logoNameWord1.length(); i++) {
            // Letters compare as exact chars, so case matters.
            if (answerTileRow1[i].tileLetter != logoNameWord1.charAt(i)) {
                match = false;
                break;
            }
        }

        // A one-word answer skips row 2.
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
            // The state stays solving after a wrong answer, so the player can tap slots to change
            // letters.
            playSound(wrongAnswerSound);
        } else {
            // Levels run 1 to 500. A correct answer on 500 shows the congrats popup, wraps level
            // to 1 and returns early, skipping the tile explosion and the complete state.
            if (prefs.getInteger("level") < 500) {
                playSound(successSound);
                prefs.putInteger("level", prefs.getInteger("level") + 1);
                prefs.flush();
                // highScore keeps the highest level ever reached, so it survives the wrap back to
                // 1.
                if (prefs.getInteger("level") > prefs.getInteger("highScore")) {
                    prefs.putInteger("highScore", prefs.getInteger("level"));
                    prefs.flush();
                }
            } else if (prefs.getInteger("level") == 500) {
                // showCongratsPopup saves the current state and switches to puzzleCongratsState,
                // which this early return leaves in place.
                showCongratsPopup();
                playSound(gameOverSound);
                logoImageA.setVisible(false);
                logoBorderA.setVisible(false);
                logoBorderB.setVisible(true);
                logoImageB.setVisible(true);
                // The level wraps to 1 so the next game starts over, while highScore keeps its
                // value.
                prefs.putInteger("level", 1);
                prefs.flush();
                return;
            }

            // The answer area is tinted to its success colour over 0.25 s.
            backgroundAnswerArea.addAction(color(new Color(0.153F, 0.545F, 0.833F, 1), 0.25F));
            // Logo B and its border replace logo A and its border.
            logoImageA.setVisible(false);
            logoBorderA.setVisible(false);
            logoImageB.setVisible(true);
            logoBorderB.setVisible(true);

            playSound(blastSound);

            // Tiles not used in the answer explode. Every tile shrinks to nothing after 1s,
            // scaling around its centre because the origin is set first.
            for (int i = 0; i < 14; i++) {
                // Played tiles have already faded out after being placed, so only the unused ones
                // burst into shards.
                if (!tile[i].tilePlayed) {
                    explodeTile(i);
                }

                // The origin is set before the scale action so the tile shrinks about its centre.
                // Shrinking starts at 1 s, the moment the shards appear.
                tile[i].tileImage.setOrigin(tile[i].tileImage.getWidth() / 2F,
                        tile[i].tileImage.getHeight() / 2F);
                tile[i].tileImage.addAction(sequence(delay(1.0F), scaleTo(0, 0, 0.1F)));

                tile[i].tileLetterImage.setOrigin(tile[i].tileLetterImage.getWidth() / 2,
                        tile[i].tileLetterImage.getHeight() / 2);
                tile[i].tileLetterImage.addAction(sequence(delay(1.0F), scaleTo(0, 0, 0.1F)));
            }

            // Switching to puzzleCompleteState ends the solving phase for this level.
            state = puzzleCompleteState;
            // The celebration birds appear alongside the level-complete controls.
            showJumpingBirds();
            showLevelOverStuff();
        }
    }

	/*
	 * Game screen that animates tile explosions and the hopping birds on the main stage.
	 */
	private void explodeTile (int tileNum) {
		// Only the first eight slots get a shard; one shard is made for each pass of the loop
		// below.
		BaseActor[] explodingTiles = new BaseActor[10];
		// One Random serves all eight shards of this tile.
		Random random = new Random();
		for (int i = 0; i < 8; i++) {
			// nextInt(4) + 1 gives 1 to 4, so each shard gets one of the four colour textures.
			int randColor = random.nextInt((4-1) + 1) + 1;
			explodingTiles[i] = new BaseActor();
			// Each shard loads its own texture, which removeAndDispose frees when the movement
			// sequence ends.
			if (randColor == 1) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_blue.png"))); }
			else if (randColor == 2) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_purple.png"))); }
			else if (randColor == 3) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_orange.png"))); }
			else if (randColor == 4) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_pink.png"))); }

			// Each shard is centred on the tile's centre before it flies off.
			explodingTiles[i].setPosition((tile[tileNum].tileImage.getX() + tile[tileNum].tileImage.getWidth()/2) - explodingTiles[i].getWidth()/2,
					(tile[tileNum].tileImage.getY() + tile[tileNum].tileImage.getHeight()/2) - explodingTiles[i].getHeight()/2);
			// Shards are added after the tiles, so they draw on top of them.
			mainStage.addActor(explodingTiles[i]);

			// Shards are hidden at once so they stay invisible during the one-second delay below.
			explodingTiles[i].addAction(Actions.fadeOut(0));

			// Gives 10 to 54. The sign flip below keeps the size, so every shard travels at least
			// 10% of the world size on each axis.
			int randNumX = random.nextInt(45) + 10;
			// randNumY gets the same treatment as randNumX, so a shard can fly up or down.
			int randNumY = random.nextInt(45) + 10;
			// Even offsets fly to the left / downwards
			if ((randNumX % 2) == 0) { randNumX *= -1; }
			if ((randNumY % 2) == 0) { randNumY *= -1; }

			// For example, 23 gives 0.23 (23% of the world width to the right), and 22 gives -0.22
			// (22% to the left).
			float moveX = (randNumX/100f);
			float moveY = (randNumY/100f);

			// The three sequences run side by side and each waits the same one second. Movement,
			// fade and shrink therefore share the same 1.5s window, and only this one removes the
			// actor.
			explodingTiles[i].addAction(Actions.sequence(
					Actions.delay(1),
					Actions.fadeIn(0),
					Actions.moveBy((viewport.getWorldWidth() * moveX), (viewport.getWorldHeight() * moveY), 1.5f, Interpolation.exp10Out),
					removeAndDispose(explodingTiles[i])
			));

			// The fade and the shrink run alongside the move. By 2.5 s the shard is transparent
			// and a quarter of its size, just as the move sequence removes it.
			explodingTiles[i].addAction(
					Actions.sequence(
							Actions.delay(1),
							Actions.fadeOut(1.5f)
					)
			);

			explodingTiles[i].addAction(
					Actions.sequence(
							Actions.delay(1),
							Actions.scaleTo(0.25f, 0.25f, 1.5f)
					)
			);
		}
	}

	/**
	 * Adds one randomly chosen bird beyond the left edge of the logo area. It stays there until 30
	 * s, then hops while it walks across the screen. removeSingleJumpingBird frees it when the
	 * level ends.
	 */
	private void initSingleJumpingBird() {
		Random random = new Random();
		// nextInt(8) gives 0 to 7, which maps to bird_1 to bird_8 below.
		int randBird = random.nextInt((7-0) + 1) + 0;
		jumpingBird = new BaseActor();
		// The file number is randBird + 1, so it runs from 1 to 8.
		jumpingBird.setTexture(new Texture(Gdx.files.internal("birds/bird_" + (randBird + 1) + ".png")));
		// Starts centred 10% of the width past the left edge, at 61% of the height.
		jumpingBird.setPosition((viewport.getWorldWidth() * -0.1f) - jumpingBird.getWidth()/2, (viewport.getWorldHeight() * 0.61f) - jumpingBird.getHeight()/2);
		mainStage.addActor(jumpingBird);
		// The origin is at the bottom centre, so the squash scales keep the feet on the ground.
		jumpingBird.setOrigin(jumpingBird.getWidth()/2, 0);
		// The bird is hidden at once, then fades in over 0.5 s after a 1 s wait.
		jumpingBird.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(1), Actions.fadeIn(0.5f)));

		// After 30s the bird squashes and then hops half its width up and back, 24 times. Each hop
		// takes 0.2 + 0.4 + 0.7 = 1.3s, so the hopping lasts 31.2s.
		jumpingBird.addAction(Actions.sequence(Actions.delay(30), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut)));

		// Runs alongside the hops. Over 24s the centre goes from -0.1 to 1.1 of the width (off the
		// right edge), back to 0.9, then out to 1.1 again. The last 7.2s of hopping happen off
		// screen.
		jumpingBird.addAction(Actions.sequence(
				Actions.delay(30),
				Actions.moveBy((viewport.getWorldWidth() * 1.2f), 0, 20f),
				Actions.moveBy(-(viewport.getWorldWidth() * 0.2f), 0, 2f),
				Actions.moveBy(viewport.getWorldWidth() * 0.2f, 0, 2f)
		)
		);
	}
	/**
	 * Only valid after initSingleJumpingBird. The texture is disposed here, so the actor must not
	 * be drawn again.
	 */
	private void removeSingleJumpingBird() {
		// Removed before its texture is freed.
		jumpingBird.remove();
		jumpingBird.region.getTexture().dispose();
	}

	/**
	 * Adds the eight celebration birds along the lower part of the screen and starts a task that
	 * picks one at random every 0.2 s to hop. cleanUpPreviousLogo cancels the task and frees the
	 * birds.
	 */
	private void showJumpingBirds() {
		// A new array each time a level is solved; the previous set was freed by
		// cleanUpPreviousLogo.
		jumpingBirds = new BaseActor[8];
		for (int i = 0; i < 8; i++) {
			jumpingBirds[i] = new BaseActor();
			// Bird i uses texture number i + 1, so each of the eight images appears once.
			jumpingBirds[i].setTexture(new Texture(Gdx.files.internal("birds/bird_" + (i + 1) + ".png")));
			// Centres run from 8% to 92% of the width in 12% steps (0.08 + 0.12 * 7 = 0.92), at
			// 31.2% of the height.
			jumpingBirds[i].setPosition(((viewport.getWorldWidth() * 0.08f) + (viewport.getWorldWidth() * 0.12f) * i) - jumpingBirds[i].getWidth()/2, (viewport.getWorldHeight() * 0.312f) - jumpingBirds[i].getHeight()/2);
			mainStage.addActor(jumpingBirds[i]);
			// The origin is at the bottom centre, so the squash scale keeps the bird's feet in
			// place.
			jumpingBirds[i].setOrigin(jumpingBirds[i].getWidth()/2, 0);
			// Each bird is hidden at once and fades in between 1 s and 1.5 s.
			jumpingBirds[i].addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(1), Actions.fadeIn(0.5f)));
		}

		// Every 0.2s a random bird jumps, unless it is still animating
		jumpTimer = Timer.schedule(new Timer.Task(){
			// Starts after 0.5s and repeats every 0.2s until jumpTimer is cancelled.
			@Override
			public void run() {
				Random random = new Random();
				int randBird = random.nextInt((7-0) + 1) + 0;
				// The fade-in from the loop counts as an action, so no bird jumps until its fade
				// ends at 1.5s.
				if (jumpingBirds[randBird].hasActions() == false) {
					// One hop lasts 1.3 s: 0.1 s squash, 0.1 s recover, 0.4 s up by half the
					// bird's width, and 0.7 s down with a bounce. A bird still hopping has actions
					// and is skipped.
					jumpingBirds[randBird].addAction(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
							Actions.moveBy(0f, jumpingBirds[randBird].getWidth()/2, 0.4f, Interpolation.exp5Out),
							Actions.moveBy(0f, -jumpingBirds[randBird].getWidth()/2, 0.7f, Interpolation.bounceOut)));
				}
			}
		}, 0.5f, 0.2f);
	}

    /**
     * Each handler here acts on touchDown and returns false. The action runs on press, not
     * release, and this listener takes no touch focus, so it gets no touchUp or drag for that
     * press. Every actor used here must be built before this runs. Call it only once: each call
     * adds new listener objects, and one tap would then run its action once per call.
     */
    private void touches()
    {
        // The coin check for a hint lives in showHint, so a player short of coins gets the
        // not-enough-coins popup through this button.
        hintButton.addListener(new ClickListener() {
                                   public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                       // The click sound plays on every press, even when the hint
                                       // or state check then blocks the action.
                                       playSound(clickSound);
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
        // findNextActiveTile sets row 3 once every slot is full, so buying stops until the player
        // taps a slot and opens it again.
        letterButton.addListener(new ClickListener() {
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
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

        // rateButton starts hidden and untouchable in showBottomBar, and showLevelOverStuff hides
        // it again.
        rateButton.addListener(new ClickListener() {
                                   public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                       System.out.println("rate button tapped");
                                       playSound(clickSound);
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

        // The button only becomes touchable when showLevelOverStuff fades it in. The state check
        // below guards against taps during the fade-out from hideLevelOverStuff, since the state
        // is solving by then.
        nextLogoButton.addListener(new ClickListener() {
                                       public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                           playSound(clickSound);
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
                                                    playSound(clickSound);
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
                                                     playSound(clickSound);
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
                                      playSound(clickSound);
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
        // Same behaviour as addButton.
        coinBar.addListener(new ClickListener() {
                                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                    playSound(clickSound);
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
        // Same behaviour as addButton.
        storeIcon.addListener(new ClickListener() {
                                  public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                      playSound(clickSound);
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
                                           playSound(clickSound);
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
                                 playSound(clickSound);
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
                                          // Like the store buttons, sound can be toggled only in
                                          // the solving or complete state; behind a popup the taps
                                          // are ignored.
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
        // Tapping the visible "off" button turns sound back on, the mirror of the handler above.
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
                                           playSound(clickSound);
                                           return false;
                                       }
                                   }
        );
        // This button has no state check, so it leaves the game from any state, including an open
        // popup. It replaces this screen with a new MainScreen.
        homeButton.addListener(new ClickListener() {
                                   public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                       playSound(clickSound);
                                       System.out.println("Home Button Tapped");
                                       // A new MainScreen is made with the same game and ads
                                       // controller.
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
        // Closes the store and, through closeBuyPopup, restores previousState.
        buyPopupCloseButton.addListener(new ClickListener() {
                                            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                playSound(clickSound);
                                                closeBuyPopup();
                                                return false;
                                            }
                                        }
        );
        buyButton[0].addListener(new ClickListener() {
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
                                         // Only starts the purchase. In this class, coins for a
                                         // purchase are credited solely by setUpPurchaseTimer when
                                         // it finds an unlock flag set in prefs.
                                         QuizGame.purchaseServices.initiatePurchase1();
                                         return false;
                                     }
                                 }
        );
        buyButton[1].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
                                         QuizGame.purchaseServices.initiatePurchase2();
                                         return false;
                                     }
                                 }

        );
        buyButton[2].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
                                         QuizGame.purchaseServices.initiatePurchase3();
                                         return false;
                                     }
                                 }

        );
        buyButton[3].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
                                         QuizGame.purchaseServices.initiatePurchase4();
                                         return false;
                                     }
                                 }
        );
        buyButton[4].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
                                         QuizGame.purchaseServices.initiatePurchase5();
                                         return false;
                                     }
                                 }
        );
        buyButton[5].addListener(new ClickListener(){
                                     public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                         playSound(clickSound);
                                         QuizGame.purchaseServices.initiatePurchase6();
                                         return false;
                                     }
                                 }
        );

    }
    /**
     * Attaches the two congrats listeners. showCongratsPopup calls this after creating new button
     * actors, so each showing gets exactly one listener per button.
     */
    private void congratsTouches()
    {
        // The state is restored before the popup closes, so the screen goes back to where it was
        // when the congrats popup opened.
        congratsNopeButton.addListener(new ClickListener() {
                                           public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                               state = previousState;
                                               playSound(clickSound);
                                               closeCongratsPopup();
                                               return false;
                                           }
                                       }
        );
        // This button leaves the state and the popup as they are. Only the nope button closes the
        // congrats popup.
        congratsSureButton.addListener(new ClickListener() {
                                           public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                               playSound(clickSound);
                                               // Asks the platform to open the store page; the
                                               // popup stays open.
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
        // The button is created anew by each showNotEnoughCoins, so one listener is attached per
        // showing.
        notEnoughCoinsOkButton.addListener(new ClickListener() {
                                               public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                   playSound(clickSound);
                                                   // The not-enough-coins popup is closed before the
                                                   // buy popup is shown, so the two are never open
                                                   // together.
                                                   closeNotEnoughCoinsPopup();
                                                   // showBuyPopup sets the buying state but leaves
                                                   // previousState as showNotEnoughCoins saved it, so
                                                   // closing the store returns to the state that was
                                                   // active before the coins ran short.
                                                   showBuyPopup();
                                                   return false;
                                               }
                                           }
        );
    }
    /**
     * Attaches the OK listener to the button that showNotLoggedIn just created.
     */
    private void notLoggedInTouches()
    {
        notLoggedInOkButton.addListener(new ClickListener() {
                                            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                                                playSound(clickSound);
                                                // The saved state is restored before the popup
                                                // closes, like the congrats nope button.
                                                state = previousState;
                                                closeNotLoggedInPopup();
                                                return false;
                                            }
                                        }
        );
    }

        /**
         * Registers one press listener per tile image: ten for each answer row and fourteen for
         * the letter tiles. Before this runs, answerTileRow1 and answerTileRow2 must each hold at
         * least 10 non-null tiles and tile at least 14, or it throws. Each call adds a fresh set
         * of listeners, so calling it twice makes every tap run its handler twice.
         */
        private void tileTouches() {
            // The handler reads answerTileRow1[0] through the enclosing screen when the tap
            // happens, not when the listener is attached. If the array or this element is replaced
            // after registration, a tap on this image acts on whatever element sits at index 0
            // then.
            answerTileRow1[0].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("touchdown state = " +state+ " letter bought = "+answerTileRow1[0].letterBought+" has letter = "+answerTileRow1[0].hasLetter);
                    // A bought tile ignores taps completely: no sound, no letter removal and no
                    // change of selection. The same holds for any tap while state is not the
                    // solving state.
                    if ((answerTileRow1[0].letterBought == false) && (state == puzzleSolvingState)) {
                        // A tile holding a letter is cleared and plays tapAnswerTileSound. An empty
                        // tile only plays tapEmptyAnswerTileSound. Either way, the tapped tile
                        // becomes the selected one below.
                        if (answerTileRow1[0].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[0].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        // Runs before the row and number are reassigned, so at this point
                        // activeAnswerTileRow and activeAnswerTileNum still hold the previously
                        // selected tile. setActiveAnswerTile below runs only after both new values
                        // are set. Keep this clear, assign, set order in every handler.
                        setNotActiveAnswerTile();
                        // Row numbers here start at 1, unlike the 0-based tile number set next.
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 0;
                        setActiveAnswerTile();
                        System.out.println("Setting answerTileRow1[0]");
                    }
                    // Returning false leaves the event unhandled. This listener then gets no
                    // touchUp or touchDragged for this pointer, and other listeners still see the
                    // press. So the whole action happens on press, not on release, and
                    // ClickListener's clicked() is never reached.
                    return false;
                }
            });

            // Same rules as answerTileRow1[0]; only the index differs. Each handler must use the
            // same index in all three places: the condition, removeLetter and activeAnswerTileNum.
            answerTileRow1[1].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[1].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[1].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[1].removeLetter();
                        } else {
                           playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 1;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[2].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[2].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[2].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[2].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 2;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[3].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[3].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[3].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[3].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 3;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[4].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[4].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[4].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[4].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 4;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[5].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[5].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[5].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[5].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 5;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[6].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[6].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[6].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[6].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 6;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[7].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[7].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[7].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[7].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 7;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[8].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[8].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[8].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[8].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 8;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[9].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[9].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[9].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow1[9].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 9;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            // Second answer row: same logic as the first, with activeAnswerTileRow set to 2.
            answerTileRow2[0].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("touchdown state = " +state+ " letter bought = "+answerTileRow2[0].letterBought+" has letter = "+answerTileRow2[0].hasLetter);
                    if ((answerTileRow2[0].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[0].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[0].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        // Must be 2 for every handler attached to answerTileRow2, or the selection
                        // would point into the other row.
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 0;
                        setActiveAnswerTile();
                        System.out.println("Setting answerTileRow2[0]");
                    }
                    return false;
                }
            });

            answerTileRow2[1].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[1].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[1].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[1].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 1;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[2].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[2].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[2].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[2].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 2;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[3].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[3].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[3].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[3].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 3;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[4].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[4].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[4].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[4].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 4;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[5].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[5].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[5].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[5].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 5;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[6].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[6].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[6].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[6].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 6;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[7].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[7].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[7].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[7].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 7;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[8].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[8].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[8].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[8].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 8;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[9].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[9].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[9].hasLetter == true) {
                            playSound(tapAnswerTileSound);
                            answerTileRow2[9].removeLetter();
                        } else {
                            playSound(tapEmptyAnswerTileSound);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 9;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            // Letter tiles. The index passed to setLetter must equal the array index of the tile
            // whose letter is sent; each handler keeps the two in step by hand.
            tile[0].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A tile already marked played ignores taps, and so does any tap outside the
                    // solving state. tilePlayed is read when the tap happens.
                    if ((tile[0].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        // Always passes false as the third argument from these handlers.
                        setLetter(tile[0].tileLetter,0,false);
                    }
                    return false;
                }
            });

            tile[1].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[1].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[1].tileLetter,1,false);
                    }
                    return false;
                }
            });

            tile[2].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[2].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[2].tileLetter,2,false);
                    }
                    return false;
                }
            });

            tile[3].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[3].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[3].tileLetter,3,false);
                    }
                    return false;
                }
            });

            tile[4].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[4].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[4].tileLetter,4,false);
                    }
                    return false;
                }
            });

            tile[5].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[5].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[5].tileLetter,5,false);
                    }
                    return false;
                }
            });

            tile[6].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[6].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[6].tileLetter,6,false);
                    }
                    return false;
                }
            });

            tile[7].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[7].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[7].tileLetter,7,false);
                    }
                    return false;
                }
            });

            tile[8].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[8].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[8].tileLetter,8,false);
                    }
                    return false;
                }
            });

            tile[9].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[9].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[9].tileLetter,9,false);
                    }
                    return false;
                }
            });

            tile[10].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[10].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[10].tileLetter,10,false);
                    }
                    return false;
                }
            });

            tile[11].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[11].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[11].tileLetter,11,false);
                    }
                    return false;
                }
            });

            tile[12].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[12].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[12].tileLetter,12,false);
                    }
                    return false;
                }
            });

            // tile[13] is the last of the 14 letter tiles; the handlers stop here because tile has
            // exactly 14 entries.
            tile[13].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[13].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(tileTapSound);
                        setLetter(tile[13].tileLetter,13,false);
                    }
                    return false;
                }
            });

        }

    /**
     * Puts the chosen source tile's letter into the active answer slot. Row 1 and row 2 use the
     * same steps, and any other row value does nothing.
     */
    private void setLetter(char tileLetter, int tileNum, boolean letterBought) {
        System.out.println("setting letter tileLetter = " + tileLetter + " tileNum = "
                                    + tileNum + " letterBought = " + letterBought);
        // Row 3, set once every slot is full, matches neither branch, so a tile tapped then does
        // nothing beyond its tap sound.
        if (activeAnswerTileRow == 1) {

            if(!answerTileRow1[activeAnswerTileNum].hasLetter) {//check to see if tile doesn't have letter in it already
                // The slot's letter image is put on the stage each time a letter is placed, and
                // cleanUpPreviousLogo removes it when the level ends.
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
                // letterBought is true only when buyLetter places the letter.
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
        // Home button at 3% of the width in the top row.
        homeButton.setTexture(new Texture(Gdx.files.internal("buttons/home_button.png")));
        homeButton.setPosition(
                viewport.getWorldWidth() * 0.03f, viewport.getWorldHeight() * 0.94f - homeButton.getHeight() / 2f
        );
        mainStage.addActor(homeButton);

        // Both sound buttons are created and added; the preference check below decides which one
        // shows.
        soundOnButton = new BaseActor();
        soundOnButton.setTexture(new Texture(Gdx.files.internal("buttons/sound_button.png")));
        // Sound button at 20% of the width; the off button below takes exactly the same spot.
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
        // The coin bar is centred on 74% of the width in the top row; it and the coin icon both
        // open the store.
        coinBar.setTexture(new Texture(Gdx.files.internal("misc/coin_bar.png")));
        coinBar.setPosition(
                viewport.getWorldWidth() * 0.74f - coinBar.getWidth() / 2f,
                viewport.getWorldHeight() * 0.94f - coinBar.getHeight() / 2f
        );
        mainStage.addActor(coinBar);

        // The yellow add button's right edge sits at 97% of the width.
        addButton = new BaseActor();
        addButton.setTexture(new Texture(Gdx.files.internal("buttons/yellow_button.png")));
        addButton.setPosition(
                viewport.getWorldWidth() * 0.97f - addButton.getWidth(), viewport.getWorldHeight() * 0.94f - addButton.getHeight() / 2f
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

        // The coin's left edge sits at 54% of the width; its listener opens the store.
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
        // Center alignment keeps the digits centred in the label's box when the text changes.
        coinAmountLabel.setAlignment(Align.center);
        // Taps on the amount pass through to the coin bar under it.
        coinAmountLabel.setTouchable(Touchable.disabled);
        coinAmountLabel.setPosition(
                viewport.getWorldWidth() * 0.74f - coinAmountLabel.getWidth()/2,
                viewport.getWorldHeight() * 0.94f - coinAmountLabel.getHeight() / 2f
        );
        mainStage.addActor(coinAmountLabel);
    }

	/*
	 * Game screen: builds the bottom button bar, the level-complete buttons and messages, and the
	 * scrolling quote, and keeps the stored coin total in prefs.
	 */
    /**
     * All positions are fractions of the viewport's world size, so the layout scales with it. Each
     * button sits at 14% of the height, centred on 25%, 50% or 75% of the width by subtracting
     * half its own width.
     */
    private void showBottomBar() {
        buyCoinsButton = new BaseActor();
        buyCoinsButton.setTexture(new Texture(Gdx.files.internal("buttons/purple_button.png")));
        // Store button centred on 25% of the width, at 14% of the height.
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
        // Hint button centred on 50% of the width.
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
        // The small coin sits at a fixed 42.5% of the width, left of the cost text, at 99% of the
        // button's height.
        hintCoin.setPosition(viewport.getWorldWidth()*.425f, viewport.getWorldHeight() * .14f + hintButton.getHeight()*.99f );
        mainStage.addActor(hintCoin);

        //letter Button
        letterButton = new BaseActor();
        letterButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        // Letter button centred on 75% of the width.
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
        // Placed using the hint button's height, so the letter cost line lines up with the hint
        // cost line.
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
        // Level-complete rate button, centred on 46% of the width at 14.8% of the height.
        rateButtonLevelComplete.setPosition(viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f);
        mainStage.addActor(rateButtonLevelComplete);

        //rate label buttonComplete
        rateRateLabelLevelComplete = new Label("Rate", buttonSmallStyle);
        // The label offsets use rateButton's height; both buttons load the same purple_button
        // texture.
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
        // The shift is 46% of the width plus half the button width. The button's left edge was at
        // 46% of the width minus half its width, so it ends at minus its width, with its right
        // edge on the screen's left border. The labels move by the same amount and keep their
        // place on the button.
        rateRateLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));
        rateAppLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth()*.46f - rateButtonLevelComplete.getWidth()/2, 0,  0));

        //bonusButtonLevelComplete
        bonusButtonLevelComplete = new BaseActor();
        bonusButtonLevelComplete.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        // Bonus button centred on 45% of the width, at the same height as the rate button.
        bonusButtonLevelComplete.setPosition(viewport.getWorldWidth()*.45f - bonusButtonLevelComplete.getWidth()/2, viewport.getWorldHeight() * .148f);
        mainStage.addActor(bonusButtonLevelComplete);
        // Starts untouchable, and its labels are parked off screen with it.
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
        // The bonus controls are shifted by the rate button's width, so when the two buttons are
        // the same width they also end just past the left edge.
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
        // Same off-screen layout as the rate message, at 15%, 18% and 21% of the height.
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
        // Next button centred on 77% of the width, at the bottom-button height.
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
        // Transparent from the start like the button; showLevelOverStuff fades all three in
        // together.
        nextLabel.addAction(Actions.fadeOut(0));

        //Logo Label
        logoLabel = new Label("LEVEL", nextButtonWhiteStyle);
        // "LEVEL" sits under "NEXT" on the same button, 4.6% of the height lower.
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
        // Added after the bottom bar, so it draws over those buttons as it crosses.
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
                 // The text changes every 20 s from 20 s on. That is the length of one scroll
                 // cycle of 10 s waiting and 10 s moving, so a change lands near the moment the
                 // label jumps back to the right edge.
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
       prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
       // Flushed at once, so the new balance survives a restart.
       prefs.flush();
    }

    /**
     * Same update as incrementCoinAmount, but also refreshes coinAmountLabel. The label is read
     * back from prefs, so it shows the stored value after the change.
     */
    private void incrementCoinLabel(int numCoins)
    {
        //update coin amount
        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
        prefs.flush();

        //update label
        coinAmountLabel.setText(prefs.getInteger("coinAmount") +"");
        // Plays the coin sound on every call, so each flying coin in showCoinAnimation clicks as
        // it lands.
        playSound(coinSound);
    }

    /**
     * One coin flies from each answer tile to the coin icon, and each arrival adds 1 to the coin
     * label, so the total added equals the letter count of both words. The tile and letter arrays
     * must hold at least as many entries as their word has letters.
     */
    private void showCoinAnimation(int bonusCoins)
    {
        // One coin per row-1 slot, starting at the centre of that slot.
        for(int i = 0; i < logoNameWord1.length(); i++)
        {
            BaseActor newCoin = new BaseActor();
            // Each coin loads its own texture, freed by removeAndDispose at the end of its flight.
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

            // Centring the origin makes the tile narrow and widen about its middle rather than its
            // left edge.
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

            // A separate runnable per coin, so each coin adds exactly one to the balance when it
            // arrives.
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
                    removeAndDispose(newCoin))
            );
        }
        
        // The second word can be empty for one-word answers. Then only the first row animates.
        if(logoNameWord2.length() > 0)
        {
            // Same steps for row 2, with every delay pushed back by the number of row-1 letters
            // times 0.2 s.
            for(int i = 0; i < logoNameWord2.length(); i++)
            {
                BaseActor newCoin = new BaseActor();
                newCoin.setTexture(new Texture(Gdx.files.internal("misc/coindollar.png")));
                newCoin.setOrigin(newCoin.getWidth() / 2.0f, newCoin.getWidth() / 2.0f);
                newCoin.setPosition(answerTileRow2[i].tileImage.getX() + answerTileRow2[i].tileImage.getWidth() / 2.0f - newCoin.getWidth() / 2.0f,
                        answerTileRow2[i].tileImage.getY() + answerTileRow2[i].tileImage.getHeight() / 2.0f - newCoin.getHeight() / 2.0f);
    
                mainStage.addActor(newCoin);
                
                newCoin.addAction(Actions.scaleTo(0.0f, 1.0f, 0));
                if(state == puzzleRateState)
                {
                    newCoin.setVisible(false);
                }
                
                answerTileRow2[i].tileImage.setOrigin(answerTileRow2[i].tileImage.getWidth() / 2.0f,
                        answerTileRow2[i].tileImage.getHeight() / 2.0f);
                
                // Row-2 tiles continue the stagger after row 1. With a 4-letter first word, row-2
                // tile 0 waits 0.8 s and reopens from 2.5 s to 2.7 s.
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
                // Row-2 coins leave after the row-1 coins. With a 4-letter first word, row-2 coin
                // 0 leaves at 1.8 + 0.8 = 2.6 s and arrives at about 3.35 s.
                newCoin.addAction(Actions.sequence(
                        Actions.delay(1.8f + (i + logoNameWord1.length()) * .2f),
                        Actions.moveTo(coin.getX() + coin.getWidth() / 2.0f - newCoin.getWidth() / 2.0f, coin.getY() + coin.getHeight() / 2.0f - newCoin.getHeight() / 2.0f, 1f * .75f, Interpolation.exp5Out),
                        run,
                        Actions.scaleTo(0f, 0f, .2f),
                        removeAndDispose(newCoin))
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
        // The label's left edge is at the middle of the coin bar, one bar height below its bottom.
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
        
        // The text and the left alignment replace the placeholder set by initLevelLabels.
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
        // A zero-length fadeIn at the same 1 s mark makes the label fully opaque at once,
        // alongside the 0.2 s fade in the other sequence.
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
        // The NEXT and LEVEL labels fade in with the button.
        nextLabel.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.25f)
                ));
        logoLabel.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.fadeIn(.25f)
                ));
        // The rate button is faded and made invisible, so it cannot show during the level-complete
        // display.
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
        // The hint, letter and store controls fade out, and hideLevelOverStuff fades them back.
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
        // The ticker text disappears at once; prepareNextLogo also clears its scroll.
        levelOverLabel2.addAction(Actions.fadeOut(0f));
        // The rate controls are slid off only while they are still on screen. Without this check,
        // each call would push them another 0.54 world widths to the left.
        if(rateButtonLevelComplete.getX() > 0)
        {
            // A 0.5 s slide of 0.54 of the width to the left.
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
        // Each solving control waits 0.5 s and then fades back in over 0.25 s; the hint coin takes
        // 0.5 s.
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

	/*
	 * Builds the play field for one logo: background bands, the logo pictures, answer rows, 14 letter
	 * tiles, and the level and bonus labels.
	 */
	private void showBackground()
	{
		// Full-screen base colour behind everything, made from a one-dot texture stretched over
		// the world.
		background = new BaseActor();
		background.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		background.setColor(0.796f, 0.843f, 0.816f, 1f);
		mainStage.addActor(background);
		background.setTouchable(Touchable.disabled);

		// These two bands are full height but start at 0.88 and 0.885 of the height, so they run
		// off the top and the white one shows as a 0.005 line under the top-button bar.
		backgroundUpperWhiteBand = new BaseActor();
		backgroundUpperWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundUpperWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		backgroundUpperWhiteBand.setPosition(0, viewport.getWorldHeight() * 0.88f);
		backgroundUpperWhiteBand.setColor(1f, 1f, 1f, 1f);
		mainStage.addActor(backgroundUpperWhiteBand);
		backgroundUpperWhiteBand.setTouchable(Touchable.disabled);

		backgroundTopButtons = new BaseActor();
		backgroundTopButtons.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundTopButtons.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		backgroundTopButtons.setPosition(0, viewport.getWorldHeight() * 0.885f);
		backgroundTopButtons.setColor(0.529f, 0.639f, 0.663f, 1f);
		mainStage.addActor(backgroundTopButtons);
		backgroundTopButtons.setTouchable(Touchable.disabled);

		// The lower bands are added from tallest to shortest, and each later band draws over the
		// one before, so only the difference in heights stays visible. The logo-area white band at
		// 0 to 0.58 H shows as a 0.005 H line above the answer area, which covers 0 to 0.575 H.
		backgroundLogoAreaLowerWhiteBand = new BaseActor();
		backgroundLogoAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundLogoAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.58f);
		backgroundLogoAreaLowerWhiteBand.setColor(1f, 1f, 1f, 1f);
		mainStage.addActor(backgroundLogoAreaLowerWhiteBand);
		backgroundLogoAreaLowerWhiteBand.setTouchable(Touchable.disabled);

		backgroundAnswerArea = new BaseActor();
		backgroundAnswerArea.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundAnswerArea.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.575f);
		backgroundAnswerArea.setColor(0.816f, 0.768f, 0.631f, 1f);
		mainStage.addActor(backgroundAnswerArea);
		backgroundAnswerArea.setTouchable(Touchable.disabled);

		// In the same way, the answer area shows from 0.46 H to 0.575 H, then a white line from
		// 0.455 H to 0.46 H.
		backgroundAnswerAreaLowerWhiteBand = new BaseActor();
		backgroundAnswerAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundAnswerAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.460f);
		backgroundAnswerAreaLowerWhiteBand.setColor(1f, 1f, 1f, 1f);
		mainStage.addActor(backgroundAnswerAreaLowerWhiteBand);
		backgroundAnswerAreaLowerWhiteBand.setTouchable(Touchable.disabled);

		// The tile area shows from 0.28 H to 0.455 H. Below it a white line runs from 0.275 H to
		// 0.28 H, and the bottom-button band fills 0 to 0.275 H.
		backgroundTileArea = new BaseActor();
		backgroundTileArea.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundTileArea.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.455f);
		backgroundTileArea.setColor(0.509f, 0.478f, 0.380f, 1f);
		mainStage.addActor(backgroundTileArea);
		backgroundTileArea.setTouchable(Touchable.disabled);

		backgroundTileAreaLowerWhiteBand = new BaseActor();
		backgroundTileAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundTileAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.280f);
		backgroundTileAreaLowerWhiteBand.setColor(1f, 1f, 1f, 1f);
		mainStage.addActor(backgroundTileAreaLowerWhiteBand);
		backgroundTileAreaLowerWhiteBand.setTouchable(Touchable.disabled);

		backgroundBottomButtons = new BaseActor();
		backgroundBottomButtons.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundBottomButtons.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.275f);
		backgroundBottomButtons.setColor(0.816f, 0.768f, 0.631f, 1f);
		mainStage.addActor(backgroundBottomButtons);
		backgroundBottomButtons.setTouchable(Touchable.disabled);
	}

	/**
	 * Places the empty answer slots for the current words: one centred row for a single word, or
	 * two centred rows with row 1 above row 2. It runs after getNextLogo and before tileTouches,
	 * which attaches listeners to the objects created here.
	 */
	private void showEmptyAnswerTiles()
	{
		int i;
		// Both rows always get 10 fresh tiles, so each word must be at most 10 characters and both
		// arrays must hold at least 10 slots.
		for (i=0;i<10;i++)
		{
			// Fresh objects each level; cleanUpPreviousLogo removed and freed the previous level's
			// slots.
			answerTileRow1[i] = new AnswerTile();
			answerTileRow2[i] = new AnswerTile();
		}
		// A one-word answer sits 0.515 tile heights up, about halfway between the two-row
		// positions of 1.03 and 0.
		if (logoNameWord2.length() == 0)
		{
			// The offset is the index that lands on the screen centre. With 5 letters it is 2.0,
			// so tile 2 is centred; with 4 it is 1.5, so the middle falls between tiles 1 and 2.
			// Tiles step by 1.06 widths, and subtracting half a width centres each tile on its
			// slot.
			float offset = (float)(logoNameWord1.length()/2.0-0.5);

System.out.println("offset = " + offset);
System.out.println("word 1 = " + logoNameWord1);
System.out.println("word 2 = " + logoNameWord2);

			for (i=0;i<logoNameWord1.length();i++)
			{
				// x is the screen centre plus (i - offset) tile steps of 1.06 widths, less half a
				// width. For a 5-letter word with tile width w, slot 0 is centred 2.12 w left of
				// the centre. y is 0.464 H plus 0.515 tile heights.
				answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f + (i-offset) * (answerTileRow1[i].tileImage.getWidth()) * 1.06f - answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight() * 0.464f + answerTileRow1[i].tileImage.getHeight()*0.515f);
				mainStage.addActor(answerTileRow1[i].tileImage);
			}
		}
		else
		{
			float offset = (float)(logoNameWord1.length()/2.0-0.5);
			for (i=0;i<logoNameWord1.length();i++)
			{
				// Row 1 sits 1.03 tile heights above row 2, using the height of answerTileRow2[i].
				answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f + (i-offset) * (answerTileRow1[i].tileImage.getWidth()) * 1.06f - answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight() * 0.464f + answerTileRow2[i].tileImage.getHeight() * 1.03f);
				mainStage.addActor(answerTileRow1[i].tileImage);
			}
			offset = (float)(logoNameWord2.length()/2.0-0.5);
			for (i=0;i<logoNameWord2.length();i++)
			{
				// Row 2's bottom edge is at 0.464 H, and the row is centred on its own length.
				answerTileRow2[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f + (i-offset) * (answerTileRow2[i].tileImage.getWidth()) * 1.06f - answerTileRow2[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight() * 0.464f);
				mainStage.addActor(answerTileRow2[i].tileImage);
			}
		}
		// An '@' in the second word is pre-filled and hidden. Its tile is already on the stage, so
		// it still takes up a slot in the row.
		for (i=0;i<logoNameWord2.length();i++)
		{
			if (logoNameWord2.charAt(i) == '@')
			{
				answerTileRow2[i].showLetter('@');
				answerTileRow2[i].tileImage.setVisible(false);
				answerTileRow2[i].tileLetterImage.setVisible(false);
			}
		}
	}

	/**
	 * Fisher-Yates shuffle: each pass swaps slot i with a random slot from 0 to i, which gives
	 * every order the same chance. Arrays of length 0 or 1 are left unchanged.
	 */
	static void shuffleArray(int[] array)
	{
		Random rnd = new Random();
		for (int i = array.length - 1; i > 0; i--)
		{
			// Example with 14 entries: i starts at 13 and index ranges over 0 to 13, so the last
			// slot can end up holding any value.
			int index = rnd.nextInt(i + 1);
			int temp = array[index];
			array[index] = array[i];
			array[i] = temp;
		}
	}

	private void showTiles()
	{
		// Shuffling indices rather than letters uses each of the 14 characters exactly once, so
		// logo14Letters must have at least 14 characters.
		int[] intArray = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13};
		// Each call gives a new random order, so the pool's letters land on different tiles every
		// level.
		shuffleArray(intArray);
		int i;
		for (i=0;i<14;i++)
		{
System.out.println("int array = " + intArray[i] + " char = " + logo14Letters.charAt(intArray[i]));
		}
		// Tile i takes the pool character at the shuffled index, so the 14 tiles get the first 14
		// pool characters once each.
		for (i=0;i<14;i++)
			tile[i]= new Tile(logo14Letters.charAt(intArray[i]));
		// Tiles 0 to 6 form the upper row, 1.03 tile heights above tiles 7 to 13. Each column
		// follows a gap of 0.008 of the width, so column 2 starts at 0.024 W plus two tile widths.
		for (i=0;i<7;i++)
		{
			// Upper row: tile i's left edge is 0.008 W × (i + 1) plus i tile widths, at 0.2865 H
			// plus 1.03 tile heights, and the letter image is centred on the tile.
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*1.03f);
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*1.03f+ (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			// The letter is first centred on its tile. In this row an apostrophe is then moved up
			// by 0.17 tile heights, and a comma or semicolon down by 0.21.
			if (tile[i].tileLetter == 0x027) // apostrophe
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*1.20f+ (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			else if (tile[i].tileLetter == ';' || tile[i].tileLetter == ',')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*0.82f+ (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			// The tile image goes on first and then its letter, so the letter draws on top.
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}
		for (i=7;i<14;i++)
		{
			// The lower row uses the same x steps with i - 7, so tile 7 sits under tile 0, with
			// its bottom at 0.2865 H.
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*((i-7)+1)+tile[i].tileImage.getWidth()*(i-7),viewport.getWorldHeight()*0.2865f);
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*((i-7)+1)+tile[i].tileImage.getWidth()*(i-7)+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			// In the lower row the same shifts are 0.15 heights up and 0.20 heights down.
			if (tile[i].tileLetter == 0x027) // apostrophe
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*((i-7)+1)+tile[i].tileImage.getWidth()*(i-7)+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f + (tile[i].tileImage.getHeight()*1.30f-tile[i].tileLetterImage.getHeight())/2.0f);
			else if (tile[i].tileLetter == ';' || tile[i].tileLetter == ',')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*((i-7)+1)+tile[i].tileImage.getWidth()*(i-7)+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f + (tile[i].tileImage.getHeight()*0.60f-tile[i].tileLetterImage.getHeight())/2.0f);
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}
	}

	/**
	 * Creates the two logo pictures and their borders for the current filename. Picture A and its
	 * border are visible, while picture B and its border stay hidden until checkAnswer reveals
	 * them on a correct answer.
	 */
	private void showLogo()
	{
		logoImageA = new BaseActor();
		// Loads logos/<filename>_a.jpg from the internal files; getNextLogo sets filename.
		logoImageA.setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.jpg")));
		logoImageA.setPosition(viewport.getWorldWidth()/2.0f - logoImageA.getWidth()/2.0f, viewport.getWorldHeight()*0.73f - logoImageA.getHeight()/2.0f);

		logoBorderA = new BaseActor();
		logoBorderA.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		// The border is one percent of the world height larger on each axis and shifted back by
		// half that, giving an even frame 0.005 H thick around the image.
		logoBorderA.setSize(logoImageA.getWidth()+viewport.getWorldHeight()*0.01f, logoImageA.getHeight()+viewport.getWorldHeight()*0.01f);
		// Border and image share the same centre, at 50% of the width and 73% of the height.
		logoBorderA.setColor(0f, 0.2f, 0.4f, 1f);
		logoBorderA.setPosition(viewport.getWorldWidth()/2.0f - logoImageA.getWidth()/2.0f-viewport.getWorldHeight()*0.005f, viewport.getWorldHeight()*0.73f - logoImageA.getHeight()/2.0f-viewport.getWorldHeight()*0.005f);
		mainStage.addActor(logoBorderA);
		logoBorderA.setTouchable(Touchable.disabled);

		// A repeating logo loads the _a picture a second time, so B matches A. Either way, B and
		// its border start hidden.
		if (logoRepeatPicture)
		{
			logoImageB = new BaseActor();
			logoImageB.setTexture(new Texture(Gdx.files.internal("logos/"  + filename + "_a.jpg")));
			logoImageB.setPosition(viewport.getWorldWidth()/2.0f - logoImageB.getWidth()/2.0f, viewport.getWorldHeight()*0.73f - logoImageB.getHeight()/2.0f);
			logoImageB.setVisible(false);
		}
		else
		{
			logoImageB = new BaseActor();
			// A logo that does not repeat uses the separate _b picture.
			logoImageB.setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_b.jpg")));
			logoImageB.setPosition(viewport.getWorldWidth()/2.0f - logoImageB.getWidth()/2.0f, viewport.getWorldHeight()*0.73f - logoImageB.getHeight()/2.0f);
			logoImageB.setVisible(false);
		}

		logoBorderB = new BaseActor();
		logoBorderB.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		logoBorderB.setSize(logoImageB.getWidth()+viewport.getWorldHeight()*0.01f, logoImageB.getHeight()+viewport.getWorldHeight()*0.01f);
		logoBorderB.setColor(0f, 0.2f, 0.4f, 1f);
		// Border B is sized from picture B, so a _b picture of another size gets a matching frame.
		logoBorderB.setPosition(viewport.getWorldWidth()/2.0f - logoImageB.getWidth()/2.0f-viewport.getWorldHeight()*0.005f, viewport.getWorldHeight()*0.73f - logoImageB.getHeight()/2.0f-viewport.getWorldHeight()*0.005f);
		logoBorderB.setTouchable(Touchable.disabled);
		logoBorderB.setVisible(false);

		// Add order sets draw order. Border A is already below image A, and border B and image B
		// go on top, so showing them covers A.
		mainStage.addActor(logoImageA);
		mainStage.addActor(logoBorderB);
		mainStage.addActor(logoImageB);
	}

	private void showBonusCoins()
	{
	}

	/**
	 * Used by both initLevelLabels and updateLevelLabels, so the two keep the same format.
	 */
	private String levelText()
	{
		// The level is read from preferences and shown out of a fixed 500.
		return "Level " + prefs.getInteger("level") + "/500";
	}

	/**
	 * Creates the corner labels and the bonus coin once per screen: "Previous / Level" at the top
	 * left, and "Level / Bonus" with the coin at the top right. updateBonusStuff fills in the
	 * per-level values.
	 */
	private void initBonusStuff()
	{
		prevLogoPrevLabel = new Label("Previous", newLogoStyle);
		prevLogoPrevLabel.setAlignment(Align.left);
		prevLogoPrevLabel.setPosition(viewport.getWorldWidth()*0.03f, viewport.getWorldHeight()*0.84f);
		mainStage.addActor(prevLogoPrevLabel);
		prevLogoLogoLabel = new Label("Level", newLogoStyle);
		prevLogoLogoLabel.setAlignment(Align.left);
		prevLogoLogoLabel.setPosition(viewport.getWorldWidth()*0.03f, viewport.getWorldHeight()*0.81f);
		mainStage.addActor(prevLogoLogoLabel);

		// Level 1 has no previous level. updateBonusStuff shows these labels again once the level
		// is above 1.
		if (prefs.getInteger("level") <= 1)
		{
			prevLogoPrevLabel.setVisible(false);
			prevLogoLogoLabel.setVisible(false);
		}

		bonusNextLabel = new Label("Level", newLogoStyle);
		bonusNextLabel.setPosition(viewport.getWorldWidth()*0.845f, viewport.getWorldHeight()*0.84f);
		bonusNextLabel.setAlignment(Align.right);
		mainStage.addActor(bonusNextLabel);
		bonusBonusLabel = new Label("Bonus", newLogoStyle);
		bonusBonusLabel.setPosition(viewport.getWorldWidth()*0.84f, viewport.getWorldHeight()*0.81f);
		bonusBonusLabel.setAlignment(Align.right);
		mainStage.addActor(bonusBonusLabel);

		// Coin centred on 91% of the width, with its bottom edge at 73% of the height.
		bonusCoin = new BaseActor();
		bonusCoin.setTexture(new Texture(Gdx.files.internal("misc/coin.png")));
		mainStage.addActor(bonusCoin);
		bonusCoin.setPosition(viewport.getWorldWidth()*0.91f-bonusCoin.getWidth()/2.0f, viewport.getWorldHeight()*0.73f);

		// "2" is only a starting text; updateBonusStuff sets the real count.
		bonusLabel = new Label("2", buttonWhiteStyle);
		bonusLabel.setPosition(bonusCoin.getX() + bonusCoin.getWidth() * 0.48f - bonusLabel.getWidth()/2.0f, bonusCoin.getY()+bonusCoin.getHeight()*0.51f-bonusLabel.getHeight()/2.0f);
		mainStage.addActor(bonusLabel);
	}

	private void updateBonusStuff()
	{
		// The bonus is the total character count of both words, '@' included. From 10 on the label
		// has two digits, so it is placed at 0.44 instead of 0.48 of the coin width to stay
		// centred.
		bonusLabel.setText("" + (logoNameWord1.length()+logoNameWord2.length()));
		if (logoNameWord1.length()+logoNameWord2.length() >= 10)
			bonusLabel.setPosition(bonusCoin.getX() + bonusCoin.getWidth() * 0.44f - bonusLabel.getWidth()/2.0f, bonusCoin.getY()+bonusCoin.getHeight()*0.51f-bonusLabel.getHeight()/2.0f);
		else
			bonusLabel.setPosition(bonusCoin.getX() + bonusCoin.getWidth() * 0.48f - bonusLabel.getWidth()/2.0f, bonusCoin.getY()+bonusCoin.getHeight()*0.51f-bonusLabel.getHeight()/2.0f);

		// From level 2 on, the previous-level labels are shown and the previous entry's picture is
		// loaded as the small logo.
		if (prefs.getInteger("level") > 1)
		{
			prevLogoPrevLabel.setVisible(true);
			prevLogoLogoLabel.setVisible(true);

			// Levels count from 1 and quizEntry from 0, so level - 2 is the previous level: on
			// level 5 this reads entry 3, which is the entry for level 4.
			String tempLogoFilename = QuizGame.quizEntry[prefs.getInteger("level")-2].filename;
			String smallLogoFileName;
			// Chooses the small picture the same way showLogo chooses picture B: _a for a
			// repeating logo, _b otherwise.
			if (QuizGame.quizEntry[prefs.getInteger("level")-2].repeating.equals("true"))
				smallLogoFileName = tempLogoFilename + "_a.jpg";
			else
				smallLogoFileName = tempLogoFilename + "_b.jpg";
			// A new actor each level. cleanUpPreviousLogo removes the old one and frees its
			// texture before prepareNextLogo calls this.
			prevLogo = new BaseActor();
			prevLogo.setTexture(new Texture(Gdx.files.internal("logos/" + smallLogoFileName)));
			prevLogo.setScale(0.3f);
			// The actor scales about its bottom-left corner, so subtracting 0.3 of the height puts
			// the top of the small logo at 0.80 of the world height.
			prevLogo.setPosition(viewport.getWorldWidth()*0.03f, viewport.getWorldHeight()*0.80f-prevLogo.getHeight()*0.3f);
			mainStage.addActor(prevLogo);
		}
		else
		{
			// On level 1 the slot gets nullImage, so prevLogo is assigned in both branches.
			prevLogo = new BaseActor();
			prevLogo.setTexture(nullImage);
			prevLogo.setScale(0.3f);
			prevLogo.setPosition(viewport.getWorldWidth()*0.03f, viewport.getWorldHeight()*0.80f-prevLogo.getHeight()*0.3f);
			mainStage.addActor(prevLogo);
		}
	}

	/**
	 * Creates the level counter and the level-complete ticker label once per screen.
	 */
	private void initLevelLabels()
	{
		levelLabel = new Label(levelText(), newLogoStyle);
		levelLabel.setAlignment(Align.center);
		// Right edge at 97.5% of the width and bottom at 58% of the height, just above the
		// answer-area band.
		levelLabel.setPosition(viewport.getWorldWidth() * 0.975f - levelLabel.getWidth(), viewport.getWorldHeight() * 0.58f);
		mainStage.addActor(levelLabel);

		// Placeholder text; showLevelOverStuff replaces it before the label is ever faded in.
		levelOverLabel2 = new Label("You've earned 6 coins!", levelOverWhiteStyle);
		levelOverLabel2.setAlignment(Align.center);
		levelOverLabel2.setPosition(viewport.getWorldWidth()*0.5f-levelOverLabel2.getWidth()/2.0f, viewport.getWorldHeight()*0.37f);
		mainStage.addActor(levelOverLabel2);
		// A zero-length fade makes the label fully transparent at once while keeping it on the
		// stage, so it can be faded in later.
		levelOverLabel2.addAction(Actions.fadeOut(0));
	}

    // --- Congrats popup ----------------------------------------------------

    private void showCongratsPopup() {
        // Opened by checkAnswer when level 500 is solved.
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
        // The panel is added after the overlay, so it draws over it.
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
        // Saving first means that closing this popup, or the store it leads to, returns to the
        // state that was active before.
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
        // Fixed first line at 61% of the height; the caller's message goes under it.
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
        // Adds the OK listener to the button created above.
        notEnoughCoinsTouches();
    }

    /**
     * Undoes showNotEnoughCoins and must only follow it; the overlay, panel and button textures
     * are disposed, and the labels are only removed.
     */
    private void closeNotEnoughCoinsPopup() {
        // State is not changed here. The OK handler opens the store next, and the daily timer
        // restores previousState itself before calling this.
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
        // Two fixed message lines at 61% and 56% of the height, the same layout as the
        // not-enough-coins popup.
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
        // Like closeNotEnoughCoinsPopup, it leaves the state to the caller.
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
        // STORE title centred horizontally, with its bottom 40% of the popup's height above the
        // 60% line.
        buyPopupStoreLabel.setPosition( viewport.getWorldWidth()/2 - buyPopupStoreLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f + buyPopup.getHeight() * 0.400f );
        buyPopupStoreLabel.setTouchable( Touchable.disabled );
        buyPopupStoreLabel.setScale(0.4f);
        mainStage.addActor(buyPopupStoreLabel);

        buyPopupCoinsLabel = new Label("COINS", levelOverSmallWhiteStyle);
        // Column headers at 25%, 51% and 77% of the width, over the coin images, prices and buy
        // buttons, at 81.5% of the height.
        buyPopupCoinsLabel.setPosition( viewport.getWorldWidth() * 0.250f - buyPopupCoinsLabel.getWidth()*0.5f, viewport.getWorldHeight() * 0.815f);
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
        // Each coin-pack image is its own texture file, coins1 to coins6 from top to bottom.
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

        // Rows 2 to 6 repeat this pattern, each 0.07 of the height lower.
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
        // Each row's button has its own coloured texture, and all share the left edge at 67% of
        // the width.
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
        // Row 2 starts 0.2 s after row 1 and waits 1.0 s at the end: 0.2 + 0.4 + 1.0 = 1.6 s, the
        // same cycle length.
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
        // Row 6 pulses from 1.0 s to 1.4 s in each 1.6 s cycle, ending 0.2 s before row 1 pulses
        // again.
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
        // Two message lines under the rows, centred 35.5% and 41.5% of the popup height below
        // 60.8% of the world height.
        dailyBonusLabel[0].setPosition( viewport.getWorldWidth()/2 - dailyBonusLabel[0].getWidth() * 0.500f , viewport.getWorldHeight() * 0.608f - buyPopup.getHeight()*0.355f - dailyBonusLabel[0].getHeight()/2);
        dailyBonusLabel[0].setTouchable( Touchable.disabled );
        mainStage.addActor(dailyBonusLabel[0]);

        dailyBonusLabel[2] = new Label("long way to mastering '90s Quiz!",messagePopupStyle);
        dailyBonusLabel[2].setPosition( viewport.getWorldWidth()/2 - dailyBonusLabel[2].getWidth() * 0.500f , viewport.getWorldHeight() * 0.608f - buyPopup.getHeight()*0.415f- dailyBonusLabel[2].getHeight()/2);
        dailyBonusLabel[2].setTouchable( Touchable.disabled );
        mainStage.addActor(dailyBonusLabel[2]);

        // Attaches listeners to the close and buy buttons just created, so each showing has one
        // listener per button.
        buyTouches();
    }

    /**
     * Removes every actor added by showBuyPopup and restores previousState. Call it only after
     * showBuyPopup and once per show: without a show the actors are null, and a second close would
     * dispose the same textures again.
     */
    public void closeBuyPopup()
    {
        // Restored first, so the game handlers respond again as soon as the store is gone.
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

	// shows one of 36 random encouraging quotes
	private void updateQuote() {

		// A new Random on every call.
		Random r = new Random();
		// nextInt(36) gives 0 to 35, so randNum is 1 to 36 and always matches exactly one branch
		// below. Changing the number of quotes means changing both this bound and the branches.
		int randNum = r.nextInt(36) + 1;

		if(randNum == 1) {
			quoteLabel.setText("Now You're Cooking");
		}
		else if(randNum == 2) {
			quoteLabel.setText("Keep It Real");
		}
		else if(randNum == 3) {
			quoteLabel.setText("You're Halfway There");
		}
		else if(randNum == 4) {
			quoteLabel.setText("You Got The Hang Of It");
		}
		else if(randNum == 5) {
			quoteLabel.setText("You're Rocking Now");
		}
		else if(randNum == 6) {
			quoteLabel.setText("You're Doing Awesome");
		}
		else if(randNum == 7) {
			quoteLabel.setText("You Can Do It");
		}
		else if(randNum == 8) {
			quoteLabel.setText("You're Smokin' Now");
		}
		else if(randNum == 9) {
			quoteLabel.setText("No Pain, No Gain");
		}
		else if(randNum == 10) {
			quoteLabel.setText("In The Zone");
		}
		else if(randNum == 11) {
			quoteLabel.setText("You've Got Grit");
		}
		else if(randNum == 12) {
			quoteLabel.setText("Good Things Take Time");
		}
		else if(randNum == 13) {
			quoteLabel.setText("Never Doubt Your Instincts");
		}
		else if(randNum == 14) {
			quoteLabel.setText("Short And Sweet");
		}
		else if(randNum == 15) {
			quoteLabel.setText("Everything Is A Choice");
		}
		else if(randNum == 16) {
			quoteLabel.setText("Count Your Lucky Stars");
		}
		else if(randNum == 17) {
			quoteLabel.setText("Keep It Together");
		}
		else if(randNum == 18) {
			quoteLabel.setText("Free Your Mind");
		}
		else if(randNum == 19) {
			quoteLabel.setText("It's All Or Nothing");
		}
		else if(randNum == 20) {
			quoteLabel.setText("It's All Good");
		}
		else if(randNum == 21) {
			quoteLabel.setText("That's Just Bananas");
		}
		else if(randNum == 22) {
			quoteLabel.setText("Think Then Tap");
		}
		else if(randNum == 23) {
			quoteLabel.setText("Reach For It");
		}
		else if(randNum == 24) {
			quoteLabel.setText("Keep It Simple");
		}
		else if(randNum == 25) {
			quoteLabel.setText("Easy Come, Easy Go");
		}
		else if(randNum == 26) {
			quoteLabel.setText("One At A Time");
		}
		else if(randNum == 27) {
			quoteLabel.setText("Because You Can");
		}
		else if(randNum == 28) {
			quoteLabel.setText("Hold That Thought");
		}
		else if(randNum == 29) {
			quoteLabel.setText("Knock On Wood");
		}
		else if(randNum == 30) {
			quoteLabel.setText("Roll With It");
		}
		else if(randNum == 31) {
			quoteLabel.setText("Hang In There");
		}
		else if(randNum == 32) {
			quoteLabel.setText("Push Your Boundaries");
		}
		else if(randNum == 33) {
			quoteLabel.setText("Never. Give. Up.");
		}
		else if(randNum == 34) {
			quoteLabel.setText("Stay Humble");
		}
		else if(randNum == 35) {
			quoteLabel.setText("How Beautiful Is That");
		}
		else if(randNum == 36) {
			quoteLabel.setText("Make It Happen");
		}
	}

	@Override
	public boolean keyDown(int keycode) {

		// Returning false leaves every key unhandled, so any other input processor still receives
		// it.
		return false;

	}

	/**
	 * Opens the star-rating popup over a 70% white overlay. When a star is tapped, moveStars lifts
	 * the stars, reveals one of two messages and fades in the NO and SURE! buttons. SURE! grants
	 * 200 coins and, for 4 or 5 stars, opens the store page. Either button restores previousState,
	 * which the callers set before calling this, and closes the popup through closeNewRatePopup.
	 */
	private void showNewRatePopup() {

		System.out.println("entering rate popup");

		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1,1,1, 0);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		// The zero-length fade is queued before the colour tween, so alpha is already 0 when the
		// tween starts and the overlay eases from clear to 70% white over 0.4 seconds.
		whiteBackground.addAction(Actions.fadeOut(0f));
		whiteBackground.addAction(Actions.color(new Color(1,1,1, 0.7f), 0.4f));

		bonusPopup = new BaseActor();
		// Panel centred horizontally, with its middle at 60% of the height.
		bonusPopup.setTexture(new Texture(Gdx.files.internal("popups/rateapp_popup.png")));
		// The popup is centred horizontally with its middle at 60% of world height. For a 480x800
		// world and a 400x300 popup, it goes to (40, 330).
		bonusPopup.setPosition((viewport.getWorldWidth()/2f) - (bonusPopup.getWidth() * 0.5f), (viewport.getWorldHeight()*0.6f) - bonusPopup.getHeight()/2f);
		mainStage.addActor(bonusPopup);

		bonusRateNoButton = new BaseActor();
		bonusRateNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
		// The two buttons are centred at 30% and 70% of world width, with their bottom edges at
		// 30% of world height.
		bonusRateNoButton.setPosition(viewport.getWorldWidth()*0.3f - bonusRateNoButton.getWidth()/2f, viewport.getWorldHeight()*0.3f);
		// The buttons start fully transparent and ignore touches, so no choice can be made until
		// they are faded in and touch is turned back on.
		bonusRateNoButton.addAction(Actions.fadeOut(0f));
		bonusRateNoButton.setTouchable(Touchable.disabled);
		mainStage.addActor(bonusRateNoButton);

		bonusRateNoLabel = new Label("NO", buttonWhiteStyle);
		// The label is centred on its button by matching their midpoints, so moving the button
		// moves the label only if this is recomputed.
		bonusRateNoLabel.setPosition(bonusRateNoButton.getX()+bonusRateNoButton.getWidth()/2f-bonusRateNoLabel.getWidth()/2f, bonusRateNoButton.getY()+bonusRateNoButton.getHeight()/2f-bonusRateNoLabel.getHeight()/2f);
		bonusRateNoLabel.setTouchable(Touchable.disabled);
		bonusRateNoLabel.addAction(Actions.fadeOut(0f));
		mainStage.addActor(bonusRateNoLabel);

		// The SURE! button mirrors NO at 70% of the width, hidden and untouchable in the same way.
		bonusRateYesButton = new BaseActor();
		bonusRateYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
		bonusRateYesButton.setPosition(viewport.getWorldWidth()*0.7f - bonusRateYesButton.getWidth()/2f, viewport.getWorldHeight()*0.3f);
		bonusRateYesButton.addAction(Actions.fadeOut(0f));
		bonusRateYesButton.setTouchable(Touchable.disabled);
		mainStage.addActor(bonusRateYesButton);

		bonusRateYesLabel = new Label("SURE!", buttonWhiteStyle);
		bonusRateYesLabel.setPosition(bonusRateYesButton.getX()+bonusRateYesButton.getWidth()/2f-bonusRateYesLabel.getWidth()/2f, bonusRateYesButton.getY()+bonusRateYesButton.getHeight()/2f-bonusRateYesLabel.getHeight()/2f);
		bonusRateYesLabel.setTouchable(Touchable.disabled);
		bonusRateYesLabel.addAction(Actions.fadeOut(0f));
		mainStage.addActor(bonusRateYesLabel);

		// Labels 0 and 1 show at once. Labels 2 to 4 and 5 to 7 are two alternative three-line
		// messages at the same heights (50%, 46% and 42% of world height, e.g. 400, 368 and 336 on
		// an 800-high world), so they overlap. All six start fully transparent.
		bonusMessageLabel = new Label[8];

		bonusMessageLabel[0] = new Label("You're doing amazing!", messagePopupStyle);
		bonusMessageLabel[0].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.68f));
		bonusMessageLabel[0].setTouchable(Touchable.disabled);
		mainStage.addActor(bonusMessageLabel[0]);

		bonusMessageLabel[1] = new Label("How do you like '90s Quiz so far?", messagePopupStyle);
		bonusMessageLabel[1].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[1].getWidth()/2f,
				(viewport.getWorldHeight()*0.64f));
		bonusMessageLabel[1].setTouchable(Touchable.disabled);
		mainStage.addActor(bonusMessageLabel[1]);

		bonusMessageLabel[2] = new Label("Help spread the word by rating or", messagePopupStyle);
		bonusMessageLabel[2].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[2].getWidth()/2f,
				(viewport.getWorldHeight()*0.50f));
		bonusMessageLabel[2].setTouchable(Touchable.disabled);
		bonusMessageLabel[2].addAction(Actions.fadeOut(0));
		mainStage.addActor(bonusMessageLabel[2]);

		bonusMessageLabel[3] = new Label("reviewing it on the Play Store!", messagePopupStyle);
		bonusMessageLabel[3].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[3].getWidth()/2f,
				(viewport.getWorldHeight()*0.46f));
		bonusMessageLabel[3].setTouchable(Touchable.disabled);
		bonusMessageLabel[3].addAction(Actions.fadeOut(0));
		mainStage.addActor(bonusMessageLabel[3]);

		bonusMessageLabel[4] = new Label("I really appreciate your support!", messagePopupStyle);
		bonusMessageLabel[4].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[4].getWidth()/2f,
				(viewport.getWorldHeight()*0.42f));
		bonusMessageLabel[4].setTouchable(Touchable.disabled);
		bonusMessageLabel[4].addAction(Actions.fadeOut(0));
		mainStage.addActor(bonusMessageLabel[4]);

		bonusMessageLabel[5] = new Label("Do you mind e-mailing me some", messagePopupStyle);
		bonusMessageLabel[5].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[5].getWidth()/2f,
				(viewport.getWorldHeight()*0.5f));
		bonusMessageLabel[5].setTouchable(Touchable.disabled);
		bonusMessageLabel[5].addAction(Actions.fadeOut(0));
		mainStage.addActor(bonusMessageLabel[5]);

		bonusMessageLabel[6] = new Label("suggestions on how to improve the", messagePopupStyle);
		bonusMessageLabel[6].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[6].getWidth()/2f,
				(viewport.getWorldHeight()*0.46f));
		bonusMessageLabel[6].setTouchable(Touchable.disabled);
		bonusMessageLabel[6].addAction(Actions.fadeOut(0));
		mainStage.addActor(bonusMessageLabel[6]);

		bonusMessageLabel[7] = new Label("game? Would love to hear from you!", messagePopupStyle);
		bonusMessageLabel[7].setPosition((viewport.getWorldWidth()*0.5f) - bonusMessageLabel[7].getWidth()/2f,
				(viewport.getWorldHeight()*0.42f));
		bonusMessageLabel[7].setTouchable(Touchable.disabled);
		bonusMessageLabel[7].addAction(Actions.fadeOut(0));
		mainStage.addActor(bonusMessageLabel[7]);

		// Five of each, indexed from left to right.
		yellowStars = new BaseActor[5];
		greyStars = new BaseActor[5];

		for(int i=0;i<5;i++){
			yellowStars[i] = new BaseActor();
			greyStars[i] = new BaseActor();
		}

		greyStars[0] = new BaseActor();
		greyStars[0].setTexture(new Texture(Gdx.files.internal("misc/grey_star.png")));
		// Stars sit at -0.34, -0.17, 0, +0.17 and +0.34 popup widths from screen centre. For a
		// 600-wide popup that is -204, -102, 0, 102 and 204. Every star is centred using star 0's
		// width, so all star textures must be the same size.
		greyStars[0].setPosition((viewport.getWorldWidth()/2f)-(bonusPopup.getWidth()*0.34f)-greyStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		mainStage.addActor(greyStars[0]);

		greyStars[1] = new BaseActor();
		greyStars[1].setTexture(new Texture(Gdx.files.internal("misc/grey_star.png")));
		greyStars[1].setPosition((viewport.getWorldWidth()/2f)-(bonusPopup.getWidth()*0.17f)-greyStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		mainStage.addActor(greyStars[1]);

		greyStars[2] = new BaseActor();
		greyStars[2].setTexture(new Texture(Gdx.files.internal("misc/grey_star.png")));
		greyStars[2].setPosition((viewport.getWorldWidth()/2f)+(bonusPopup.getWidth()*0f)-greyStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		mainStage.addActor(greyStars[2]);

		greyStars[3] = new BaseActor();
		greyStars[3].setTexture(new Texture(Gdx.files.internal("misc/grey_star.png")));
		greyStars[3].setPosition((viewport.getWorldWidth()/2f)+(bonusPopup.getWidth()*0.17f)-greyStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		mainStage.addActor(greyStars[3]);

		greyStars[4] = new BaseActor();
		greyStars[4].setTexture(new Texture(Gdx.files.internal("misc/grey_star.png")));
		greyStars[4].setPosition((viewport.getWorldWidth()/2f)+(bonusPopup.getWidth()*0.34f)-greyStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		mainStage.addActor(greyStars[4]);

		yellowStars[0] = new BaseActor();
		yellowStars[0].setTexture(new Texture(Gdx.files.internal("misc/yellow_star.png")));
		yellowStars[0].setPosition((viewport.getWorldWidth()/2f)-(bonusPopup.getWidth()*0.34f)-yellowStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		// Each yellow star sits exactly over its grey star, starts hidden and ignores touches.
		// Taps pass through to the grey star underneath, which carries the listener.
		yellowStars[0].setVisible(false);
		yellowStars[0].setTouchable(Touchable.disabled);
		mainStage.addActor(yellowStars[0]);

		yellowStars[1] = new BaseActor();
		yellowStars[1].setTexture(new Texture(Gdx.files.internal("misc/yellow_star.png")));
		yellowStars[1].setPosition((viewport.getWorldWidth()/2f)-(bonusPopup.getWidth()*0.17f)-yellowStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		yellowStars[1].setVisible(false);
		yellowStars[1].setTouchable(Touchable.disabled);
		mainStage.addActor(yellowStars[1]);

		yellowStars[2] = new BaseActor();
		yellowStars[2].setTexture(new Texture(Gdx.files.internal("misc/yellow_star.png")));
		yellowStars[2].setPosition((viewport.getWorldWidth()/2f)+(bonusPopup.getWidth()*0f)-yellowStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		yellowStars[2].setVisible(false);
		yellowStars[2].setTouchable(Touchable.disabled);
		mainStage.addActor(yellowStars[2]);

		yellowStars[3] = new BaseActor();
		yellowStars[3].setTexture(new Texture(Gdx.files.internal("misc/yellow_star.png")));
		yellowStars[3].setPosition((viewport.getWorldWidth()/2f)+(bonusPopup.getWidth()*0.17f)-yellowStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		yellowStars[3].setVisible(false);
		yellowStars[3].setTouchable(Touchable.disabled);
		mainStage.addActor(yellowStars[3]);

		yellowStars[4] = new BaseActor();
		yellowStars[4].setTexture(new Texture(Gdx.files.internal("misc/yellow_star.png")));
		yellowStars[4].setPosition((viewport.getWorldWidth()/2f)+(bonusPopup.getWidth()*0.34f)-yellowStars[0].getWidth()/2f,
				(viewport.getWorldHeight()*0.71f)-(bonusPopup.getHeight()/2f));
		yellowStars[4].setVisible(false);
		yellowStars[4].setTouchable(Touchable.disabled);
		mainStage.addActor(yellowStars[4]);

		// each grey star picks a rating once; 4 or 5 stars lead to the store rating path
		greyStars[0].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Tapping star n lights yellow stars 0 to n-1 and records n as the rating.
				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					playSound(clickSound);
					ratingLevel=1;
					ratingChosen=true;
					moveStars(false);
				}

				// Returning false leaves the touch unclaimed, so this listener gets no touchUp for
				// it and the action happens on press rather than on release.
				return false;
			}
		});

		// Star 2 lights stars 1 and 2; stars 3 to 5 follow the same pattern with their own counts.
		greyStars[1].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					yellowStars[1].setVisible(true);
					playSound(clickSound);
					ratingLevel=2;
					ratingChosen=true;
					moveStars(false);
				}

				return false;
			}
		});

		greyStars[2].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					yellowStars[1].setVisible(true);
					yellowStars[2].setVisible(true);
					playSound(clickSound);
					ratingLevel=3;
					ratingChosen=true;
					moveStars(false);
				}

				return false;
			}
		});

		// 4 stars passes true to moveStars, like 5 stars, while 1 to 3 stars pass false.
		greyStars[3].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					yellowStars[1].setVisible(true);
					yellowStars[2].setVisible(true);
					yellowStars[3].setVisible(true);
					playSound(clickSound);
					ratingLevel=4;
					ratingChosen=true;
					moveStars(true);
				}

				return false;
			}
		});

		greyStars[4].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					yellowStars[1].setVisible(true);
					yellowStars[2].setVisible(true);
					yellowStars[3].setVisible(true);
					yellowStars[4].setVisible(true);
					playSound(clickSound);
					ratingLevel=5;
					ratingChosen=true;
					moveStars(true);
				}

				return false;
			}
		});

		bonusRateNoButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

				// The state is restored before the popup is closed and the sound plays, matching
				// the order used by the yes button.
				state = previousState;
				closeNewRatePopup();
				playSound(clickSound);

				return false;
			}

		});

		// This button becomes touchable only in moveStars, so a rating has always been chosen
		// before this runs.
		bonusRateYesButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

				// Restored first, so the state is already back to what it was before the popup
				// when the reward is granted.
				state = previousState;

				// Both branches give the same 200 coins and thank-you. Only a rating of 4 or 5
				// also opens the store page.
				if(ratingLevel >= 4) {

					Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
					// The animation starts from the stored coin amount read now, before the reward
					// is added. The real +200 is applied one second later by the timer, so the
					// saved total changes after the animation has begun.
					showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
					// Same deferred credit as in the branch below.
					Timer.schedule(new Timer.Task () {
						@Override
						public void run() {
							incrementCoinAmount(200);
						}
					}, 1);
					showAddedCoins(200);
					showThankyou();
				}
				else {

					showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
					Timer.schedule(new Timer.Task () {
						@Override
						public void run() {
							incrementCoinAmount(200);
						}
					}, 1);
					showAddedCoins(200);
					showThankyou();
				}
				// The popup is closed after the reward and thank-you calls are made.
				closeNewRatePopup();
				playSound(clickSound);
				return false;
			}

		});

	}

	/**
	 * Nothing runs per frame here; every animation in this screen is driven by stage actions or
	 * Timer tasks.
	 */
	@Override
	public void update(float dt) {

	}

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

        // NO and its label fade in over 1 s.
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
        // All eight message lines are removed, including the three that never faded in.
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
        // The star textures are freed here; each star loaded its own in showNewRatePopup.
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
        // The "+200" label runs alongside the count-up.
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
        // Uses the congrats panel texture, loaded fresh for this popup.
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
        // Only five of the eight slots are filled, and closeRatePopup removes exactly those five.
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
                                // With both rate flags set, showLevelOverStuff no longer offers
                                // the rate popup, and showBottomBar skips the rate button's slide
                                // animation the next time the screen is built.
                                prefs.putBoolean("appRated", true);
                                prefs.putBoolean("appRated2", true);
                                // The flags are written before the store page opens, so they
                                // persist even if the app is sent to the background.
                                prefs.flush();
                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
                                // The popup closes right after the store page is requested.
                                closeRatePopup();
                                playSound(clickSound);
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
                                // NO returns to the saved state without setting any flags.
                                state = previousState;
                                closeRatePopup();
                                playSound(clickSound);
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
        // Removes the five message lines that showRatePopup filled.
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
        // Uses the congrats panel texture; closeDailyBonusPopup frees this copy.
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
        // A single large COLLECT button, with its label centred on it.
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
        // Plays gameOverSound as the popup opens.
        playSound(gameOverSound);
        // Attaches the COLLECT listener to the button just created.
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
                                // State is restored before closing, the same order as the other
                                // popup buttons.
                                state = previousState;
                                closeDailyBonusPopup();
                                playSound(clickSound);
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
                // Adds the 200 coins to the stored total one second after COLLECT is pressed.
                incrementCoinAmount(200);
            }
        }, 1);
        // The "+200" label fades in at 1 s, the same moment the stored total rises.
        showAddedCoins(200);
        /////// Show Added coins /////////

        for(int i = 0; i < 5; i++)
        {
            // Five message lines, matching the array size set in showDailyBonusPopup.
            dailyBonusMessageLabel[i].remove();
        }
        dailyBonusPopup.remove();
        dailyBonusPopup.region.getTexture().dispose();

        dailyBonusOKButton.remove();
        dailyBonusOKButton.region.getTexture().dispose();

        dailyBonusPopupLabel.remove();
        dailyBonusOKLabel.remove();

        // The overlay goes last, after everything drawn over it.
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }
}

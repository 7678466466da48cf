package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.Calendar;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;

public class GameScreen extends BaseScreen
{

	public static int coinIncrementAmount = 0;
	public static int startCoinAnimAmount = 0;
	
	/* Game States */	
	static int activeAnswerTileRow = 1;
	static int activeAnswerTileNum = 0;
	
	static int puzzleSolvingState = 1; // solving
	static int puzzleCompleteState = 2;  // Win
	static int puzzleSharingErrorState = 3;
	static int puzzleNotEnoughCoinsState = 4;
	static int puzzleReviewRewardState = 5;
	static int puzzleShareRewardState = 6;
	static int puzzleBuyingState = 7;
	static int puzzleCongratsState = 8;
	static int puzzleBonusState = 9;
	static int puzzleDailyBonusState = 10;
	static int puzzleNotLoggedInState = 11;
	static int puzzleRateState = 12;

	// Hint State (Do we want to show hint or not?)
	boolean hintOn;
	
	// Hint Cost, Letter Cost;
	static int hintCost = 100;
	static int letterCost = 30;
	
	// Reward amounts
	static int reward1 = 2;
	static int reward2 = 3;
	static int reward3 = 4;
	static int reward4 = 5;
	static int reward5 = 6;
	static int reward6 = 10;
	
	Tile[] tile;
	
	AnswerTile[] answerTileRow1;
	AnswerTile[] answerTileRow2;
	
	// Main Background
	BaseActor background;

	// States
	int state;
	
	// state to return to once a popup is closed
	int previousState;

	String logoHint;
	String logoName;
	String logoNameWord1;
	String logoNameWord2;
	
	String country;
	String clue;
	
	boolean logoRepeatPicture; 
	
	String repeating;  
	
	// User Interface
	
	BaseActor addButton;
	BaseActor backgroundAnswerArea;
	BaseActor backgroundAnswerAreaLowerWhiteBand;
	BaseActor backgroundBottomButtons;
	BaseActor backgroundLogoAreaLowerWhiteBand;
	BaseActor backgroundTileArea;
	BaseActor backgroundTileAreaLowerWhiteBand;
	BaseActor backgroundTopButtons;
	BaseActor backgroundUpperWhiteBand;
	BaseActor bonusCoin;
	BaseActor bonusPopup;
	BaseActor bonusRateNoButton;
	BaseActor bonusRateYesButton;
	BaseActor[] buyButton;
	BaseActor buyPopup;
	BaseActor buyPopupCloseButton;
	BaseActor coin;
	BaseActor coinBar;
	BaseActor[] coins;
	BaseActor congratsNopeButton;
	BaseActor congratsPopup;
	BaseActor congratsSureButton;
	BaseActor dailyBonusOKButton;
	BaseActor dailyBonusPopup;
	BaseActor dollar;
	BaseActor hintButton;
	BaseActor hintCoin;
	BaseActor jumpingBird;
	BaseActor[] jumpingBirds;
	BaseActor letterButton;
	BaseActor letterCoin;
	BaseActor levelBar;
	BaseActor logoBorderA;
	BaseActor logoBorderB;
	BaseActor logoImageA;
	BaseActor logoImageB;
	BaseActor logo_bmw;
	BaseActor logo_g;
	BaseActor logo_i;
	BaseActor logo_l;
	BaseActor logo_pepsi;
	BaseActor logo_q;
	BaseActor logo_u;
	BaseActor logo_z;
	BaseActor nextLogoButton;
	BaseActor notEnoughCoinsOkButton;
	BaseActor notEnoughCoinsPopup;
	BaseActor notLoggedInOkButton;
	BaseActor notLoggedInPopup;
	BaseActor homeButton;
	BaseActor whiteBackground;
	BaseActor plus;
	BaseActor prevLogo;
	BaseActor rateButton;
	BaseActor buyCoinsButton;
	BaseActor soundOffButton;
	BaseActor soundOnButton;
	BaseActor[] yellowStars;
	BaseActor[] greyStars;
	BaseActor bonusButtonLevelComplete;
	BaseActor rateButtonLevelComplete;
	BaseActor storeIcon;
	Label bonusAlertLabelLevelComplete;
	Label bonusBonusLabel;
	Label bonusBonusLabelLevelComplete;
	Label bonusLabel;
	Label bonusLabel1;
	Label bonusLabel2;
	Label bonusLabel3;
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
	Label levelOverLabel2;
	Label logoLabel;
	Label nextLabel;
	Label[] notEnoughCoinsMessage;
	Label notEnoughCoinsOkLabel;
	Label[] notLoggedInMessage;
	Label notLoggedInOkLabel;
	Label prevLogoLogoLabel;
	Label prevLogoPrevLabel;
	Label quoteLabel;
	Label rateApp2Label1;
	Label rateApp2Label2;
	Label rateApp2Label3;
	Label rateAppLabel;
	Label rateAppLabelLevelComplete;
	Label rateRateLabel;
	Label rateRateLabelLevelComplete;
	Label coinAmountLabel;
	
	Timer.Task buyTimer; // Timer to provide coin award  after purchase
	Timer.Task jumpTimer;
	
	// current date, checked by the daily reward timer
	Calendar now;
	Timer.Task dailyRewardTimer;
	
	// placeholder texture
	Texture nullImage;	
	
	// Logo game-play related 
	String filename;
	
	String logo14Letters;// 14 random letters shown upon start of logo
	
	// Rating Logic
	Boolean ratingChosen=false;
	Integer ratingLevel=0;
	
	public GameScreen(QuizGame g, AdsController adsController)
	{
		super(g,adsController);
		this.adsController = adsController;
	}

	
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
			if (tile[i].tileImage.getWidth() > 0)
				tile[i].tileImage.region.getTexture().dispose();
		}

		// answer tiles for answerword - 2 rows for a max of 10 letters
		for (int i = 0; i < 10; i++)
		{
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
		
		nullImage.dispose();
		buyTimer.cancel();
		dailyRewardTimer.cancel();
		if(jumpTimer != null){
			jumpTimer.cancel();
		}
		super.dispose();
	}

	@Override
	public void create()
	{
		
		System.gc();

		Gdx.input.setCatchBackKey(true);

		nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));

		activeAnswerTileRow = 1;
		activeAnswerTileNum = 0;
	
		tile = new Tile[14];// 14 tiles
		answerTileRow1 = new AnswerTile[10];
		answerTileRow2 = new AnswerTile[10];
		
		buyPriceLabel = new Label[6];
		buyBuyLabel = new Label[6];
		buyButton = new BaseActor[6];
		coins = new BaseActor[6];
		dailyBonusLabel = new Label[4];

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
		whiteBackground.addAction(Actions.fadeOut(0.2f));
		
		// Initial preferences on first launch
		if (!prefs.getBoolean("firstPlay"))
		{
			prefs.putBoolean("firstPlay", true);
			prefs.putInteger("coinAmount", 300);
			prefs.putInteger("level", 1);
			prefs.putInteger("highScore", 1);
			prefs.putInteger("version", 1);
			
			//month and day field will allow us to determine if it's time to give user another daily bonus.
			prefs.putInteger("month", 0);
			prefs.putInteger("day", 0);
			
			prefs.flush();
		}
		hintOn = false;
		state = puzzleSolvingState; // solving
		showBackground();
		initLevelLabels();
		showTopBar();
		showBottomBar();
		getNextLogo();
		showLogo();
		initBonusStuff();
		updateBonusStuff();
		showTiles();
		showEmptyAnswerTiles();
		showLevelBar();
		setActiveAnswerTile();
		initSingleJumpingBird();
		touches();
		tileTouches();
		
		/* purchase reward timer */
		setUpPurchaseTimer();
		
		/* daily reward timer */
		setUpDailyRewardTimer();
		
		now = Calendar.getInstance();
		System.out.println("Current Year is : " +  now.get(Calendar.YEAR));
		System.out.println("Current Month is : " + (now.get(Calendar.MONTH) + 1));
	    System.out.println("Current Date is : " +  now.get(Calendar.DATE));
	    
	    //show banner if wifi connected
	    if (adsController.isWifiConnected()){
	    	System.out.println("wifi connected");
	    	adsController.showBannerAd();
	    }
	}

	private void setUpDailyRewardTimer(){
		dailyRewardTimer = Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				now = Calendar.getInstance();
				
				if(prefs.getInteger("month")!= now.get(Calendar.MONTH)
						|| prefs.getInteger("day")!=now.get(Calendar.DATE) ) {
					// Mark current date
					prefs.putInteger("month", now.get(Calendar.MONTH));
					prefs.putInteger("day", now.get(Calendar.DATE));
					prefs.flush();
					
					// Depending on current app state, close any open popup first.
					if(state == puzzleNotEnoughCoinsState){
						state = previousState;
						closeNotEnoughCoinsPopup();
					}else if(state == puzzleNotLoggedInState) {
						state = previousState;
						closeNotLoggedInPopup();
					}else if(state == puzzleBuyingState){
						closeBuyPopup();
						
					}else if(state == puzzleBonusState ) {
						state = previousState;
					} else if(state == puzzleDailyBonusState){
						state = previousState;
						closeDailyBonusPopup();
					}else if(state == puzzleRateState){
						state = previousState;
						closeRatePopup();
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
	
	private void setUpPurchaseTimer(){
		  buyTimer = Timer.schedule(new Timer.Task() {

	          @Override
	          public void run() {
	        	  	if (prefs.getBoolean("unlock200") == true){
	                    System.out.println("Provide 200 Coins Now");
	                    showAddedCoinsAnimation(prefs.getInteger("coinAmount"),200,2);
	                    Timer.schedule(new Timer.Task(){
	                        public void run(){
	                        	incrementCoinAmount(200);
	                                        }
	                                    }, 1);
	                    showAddedCoins(200);
	                    showThankyou();        
	                    prefs.putBoolean("unlock200", false);
	                    prefs.putBoolean("completedpurchase",true);
	                    prefs.flush();
	                    playSound(10);
	                    if(state==puzzleBuyingState)
	                    {
	                    closeBuyPopup();
	                    }
	                } else if(prefs.getBoolean("unlock600") == true ){
	                        System.out.println("Provide 600 Coins Now");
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
	                        playSound(10);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if(prefs.getBoolean("unlock1500") == true ){
	                        System.out.println("Provide 1500 Coins Now");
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
	                        playSound(10);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if(prefs.getBoolean("unlock3500") == true ){ 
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
	                        playSound(10);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if(prefs.getBoolean("unlock5000") == true ){
	                        showAddedCoinsAnimation(prefs.getInteger("coinAmount"),5000,25);
	                        System.out.println("Provide 5000 Coins Now");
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
	                        playSound(10);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                    } else if (prefs.getBoolean("unlock10000") == true){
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
	                        prefs.flush();
	                        playSound(10);
	                        if(state==puzzleBuyingState)
	                        {
	                        closeBuyPopup();
	                        }
	                  }	

		    }

		    }, 0, 1);
		}

	@SuppressWarnings("deprecation")
	private void showLevelBar()
	{
		levelBar = new BaseActor();
		levelBar.setTexture(new Texture(Gdx.files.internal("misc/levelbar.png")));
		levelBar.setOrigin(levelBar.getWidth() / 2, levelBar.getHeight() / 2);
		levelBar.setColor(0.3f, 0.3f, 0.3f, 0.9f);
		levelBar.setScaleY(0);
		levelBar.setPosition(viewport.getWorldWidth() * 1/2f - levelBar.getWidth() / 2f, viewport.getWorldHeight() * 0.73f
				- levelBar.getHeight() / 2f);
		mainStage.addActor(levelBar);
		levelBar.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1f, 1f, 0.3f), Actions.delay(1f), Actions.scaleTo(1f, 0f, 0.3f), Actions.removeActor()));

		
		// Current level position
		
		levelBarLevelLabel = new Label("Level " +
				prefs.getInteger("level"), skillsStyle);
		levelBarLevelLabel.setAlignment(Align.center);
		levelBarLevelLabel.setColor(1, 1, 1, 0);
		levelBarLevelLabel.setOrigin(levelBarLevelLabel.getWidth() / 2, levelBarLevelLabel.getHeight() / 2);
		levelBarLevelLabel.setPosition(viewport.getWorldWidth() / 2 - levelBarLevelLabel.getWidth()/2 , viewport.getWorldHeight() * 0.7245f
				- levelBarLevelLabel.getHeight() / 2f);
		mainStage.addActor(levelBarLevelLabel);
		levelBarLevelLabel.addAction(Actions.sequence(Actions.delay(0.4f), Actions.color(new Color(1, 1, 1, 1), 0.1f), Actions.delay(1f), Actions.color(new Color(1, 1, 1, 0), 0.1f),
				Actions.removeActor()));

	}
	
}

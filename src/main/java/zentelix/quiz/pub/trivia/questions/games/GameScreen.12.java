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
import java.util.Random;

public class GameScreen extends BaseScreen
{

	/**
	 * Once a star is tapped this becomes true, and later star taps do nothing. The rating cannot
	 * be changed while the popup is open.
	 */
	Boolean ratingChosen=false;
	Integer ratingLevel=0;

	// shows one of 36 random encouraging quotes
	private void updateQuote() {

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
	 * Both popup buttons copy this back into state, so it must hold the state to return to before
	 * the popup is shown.
	 */
	int previousState;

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
					playSound(1);
					ratingLevel=1;
					ratingChosen=true;
					moveStars(false);
				}

				// Returning false leaves the touch unclaimed, so this listener gets no touchUp for
				// it and the action happens on press rather than on release.
				return false;
			}
		});

		greyStars[1].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					yellowStars[1].setVisible(true);
					playSound(1);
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
					playSound(1);
					ratingLevel=3;
					ratingChosen=true;
					moveStars(false);
				}

				return false;
			}
		});

		greyStars[3].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!ratingChosen){
					yellowStars[0].setVisible(true);
					yellowStars[1].setVisible(true);
					yellowStars[2].setVisible(true);
					yellowStars[3].setVisible(true);
					playSound(1);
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
					playSound(1);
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
				playSound(1);

				return false;
			}

		});

		bonusRateYesButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

				state = previousState;

				// Both branches give the same 200 coins and thank-you. Only a rating of 4 or 5
				// also opens the store page.
				if(ratingLevel >= 4) {

					Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
					// The animation starts from the stored coin amount read now, before the reward
					// is added. The real +200 is applied one second later by the timer, so the
					// saved total changes after the animation has begun.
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
				playSound(1);
				return false;
			}

		});

	}


	Label[] bonusMessageLabel;

	int state;
	BaseActor whiteBackground, bonusPopup;
	Label bonusRateNoLabel, bonusRateYesLabel;
	BaseActor bonusRateNoButton, bonusRateYesButton;
	BaseActor[] yellowStars;
	BaseActor[] greyStars;
	Label quoteLabel;

	@Override
	public void update(float dt) {

	}

}

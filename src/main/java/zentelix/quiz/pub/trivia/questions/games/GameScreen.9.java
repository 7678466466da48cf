package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import java.util.Random;

/**
 * Builds the play field for one logo: background bands, the logo pictures, answer rows, 14 letter
 * tiles, and the level and bonus labels.
 */
public class GameScreen extends BaseScreen
{

	Texture nullImage;
	BaseActor bonusCoin;
	BaseActor prevLogo;
	BaseActor background;
	BaseActor backgroundUpperWhiteBand;
	BaseActor backgroundTopButtons;
	BaseActor backgroundLogoAreaLowerWhiteBand;
	BaseActor backgroundAnswerArea;
	BaseActor backgroundAnswerAreaLowerWhiteBand;
	BaseActor backgroundTileArea;
	BaseActor backgroundTileAreaLowerWhiteBand;
	BaseActor backgroundBottomButtons;
	BaseActor logoBorderA;
	BaseActor logoBorderB;
	BaseActor logoImageA;
	BaseActor logoImageB;
	Label levelLabel;
	Label levelOverLabel2;
	Label prevLogoPrevLabel;
	Label prevLogoLogoLabel;
	Label bonusNextLabel;
	Label bonusLabel;
	Label bonusBonusLabel;
	String filename;
	boolean logoRepeatPicture;
	String logoNameWord1;
	String logoNameWord2;
	Tile[] tile;
	AnswerTile[] answerTileRow1;
	AnswerTile[] answerTileRow2;
	String logo14Letters;

	private void showBackground()
	{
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

		backgroundAnswerAreaLowerWhiteBand = new BaseActor();
		backgroundAnswerAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		backgroundAnswerAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.460f);
		backgroundAnswerAreaLowerWhiteBand.setColor(1f, 1f, 1f, 1f);
		mainStage.addActor(backgroundAnswerAreaLowerWhiteBand);
		backgroundAnswerAreaLowerWhiteBand.setTouchable(Touchable.disabled);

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

	private void showEmptyAnswerTiles()
	{
		int i;
		// Both rows always get 10 fresh tiles, so each word must be at most 10 characters and both
		// arrays must hold at least 10 slots.
		for (i=0;i<10;i++)
		{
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
				answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f + (i-offset) * (answerTileRow1[i].tileImage.getWidth()) * 1.06f - answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight() * 0.464f + answerTileRow1[i].tileImage.getHeight()*0.515f);
				mainStage.addActor(answerTileRow1[i].tileImage);
			}
		}
		else
		{
			float offset = (float)(logoNameWord1.length()/2.0-0.5);
			for (i=0;i<logoNameWord1.length();i++)
			{
				answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f + (i-offset) * (answerTileRow1[i].tileImage.getWidth()) * 1.06f - answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight() * 0.464f + answerTileRow2[i].tileImage.getHeight() * 1.03f);
				mainStage.addActor(answerTileRow1[i].tileImage);
			}
			offset = (float)(logoNameWord2.length()/2.0-0.5);
			for (i=0;i<logoNameWord2.length();i++)
			{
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
		shuffleArray(intArray);
		int i;
		for (i=0;i<14;i++)
		{
System.out.println("int array = " + intArray[i] + " char = " + logo14Letters.charAt(intArray[i]));
		}
		for (i=0;i<14;i++)
			tile[i]= new Tile(logo14Letters.charAt(intArray[i]));
		// Tiles 0 to 6 form the upper row, 1.03 tile heights above tiles 7 to 13. Each column
		// follows a gap of 0.008 of the width, so column 2 starts at 0.024 W plus two tile widths.
		for (i=0;i<7;i++)
		{
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*1.03f);
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*1.03f+ (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			// The letter is first centred on its tile. In this row an apostrophe is then moved up
			// by 0.17 tile heights, and a comma or semicolon down by 0.21.
			if (tile[i].tileLetter == 0x027) // apostrophe
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*1.20f+ (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			else if (tile[i].tileLetter == ';' || tile[i].tileLetter == ',')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1)+tile[i].tileImage.getWidth()*i+ (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2.0f,viewport.getWorldHeight()*0.2865f+tile[i].tileImage.getHeight()*0.82f+ (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2.0f);
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}
		for (i=7;i<14;i++)
		{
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

	private void showLogo()
	{
		logoImageA = new BaseActor();
		logoImageA.setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.jpg")));
		logoImageA.setPosition(viewport.getWorldWidth()/2.0f - logoImageA.getWidth()/2.0f, viewport.getWorldHeight()*0.73f - logoImageA.getHeight()/2.0f);

		logoBorderA = new BaseActor();
		logoBorderA.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		// The border is one percent of the world height larger on each axis and shifted back by
		// half that, giving an even frame 0.005 H thick around the image.
		logoBorderA.setSize(logoImageA.getWidth()+viewport.getWorldHeight()*0.01f, logoImageA.getHeight()+viewport.getWorldHeight()*0.01f);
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
			logoImageB.setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_b.jpg")));
			logoImageB.setPosition(viewport.getWorldWidth()/2.0f - logoImageB.getWidth()/2.0f, viewport.getWorldHeight()*0.73f - logoImageB.getHeight()/2.0f);
			logoImageB.setVisible(false);
		}

		logoBorderB = new BaseActor();
		logoBorderB.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		logoBorderB.setSize(logoImageB.getWidth()+viewport.getWorldHeight()*0.01f, logoImageB.getHeight()+viewport.getWorldHeight()*0.01f);
		logoBorderB.setColor(0f, 0.2f, 0.4f, 1f);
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

	private String levelText()
	{
		// The level is read from preferences and shown out of a fixed 500.
		return "Level " + prefs.getInteger("level") + "/500";
	}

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

		bonusCoin = new BaseActor();
		bonusCoin.setTexture(new Texture(Gdx.files.internal("misc/coin.png")));
		mainStage.addActor(bonusCoin);
		bonusCoin.setPosition(viewport.getWorldWidth()*0.91f-bonusCoin.getWidth()/2.0f, viewport.getWorldHeight()*0.73f);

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

		if (prefs.getInteger("level") > 1)
		{
			prevLogoPrevLabel.setVisible(true);
			prevLogoLogoLabel.setVisible(true);

			// Levels count from 1 and quizEntry from 0, so level - 2 is the previous level: on
			// level 5 this reads entry 3, which is the entry for level 4.
			String tempLogoFilename = QuizGame.quizEntry[prefs.getInteger("level")-2].filename;
			String smallLogoFileName;
			if (QuizGame.quizEntry[prefs.getInteger("level")-2].repeating.equals("true"))
				smallLogoFileName = tempLogoFilename + "_a.jpg";
			else
				smallLogoFileName = tempLogoFilename + "_b.jpg";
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

	private void initLevelLabels()
	{
		levelLabel = new Label(levelText(), newLogoStyle);
		levelLabel.setAlignment(Align.center);
		levelLabel.setPosition(viewport.getWorldWidth() * 0.975f - levelLabel.getWidth(), viewport.getWorldHeight() * 0.58f);
		mainStage.addActor(levelLabel);

		levelOverLabel2 = new Label("You've earned 6 coins!", levelOverWhiteStyle);
		levelOverLabel2.setAlignment(Align.center);
		levelOverLabel2.setPosition(viewport.getWorldWidth()*0.5f-levelOverLabel2.getWidth()/2.0f, viewport.getWorldHeight()*0.37f);
		mainStage.addActor(levelOverLabel2);
		// A zero-length fade makes the label fully transparent at once while keeping it on the
		// stage, so it can be faded in later.
		levelOverLabel2.addAction(Actions.fadeOut(0));
	}
}

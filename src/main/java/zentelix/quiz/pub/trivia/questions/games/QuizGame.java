/*
 * Entry point of the game. At create it loads the question rows from logolist.csv into the static
 * quizEntry array, then shows the splash screen. Static helpers read and write the "LogoPrefs"
 * preferences: coin-pack unlock flags, a registration flag and six display prices. Each write is
 * followed by a flush. The billing code calls these statics directly, and the static
 * purchaseServices lets screens start purchases without holding the game instance.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;

public class QuizGame extends Game {

	/**
	 * Capacity is fixed at 501 rows, filled in file order, so logolist.csv may hold at most 501
	 * lines. Slots past the last line stay as blank entries with null fields.
	 */
	public static QuizEntry[] quizEntry = new QuizEntry[501];
    /**
     * Static and assigned in the constructor, so constructing another QuizGame replaces it.
     */
    public static PurchaseServices purchaseServices;
    /**
     * Cached preferences handle shared by all helpers. unlockLevel2Coins through unlockLevel6Coins
     * use it without reloading, so isRegistered, unlockLevel1Coins, unlock or a storePrice method
     * must have run first.
     */
    static Preferences prefs;

    private AdsController adsController;

    public QuizGame(PurchaseServices purchaseServices1, AdsController adsController) {
        purchaseServices = purchaseServices1;
        this.adsController = adsController;
    }
	
	@Override
	public void create () {

		// Rows are loaded before any screen is built, so screens can read quizEntry right away.
		CSVReader();
		SplashScreen splashScreen = new SplashScreen(this, adsController);
		setScreen(splashScreen);
	}
	
	public void CSVReader() {
		BufferedReader br = null;
		String line = "";
		String cvsSplitBy = "%";
		int k = 0;
		try
		{
			FileHandle fileHandle = Gdx.files.internal("logolist.csv");
			br = new BufferedReader(fileHandle.reader());
			
			// Every slot is created before reading, so each row can assign fields directly and
			// unread slots are never null.
			for (int i = 0; i<quizEntry.length ; i++) {
				quizEntry[i] = new QuizEntry();
			}

			while ((line = br.readLine()) != null) {
				
				// use "%" as separator
				String[] trivia = line.split(cvsSplitBy);
				// Each line needs at least four "%"-separated fields. For example,
				// "Name%Clue%pic.png%no" gives logoName Name, clue Clue, filename pic.png and
				// repeating no. A line with fewer fields throws ArrayIndexOutOfBoundsException,
				// which these handlers do not catch.
				quizEntry[k].logoName = trivia[0];
				quizEntry[k].clue = trivia[1];
				quizEntry[k].filename = trivia[2];
				quizEntry[k].repeating = trivia[3];
				
				Gdx.app.log("Logo = " , trivia[0]);
				k++;
			}
		} catch (FileNotFoundException e)
		{
			// Read errors are only printed; rows read before the error are kept, and the rest stay
			// blank.
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			// The reader is closed in finally so it is released whether or not reading succeeds; a
			// failure while closing is ignored.
			if (br != null)
			{
				try
				{
					br.close();
				} catch (IOException e)
				{
				}
			}
		}
	}
	
	public static boolean isRegistered() {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		// Preferences return false for a missing key, so a fresh install counts as unregistered.
		return prefs.getBoolean("isRegistered");
	}
	
	public static void unlockLevel1Coins() {
		System.out.println("Unlocking 200 Coins");		
		prefs = Gdx.app.getPreferences("LogoPrefs");		
		prefs.putBoolean("unlock200", true);
        // Flushing writes the flag to storage; without it, the change would only be held in
        // memory.
        prefs.flush();
	}

    public static void unlockLevel2Coins() {
        System.out.println("Unlocking 600 Coins");
        prefs.putBoolean("unlock600", true);
        prefs.flush();
    }

    public static void unlockLevel3Coins() {
        System.out.println("Unlocking 1500 Coins");
        prefs.putBoolean("unlock1500", true);
        prefs.flush();
    }

    public static void unlockLevel4Coins() {
        System.out.println("Unlocking 3500 Coins");
        prefs.putBoolean("unlock3500", true);
        prefs.flush();
    }

    public static void unlockLevel5Coins() {
        System.out.println("Unlocking 5,000 Coins");
        prefs.putBoolean("unlock5000", true);
        prefs.flush();
    }

    public static void unlockLevel6Coins() {
        System.out.println("Unlocking 10,000 Coins");
        prefs.putBoolean("unlock10000", true);
        prefs.flush();
    }


	/**
	 * Sets the registration and justPurchased flags together and saves both with one flush.
	 */
	public static void unlock() {
		System.out.println("Logo - Unlock successful");		
		prefs = Gdx.app.getPreferences("LogoPrefs");		
		prefs.putBoolean("isRegistered", true);
		prefs.putBoolean("justPurchased", true);
		prefs.flush();
	}

    /**
     * Saves the given price text under price1; the other storePrice methods do the same for price2
     * to price6.
     */
    public static void storePrice1(String price1) {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + price1);
        prefs.putString("price1", price1);
        System.out.println("Price - " + "shit");
        prefs.flush();
    }

    public static void storePrice2(String price2) {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + price2);
        prefs.putString("price2", price2);
        System.out.println("Price - " + "shit");
        prefs.flush();
    }

    public static void storePrice3(String price3) {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + price3);
        prefs.putString("price3", price3);
        System.out.println("Price - " + "shit");
        prefs.flush();
    }

    public static void storePrice4(String price4) {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + price4);
        prefs.putString("price4", price4);
        System.out.println("Price - " + "shit");
        prefs.flush();
    }

    public static void storePrice5(String price5) {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + price5);
        prefs.putString("price5", price5);
        System.out.println("Price - " + "shit");
        prefs.flush();
    }

    public static void storePrice6(String price6) {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + price6);
        prefs.putString("price6", price6);
        System.out.println("Price - " + "shit");
        prefs.flush();
    }
}

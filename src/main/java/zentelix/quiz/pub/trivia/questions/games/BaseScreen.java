/*
 * Gives each screen of the game its common setup: sounds, bitmap fonts and label styles, a
 * 1080x1920 stretched viewport with a stage, and input routing. The constructor loads every
 * resource, sets the input processor and only then calls the subclass's create(). Each frame
 * render advances the stage, calls the subclass's update(dt), clears and draws. Hiding a screen
 * disposes all of its resources, and playSound picks one of fifteen sounds by number unless the
 * saved preferences turn sound off.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;

public abstract class BaseScreen implements Screen, InputProcessor {
    /**
     * Constants declares no members, so this instance carries no data.
     */
    Constants constants = new Constants();
    /**
     * The virtual size used by the StretchViewport, which stretches it to fill the screen without
     * keeping the aspect ratio.
     */
    public final int viewWidth =  1080;
    public final int viewHeight = 1920;
    int menuState;
    boolean noSound,isRegistered;
    boolean hidePinyin,hideEnglish,appRated;
    public boolean traditionalOn;
    public int hskScreen;
    /**
     * Static and shared by all screens; each new screen overwrites it with the game passed to its
     * constructor.
     */
    public static QuizGame game;
    /**
     * Sound IDs 1 to 15 accepted by playSound; any other number plays nothing.
     */
    public final int clickSound = 1;
    public final int startSound = 2;
    public final int titleLogoSound = 3;
    public final int titleQuizSound = 4;
    public final int titleFinaleSound = 5;
    public final int tileTapSound = 6;
    public final int tapAnswerTileSound = 7;
    public final int tapEmptyAnswerTileSound = 8;
    public final int wrongAnswerSound = 9;
    public final int successSound = 10;
    public final int gameOverSound = 11;
    public final int coinSound = 12;
    public final int buySuccessSound = 13;
    public final int blastSound = 14;
    public final int popSound = 15;
    public AdsController adsController;
    Sound buttonclick,startclick,titlelogo,titlequiz,titlefinale,tiletap,answertiletap,emptyanswertiletap,wronganswer,
    success,gameover,coin,buysuccess,blast,pop;
    Preferences prefs;
    BitmapFont buttonFont,buttonFontSmall,levelOverFont,nextButtonFont,addCoinsFont,levelOverSmallFont,coinsFont,
            priceFont,messagePopupFont, dailyBonusFont,skillsFont, newLogoFont;
    Label.LabelStyle newLogoStyle,buttonBlueStyle,buttonWhiteStyle,
            buttonYellowStyle,buttonBlackStyle,buttonSmallStyle,
            buttonSmallYellowStyle,levelOverWhiteStyle
            ,nextButtonWhiteStyle,addCoinsStyle,levelOverSmallWhiteStyle,coinsStyle,priceStyle,messagePopupStyle,
            dailyBonusStyle,skillsStyle;
    StretchViewport viewport;

    protected Stage mainStage;


    public BaseScreen(QuizGame quizGame, AdsController adsController){
        this.adsController = adsController;
        buttonclick = Gdx.audio.newSound(Gdx.files.internal("sounds/buttonclick.mp3"));
        startclick = Gdx.audio.newSound(Gdx.files.internal("sounds/cross.mp3"));
        titlelogo = Gdx.audio.newSound(Gdx.files.internal("sounds/titlelogosound.mp3"));
        titlequiz = Gdx.audio.newSound(Gdx.files.internal("sounds/titlequizsound.mp3"));
        titlefinale = Gdx.audio.newSound(Gdx.files.internal("sounds/titlefinale.mp3"));
        tiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tiletap.mp3"));
        answertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapanswertile.mp3"));
        emptyanswertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapemptyanswertile.mp3"));
        wronganswer = Gdx.audio.newSound(Gdx.files.internal("sounds/wronganswer.mp3"));
        success = Gdx.audio.newSound(Gdx.files.internal("sounds/success.mp3"));
        gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.mp3"));
        coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
        buysuccess = Gdx.audio.newSound(Gdx.files.internal("sounds/buyitem.mp3"));
        blast = Gdx.audio.newSound(Gdx.files.internal("sounds/finalblast.mp3"));
        pop = Gdx.audio.newSound(Gdx.files.internal("sounds/popsound.mp3"));
        game = quizGame;
        // playSound reads the "soundOff" key from these preferences each time it is called.
        prefs  = Gdx.app.getPreferences("LogoPrefs");


        buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));
        buttonFontSmall = new BitmapFont(Gdx.files.internal("fonts/buttonfontsmall.fnt"));
        levelOverFont = new BitmapFont(Gdx.files.internal("fonts/leveloverfont.fnt"));
        nextButtonFont = new BitmapFont(Gdx.files.internal("fonts/nextbuttonfont.fnt"));
        addCoinsFont = new BitmapFont(Gdx.files.internal("fonts/addcoinsfont.fnt"));
        levelOverSmallFont = new BitmapFont(Gdx.files.internal("fonts/leveloversmallfont.fnt"));
        coinsFont = new BitmapFont(Gdx.files.internal("fonts/coinsfont.fnt"));
        priceFont = new BitmapFont(Gdx.files.internal("fonts/pricefont.fnt"));
        messagePopupFont = new BitmapFont(Gdx.files.internal("fonts/messagepopupfont.fnt"));
        dailyBonusFont = new BitmapFont(Gdx.files.internal("fonts/dailybonusfont.fnt"));
        skillsFont = new BitmapFont(Gdx.files.internal("fonts/skillsfont.fnt"));
        newLogoFont = new BitmapFont(Gdx.files.internal("fonts/newlogofont.fnt"));

        newLogoStyle = new Label.LabelStyle(newLogoFont,Color.WHITE);

        buttonBlueStyle = new Label.LabelStyle (buttonFont, Color.TAN);
        buttonWhiteStyle = new Label.LabelStyle (buttonFont, Color.WHITE);
        buttonYellowStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);
        buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.BLACK);
        buttonSmallStyle = new Label.LabelStyle(buttonFontSmall, Color.WHITE);
        buttonSmallYellowStyle = new Label.LabelStyle(buttonFontSmall, Color.YELLOW);
        levelOverWhiteStyle = new Label.LabelStyle(levelOverFont, Color.WHITE);
        nextButtonWhiteStyle = new Label.LabelStyle(nextButtonFont, Color.WHITE);
        addCoinsStyle = new Label.LabelStyle(addCoinsFont, Color.WHITE);
        levelOverSmallWhiteStyle = new Label.LabelStyle(levelOverSmallFont, Color.WHITE);
        coinsStyle = new Label.LabelStyle(coinsFont, Color.WHITE);
        priceStyle = new Label.LabelStyle(priceFont, Color.WHITE);
        messagePopupStyle = new Label.LabelStyle(messagePopupFont, Color.WHITE);
        dailyBonusStyle = new Label.LabelStyle(dailyBonusFont, Color.WHITE);
        skillsStyle = new Label.LabelStyle(skillsFont, Color.WHITE);

        viewport = new StretchViewport(viewWidth,viewHeight);
        mainStage = new Stage(viewport);

        // The screen sees each event before the stage; since every handler below returns false,
        // events reach the stage unless a subclass overrides one to return true.
        InputMultiplexer im = new InputMultiplexer(this, mainStage);
        // Replaces whatever processor was set before, so input goes to the most recently
        // constructed screen.
        Gdx.input.setInputProcessor(im);

        // Runs last so create() can use the fonts, styles and stage made above; because it runs
        // inside this constructor, subclass field initializers have not run yet, and any of them
        // that assign a field overwrite what create() set.
        create();
    }

    public abstract void create();
    public abstract void update(float dt);



     @Override
    public void render(float dt){
         // Stage actions advance before update, so update sees this frame's actor positions;
         // clearing and drawing come last.
         mainStage.act(dt);
        update(dt);

        // clear screen
         Gdx.gl.glClearColor(0.5f, 0.8f, 1.0f, 1);
         Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
         mainStage.draw();
    }

    @Override
    public void resize(int width, int height){
        // Recomputes how the 1080x1920 virtual area maps onto the new window size.
        viewport.update(width,height);
    }

    @Override
    public void pause(){}

    @Override
    public void resume(){}

    @Override
    public void show(){}
    /**
     * Disposing on hide frees this screen's resources when the game switches screens, so a hidden
     * screen is not meant to be shown again.
     */
    @Override
    public void hide(){
        dispose();
    }

    /**
     * Releases every font, sound and the stage created in the constructor; label styles need no
     * disposal, since they only refer to the fonts.
     */
    @Override
    public void dispose(){
        buttonFont.dispose();
        buttonFontSmall.dispose();
        levelOverFont.dispose();
        nextButtonFont.dispose();
        addCoinsFont.dispose();
        levelOverSmallFont.dispose();
        coinsFont.dispose();
        priceFont.dispose();
        messagePopupFont.dispose();
        dailyBonusFont.dispose();
        skillsFont.dispose();
        newLogoFont.dispose();
        buttonclick.dispose();
        startclick.dispose();
        titlelogo.dispose();
        titlequiz.dispose();
        titlefinale.dispose();
        tiletap.dispose();
        answertiletap.dispose();
        emptyanswertiletap.dispose();
        wronganswer.dispose();
        success.dispose();
        gameover.dispose();
        coin.dispose();
        buysuccess.dispose();
        blast.dispose();
        pop.dispose();
        mainStage.dispose();
    }

    public void loadState(){}

    /**
     * getBoolean returns false when "soundOff" was never saved, so sound plays by default. Each
     * sound plays once at full volume; for example playSound(12) plays the coin sound, and
     * playSound(0) plays nothing.
     */
    public void playSound(int soundNum){
        if(!prefs.getBoolean("soundOff"))
            if(soundNum == clickSound)
                buttonclick.play(1);
             else if(soundNum == startSound)
                startclick.play(1);
                else if(soundNum == titleLogoSound)
                  titlelogo.play(1);
                   else if(soundNum == titleQuizSound)
                        titlequiz.play(1);
                    else if(soundNum == titleFinaleSound)
                      titlefinale.play(1);
                    else if(soundNum == tileTapSound)
                        tiletap.play(1);
                    else if(soundNum == tapAnswerTileSound)
                        answertiletap.play(1);
                    else if(soundNum == tapEmptyAnswerTileSound)
                        emptyanswertiletap.play(1);
                    else if(soundNum == wrongAnswerSound)
                        wronganswer.play(1);
                    else if(soundNum == successSound)
                        success.play(1);
                    else if(soundNum == gameOverSound)
                        gameover.play(1);
                    else if(soundNum == coinSound)
                        coin.play(1);
                    else if(soundNum == buySuccessSound)
                        buysuccess.play(1);
                    else if(soundNum == blastSound)
                        blast.play(1);
                    else if(soundNum == popSound)
                        pop.play(1);


    }

    /**
     * All of the screen's own input handlers return false, so every event passes on to the stage
     * in the multiplexer.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }
}

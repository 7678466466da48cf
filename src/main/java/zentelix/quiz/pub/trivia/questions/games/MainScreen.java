/*
 * Builds and runs the quiz game's main menu on a libGDX scene2d stage. create loads the textures,
 * places the actors and queues timed actions: the sky, clouds, buildings and cars slide in, the
 * menu buttons fade in at about 3 s, and the title tiles appear one by one, each with a tap sound.
 * The int field state gates all taps. touches attaches listeners to the play, rate and reset
 * buttons; reset opens a popup that showResetPopup builds, resetTouches wires and closeResetPopup
 * tears down. The level stored in prefs decides which buttons show and where the title sits, and
 * play fades to white before handing over to a new GameScreen.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;

/**
 * The stage, viewport, prefs, label styles, sounds and playSound used throughout are inherited.
 * update is empty, so every motion on this screen comes from scene2d actions and Timer tasks
 * queued in create.
 */
public class MainScreen extends BaseScreen
{
    /**
     * Values for state. They only need to be distinct; menuState accepts menu taps, resetState
     * means the popup is open, and playState that play was tapped.
     */
    static int menuState = 1;
    static int resetState = 2;
    static int playState = 3;

    // main menu
    BaseActor skyBackground;
    /**
     * Also the measure for the cars: their start height, rise distance and horizontal loop length
     * are all multiples of this actor's height and width.
     */
    BaseActor buildingsBackground;
    BaseActor cloudsBig_1, cloudsBig_2;
    BaseActor cloudsSmall_1, cloudsSmall_2;

    BaseActor car1, car2, car3, car4, car5;

    BaseActor playButton, rateButton, resetButton;

    /**
     * These labels have no listeners and are made untouchable, so a tap on the text falls through
     * to the button beneath. Each label repeats its button's fade, sway and flash so the text
     * stays on the button.
     */
    Label resetLabel, rateLabel, appLabel;

    /**
     * The eight title tiles, placed left to right in the order listed by initTitleBlocks; their
     * textures are freed in dispose.
     */
    BaseActor logo_1, logo_2, logo_3, logo_4;
    BaseActor logo_q, logo_u, logo_i, logo_z;

    BaseActor logitech, mcdonalds, lacoste, lululemon;
    BaseActor airbus, dunkin, kfc, redlobster;
    BaseActor soundcloud;

    // reset popup
    BaseActor whiteBackground;
    BaseActor resetPopup, resetNoButton, resetYesButton;
    Label resetPopupLabel, resetNoLabel, resetYesLabel;
    /**
     * The popup's four text lines. The array is rebuilt each time the popup opens, and
     * closeResetPopup removes indexes 0 to 3.
     */
    Label [] resetMessageLabel;
    /**
     * Dim layer behind the reset popup. It is separate from whiteBackground, which is kept for the
     * fade to the game screen, and it is created and disposed with each opening of the popup.
     */
    BaseActor whiteDot;

    Label okLabel;
    BaseActor okButton;

    /**
     * Holds one of menuState, resetState or playState. Each listener compares it before acting, so
     * it is the only thing that keeps the menu, the popup and the screen switch from overlapping.
     */
    int state;

    /**
     * Only stores collaborators; no actor exists until create runs. dispose therefore needs create
     * to have run first, or it fails on the first null actor.
     */
    public MainScreen(QuizGame g, AdsController adsController)
    {
        super(g, adsController);
        this.adsController = adsController;
    }

    /**
     * Frees the textures that create loaded for the menu; closeResetPopup frees the popup's
     * textures instead. Each actor got its own Texture object even when two load the same file
     * (the two big clouds, the two small clouds, car1 and car5), so every call here frees a
     * separate texture. super.dispose runs last, after this screen's own resources.
     */
    public void dispose()
    {
        playButton.region.getTexture().dispose();
        skyBackground.region.getTexture().dispose();
        buildingsBackground.region.getTexture().dispose();

        resetButton.region.getTexture().dispose();
        rateButton.region.getTexture().dispose();

        whiteBackground.region.getTexture().dispose();

        logo_1.region.getTexture().dispose();
        logo_2.region.getTexture().dispose();
        logo_3.region.getTexture().dispose();
        logo_4.region.getTexture().dispose();
        logo_q.region.getTexture().dispose();
        logo_u.region.getTexture().dispose();
        logo_i.region.getTexture().dispose();
        logo_z.region.getTexture().dispose();

        cloudsBig_1.region.getTexture().dispose();
        cloudsBig_2.region.getTexture().dispose();
        cloudsSmall_1.region.getTexture().dispose();
        cloudsSmall_2.region.getTexture().dispose();

        car1.region.getTexture().dispose();
        car2.region.getTexture().dispose();
        car3.region.getTexture().dispose();
        car4.region.getTexture().dispose();
        car5.region.getTexture().dispose();

        super.dispose();
    }

     /**
      * Order matters here. loadState is called before any prefs read below. whiteBackground is
      * added after every other menu actor, so it draws on top of them during the fade. touches
      * runs only after the buttons it attaches listeners to exist. All timings count from this
      * call: the scenery moves from 0 to 3.5 s, the buttons fade in from 2.5 s to 3 s, and the
      * title tiles finish at about 6 s.
      */
     public void create()
    {
        // main menu create

        loadState();
        // Starting in menuState lets the listeners accept taps from the first frame, even while
        // the buttons are still at alpha 0, because alpha does not affect hit testing.
        state = menuState;
        
        skyBackground = new BaseActor();
        skyBackground.setTexture( new Texture(Gdx.files.internal("misc/backgroundsky.png")) );
        skyBackground.setPosition( viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,
            viewport.getWorldHeight()-skyBackground.getHeight() );
        skyBackground.setColor( 1, 1, 1, 0.6f );
        mainStage.addActor( skyBackground );
        skyBackground.setTouchable(Touchable.disabled);
        // The sky is first aligned to the top of the world, then moved up by its height minus the
        // world height, so it ends at y = 0. For example, in a world 800 high with a sky 1200 high
        // it starts at y = -400 and rises 400 over 3.5 s.
        skyBackground.addAction( Actions.moveBy(0, skyBackground.getHeight()-viewport.getWorldHeight(), 3.5f, Interpolation.exp5) );

        cloudsBig_1 = new BaseActor();
        cloudsBig_1.setTexture( new Texture(Gdx.files.internal("misc/clouds_big.png")) );
        // The clouds are placed and raised using the sky's width and height, not their own, so
        // they start aligned with the sky and rise in step with it.
        cloudsBig_1.setPosition( viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,
            viewport.getWorldHeight()-skyBackground.getHeight() );
        cloudsBig_1.setColor( 1, 1, 1, 0 );
        // fadeOut(0) zeroes alpha at once, then the color action eases it up to the sky's 0.6 over
        // 3 s.
        cloudsBig_1.addAction(Actions.sequence(
            Actions.fadeOut(0),
            Actions.color(new Color( 1, 1, 1, 0.6f), 3)
        ));
        mainStage.addActor( cloudsBig_1 );
        cloudsBig_1.setTouchable(Touchable.disabled);
        cloudsBig_1.addAction( Actions.moveBy(0, skyBackground.getHeight()-viewport.getWorldHeight(), 3.5f, Interpolation.exp5) );
        // This 80 s loop returns to its start. With cloud width w and start x0, the cloud slides
        // to x0 - w in 40 s, jumps to x0 + w, then slides back to x0 in 40 s.
        cloudsBig_1.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-cloudsBig_1.getWidth(), 0, 40),
            Actions.moveBy(cloudsBig_1.getWidth()*2, 0, 0),
            Actions.moveBy(-cloudsBig_1.getWidth(), 0, 40)
        )));

        cloudsBig_2 = new BaseActor();
        cloudsBig_2.setTexture( new Texture(Gdx.files.internal("misc/clouds_big.png")) );
        // Starts one cloud width right of cloudsBig_1, so the pair covers two widths of sky.
        cloudsBig_2.setPosition( viewport.getWorldWidth()/2 - skyBackground.getWidth()/2 + cloudsBig_2.getWidth(),
            viewport.getWorldHeight()-skyBackground.getHeight() );
        cloudsBig_2.setColor( 1, 1, 1, 0 );
        cloudsBig_2.addAction(Actions.sequence(
            Actions.fadeOut(0),
            Actions.color(new Color( 1, 1, 1, 0.6f), 3)
        ));
        mainStage.addActor( cloudsBig_2 );
        cloudsBig_2.setTouchable(Touchable.disabled);
        cloudsBig_2.addAction( Actions.moveBy(0, skyBackground.getHeight()-viewport.getWorldHeight(), 3.5f, Interpolation.exp5) );
        // Moves 2w in 80 s, the same w/40 per second as cloudsBig_1, then jumps back. Tracing
        // both: at 40 s cloudsBig_1 jumps to x0 + w just as this one reaches x0, and at 80 s this
        // one jumps from x0 - w to x0 + w. The two therefore stay exactly one width apart. It uses
        // cloudsBig_1's width, which matches its own because both load the same file.
        cloudsBig_2.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-cloudsBig_1.getWidth()*2, 0, 80),
            Actions.moveBy(cloudsBig_2.getWidth()*2, 0, 0)
        )));

        cloudsSmall_1 = new BaseActor();
        cloudsSmall_1.setTexture( new Texture(Gdx.files.internal("misc/clouds_small.png")) );
        cloudsSmall_1.setPosition( viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,
            viewport.getWorldHeight()-skyBackground.getHeight() );
        cloudsSmall_1.setColor( 1, 1, 1, 0 );
        cloudsSmall_1.addAction(Actions.sequence(
            Actions.fadeOut(0),
            Actions.color(new Color( 1, 1, 1, 0.6f), 3)
        ));
        mainStage.addActor( cloudsSmall_1 );
        cloudsSmall_1.setTouchable(Touchable.disabled);
        cloudsSmall_1.addAction( Actions.moveBy(0, skyBackground.getHeight()-viewport.getWorldHeight(), 3.5f, Interpolation.exp5) );
        // Same loop shape as cloudsBig_1 but 60 s per width, so the small layer drifts at w/60 per
        // second, slower than the big clouds.
        cloudsSmall_1.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-cloudsSmall_1.getWidth(), 0, 60),
            Actions.moveBy(cloudsSmall_1.getWidth()*2, 0, 0),
            Actions.moveBy(-cloudsSmall_1.getWidth(), 0, 60)
        )));

        cloudsSmall_2 = new BaseActor();
        cloudsSmall_2.setTexture( new Texture(Gdx.files.internal("misc/clouds_small.png")) );
        cloudsSmall_2.setPosition( viewport.getWorldWidth()/2 - skyBackground.getWidth()/2 + cloudsSmall_2.getWidth(),
            viewport.getWorldHeight()-skyBackground.getHeight() );
        cloudsSmall_2.setColor( 1, 1, 1, 0 );
        cloudsSmall_2.addAction(Actions.sequence(
            Actions.fadeOut(0),
            Actions.color(new Color( 1, 1, 1, 0.6f), 3)
        ));
        mainStage.addActor( cloudsSmall_2 );
        cloudsSmall_2.setTouchable(Touchable.disabled);
        cloudsSmall_2.addAction( Actions.moveBy(0, skyBackground.getHeight()-viewport.getWorldHeight(), 3.5f, Interpolation.exp5) );
        // 2w in 120 s matches cloudsSmall_1's w/60 per second, keeping the small pair one width
        // apart in the same way as the big pair.
        cloudsSmall_2.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-cloudsSmall_2.getWidth()*2, 0, 120),
            Actions.moveBy(cloudsSmall_2.getWidth()*2, 0, 0)
        )));

        buildingsBackground = new BaseActor();
        buildingsBackground.setTexture( new Texture(Gdx.files.internal("misc/backgroundbuildings.png")) );
        // Starts just below the screen at y = -h. After 1.8 s it rises 1.5 h and ends with its
        // bottom edge at y = 0.5 h; exp5Out slows it sharply near the end.
        buildingsBackground.setPosition( viewport.getWorldWidth()/2 - buildingsBackground.getWidth()/2,
            -buildingsBackground.getHeight() );
        buildingsBackground.setColor( 1, 1, 1, 0.6f );
        mainStage.addActor( buildingsBackground );
        buildingsBackground.setTouchable(Touchable.disabled);
        buildingsBackground.addAction(Actions.sequence(
            Actions.delay(1.8f),
            Actions.moveBy(0, 1.5f*buildingsBackground.getHeight(), 1.7f, Interpolation.exp5Out)
        ));

        car1 = new BaseActor();
        car1.setTexture( new Texture(Gdx.files.internal("misc/car1.png")) );
        // Each car uses the buildings' 1.8 s delay, 1.5 h rise and curve, so it keeps its offset
        // from them. car1 starts at -0.83 h: with h = 400 that is y = -332, ending at 268.
        car1.setPosition( (0.8f)*viewport.getWorldWidth(), -0.83f*(buildingsBackground.getHeight()) );
        car1.setColor( 1, 1, 1, 1f );
        mainStage.addActor( car1 );
        car1.setTouchable(Touchable.disabled);
        car1.addAction(Actions.sequence(
            Actions.delay(1.8f),
            Actions.moveBy(0, 1.5f*buildingsBackground.getHeight(), 1.7f, Interpolation.exp5Out)
        ));
        // With W the buildings' width, the car goes left W in 15 s, jumps right 2W, then goes left
        // W again, which is W/15 per second.
        car1.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-buildingsBackground.getWidth(), 0, 15),
            Actions.moveBy(buildingsBackground.getWidth()*2, 0, 0),
            Actions.moveBy(-buildingsBackground.getWidth(), 0, 15)
        )));
        // Bumps up and back by 5% of car1's height in 0.1 s, twice per cycle of 0.05 + 0.05 + 1.5
        // + 0.05 + 0.05 + 0.75 = 2.45 s. It runs alongside the rise and the horizontal loop
        // because each moveBy adds its own offset to the position.
        car1.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(1.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(0.75f)
        )));
        
        car5 = new BaseActor(); // car 1 duplicate.
        car5.setTexture( new Texture(Gdx.files.internal("misc/car1.png")) );
        // Starts 2.3 world widths right of the origin, further out than car1 on the same lane.
        car5.setPosition( (2.3f)*viewport.getWorldWidth(), -0.83f*(buildingsBackground.getHeight()) );
        car5.setColor( 1, 1, 1, 1f );
        mainStage.addActor( car5 );
        car5.setTouchable(Touchable.disabled);
        car5.addAction(Actions.sequence(
            Actions.delay(1.8f),
            Actions.moveBy(0, 1.5f*buildingsBackground.getHeight(), 1.7f, Interpolation.exp5Out)
        ));
        // Moves 2W left in 30 s, the same W/15 per second as car1, then jumps back 2W.
        car5.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-buildingsBackground.getWidth()*2, 0, 30),
            Actions.moveBy(buildingsBackground.getWidth()*2, 0, 0)
        )));
        // The leading 0.25 s delay offsets its bumps from car1's and stretches its cycle to 2.7 s,
        // so the two cars' bumps drift further apart each cycle. Every car's bump size uses car1's
        // height.
        car5.addAction(Actions.forever(Actions.sequence(
            Actions.delay(0.25f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(1.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(0.75f)
        )));

        car4 = new BaseActor();
        car4.setTexture( new Texture(Gdx.files.internal("misc/car4.png")) );
        // Same lane as car1 at 1.9 world widths. Its bump loop has no lead delay, so it shares
        // car1's 2.45 s cycle.
        car4.setPosition( (1.9f)*viewport.getWorldWidth(), -0.83f*(buildingsBackground.getHeight()) );
        car4.setColor( 1, 1, 1, 1f );
        mainStage.addActor( car4 );
        car4.setTouchable(Touchable.disabled);
        car4.addAction(Actions.sequence(
            Actions.delay(1.8f),
            Actions.moveBy(0, 1.5f*buildingsBackground.getHeight(), 1.7f, Interpolation.exp5Out)
        ));
        car4.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-buildingsBackground.getWidth()*2, 0, 30),
            Actions.moveBy(buildingsBackground.getWidth()*2, 0, 0)
        )));
        car4.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(1.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(0.75f)
        )));

        car2 = new BaseActor();
        car2.setTexture( new Texture(Gdx.files.internal("misc/car2.png")) );
        // Lower lane: it starts at -0.93 h and ends at 0.57 h after the shared 1.5 h rise.
        car2.setPosition( (0.2f)*viewport.getWorldWidth(), -0.93f*(buildingsBackground.getHeight()) );
        car2.setColor( 1, 1, 1, 1f );
        mainStage.addActor( car2 );
        car2.setTouchable(Touchable.disabled);
        car2.addAction(Actions.sequence(
            Actions.delay(1.8f),
            Actions.moveBy(0, 1.5f*buildingsBackground.getHeight(), 1.7f, Interpolation.exp5Out)
        ));
        // Mirror of car1's loop: right W in 15 s, jump left 2W, right W again, so this lane runs
        // the other way.
        car2.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(buildingsBackground.getWidth(), 0, 15),
            Actions.moveBy(-buildingsBackground.getWidth()*2, 0, 0),
            Actions.moveBy(buildingsBackground.getWidth(), 0, 15)
        )));
        // The 0.5 s lead delay gives a 2.95 s bump cycle, and car3 uses the same cycle.
        car2.addAction(Actions.forever(Actions.sequence(
            Actions.delay(0.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(1.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(0.75f)
        )));

        car3 = new BaseActor();
        car3.setTexture( new Texture(Gdx.files.internal("misc/car3.png")) );
        // Starts 0.7 world widths left of the origin and loops rightwards 2W every 30 s on car2's
        // lane.
        car3.setPosition( (-0.7f)*viewport.getWorldWidth(), -0.93f*(buildingsBackground.getHeight()) );
        car3.setColor( 1, 1, 1, 1f );
        mainStage.addActor( car3 );
        car3.setTouchable(Touchable.disabled);
        car3.addAction(Actions.sequence(
            Actions.delay(1.8f),
            Actions.moveBy(0, 1.5f*buildingsBackground.getHeight(), 1.7f, Interpolation.exp5Out)
        ));
        car3.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(buildingsBackground.getWidth()*2, 0, 30),
            Actions.moveBy(-buildingsBackground.getWidth()*2, 0, 0)
        )));
        car3.addAction(Actions.forever(Actions.sequence(
            Actions.delay(0.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(1.5f),
            Actions.moveBy(0, 0.05f*(car1.getHeight()), 0.05f),
            Actions.moveBy(0, -0.05f*(car1.getHeight()), 0.05f),
            Actions.delay(0.75f)
        )));

        playButton = new BaseActor();
        playButton.setTexture( new Texture(Gdx.files.internal("buttons/big_play_button.png")) );
        playButton.setPosition( viewport.getWorldWidth()*0.5f-playButton.getWidth()/2,
            viewport.getWorldHeight()*0.5f-playButton.getHeight()/2 );
        mainStage.addActor( playButton );
        // fadeOut(0) zeroes alpha immediately, so the button stays invisible through the 2.5 s
        // wait before fading in over 0.5 s.
        playButton.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.delay(2.5f),
            Actions.fadeIn(0.5f)
        ));
        // The pulse scales around the middle of the button instead of its lower-left corner. The
        // equal +0.10 and -0.10 steps keep the scale from creeping over time.
        playButton.setOrigin(Align.center);
        ScaleByAction scaleUp = new ScaleByAction();
        scaleUp.setAmount(0.10f);
        scaleUp.setDuration(0.4f);
        ScaleByAction scaleDown = new ScaleByAction();
        scaleDown.setAmount(-0.10f);
        scaleDown.setDuration(0.4f);
        // Each pulse cycle lasts 0.4 + 0.4 = 0.8 s, taking the scale from 1.0 to 1.1 and back.
        playButton.addAction( Actions.forever( Actions.sequence(scaleUp, scaleDown) ) );

        resetButton = new BaseActor();
        resetButton.setTexture( new Texture(Gdx.files.internal("buttons/green_button_large.png")) );
        // Centred at 55% of the world width and 80% of its height. rateButton sits at 65%, and the
        // two sway in opposite directions.
        resetButton.setPosition( viewport.getWorldWidth()*0.55f-resetButton.getWidth()/2,
            viewport.getWorldHeight()*0.8f );
        mainStage.addActor( resetButton );
        resetButton.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.delay(2.5f),
            Actions.fadeIn(0.5f)
        ));
        // Slides left by 10% of the world width over 2 s and back over 2 s, a 4 s loop. rateButton
        // does the reverse, so the two spread apart and rejoin.
        resetButton.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-viewport.getWorldWidth()*0.1f, 0, 2),
            Actions.moveBy(viewport.getWorldWidth()*0.1f, 0, 2)
        )));
        // The gray flash is added from a Timer task at 2.7 s. Actions.color sets alpha as well as
        // RGB, so if the flash were added at 0, its first step at 1.6 s would make the button
        // visible before the fade-in starts at 2.5 s. Added here, its first change comes at 4.3 s,
        // after the fade ends at 3 s. Each flash cycle lasts 1.6 + 0.2 + 0.2 = 2 s. libGDX runs
        // Timer tasks on the render thread.
        Timer.schedule(new Timer.Task(){
            public void run(){
                resetButton.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(1.6f),
                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f),
                    Actions.color(new Color(1, 1, 1, 1), 0.2f)
                )));
            }
        }, 2.7f);

        resetLabel = new Label("Reset", buttonWhiteStyle);
        // Placed with the button's own position formula rather than its getX. The factors 0.43 and
        // 0.35 set the text inside the button art, so moving the button means updating both
        // formulas.
        resetLabel.setPosition(viewport.getWorldWidth()*0.55f-resetButton.getWidth()/2
            +(resetButton.getWidth()-resetLabel.getWidth())*.43f,
            viewport.getWorldHeight()*0.8f+resetButton.getHeight()*0.35f);
        resetLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetLabel);
        resetLabel.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.delay(2.5f),
            Actions.fadeIn(0.5f)
        ));
        // Matches resetButton's sway exactly, so the label and the button move together.
        resetLabel.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(-viewport.getWorldWidth()*0.1f, 0, 2),
            Actions.moveBy(viewport.getWorldWidth()*0.1f, 0, 2)
        )));
        Timer.schedule(new Timer.Task(){
            public void run(){
                resetLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(1.6f),
                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f),
                    Actions.color(new Color(1, 1, 1, 1), 0.2f)
                )));
            }
        }, 2.7f);

        rateButton = new BaseActor();
        rateButton.setTexture( new Texture(Gdx.files.internal("buttons/orange_button_large.png")) );
        rateButton.setPosition( viewport.getWorldWidth()*0.65f-rateButton.getWidth()/2,
            viewport.getWorldHeight()*0.8f );
        mainStage.addActor( rateButton );
        rateButton.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.delay(2.5f),
            Actions.fadeIn(0.5f)
        ));
        rateButton.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(viewport.getWorldWidth()*0.1f, 0, 2),
            Actions.moveBy(-viewport.getWorldWidth()*0.1f, 0, 2)
        )));
        Timer.schedule(new Timer.Task(){
            public void run(){
                rateButton.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(1.6f),
                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f),
                    Actions.color(new Color(1, 1, 1, 1), 0.2f)
                )));
            }
        }, 2.7f);

        rateLabel = new Label("Rate", buttonWhiteStyle);
        // Same horizontal formula as appLabel with the factor 0.46. The heights 0.48 and 0.22 of
        // the button stack "Rate" above "App".
        rateLabel.setPosition(viewport.getWorldWidth()*0.65f-rateButton.getWidth()/2
            +(rateButton.getWidth()-rateLabel.getWidth())*.46f,
            viewport.getWorldHeight()*0.8f+rateButton.getHeight()*0.48f);
        rateLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(rateLabel);
        rateLabel.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.delay(2.5f),
            Actions.fadeIn(0.5f)
        ));
        rateLabel.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(viewport.getWorldWidth()*0.1f, 0, 2),
            Actions.moveBy(-viewport.getWorldWidth()*0.1f, 0, 2)
        )));
        Timer.schedule(new Timer.Task(){
            public void run(){
                rateLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(1.6f),
                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f),
                    Actions.color(new Color(1, 1, 1, 1), 0.2f)
                )));
            }
        }, 2.7f);

        appLabel = new Label("App", buttonWhiteStyle);
        appLabel.setPosition(viewport.getWorldWidth()*0.65f-rateButton.getWidth()/2
            +(rateButton.getWidth()-appLabel.getWidth())*.46f,
            viewport.getWorldHeight()*0.8f+rateButton.getHeight()*0.22f);
        appLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(appLabel);
        appLabel.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.delay(2.5f),
            Actions.fadeIn(0.5f)
        ));
        appLabel.addAction(Actions.forever(Actions.sequence(
            Actions.moveBy(viewport.getWorldWidth()*0.1f, 0, 2),
            Actions.moveBy(-viewport.getWorldWidth()*0.1f, 0, 2)
        )));
        Timer.schedule(new Timer.Task(){
            public void run(){
                appLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(1.6f),
                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f),
                    Actions.color(new Color(1, 1, 1, 1), 0.2f)
                )));
            }
        }, 2.7f);

        // prefs.getInteger returns 0 for a missing key, so a new player falls into both branches
        // below. Below level 2000 the rate items are hidden and the rate button is also made
        // untouchable.
        if(prefs.getInteger("level")<2000){
            rateButton.setVisible(false);
            rateLabel.setVisible(false);
            appLabel.setVisible(false);
            rateButton.setTouchable(Touchable.disabled);
        }
        if(prefs.getInteger("level")<=1){ // reset button only appears after beating Level 1 or higher
            resetButton.setVisible(false);
            resetLabel.setVisible(false);
        }

        // Reads the level again to decide the title's height.
        initTitleBlocks();
        showLogos();

        // white background for screen transition
        whiteBackground = new BaseActor();
        whiteBackground.setTexture( new Texture(Gdx.files.internal("misc/whitedot.png")) );
        // A single white image stretched over the whole world and kept at alpha 0 until play is
        // tapped. It is untouchable, so it never blocks the buttons under it.
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() );
        whiteBackground.setColor( 1, 1, 1, 0 );
        mainStage.addActor( whiteBackground );
        whiteBackground.setTouchable(Touchable.disabled);

        touches();

        // The title sound plays at 1.2 s, while the sky is still rising.
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(titleFinaleSound);
            }
        }, 1.2f);
    } // end main screen create()

    private void showLogos() {
    }

    /**
     * Tiles are laid out from the world centre in steps of their own width: the first four at
     * -4.25, -3.25, -2.25 and -1.25 widths, the last four at +0.25 to +3.25. This leaves a
     * half-tile gap at the centre between the two groups. Each tap sound is scheduled a little
     * before its tile's fade-in starts, for example 3.25 s against 3.5 s for logo_1 and 3.55 s
     * against 3.9 s for logo_2.
     */
    private void initTitleBlocks()
    {
        logo_1 = new BaseActor();
        logo_1.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_apostrophe.png")) );
        logo_1.setPosition( viewport.getWorldWidth()*0.5f-logo_1.getWidth()*4.25f,
            viewport.getWorldHeight()*0.69f-logo_1.getHeight()/2 );
        mainStage.addActor( logo_1 );
        // fadeOut(0) hides the tile on the first act, then the delayed fade shows it. logo_1
        // appears instantly with fadeIn(0), while the others fade in over 0.25 s.
        logo_1.addAction(Actions.fadeOut(0f));
        logo_1.addAction(Actions.sequence(
            Actions.delay(3.5f),
            Actions.fadeIn(0f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 3.25f);

        logo_2 = new BaseActor();
        logo_2.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_nine.png")) );
        logo_2.setPosition( viewport.getWorldWidth()*0.5f-logo_2.getWidth()*3.25f,
            viewport.getWorldHeight()*0.69f-logo_2.getHeight()/2 );
        mainStage.addActor( logo_2 );
        logo_2.addAction(Actions.fadeOut(0f));
        logo_2.addAction(Actions.sequence(
            Actions.delay(3.9f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 3.55f);

        logo_3 = new BaseActor();
        logo_3.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_zero.png")) );
        logo_3.setPosition( viewport.getWorldWidth()*0.5f-logo_3.getWidth()*2.25f,
            viewport.getWorldHeight()*0.69f-logo_3.getHeight()/2 );
        mainStage.addActor( logo_3 );
        logo_3.addAction(Actions.fadeOut(0f));
        logo_3.addAction(Actions.sequence(
            Actions.delay(4.1f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 3.85f);

        logo_4 = new BaseActor();
        logo_4.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_s.png")) );
        logo_4.setPosition( viewport.getWorldWidth()*0.5f-logo_4.getWidth()*1.25f,
            viewport.getWorldHeight()*0.69f-logo_4.getHeight()/2 );
        mainStage.addActor( logo_4 );
        logo_4.addAction(Actions.fadeOut(0f));
        logo_4.addAction(Actions.sequence(
            Actions.delay(4.5f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 4.25f);

        logo_q = new BaseActor();
        logo_q.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_q.png")) );
        logo_q.setPosition( viewport.getWorldWidth()*0.5f+logo_q.getWidth()*0.25f,
            viewport.getWorldHeight()*0.69f-logo_q.getHeight()/2 );
        mainStage.addActor( logo_q );
        logo_q.addAction(Actions.fadeOut(0f));
        logo_q.addAction(Actions.sequence(
            Actions.delay(4.8f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 4.55f);

        logo_u = new BaseActor();
        logo_u.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_u.png")) );
        logo_u.setPosition( viewport.getWorldWidth()*0.5f+logo_u.getWidth()*1.25f,
            viewport.getWorldHeight()*0.69f-logo_u.getHeight()/2 );
        mainStage.addActor( logo_u );
        logo_u.addAction(Actions.fadeOut(0f));
        logo_u.addAction(Actions.sequence(
            Actions.delay(5.3f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 5.05f);

        logo_i = new BaseActor();
        logo_i.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_i.png")) );
        logo_i.setPosition( viewport.getWorldWidth()*0.5f+logo_i.getWidth()*2.25f,
            viewport.getWorldHeight()*0.69f-logo_i.getHeight()/2 );
        mainStage.addActor( logo_i );
        logo_i.addAction(Actions.fadeOut(0f));
        logo_i.addAction(Actions.sequence(
            Actions.delay(5.6f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 5.35f);

        logo_z = new BaseActor();
        logo_z.setTexture( new Texture(Gdx.files.internal("logoname/logoquiz_z.png")) );
        logo_z.setPosition( viewport.getWorldWidth()*0.5f+logo_z.getWidth()*3.25f,
            viewport.getWorldHeight()*0.69f-logo_z.getHeight()/2 );
        mainStage.addActor( logo_z );
        logo_z.addAction(Actions.fadeOut(0f));
        logo_z.addAction(Actions.sequence(
            Actions.delay(5.8f),
            Actions.fadeIn(0.25f)
        ));
        Timer.schedule(new Timer.Task(){
            public void run(){
                playSound(tileTapSound);
            }
        }, 5.55f);

        if(prefs.getInteger("level")<=1){ // title sits higher while the reset and rate buttons are hidden
            // These calls only change y, from 0.69 to 0.8 of the height, with the same x formulas.
            // The queued actions only touch alpha, so the timing is unchanged.
            logo_1.setPosition( viewport.getWorldWidth()*0.5f-logo_1.getWidth()*4.25f,
                viewport.getWorldHeight()*0.8f-logo_1.getHeight()/2 );
            logo_2.setPosition( viewport.getWorldWidth()*0.5f-logo_2.getWidth()*3.25f,
                viewport.getWorldHeight()*0.8f-logo_2.getHeight()/2 );
            logo_3.setPosition( viewport.getWorldWidth()*0.5f-logo_3.getWidth()*2.25f,
                viewport.getWorldHeight()*0.8f-logo_3.getHeight()/2 );
            logo_4.setPosition( viewport.getWorldWidth()*0.5f-logo_4.getWidth()*1.25f,
                viewport.getWorldHeight()*0.8f-logo_4.getHeight()/2 );
            logo_q.setPosition( viewport.getWorldWidth()*0.5f+logo_q.getWidth()*0.25f,
                viewport.getWorldHeight()*0.8f-logo_q.getHeight()/2 );
            logo_u.setPosition( viewport.getWorldWidth()*0.5f+logo_u.getWidth()*1.25f,
                viewport.getWorldHeight()*0.8f-logo_u.getHeight()/2 );
            logo_i.setPosition( viewport.getWorldWidth()*0.5f+logo_i.getWidth()*2.25f,
                viewport.getWorldHeight()*0.8f-logo_i.getHeight()/2 );
            logo_z.setPosition( viewport.getWorldWidth()*0.5f+logo_z.getWidth()*3.25f,
                viewport.getWorldHeight()*0.8f-logo_z.getHeight()/2 );
        }
    }

    public void update(float dt)
    {
    }

    /**
     * Each listener acts in touchDown, so a press alone triggers it. Returning false means the
     * listener does not get the matching touchUp. The play, rate and reset actions check state
     * first, but the click sounds on rate and reset play on any tap.
     */
    private void touches(){
        System.out.println("Activating Touches");
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(state==menuState){
                    // Leaving menuState at once ignores further taps while the game screen is
                    // on its way.
                    state = playState;
                    System.out.println("Play Button Tapped");
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));
                    // wait for the fade before switching screens
                    Thread timer = new Thread(new Runnable() {
                        public void run() {
                            long start = System.currentTimeMillis();
                            while (System.currentTimeMillis() < start + 500) {
                            }
                            // Once the wait ends, setScreen goes through Gdx.app.postRunnable, so
                            // the screen switch happens on the render thread rather than on this
                            // background thread. The 500 ms wait is longer than the 0.2 s fade.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game, adsController));
                                }
                            });
                        }
                    });
                    timer.start();
                }
                return false;
            }
        });
        rateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound(clickSound);
                // Opens the store listing through Gdx.net.openURI only in menuState and only above
                // level 5000. appRated and the appRated pref are set before the URI is opened.
                if(state==menuState && prefs.getInteger("level")>5000) {
                    appRated = true;
                    prefs.putBoolean("appRated",true);
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=zentelix.quiz.pub.trivia.questions.games");
                }
                return false;
            }
        });
        resetButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound(clickSound);
                // Switching to resetState before building the popup means the reset button, which
                // stays tappable, cannot build a second popup on top of the first.
                if(state==menuState) {
                    state = resetState;
                    showResetPopup();
                }
                return false;
            }
        });
    }

    /**
     * Adds the popup's actors to the same mainStage after all the menu actors, so they draw on
     * top. The dim layer is untouchable and the menu listeners stay attached, so taps on menu
     * buttons still arrive, but the resetState check skips their actions. Every call loads new
     * textures for the dim layer, the popup and its two buttons, and closeResetPopup disposes all
     * four.
     */
    private void showResetPopup(){
        System.out.println("entering reset popup");

        // white background
        whiteDot = new BaseActor();
        whiteDot.setTexture( new Texture(Gdx.files.internal("misc/whitedot.png")) );
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() );
        whiteDot.setColor( 1, 1, 1, 0 );
        mainStage.addActor( whiteDot );
        whiteDot.setTouchable(Touchable.disabled);
        whiteDot.addAction(Actions.fadeOut(0));
        // Raises the dim layer from alpha 0 to 0.6 over 0.4 s, fading the menu behind the popup.
        whiteDot.addAction( Actions.color(new Color( 1, 1, 1, 0.6f), 0.4f));

        // reset popup
        resetPopup = new BaseActor();
        resetPopup.setTexture( new Texture(Gdx.files.internal("popups/congrats_popup.png")) );
        resetPopup.setPosition( viewport.getWorldWidth()/2-resetPopup.getWidth()*0.5f,
            viewport.getWorldHeight()*0.6f-resetPopup.getHeight()/2 );
        mainStage.addActor( resetPopup );

        // reset label
        resetPopupLabel = new Label("RESET", levelOverWhiteStyle);
        resetPopupLabel.setPosition(viewport.getWorldWidth()/2-resetPopupLabel.getWidth()*0.5f,
            viewport.getWorldHeight()*0.703f);
        resetPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetPopupLabel);

        // no button
        resetNoButton = new BaseActor();
        resetNoButton.setTexture( new Texture(Gdx.files.internal("buttons/green_button_rect.png")) );
        resetNoButton.setPosition( viewport.getWorldWidth()*0.3f-resetNoButton.getWidth()/2,
            viewport.getWorldHeight()*0.35f );
        mainStage.addActor( resetNoButton );

        // no label
        resetNoLabel = new Label("NO", buttonWhiteStyle);
        // Centred from the button's actual position and size, so the text follows any change to
        // the button's placement.
        resetNoLabel.setPosition(resetNoButton.getX()+resetNoButton.getWidth()/2-resetNoLabel.getWidth()/2,
            resetNoButton.getY()+resetNoButton.getHeight()/2-resetNoLabel.getHeight()/2);
        resetNoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetNoLabel);

        // yes button
        resetYesButton = new BaseActor();
        resetYesButton.setTexture( new Texture(Gdx.files.internal("buttons/pink_button_rect.png")) );
        resetYesButton.setPosition( viewport.getWorldWidth()*0.7f-resetYesButton.getWidth()/2,
            viewport.getWorldHeight()*0.35f );
        mainStage.addActor( resetYesButton );

        // yes label
        resetYesLabel = new Label("YES", buttonWhiteStyle);
        resetYesLabel.setPosition(resetYesButton.getX()+resetYesButton.getWidth()/2-resetYesLabel.getWidth()/2,
            resetYesButton.getY()+resetYesButton.getHeight()/2-resetYesLabel.getHeight()/2);
        resetYesLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetYesLabel);

        // reset message
        resetMessageLabel = new Label[4];

        // The four lines sit at 0.62, 0.58, 0.54 and 0.50 of the world height, each centred on its
        // own width.
        resetMessageLabel[0] = new Label("Confirm: Do you wish to", messagePopupStyle);
        resetMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[0].getWidth()/2,
            viewport.getWorldHeight()*0.62f);
        resetMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[0]);

        resetMessageLabel[1] = new Label("reset the game to Level 1?", messagePopupStyle);
        resetMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[1].getWidth()/2,
            viewport.getWorldHeight()*0.58f);
        resetMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[1]);

        // The coin count is read when the popup opens and shows 0 if the key is missing.
        resetMessageLabel[2] = new Label("Your coin count of "+prefs.getInteger("coinAmount"), messagePopupStyle);
        resetMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[2].getWidth()/2,
            viewport.getWorldHeight()*0.54f);
        resetMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[2]);

        resetMessageLabel[3] = new Label("will not be reset", messagePopupStyle);
        resetMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[3].getWidth()/2,
            viewport.getWorldHeight()*0.5f);
        resetMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[3]);

        // Called last because it attaches listeners to the buttons created just above.
        resetTouches();
    }

    /**
     * Listeners go on the buttons made by the current showResetPopup call. closeResetPopup removes
     * those buttons and the next opening makes new ones, so listeners do not pile up across
     * openings.
     */
    private void resetTouches(){
        System.out.println("Activating Reset Touches");

        resetYesButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Going back to menuState re-enables the menu taps. level and highScore drop to 1
                // and flush writes them to storage now; coinAmount is left alone, as the message
                // says. The menu's reset button stays visible, because the level check that hides
                // it runs only in create.
                state = menuState;
                prefs.putInteger("level",1);
                prefs.putInteger("highScore", 1);
                prefs.flush();
                closeResetPopup();
                playSound(clickSound);
                return false;
            }
        });
        resetNoButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Closes without touching prefs; only the state returns to menuState.
                state = menuState;
                closeResetPopup();
                playSound(clickSound);
                return false;
            }
        });
    }
    /**
     * Needs the popup to be open, since every field used here is set by showResetPopup. It removes
     * each popup actor from the stage and disposes the four textures loaded there: popup, No, Yes
     * and the dim layer. The labels need no disposal here, and the loop bound of 4 matches the
     * array's length.
     */
    private void closeResetPopup(){
        for(int i=0; i<4; i++){
            resetMessageLabel[i].remove();
        }
        resetPopup.remove();
        resetPopup.region.getTexture().dispose();
        resetNoButton.remove();
        resetNoButton.region.getTexture().dispose();
        resetYesButton.remove();
        resetYesButton.region.getTexture().dispose();
        resetPopupLabel.remove();
        resetNoLabel.remove();
        resetYesLabel.remove();
        whiteDot.remove();
        whiteDot.region.getTexture().dispose();
    }
}

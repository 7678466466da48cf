/*
 * Plays an animated splash screen. The sky and two cloud layers fade up to 60% opacity over three
 * seconds, while a hero image fades in, squashes, stretches and shoots off the top, and a caption
 * fades out. A background thread waits three seconds, then posts back to the render thread to open
 * GameScreen or MainScreen depending on the stored gameMode flag. dispose frees the five textures
 * that create loaded, so create must have run first.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;

import zentelix.quiz.pub.trivia.questions.games.ads.AdsController;

public class SplashScreen extends BaseScreen {

    BaseActor skyBackground;
    BaseActor cloudsBig;
    BaseActor cloudsSmall;
    BaseActor hero;
    BaseActor funQuizzes;

    public SplashScreen(QuizGame game, AdsController adsController) {

        super(game, adsController);
        this.adsController = adsController;
    }

    @Override
    public void dispose() {
        // Each texture is created in create and held only by its actor's region, so it has to be
        // freed here.
        cloudsBig.region.getTexture().dispose();
        cloudsSmall.region.getTexture().dispose();
        skyBackground.region.getTexture().dispose();
        hero.region.getTexture().dispose();
        funQuizzes.region.getTexture().dispose();
    }

    @Override
    public void create() {

        // Setting sky background
        skyBackground = new BaseActor();
        skyBackground.setTexture(new Texture(Gdx.files.internal("misc/backgroundsky.png")));
        // Centres the image horizontally and lines its top edge up with the top of the world. For
        // example, a 480x800 world and a 600x900 image give x = -60 and y = -100.
        skyBackground.setPosition(viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,
                viewport.getWorldHeight()-skyBackground.getHeight());
        skyBackground.setColor(1f, 1f, 1f, 0f);
        // fadeOut(0f) forces alpha to zero at once, then color tweens to white at alpha 0.6 over 3
        // seconds.
        skyBackground.addAction(sequence(fadeOut(0f), color(new Color(1f, 1f, 1f, 0.6f), 3f)));
        mainStage.addActor(skyBackground);
        // The decorative layers ignore touches so they never catch input.
        skyBackground.setTouchable(Touchable.disabled);

        // Setting clouds
        cloudsBig = new BaseActor();
        cloudsBig.setTexture(new Texture(Gdx.files.internal("misc/clouds_big.png")));
        // The cloud layers are placed using the sky's size, so all three layers share one
        // position.
        cloudsBig.setPosition(viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,
                viewport.getWorldHeight()-skyBackground.getHeight());
        cloudsBig.setColor(1f, 1f, 1f, 0f);
        cloudsBig.addAction(sequence(fadeOut(0f), color(new Color(1f, 1f, 1f, 0.6f), 3f)));
        mainStage.addActor(cloudsBig);
        cloudsBig.setTouchable(Touchable.disabled);

        cloudsSmall = new BaseActor();
        cloudsSmall.setTexture(new Texture(Gdx.files.internal("misc/clouds_small.png")));
        cloudsSmall.setPosition(viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,
                viewport.getWorldHeight()-skyBackground.getHeight());
        cloudsSmall.setColor(1f, 1f, 1f, 0f);
        cloudsSmall.addAction(sequence(fadeOut(0f), color(new Color(1f, 1f, 1f, 0.6f), 3f)));
        mainStage.addActor(cloudsSmall);
        cloudsSmall.setTouchable(Touchable.disabled);

        hero = new BaseActor();
        hero.setTexture(new Texture(Gdx.files.internal("misc/cool_dude.png")));
        hero.setPosition(viewport.getWorldWidth()*0.5f - hero.getWidth()/2, viewport.getWorldHeight()*0.5f - hero.getHeight()/2);
        mainStage.addActor(hero);
        hero.setColor(1f, 1f, 1f, 0f);
        // The fade-in takes 1.5 seconds and ends just before the jump sequence starts at 1.65
        // seconds.
        hero.addAction(color(new Color(1f, 1f, 1f, 1f), 1.5f));

        // With the X origin at the horizontal centre, X scaling narrows the hero evenly on both
        // sides. The Y origin stays at the bottom, so the squash keeps the feet in place.
        hero.setOriginX(hero.getWidth()/2);

        // ScaleByAction adds to the current scale, so this takes the Y scale from 1 to 0.7 in 0.1
        // seconds.
        ScaleByAction act2 = new ScaleByAction();
        act2.setAmountY(-0.3f);
        act2.setDuration(0.10f);

        // Brings Y to 1.1 and X to 0.3 in 0.05 seconds, giving a thin stretch just before the
        // leap.
        ScaleByAction act3 = new ScaleByAction();
        act3.setAmountY(0.4f);
        act3.setAmountX(-0.7f);
        act3.setDuration(0.05f);

        MoveToAction action = new MoveToAction();
        action.setX(viewport.getWorldWidth()*0.5f - hero.getWidth()/2);
        // The target y is the world height, so the bottom edge reaches the top and the hero leaves
        // the view.
        action.setY(viewport.getWorldHeight());
        action.setDuration(0.2f);

        // Timeline: the squash ends at 1.75 s, the stretch at 1.8 s, and the hero has left by 2.0
        // s.
        hero.addAction(sequence(delay(1.65f), act2, act3, action));

        funQuizzes = new BaseActor();
        funQuizzes.setTexture(new Texture(Gdx.files.internal("misc/funquizzes.png")));
        funQuizzes.setPosition(viewport.getWorldWidth()*0.5f - funQuizzes.getWidth()/2,
                              viewport.getWorldHeight()*0.17f - funQuizzes.getHeight()/2);
        mainStage.addActor(funQuizzes);
        // The caption starts fading as the squash ends, at 1.75 s, and is gone at 2.0 s.
        funQuizzes.addAction(sequence(delay(1.75f), fadeOut(0.25f)));


        // The wait runs on its own thread so the stage keeps animating. The screen change is
        // posted back with postRunnable so that the new screen is built on the render thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long futureTime = System.currentTimeMillis() +  3000;

                // Busy-wait for three seconds before leaving the splash screen
                while (System.currentTimeMillis() < futureTime) {
                }

                Gdx.app.postRunnable(new Runnable() {
                                         @Override
                                         public void run() {
                                             // A true gameMode goes straight to GameScreen; false
                                             // or a missing key leads to MainScreen.
                                             if (prefs.getBoolean("gameMode")) {
                                                 game.setScreen(new GameScreen(game, adsController));
                                             } else {
                                                 game.setScreen(new MainScreen(game, adsController));
                                             }
                                         }
                                     }
                );
            }
        });
        thread.start();
    }

    /**
     * Left empty, because all motion here comes from the actions queued in create.
     */
    @Override
    public void update(float dt) {

    }
}

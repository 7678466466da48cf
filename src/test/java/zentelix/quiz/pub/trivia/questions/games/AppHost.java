/*
 * Runs the whole Android app inside a Robolectric test. The constructor builds and starts the
 * launcher activity and hands its graphics a GL10 proxy and a 1080x1920 surface, so frames can be
 * drawn on the test thread. Tests step time with frame, run and runUntil, seed saved state through
 * prefs and savedGame, and send taps that pass through the game view as real MotionEvents. Tile
 * lookups in spell read GameScreen fields directly.
 */
package zentelix.quiz.pub.trivia.questions.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device's part for the app under Robolectric: a phone's 1080x1920 surface, frames on
 * this thread with the main looper turning between them, and taps as MotionEvents into the game
 * view.
 */
class AppHost {
    /**
     * WIDTH and HEIGHT equal the 1080x1920 world, so tapWorld scales x by 1 and only flips y.
     */
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;

    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher launcher;
    final AndroidGraphics graphics;
    private final GL10 gl;

    AppHost() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // GL10 is a dynamic proxy: glGetString answers with an ES 2.0 version string, methods
        // returning int answer 0, and all others return null.
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
                        : method.getReturnType() == int.class ? 0 : null);
        // Created and then changed gives the graphics its size before frame draws anything.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** The app's stored preferences, as the game reads them. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LogoPrefs", Context.MODE_PRIVATE);
    }

    /** Stores a played game at level with coins, today's bonus taken, opening on GameScreen. */
    static void savedGame(int level, int coins) {
        Calendar now = Calendar.getInstance();
        // With firstPlay true, launch skips the first-play grant, and month and day set to today
        // mark the daily bonus as taken. Because commit writes synchronously, the launch that
        // follows reads these values.
        prefs().edit().putBoolean("firstPlay", true).putBoolean("gameMode", true)
                .putInt("level", level).putInt("highScore", level).putInt("coinAmount", coins)
                .putInt("month", now.get(Calendar.MONTH)).putInt("day", now.get(Calendar.DATE)).commit();
    }

    /** The stored coin count. */
    static int coins() {
        return prefs().getInt("coinAmount", 0);
    }

    /** Starts a saved game at level with coins and runs it until GameScreen shows. */
    static AppHost gameAt(int level, int coins) {
        savedGame(level, coins);
        return launchUntil(GameScreen.class);
    }

    /** Starts the app and runs it until its screen is of the given type. */
    static AppHost launchUntil(Class<? extends Screen> screen) {
        AppHost host = new AppHost();
        // Polls in 20 ms slices for up to 10 seconds. screen() is null until the game exists, and
        // isInstance(null) is false, so an early poll just keeps waiting.
        host.runUntil(() -> screen.isInstance(host.screen()), 10);
        return host;
    }

    QuizGame game() {
        return (QuizGame) launcher.getApplicationListener();
    }

    Screen screen() {
        return game() == null ? null : game().getScreen();
    }

    GameScreen gameScreen() {
        return (GameScreen) screen();
    }

    /** One frame, then the main looper's due work. */
    void frame() {
        graphics.onDrawFrame(gl);
        // After every frame, the main looper's due tasks run, so Android work posted by the game
        // finishes before the next frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames for the given number of seconds of real time. */
    void run(double seconds) {
        // Time is measured by the wall clock, so time-based game effects see about the real
        // elapsed time. With the 10 ms sleep, run(0.5) is roughly 50 frames, or fewer when frames
        // are slow.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Frames until the condition holds; fails after the given seconds. */
    void runUntil(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so a condition that already holds
            // returns without drawing a frame.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + seconds + " s");
            }
            run(0.02);
        }
    }

    /** A finger put down and lifted at the centre of the actor, as the player sees it. */
    void tap(Actor actor) {
        // localToStageCoordinates adds every parent's offset, so an actor nested in a group is hit
        // at its stage position.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapWorld(centre.x, centre.y);
    }

    /** A tap at a point of the 1080x1920 world. */
    void tapWorld(float x, float y) {
        float screenX = x * WIDTH / 1080f;
        // y flips because the view's origin is top-left and the world's is bottom-left; for
        // example, world y 1820 becomes screen y 100.
        float screenY = HEIGHT - y * HEIGHT / 1920f;
        touch(MotionEvent.ACTION_DOWN, screenX, screenY);
        // Frames between the down and up events let the game see a press before the release. The
        // later 0.1 s lets the tap's effects run.
        run(0.05);
        touch(MotionEvent.ACTION_UP, screenX, screenY);
        run(0.1);
    }

    /**
     * The player leaves the app and comes back: the activity pauses and resumes. While it pauses,
     * a second thread draws frames as the GL thread does, since the pause waits for one.
     */
    void leaveAndReturn() {
        Thread glThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame(gl);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        glThread.start();
        controller.pause();
        // The interrupt ends the loop either at its check or inside sleep. The join ensures no
        // frame from that thread overlaps the frames drawn after resume.
        glThread.interrupt();
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        controller.resume();
        run(0.1);
    }

    /** Taps, for each letter of the word, a letter tile that shows it and is not played yet. */
    void spell(String word) {
        Tile[] tiles = gameScreen().tile;
        for (char letter : word.toCharArray()) {
            Tile free = null;
            for (Tile tile : tiles) {
                // The first free match wins. For a doubled letter, this relies on the earlier tap
                // having marked its tile played, so the second letter goes to another tile.
                if (tile.tileLetter == letter && !tile.tilePlayed) {
                    free = tile;
                    break;
                }
            }
            if (free == null) {
                throw new AssertionError("no free tile shows " + letter);
            }
            tap(free.tileImage);
        }
    }

    private void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Builds a single-pointer event with meta state 0 and down time equal to event time.
        // recycle returns it to MotionEvent's pool after dispatch.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Starts the app and draws frames until the wall-clock time runs out. About every 0.1 s of frames
 * it prints the class name of the screen whenever the shown screen instance changes.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): runs AndroidLauncher under Robolectric for -Dseconds, printing the
 * app's log and each screen it shows. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        // Sends Robolectric's captured log output to standard output, so the app's Log calls
        // appear in the console.
        ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        // Integer.getInteger returns 12 when the seconds property is absent or not a number.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 12);
        Screen shown = null;
        while (System.currentTimeMillis() < end) {
            host.run(0.1);
            // Compares instances, so a new screen of the same class is printed again.
            if (host.screen() != shown) {
                shown = host.screen();
                System.out.println("host: screen " + shown.getClass().getSimpleName());
            }
        }
    }
}

package co.com.brarivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import co.com.brarivia.ui.activities.MainActivity;

/**
 * The app's start (README): runs it from the manifest's launcher activity, creates each activity
 * it starts, stops once MainActivity shows its pages, and writes a picture of each screen shown
 * to target/screens/. Not part of the test run: `mvn test -Dtest=Arranque`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        App.preparar();
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity actual = Robolectric.buildActivity(
                Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador).setup().get();
        int n = 1;
        mostrar(actual, n++);
        while (!(actual instanceof MainActivity)) {
            final Activity desde = actual;
            final Intent[] siguiente = new Intent[1];
            App.esperar("the next screen", () -> (siguiente[0] = shadowOf(desde).getNextStartedActivity()) != null);
            actual = Robolectric.buildActivity(
                    Class.forName(siguiente[0].getComponent().getClassName()).asSubclass(Activity.class), siguiente[0]).setup().get();
            mostrar(actual, n++);
        }
        final Activity main = actual;
        App.esperar("the main pages", () -> App.paginasDibujadas(main));
        mostrar(main, n);
    }

    private static void mostrar(Activity activity, int n) throws Exception {
        App.idle();
        File png = App.captura(activity, String.format("%02d-%s", n, activity.getClass().getSimpleName()));
        System.out.println("Screen: " + png.getPath());
    }
}

package co.com.brarivia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.com.brarivia.ui.activities.MainActivity;
import co.com.brarivia.ui.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensWithItsLayoutAndTheAppTheme() {
        App.preparar();
        AppCompatActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(App.textos(splash.getWindow().getDecorView()).contains("Comunidad Contable"));
        assertFalse(splash.getSupportActionBar().isShowing());
        App.siguiente(splash, MainActivity.class);
    }
}

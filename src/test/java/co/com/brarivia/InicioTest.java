/*
 * Checks the first start end to end. App.iniciar runs the manifest's launcher activity through to
 * MainActivity with its pages drawn. The test then checks the splash kept in App.lanzada, the news
 * titles in the main pager, and the files the first download left in storage.
 */
package co.com.brarivia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import co.com.brarivia.ui.activities.MainActivity;
import co.com.brarivia.util.Functions;


@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void firstDownloadEndsOnMainActivityWithTheBackendsNews() throws Exception {
        // iniciar also clears the database adapter and the broadcast manager and waits for the
        // backend port, so it must run before anything else.
        MainActivity main = App.iniciar();
        // The splash shows its text under no action bar.
        AppCompatActivity splash = (AppCompatActivity) App.lanzada;
        assertTrue(App.textos(splash.getWindow().getDecorView()).contains("Comunidad Contable"));
        assertFalse(splash.getSupportActionBar().isShowing());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        List<String> textos = App.textos(pager);
        // Passing the list as the message shows every text that was found if the title is missing.
        assertTrue(textos.toString(), textos.contains("Calendario tributario 2027 ya tiene fechas"));
        // The zip of ObtenerNoticias was unpacked into the storage root.
        File raiz = new File(new Functions(main).ObtenerAlmacenamientoExterno());
        assertTrue(new File(raiz, "101.htm").isFile());
        assertTrue(new File(raiz, "g/noticia_101.png").isFile());
        // length() is 0 both for a missing file and for an empty one, so this requires the zip to
        // exist with content.
        assertFalse(new File(raiz, "documentos.zip").length() == 0);
    }
}

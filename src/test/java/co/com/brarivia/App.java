package co.com.brarivia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.ui.activities.LoginSSOActivity;
import co.com.brarivia.ui.activities.MainActivity;
import co.com.brarivia.ui.activities.MasterActivity;

/**
 * The host's part for the tests and the start: a device id, the backend replacement on this
 * machine, the main looper idled while the app's threads work, and each activity the app starts
 * created in turn.
 */
public final class App {

    public static final String BACKEND = "http://127.0.0.1:18765";

    private App() {
    }

    /**
     * The device's part: a fresh app process (static singletons, the app's database adapter and the
     * local broadcast manager, hold an earlier test's otherwise), an ANDROID_ID, which every device has, and the backend reachable.
     */
    public static void preparar() {
        // An earlier test's background tasks are let finish first, or one of them could make the
        // database adapter anew with that test's activity. The pool must be found idle twice in a
        // row, as a serial task hands the next one on just as it ends.
        ThreadPoolExecutor tareas = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long limite = System.currentTimeMillis() + 30000;
        int quieta = 0;
        while (quieta < 2 && System.currentTimeMillis() < limite) {
            quieta = tareas.getActiveCount() == 0 && tareas.getQueue().isEmpty() ? quieta + 1 : 0;
            dormir(50);
        }
        try {
            Field bd = DBManager.class.getDeclaredField("cnData");
            bd.setAccessible(true);
            bd.set(null, null);
            Field difusion = LocalBroadcastManager.class.getDeclaredField("mInstance");
            difusion.setAccessible(true);
            difusion.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        long hasta = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", 18765)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > hasta) {
                    fail("The backend replacement is not running on port 18765");
                }
                dormir(200);
            }
        }
    }

    static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to 30 seconds. */
    public static void esperar(String que, Callable<Boolean> condicion) {
        long hasta = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            try {
                if (Boolean.TRUE.equals(condicion.call())) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > hasta) {
                fail("Timed out waiting for: " + que);
            }
            dormir(50);
        }
    }

    /** Waits for the activity that `desde` starts and creates it, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T siguiente(final Activity desde, Class<T> clase) {
        final Intent[] intent = new Intent[1];
        esperar("an activity started from " + desde.getClass().getSimpleName(), () -> {
            intent[0] = shadowOf(desde).getNextStartedActivity();
            return intent[0] != null;
        });
        if (!intent[0].getComponent().getClassName().equals(clase.getName())) {
            fail("Expected " + clase.getName() + " but the app started " + intent[0].getComponent());
        }
        return crear(clase, intent[0]);
    }

    /** The launcher's activity of the last start. */
    public static Activity lanzada;

    private static final Map<Activity, ActivityController<?>> CONTROLES = new HashMap<>();

    /** Creates the activity for the intent, as the system would, and brings it to the front. */
    public static <T extends Activity> T crear(Class<T> clase, Intent intent) {
        ActivityController<T> control = Robolectric.buildActivity(clase, intent).setup();
        CONTROLES.put(control.get(), control);
        return control.get();
    }

    /** The lifecycle of an activity that crear made. */
    public static ActivityController<?> control(Activity activity) {
        return CONTROLES.get(activity);
    }

    /** From the launcher's intent to MainActivity with its pages drawn. */
    public static MainActivity iniciar() throws Exception {
        preparar();
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher activity", lanzador);
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        CONTROLES.clear();
        lanzada = crear(clase, lanzador);
        final MainActivity main = siguiente(lanzada, MainActivity.class);
        esperar("the main pages", () -> paginasDibujadas(main));
        return main;
    }

    /** True once the main pager's pages in place (the shown one and its neighbour) show text. */
    public static boolean paginasDibujadas(Activity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (textos(pager.getChildAt(i)).isEmpty()) {
                return false;
            }
        }
        return pager.getChildCount() >= 2;
    }

    /** Opens the session row of the main bar's menu (DialogoMenu) and returns the dialog. */
    public static android.support.v4.app.DialogFragment menu(MasterActivity activity) {
        activity.findViewById(R.id.btnMenu).performClick();
        idle();
        return (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Secciones");
    }

    /**
     * Signs in as the sign-in stand-in's first user: the menu's session row opens
     * LoginSSOActivity, and the redirect that its page would get is played through its
     * WebViewClient, as the page would. Returns once the login screen has closed.
     */
    public static LoginSSOActivity iniciarSesion(MasterActivity activity) throws IOException {
        android.support.v4.app.DialogFragment menu = menu(activity);
        ListView filas = (ListView) menu.getDialog().findViewById(R.id.menuListView);
        filas.performItemClick(filas.getAdapter().getView(0, null, filas), 0, 0);
        final LoginSSOActivity login = siguiente(activity, LoginSSOActivity.class);
        WebView web = (WebView) login.findViewById(R.id.webViewLogin);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        String retorno = c.getHeaderField("Location");
        c.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, retorno);
        esperar("the login screen to close", login::isFinishing);
        return login;
    }

    /** Every text shown under the view, in order. */
    public static List<String> textos(View v) {
        List<String> salida = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            salida.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                salida.addAll(textos(((ViewGroup) v).getChildAt(i)));
            }
        }
        return salida;
    }

    /** The page of the main pager showing the given text, or null. */
    public static View pagina(ViewPager pager, String texto) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (textos(pager.getChildAt(i)).contains(texto)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view under v of the given class, or null. */
    public static <T extends View> T buscar(View v, Class<T> clase) {
        if (clase.isInstance(v)) {
            return clase.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = buscar(((ViewGroup) v).getChildAt(i), clase);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first view under v whose text is the given one, or null. */
    public static TextView conTexto(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = conTexto(((ViewGroup) v).getChildAt(i), texto);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A picture of the activity's window, written to target/screens/NAME.png. */
    public static File captura(Activity activity, String nombre) throws IOException {
        View raiz = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(raiz.getWidth(), 1), Math.max(raiz.getHeight(), 1), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(b));
        File carpeta = new File("target/screens");
        carpeta.mkdirs();
        File archivo = new File(carpeta, nombre + ".png");
        try (FileOutputStream out = new FileOutputStream(archivo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return archivo;
    }

    /** A call to the backend replacement's own side (publishing, what it has stored). */
    public static String backend(String metodo, String ruta, String cuerpo) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND + ruta).openConnection();
        c.setRequestMethod(metodo);
        if (cuerpo != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(cuerpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}

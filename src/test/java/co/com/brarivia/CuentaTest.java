/*
 * End-to-end Robolectric tests that drive the app's activities, dialogs, receivers and services
 * against a backend reached through App.backend, and then check the results in three places: the
 * local database through ConsultarDatos, the session token held by the application, and the
 * backend's admin listings. Each test starts the main screen with App.iniciar, and most tests sign
 * in first with App.iniciarSesion. Background work is awaited by passing a description and a
 * condition to App.esperar. The static helpers replay what the system would do: registrar runs the
 * queued push registration service, dialogoLogin and ingresar drive the password login, and
 * empujar delivers a push message.
 */
package co.com.brarivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.receivers.TimeAlarmReceiver;
import co.com.brarivia.bussines.services.MyGcmListenerService;
import co.com.brarivia.bussines.services.RegistrationIntentService;
import co.com.brarivia.ui.activities.ConfiguracionActivity;
import co.com.brarivia.ui.activities.FormatosActivity;
import co.com.brarivia.ui.activities.InstruccionesActivity;
import co.com.brarivia.ui.activities.LoginSSOActivity;
import co.com.brarivia.ui.activities.MainActivity;
import co.com.brarivia.ui.activities.NoticiaActivity;
import co.com.brarivia.ui.activities.SplashActivity;
import co.com.brarivia.ui.dialogs.DialogoLogin;

@RunWith(RobolectricTestRunner.class)
public class CuentaTest {

    /**
     * Casts the Robolectric application to ManagerApplication so tests can read the session token
     * through getToken. If the test application were another class, this would throw
     * ClassCastException.
     */
    static ManagerApplication app() {
        return (ManagerApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the RegistrationIntentService start that the app asked for, as the system would. */
    static void registrar() {
        Application application = RuntimeEnvironment.getApplication();
        Intent servicio;
        // Pops started-service intents in order and discards any that are not
        // RegistrationIntentService. Skipped starts are consumed from the queue. An exhausted
        // queue fails the assertion with a message instead of a NullPointerException.
        do {
            servicio = shadowOf(application).getNextStartedService();
            assertNotNull("RegistrationIntentService was started", servicio);
        } while (!servicio.getComponent().getClassName().equals(RegistrationIntentService.class.getName()));
        // handleIntent runs the service's work synchronously on the test thread, so its effects
        // are visible as soon as this returns.
        Robolectric.buildIntentService(RegistrationIntentService.class, servicio).create().handleIntent();
    }

    @Test
    public void ssoLoginStoresTheUserAndDownloadsTheCalendarLists() throws Exception {
        MainActivity main = App.iniciar();
        App.iniciarSesion(main);
        assertTrue(app().getToken().length() > 0);
        ConsultarDatos consultas = new ConsultarDatos(main);
        assertEquals("ana.gomez@example.com", consultas.ConsultarUsuarioActual(0).getCorreo());
        assertEquals("Ana Gómez", consultas.ConsultarUsuarioActual(0).getNombre());
        // Five repetition types must have been downloaded into the local database during sign-in.
        assertEquals(5, consultas.ConsultarTiposRepeticion().size());
        registrar();
        // The push token counts as registered once the backend's notification listing contains the
        // signed-in user's email.
        App.esperar("the push token on the backend", () -> App.backend("GET", "/admin/notificaciones", null).contains("ana.gomez@example.com"));
    }

    @Test
    public void sessionCheckKeepsAValidTokenAndLogsOutOneTheBackendNoLongerKnows() throws Exception {
        MainActivity main = App.iniciar();
        App.iniciarSesion(main);
        final String token = app().getToken();
        // Pausing and then resuming the main screen triggers the session check.
        App.control(main).pause().resume();
        // getNextStartedService removes the intent it returns, so each poll drains one queued
        // start. The wait ends when no started service remains.
        App.esperar("the session check", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
        App.idle();
        assertEquals(token, app().getToken());

        // Closes this session on the backend under a different device id, so the next check finds
        // the token unknown.
        App.backend("POST", "/servicios/x", "{\"Funcion\":\"CerrarSesionSSO\",\"GuidSesion\":\"" + token + "\",\"IdDispositivo\":\"otro\"}");
        App.control(main).pause().resume();
        // After the next resume, the app must clear its own token, and the stored user must lose
        // its token as well.
        App.esperar("the local logout", () -> app().getToken().isEmpty());
        assertNull(new ConsultarDatos(main).ConsultarUsuarioActual(0).getToken());
    }

    @Test
    public void logoutShowsTheUserAndClosesTheSession() throws Exception {
        MainActivity main = App.iniciar();
        App.iniciarSesion(main);
        DialogFragment menu = App.menu(main);
        ListView filas = (ListView) menu.getDialog().findViewById(R.id.menuListView);
        // The first row of the side menu is the logout entry.
        assertEquals("Cerrar sesión", ((TextView) filas.getAdapter().getView(0, null, filas).findViewById(R.id.itemMenuTextView)).getText());
        // Clicks position 0 with id 0, passing a freshly inflated row view as the clicked view.
        filas.performItemClick(filas.getAdapter().getView(0, null, filas), 0, 0);
        App.idle();
        final DialogFragment logout = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Logout");
        String usuario = ((TextView) logout.getDialog().findViewById(R.id.textViewLogoutUsuario)).getText().toString();
        assertTrue(usuario, usuario.contains("Ana Gómez") && usuario.contains("ana.gomez@example.com"));
        logout.getDialog().findViewById(R.id.botonLogout).performClick();
        // Both parts must hold: the token is cleared and the logout dialog has been dismissed,
        // which leaves getDialog null.
        App.esperar("the logout", () -> app().getToken().isEmpty() && logout.getDialog() == null);
        assertEquals("{\"Valido\":false}", App.backend("POST", "/servicios/x", "{\"Funcion\":\"ValidarTokenSSO\",\"GuidSesion\":\"x\"}"));
    }

    /**
     * Arguments must be set before show, because DialogoLogin reads its mode from the bundle.
     * Idling afterwards creates the dialog, so callers can use getDialog right away.
     */
    static DialogFragment dialogoLogin(MainActivity main) {
        DialogoLogin dialogo = new DialogoLogin();
        Bundle args = new Bundle();
        args.putInt(DialogoLogin.DIALOGO_LOGIN, DialogoLogin.LOGIN);
        dialogo.setArguments(args);
        dialogo.show(main.getSupportFragmentManager(), "Login");
        App.idle();
        return dialogo;
    }

    static void ingresar(DialogFragment dialogo, String usuario, String clave) {
        ((EditText) dialogo.getDialog().findViewById(R.id.editTextLoginNombre)).setText(usuario);
        ((EditText) dialogo.getDialog().findViewById(R.id.editTextLoginContrasena)).setText(clave);
        // Clearing earlier toasts means the callers' waits on getTextOfLatestToast only pass on a
        // toast raised by this click. Without this, the second refusal check would pass at once on
        // the first toast.
        ShadowToast.reset();
        dialogo.getDialog().findViewById(R.id.botonLogin).performClick();
    }

    @Test
    public void passwordLoginShowsTheBackendsRefusalsAndSignsIn() throws Exception {
        MainActivity main = App.iniciar();
        final DialogFragment dialogo = dialogoLogin(main);
        ingresar(dialogo, "luis.perez@example.com", "equivocada");
        App.esperar("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("El usuario o la contraseña no son correctos.", ShadowToast.getTextOfLatestToast());
        // Empty credentials must produce a different message from wrong ones.
        ingresar(dialogo, "", "");
        App.esperar("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Escriba su usuario y su contraseña.", ShadowToast.getTextOfLatestToast());
        // Neither refusal may leave a session token behind.
        assertEquals("", app().getToken());

        ingresar(dialogo, "luis.perez@example.com", "Secreta99");
        // A successful login dismisses the dialog.
        App.esperar("the login", () -> dialogo.getDialog() == null);
        assertTrue(app().getToken().length() > 0);
        assertEquals("Luis Pérez", new ConsultarDatos(main).ConsultarUsuarioActual(0).getNombre());
    }

    @Test
    public void settingsAreStoredAndSentWithThePushToken() throws Exception {
        MainActivity main = App.iniciar();
        App.iniciarSesion(main);
        registrar();
        ConfiguracionActivity ajustes = App.crear(ConfiguracionActivity.class, new Intent(main, ConfiguracionActivity.class));
        ((CheckBox) ajustes.findViewById(R.id.checkBoxNotificar)).setChecked(false);
        ajustes.findViewById(R.id.btnNotificarDias).performClick();
        AlertDialog dias = (AlertDialog) ShadowDialog.getLatestDialog();
        // App.buscar finds the NumberPicker inside the dialog's view tree, and 7 days is confirmed
        // with the positive button.
        App.buscar(dias.getWindow().getDecorView(), NumberPicker.class).setValue(7);
        dias.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        SeekBar tiempo = (SeekBar) ajustes.findViewById(R.id.seekBarTiempo);
        // Calls the listener directly with progress 15 and fromUser true, then stops tracking, as
        // a finished drag would. That stored value reads back below as "15".
        shadowOf(tiempo).getOnSeekBarChangeListener().onProgressChanged(tiempo, 15, true);
        shadowOf(tiempo).getOnSeekBarChangeListener().onStopTrackingTouch(tiempo);
        LinearLayout secciones = (LinearLayout) ajustes.findViewById(R.id.llSeccionesNotificar);
        // Three sections are listed, and unchecking "Laboral" leaves the other two selected.
        assertEquals(3, secciones.getChildCount());
        ((CheckBox) ((View) App.conTexto(secciones, "Laboral").getParent()).findViewById(R.id.checkBoxSeccion)).setChecked(false);

        // Each change must already be saved locally before the screen is left.
        ConsultarDatos consultas = new ConsultarDatos(main);
        assertEquals("7", consultas.ConsultarConfiguracion("DiasNotificarObligaciones").getValor());
        assertEquals("false", consultas.ConsultarConfiguracion("NotificarNoticias").getValor());
        assertEquals("15", consultas.ConsultarConfiguracion("TiempoActualización").getValor());

        // Pausing and stopping the settings screen queues a new registration, which sends the
        // settings along with the push token.
        App.control(ajustes).pause().stop();
        registrar();
        // The expected payload reflects each change: Notificar "0" from the unchecked box, 7 days
        // from the picker, and two topic ids for the two sections still checked.
        App.esperar("the settings on the backend", () -> App.backend("GET", "/admin/notificaciones", null)
                .contains("\"Notificar\":\"0\",\"DiasNotificarObligaciones\":\"7\",\"TemasNotificar\":\"1,3\""));
    }

    @Test
    public void pushMessagesPostNotificationsThatOpenTheNewsOrTheSignIn() throws Exception {
        MainActivity main = App.iniciar();
        Context contexto = RuntimeEnvironment.getApplication();
        NotificationManager avisos = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);

        // Two news pushes arrive before either is tapped; each opens its own news.
        String[][] noticias = {{"103", "Factura electrónica"}, {"202", "Prima de servicios"}};
        for (String[] n : noticias) {
            empujar("noticiaid", n[0], n[1]);
        }
        // Taps the notifications in reverse order, newest first, so the older one is shown to
        // still open its own news.
        for (int i = noticias.length - 1; i >= 0; i--) {
            // Each news notification is posted under its news id parsed as a number, for example
            // 103.
            Notification aviso = shadowOf(avisos).getNotification(Integer.parseInt(noticias[i][0]));
            assertEquals(noticias[i][1], shadowOf(aviso).getContentTitle());
            Intent toque = shadowOf(aviso.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), toque.getComponent().getClassName());
            // The tap goes to the running MainActivity as a new intent, which must forward it on
            // to NoticiaActivity.
            App.control(main).newIntent(toque);
            NoticiaActivity noticia = App.siguiente(main, NoticiaActivity.class);
            // The news id arrives as the long extra "noticia", for example 202L.
            assertEquals(Long.parseLong(noticias[i][0]), noticia.getIntent().getLongExtra("noticia", 0));
            // Back from the news to the main screen.
            App.control(noticia).pause().stop().destroy();
            App.control(main).pause().resume();
        }

        // A news and then an event with the same number: the shown event opens the sign-in.
        empujar("noticiaid", "9001", "Prima de servicios");
        // The event reuses id 9001, so it replaces the news notification under that id.
        empujar("eventoid", "9001", "Vence un plazo");
        Notification evento = shadowOf(avisos).getNotification(9001);
        assertEquals("Vence un plazo", shadowOf(evento).getContentTitle());
        Intent toque = shadowOf(evento.contentIntent).getSavedIntent();
        assertEquals("9001", toque.getStringExtra("idEvento"));
        App.control(main).newIntent(toque);
        // With no session in this test, tapping the event opens the SSO sign-in.
        App.siguiente(main, LoginSSOActivity.class);

        // The alarm receiver posts notification 1, which opens SplashActivity.
        new TimeAlarmReceiver().onReceive(contexto, new Intent());
        Intent alarma = shadowOf(shadowOf(avisos).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), alarma.getComponent().getClassName());
    }

    /** Delivers a push through the app's receiver and runs the service it starts. */
    private static void empujar(String clave, String id, String titulo) {
        Context contexto = RuntimeEnvironment.getApplication();
        // Built like a GCM receive broadcast. The package category lets the app's own receiver
        // match it.
        Intent mensaje = new Intent("com.google.android.c2dm.intent.RECEIVE");
        mensaje.putExtra("title", titulo);
        mensaje.putExtra("resumen", "Nuevo aviso");
        mensaje.putExtra(clave, id);
        mensaje.addCategory(contexto.getPackageName());
        contexto.sendOrderedBroadcast(mensaje, null);
        // Idling runs the receiver, which must start MyGcmListenerService.
        App.idle();
        Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyGcmListenerService.class.getName(), servicio.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs the message handling that posts the
        // notification.
        Robolectric.buildService(MyGcmListenerService.class, servicio).create().startCommand(0, 1);
    }

    @Test
    public void usageRecordsAreSentOnResumeAndDeletedOnceAccepted() throws Exception {
        MainActivity main = App.iniciar();
        // Splitting on "Uso" gives the number of records plus one. The comparison below only needs
        // the count to grow.
        int antes = App.backend("GET", "/admin/usos", null).split("\"Uso\"").length;
        // Dismisses the menu dialog that App.menu returns so the panel button can be clicked.
        App.menu(main).dismiss();
        // Opening the panel must store a local usage record.
        main.findViewById(R.id.btnPanel).performClick();
        App.idle();
        ConsultarDatos consultas = new ConsultarDatos(main);
        App.esperar("a stored usage record", () -> consultas.ConsultarUltimosUsos().size() > 0);
        // Resuming sends the stored records. They are deleted locally only once the backend
        // accepts them, so the wait ends on an empty table.
        App.control(main).pause().resume();
        App.esperar("the records sent and deleted", () -> consultas.ConsultarUltimosUsos().isEmpty());
        String usos = App.backend("GET", "/admin/usos", null);
        assertTrue(usos.split("\"Uso\"").length > antes);
        // Each record's date reads back as yyyyMMddHHmmss.
        assertFalse(usos, usos.matches("(?s).*\"Fecha\":\"(?!\\d{14}\").*"));
    }

    @Test
    public void instructionsShowTheManualAndFormatsItsTitle() throws Exception {
        MainActivity main = App.iniciar();
        InstruccionesActivity instrucciones = App.crear(InstruccionesActivity.class, new Intent(main, InstruccionesActivity.class));
        // The manual URL is read from the shadow WebView, which records the last URL loaded.
        String url = shadowOf((WebView) instrucciones.findViewById(R.id.webViewInstrucciones)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/instrucciones/ManualCambioSmartphone.htm"));
        // The screen's title comes from the "titulo" extra.
        Intent formatos = new Intent(main, FormatosActivity.class).putExtra("titulo", "Formatos tributarios");
        FormatosActivity pantalla = App.crear(FormatosActivity.class, formatos);
        assertEquals("Formatos tributarios", ((TextView) pantalla.findViewById(R.id.txtLabelTitulo)).getText());
    }
}

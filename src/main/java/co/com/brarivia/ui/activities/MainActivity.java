/*
 * MainActivity is the home screen. It builds a paged front page of sections, choosing the
 * smartphone or tablet section list from ConsultarDatos, and logs section-open events through
 * logUsuario as pages are selected. It stores device details in the shared ManagerApplication and
 * listens for a local registration-complete broadcast to start notification setup. It routes
 * intents carrying notification extras to a content-update task and the calendar screen. onResume
 * reposts a timed runnable from a configured interval, rebuilds the pager when the application's
 * refresh flag is set, and after a saved instance state refreshes favourite icons. The
 * savedInstanceState flag and currentPage field carry state between onSaveInstanceState and
 * onResume.
 */
package co.com.brarivia.ui.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.PortadaViewPagerAdapter;
import co.com.brarivia.bussines.asynctasks.ActualizarContenidoAsyncTask;
import co.com.brarivia.bussines.asynctasks.ConfigurarNotificacionesAsyncTask;
import co.com.brarivia.bussines.asynctasks.PintarPagePortadaAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.receivers.TimeAlarmReceiver;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Seccion;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends MasterActivity, which supplies the fields this class uses without declaring them:
 * smartphone, appContext, funciones, txtTitulo, imagenLogo, logUsuario, handler, runnable, vPager
 * and mDrawerLayout.
 */
public class MainActivity extends MasterActivity {

    /**
     * Replaced with a fresh adapter, together with a new page listener, whenever onResume finds
     * the application's refresh flag set.
     */
    private PortadaViewPagerAdapter adapterPager;
    private ViewPager viewPager;
    /**
     * Recreated on every onResume and inside the favourite-refresh loop, so each use works with a
     * new ConsultarDatos bound to this activity.
     */
    private ConsultarDatos consultas;

    /**
     * True only between onSaveInstanceState and the end of the next onResume, where it triggers
     * the favourite-icon refresh. Inside onCreate the Bundle parameter of the same name shadows
     * this field.
     */
    private Boolean savedInstanceState = false;
    /**
     * Index of the last selected page. It is written by onPageSelected and onSaveInstanceState and
     * read in onResume to restore the pager and to decide whether the favourites page is
     * repainted.
     */
    private int currentPage = 0;

    static final String TAG = "Portal Movil";

    /**
     * Action string that the local receiver registered in onCreate filters on.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Default-preferences key the receiver reads; it proceeds only when this boolean is true, and
     * it defaults to false.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code passed to the Google Play services error dialog in checkPlayServices.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    String regid;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        InitBarMenuMain();
        // The adapter gets the smartphone flag, so it can lay out pages differently from tablets.
        adapterPager = new PortadaViewPagerAdapter(this, smartphone);
        // * Buscar ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewPagerPortada);
        viewPager.setAdapter(adapterPager);
        // Must exist before InitViewPagerPortada, which queries the section lists through it.
        consultas = new ConsultarDatos(this);

        InitViewPagerPortada();

        // onSaveInstanceState reads the current page from vPager, so it must point at this pager
        // before any state is saved.
        vPager = viewPager;

        // Clears the refresh flag so the first onResume does not tear down and rebuild the pager
        // that was just built.
        appContext.setRefrescarMain(false);

        // Se guarda el idDevice
        appContext.setIdDispositivo(funciones.ObtenerIdDispositivo());

        //Se guarda nombre dispositivo
        appContext.setNombreDispositivo(funciones.ObtenerNombreDispositivo());

        //Se guardan datos del dispositivo
        appContext.setSistemaOperativo(funciones.ObtenerSistemaOperativo());
        appContext.setTipoDispositivo(String.valueOf(funciones.ObtenerDeviceType()));

        consultas.ConsultarUsuarioActual();

        // On a REGISTRATION_COMPLETE broadcast, and only if the token-sent preference is true, it
        // reads the "TokenObtenido" extra and starts ConfigurarNotificacionesAsyncTask on the
        // activity held by appContext. It does nothing when that activity is null.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the broadcast has received with success
                // that indicates the token generation has been
                // completed and submitted to our server.
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean(SENT_TOKEN_TO_SERVER, false);
                if (sentToken) {
                    String regId = intent.getExtras().getString("TokenObtenido");
                    if(appContext.getActivity() != null) {
                        // From Honeycomb on, plain execute() runs AsyncTasks one at a time on a
                        // serial executor. The thread pool lets this task run alongside others,
                        // such as the content update. Older versions only offer execute().
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new ConfigurarNotificacionesAsyncTask(appContext.getActivity(), regId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new ConfigurarNotificacionesAsyncTask(appContext.getActivity(), regId).execute();
                        }
                    }
                }
            }
        };

        // On an unrecoverable result, checkPlayServices finishes the activity. The receiver below
        // is still registered in that case, and onDestroy unregisters it.
        checkPlayServices();
        // Registered here and unregistered in onDestroy. LocalBroadcastManager delivers only
        // broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter(REGISTRATION_COMPLETE));

        // Handles an activity started from a notification. Later notification intents arrive
        // through onNewIntent.
        RedireccionarNotificacion(getIntent());
    }

    /**
     * Runs from onCreate and again from onResume after a refresh, each time installing a new page
     * listener. The chosen section list must hold at least one entry, because element 0 is read at
     * once and indexed by page position later.
     */
    private void InitViewPagerPortada() {
        List<String> seccionesLista = null;
        // Si es Smartphone
        if (smartphone) {
            // Buscar secciones para portada
            seccionesLista = consultas
                    .ConsultarListaPortadaSmartphone();
        } else {
            // Sino es Smartphone se buscan las secciones de la Portada
            // Tablet
            seccionesLista = consultas.ConsultarListaPortadaTablet();
        }

        // Asigna el titulo a las secciones
        txtTitulo.setText(seccionesLista.get(0));
        // Page 0 shows the logo instead of a title, which matches the position-0 branch of
        // onPageSelected.
        txtTitulo.setVisibility(View.GONE);

        // Logs the opening of the first section, because onPageSelected does not fire for the page
        // shown at start.
        JSONObject jsonMetadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirSeccion, seccionesLista.get(0));
        Bundle bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirSeccion.name(), "", "", "", jsonMetadatas.toString());
        logUsuario.Enviar(Constant.USOS_LOGOS.AbrirSeccion, bundle);

        // On tablets, page 0 also counts as opening the indicators, as onPageSelected does for
        // position 0.
        if (!smartphone) {
            jsonMetadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirIndicadores);
            bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirIndicadores.name(), "", "", "", jsonMetadatas.toString());
            logUsuario.Enviar(Constant.USOS_LOGOS.AbrirIndicadores, bundle);
        }

        // The anonymous listener can only capture a final local, so the list is copied into one.
        final List<String> finalSeccionesLista = seccionesLista;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int mCurrentPosition;
            int mScrollState;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Guarda el estado actual del scroll
                mScrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                /*
                 * This method will be called once the ViewPager finishes its
                 * scroll action. The position parameter is the position of
                 * the page that has been selected.
                 */
                mCurrentPosition = position;
                // Copied to the activity field so onResume can restore this page after a refresh.
                currentPage = mCurrentPosition;

                // Obtiene el titulo para mostrar segun la posicion
                final String seccion = finalSeccionesLista.get(position);

                if (position == 0) {
                    // * Oculta el titulo de la seccion
                    txtTitulo.setVisibility(View.GONE);
                    // * Muestra el logo
                    imagenLogo.setVisibility(View.VISIBLE);
                } else {

                    // Smartphones always hide the logo away from page 0. Tablets keep it only in
                    // landscape, where there is room beside the title.
                    if (smartphone) {
                        imagenLogo.setVisibility(View.GONE);
                    } else {
                        int orientation = getResources().getConfiguration().orientation;
                        getResources().getConfiguration();
                        if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                            imagenLogo.setVisibility(View.VISIBLE);
                        } else {
                            imagenLogo.setVisibility(View.GONE);
                        }
                    }

                    // * Muestra el titulo de la seccion
                    txtTitulo.setVisibility(View.VISIBLE);
                    // * Asigna el titulo a la seccion
                    txtTitulo.setText(seccion);
                }

                // Every page selection logs AbrirSeccion with the section name, including page 0.
                JSONObject jsonMetadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirSeccion, seccion);
                Bundle bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirSeccion.name(), "", "", "", jsonMetadatas.toString());
                logUsuario.Enviar(Constant.USOS_LOGOS.AbrirSeccion, bundle);

                // The indicators event is logged by device type. Tablets log it for page 0.
                // Smartphones log it for any section whose lower-cased name contains
                // "indicadores", so "Indicadores Diarios" matches.
                if (!smartphone && position == 0) {
                    jsonMetadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirIndicadores);
                    bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirIndicadores.name(), "", "", "", jsonMetadatas.toString());
                    logUsuario.Enviar(Constant.USOS_LOGOS.AbrirIndicadores, bundle);
                }

                if (smartphone) {

                    if (seccion.toLowerCase().contains("indicadores")) {
                        jsonMetadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirIndicadores);
                        bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirIndicadores.name(), "", "", "", jsonMetadatas.toString());
                        logUsuario.Enviar(Constant.USOS_LOGOS.AbrirIndicadores, bundle);
                    }
                }

                // Favourites are matched by name on both device types, ignoring case.
                if (seccion.toLowerCase().contains("favoritos")) {
                    jsonMetadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirFavoritos);
                    bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirFavoritos.name(), "", "", "", jsonMetadatas.toString());
                    logUsuario.Enviar(Constant.USOS_LOGOS.AbrirFavoritos, bundle);
                }
            }

            // Se valida el scroll de parejo
            private void handleScrollState(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setNextItemIfNeeded();
                }
            }

            private void setNextItemIfNeeded() {
                // Checks the stored mScrollState rather than the state argument it was given.
                if (!isScrollStateSettling()) {
                    handleSetNextItem();
                }
            }

            private boolean isScrollStateSettling() {
                return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
            }

            private void handleSetNextItem() {
                final int lastPosition = viewPager.getAdapter().getCount() - 1;
                if (mCurrentPosition == 0) {
                    viewPager.setCurrentItem(lastPosition, false);
                } else if (mCurrentPosition == lastPosition) {
                    viewPager.setCurrentItem(0, false);
                }
            }

            // Required by the OnPageChangeListener interface; scroll offsets are not used.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the pending runnable posted in onResume so it does not run while the activity is
        // paused; onResume posts it again.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Runs onResume directly, which re-posts the timed runnable and applies any pending refresh.
     * When an id is given, it then loads that news item and opens NoticiaActivity for it.
     */
    public void ResumirActividad(Long id) {
        // reset the activity
        this.onResume();

        if (id != null) {

            // If the query fails or returns null, the exception is logged and no screen opens.
            try {
                // Consultar datos de Noticia
                Noticia not = consultas.ConsultarNoticia(id);

                Intent intent;
                intent = new Intent(this, NoticiaActivity.class);
                // Passes the id taken from the loaded Noticia, so a lookup that returns null
                // throws here and lands in the catch below.
                intent.putExtra("noticia", not.get_id());
                // Se identifica -3 para diferenciar Portada con la sección
                intent.putExtra("seccion", Constant.SECCION_BUSQUEDA);
                // Se identifica como vacio para diferenciar Portada con la
                // sección
                intent.putExtra("titulo", "");
                // Guarda la ventana de origen NOTICIA o PORTADA
                intent.putExtra("origen", "Noticia");

                // The loaded item is stored on the application object before NoticiaActivity
                // starts.
                appContext.setNoticiaActual(not);
                // * Iniciar Actividad
                startActivity(intent);
            } catch (Exception ex) {
                Log.e(TAG, "No se pudo abrir la noticia " + id, ex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ConsultarDatos is created on every resume.
        consultas = new ConsultarDatos(this);

        // The configured update interval is in minutes. For "15", tiempo is 15 × 60 × 1000 =
        // 900000 ms. The value must parse as a long, or Long.parseLong throws and the resume
        // fails.
        String valor = consultas.ConsultarConfiguracion("TiempoActualizaci\u00f3n")
                .getValor();
        Long tiempo = (Long.parseLong(valor)) * 60L * 1000L;

        // The runnable is posted once per resume and removed in onPause.
        handler.postDelayed(runnable, tiempo);
        appContext = (ManagerApplication) getApplication();
        // When another screen sets the refresh flag, the adapter and listener are rebuilt, the
        // last page is restored and the flag is cleared, so the rebuild happens once per request.
        if (appContext.getRefrescarMain()) {
            InitBarMenuMain();
            adapterPager = new PortadaViewPagerAdapter(this, smartphone);
            viewPager.setAdapter(adapterPager);
            InitViewPagerPortada();
            vPager = viewPager;
            vPager.setCurrentItem(currentPage);
            ((ManagerApplication) this.getApplication()).setRefrescarMain(false);
        }

        // This block runs only when onSaveInstanceState ran since the last resume.
        if (savedInstanceState) {
            // Refrescar Botones de Favorito
            for (int i = 0; i <= 2; i++) {
                try {
                    LinearLayout gridLayoutNoticias = (LinearLayout) ((RelativeLayout) viewPager
                            .getChildAt(i))
                            .findViewById(R.id.linearLayoutNoticias);
                    // Each row's tag is a Noticia. It is reloaded from the database so the
                    // favourite icon shows the current saved state, and the fresh copy replaces
                    // the tag.
                    int z = gridLayoutNoticias.getChildCount();

                    for (int j = 0; j < z; j++) {

                        LinearLayout linearLayout = (LinearLayout) gridLayoutNoticias
                                .getChildAt(j);
                        final ImageButton ibFavorito = (ImageButton) linearLayout
                                .findViewById(R.id.ivFavorito);

                        // Catches failures for each row separately, so one bad row does not stop
                        // the rest from refreshing.
                        try {
                            // Obtener LinearLayout
                            Noticia n = (Noticia) linearLayout.getTag();
                            consultas = new ConsultarDatos(this);
                            Noticia not = consultas.ConsultarNoticia(n.get_id());
                            linearLayout.setTag(not);

                            // A saved flag of "1" selects the _02 favourite drawable; any other
                            // value selects _01.
                            if (not.getGuardada().equals("1")) {
                                ibFavorito
                                        .setBackgroundResource(R.drawable.ico_favoritos64x64_02);
                            } else {
                                ibFavorito
                                        .setBackgroundResource(R.drawable.ico_favoritos64x64_01);
                            }

                        } catch (Exception e) {
                        }

                    }
                } catch (Exception ex) {
                }
            }

            // Se agrego validacion cuando se este en la pagina de favoritos
            if (smartphone) {
                // The favourites page is repainted only when the current page is at or past the
                // second-to-last child. With 3 children, that means currentPage of 1 or more.
                if (currentPage >= viewPager.getChildCount() - 2) {
                    RelativeLayout layout;
                    try {
                        layout = (RelativeLayout) viewPager
                                .findViewWithTag("favoritos");

                        // Agregar vistas que estan ocultas porque son 3
                        List<Seccion> secciones = new ArrayList<Seccion>();
                        // Builds one empty Seccion per pager child, so the section list passed to
                        // the task matches the child count.
                        int x = 0;
                        while (x < viewPager.getChildCount()) {
                            secciones.add(new Seccion());
                            x++;
                        }

                        // The page index passed is the child count plus 2 on smartphones; with 3
                        // children that gives 5.
                        if (layout != null) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new PintarPagePortadaAsyncTask(this, new Seccion(),
                                        new ArrayList<>(), new ArrayList<>(),
                                        new ArrayList<Noticia>(), secciones,
                                        layout, viewPager.getChildCount() + 2, smartphone, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new PintarPagePortadaAsyncTask(this, new Seccion(),
                                        new ArrayList<>(), new ArrayList<>(),
                                        new ArrayList<Noticia>(), secciones,
                                        layout, viewPager.getChildCount() + 2, smartphone, false).execute();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // Same repaint as the smartphone branch, except that the index passed is the child
                // count plus 1; with 3 children that gives 4.
                if (currentPage >= viewPager.getChildCount() - 2) {
                    RelativeLayout layout;

                    try {
                        layout = (RelativeLayout) viewPager
                                .findViewWithTag("favoritos");
                        if (layout != null) {
                            // Agregar vistas que estan ocultas porque son 3
                            List<Seccion> secciones = new ArrayList<Seccion>();
                            int x = 0;
                            while (x < viewPager.getChildCount()) {
                                secciones.add(new Seccion());
                                x++;
                            }
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new PintarPagePortadaAsyncTask(this, new Seccion(),
                                        new ArrayList<>(), new ArrayList<>(),
                                        new ArrayList<Noticia>(), secciones,
                                        layout, viewPager.getChildCount() + 1, smartphone, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new PintarPagePortadaAsyncTask(this, new Seccion(),
                                        new ArrayList<>(), new ArrayList<>(),
                                        new ArrayList<Noticia>(), secciones,
                                        layout, viewPager.getChildCount() + 1, smartphone, false).execute();
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
        // Cleared so the favourite refresh runs only once per saved state.
        savedInstanceState = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the left drawer. It closes the drawer if it is open, and otherwise
        // closes every drawer and opens the left one. The event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Abre o cierra el menu lateral
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();

            } else {
                mDrawerLayout.closeDrawers();
                mDrawerLayout.openDrawer(Gravity.LEFT);

            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Si el menu lateral esta abierto se cierra
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
                return true;
                // Si no, se pregunta al usuario si desea salir de la aplicacion
            } else {

                // Returning true consumes back, so the activity does not finish here; leaving goes
                // through the confirmation that showAlert shows.
                showAlert(getString(R.string.salirApp), true);
                return true;
            }

        }
        // Keys other than menu and back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Marks that state was saved, so the next onResume refreshes the favourite icons, and
        // records the page shown at this moment.
        this.savedInstanceState = true;
        currentPage = vPager.getCurrentItem();
    }

    /**
     * Redirecciona Notificacion si se abre por este medio
     *
     * @param intent Intent.
     */
    private void RedireccionarNotificacion(Intent intent) {
        // Does nothing without extras. "idNoticia" is checked first, so an intent carrying both
        // keys takes the news branch.
        Bundle extras = intent.getExtras();

        if (extras != null) {
            if (extras.containsKey("idNoticia")) {
                // Bundle.getLong returns 0 when the value is not stored as a long.
                final Long id = extras.getLong("idNoticia");

                // A new ActualizarContenidoAsyncTask starts only when none is recorded or the
                // recorded one has FINISHED. While one is pending or running, this id is dropped.
                if (appContext.getTareaActualizacion() == null) {
                    final ActualizarContenidoAsyncTask actualizar = new ActualizarContenidoAsyncTask(this);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        actualizar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(id));
                    } else {
                        actualizar.execute(String.valueOf(id));
                    }
                    // Recorded on the application object so later notifications can check its
                    // status.
                    appContext.setTareaActualizacion(actualizar);
                } else {
                    if (appContext.getTareaActualizacion().getStatus() == AsyncTask.Status.FINISHED) {
                        final ActualizarContenidoAsyncTask actualizar = new ActualizarContenidoAsyncTask(this);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            actualizar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(id));
                        } else {
                            actualizar.execute(String.valueOf(id));
                        }
                        appContext.setTareaActualizacion(actualizar);
                    }
                }
            } else if (extras.containsKey("idEvento")) {
                final String id = extras.getString("idEvento");

                if (appContext.getTareaActualizacion() == null) {
                    final ActualizarContenidoAsyncTask actualizar = new ActualizarContenidoAsyncTask(this);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        actualizar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        actualizar.execute();
                    }
                    appContext.setTareaActualizacion(actualizar);
                } else {
                    if (appContext.getTareaActualizacion().getStatus() == AsyncTask.Status.FINISHED) {
                        final ActualizarContenidoAsyncTask actualizar = new ActualizarContenidoAsyncTask(this);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            actualizar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            actualizar.execute();
                        }
                        appContext.setTareaActualizacion(actualizar);
                    }
                }

                // An empty token sends the user to LoginSSOActivity instead of the calendar.
                if (appContext.getToken().equals("")) {
                    Intent intentLogout = new Intent(this, LoginSSOActivity.class);
                    startActivity(intentLogout);
                } else {
                    // Obtiene la primera seccion de herramientas
                    appContext.setVisualizacionDefault(consultas.ConsultarConfiguracion("VisualizacionCalendario").getValor());
                    // The first tools entry becomes the calendar title, so the tools list must not
                    // be empty.
                    List<String> herramientas = consultas.ConsultarListaHerramientas();
                    Intent intentCalendario = new Intent(this, CalendarioActivity.class);
                    intentCalendario.putExtra("titulo", herramientas.get(0));
                    startActivity(intentCalendario);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance go through the same notification
        // routing as the launch intent.
        RedireccionarNotificacion(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so no items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets a one-shot alarm for one minute from now that broadcasts to TimeAlarmReceiver with a
     * fixed title extra. AlarmManager.RTC does not wake a sleeping device.
     */
    private void createScheduledNotification() {
        // fire the notification 1 minute from now
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MINUTE, 1);

        Context applicationContext = getApplicationContext();
        getBaseContext();
        AlarmManager am = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);

        // The current time, truncated to an int, serves as the request code, so each call creates
        // its own PendingIntent instead of updating an earlier one.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(MainActivity.this, TimeAlarmReceiver.class);
        intent.putExtra("titulo", "Impuesto a la renta - Mensual");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
    }

    /**
     * Comprobar si el dispositivo tiene los servicios Google Play instalados.
     */
    private boolean checkPlayServices() {
        // Returns true only on SUCCESS. A recoverable error shows Google's resolution dialog with
        // request code 9000. Any other error logs and finishes the activity. Both failure paths
        // return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

}

/*
 * Shows the news items of one section in a swipeable pager and keeps the application's current
 * news item in step with the visible page. onCreate reads the extras, lets InitViewPagerNoticias
 * load the list that matches the section kind, finds the opened item's index in it and builds the
 * adapter. Each page selection reloads that item from the database, makes it current, sets the
 * favorite button icon, logs an open event and, outside the recents section, stores a recent
 * entry. onSaveInstanceState and onResume share savedInstanceState and currentPage to refresh the
 * button or rebuild the pager, and the back key pops the application's visited-news stack.
 */
package co.com.brarivia.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.NoticiaViewPagerAdapter;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Reciente;
import co.com.brarivia.entities.Seccion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NoticiaActivity extends MasterActivity {

    /**
     * Replaced in onResume when the application asks for a refresh.
     */
    private NoticiaViewPagerAdapter adapterPager;
    private ViewPager viewPager;
    private ConsultarDatos consultas;
    private InsertarDatos actualizaciones;
    private String origen;
    /**
     * Items in pager order: page index x maps to noticiasSeccion.get(x) in the page listener.
     */
    private List<Noticia> noticiasSeccion;
    /**
     * Set by onSaveInstanceState and cleared at the end of onResume; inside onCreate the parameter
     * of the same name hides it.
     */
    private Boolean savedInstanceState = false;
    /**
     * Page saved in onSaveInstanceState and restored in onResume only when the pager is rebuilt.
     */
    private int currentPage = 0;
    /**
     * The opened item's id, narrowed from the long extra; it is the adapter argument for the
     * search and internal-news sections and for every rebuild.
     */
    private int idNoticia = 0;
    private long seccionId = 0;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticia);

        consultas = new ConsultarDatos(this);
        actualizaciones = new InsertarDatos(this);
        InitBarMenuNoticias();

        Bundle extras = getIntent().getExtras();
        // A missing "noticia" extra reads as 0 from getLong.
        Long idNoticiaDB = extras.getLong("noticia");
        idNoticia = idNoticiaDB.intValue();
        Long seccionIdDB = extras.getLong("seccion");
        seccionId = seccionIdDB;
        String seccionNombre = extras.getString("titulo");
        origen = extras.getString("origen");

        viewPager = (ViewPager) findViewById(R.id.viewPagerNoticias);

        // Must run before the search loop below, because it fills noticiasSeccion.
        InitViewPagerNoticias();

        Noticia noticia = consultas.ConsultarNoticia(idNoticiaDB);

        // Index of the opened item in the list. For example, ids 10, 42 and 7 with opened id 42
        // give 1, and an absent id leaves the pager at 0.
        int position = 0;
        for (int x = 0; x < noticiasSeccion.size(); x++) {
            if (noticiasSeccion.get(x).get_id().longValue() == noticia.get_id().longValue()) {
                position = x;
                break;
            }
        }

        // For search and internal news the list holds one item, and the adapter gets the item id
        // instead of a page index.
        if (seccionId == Constant.SECCION_BUSQUEDA || seccionId == Constant.SECCION_NOTICIA_INTERNA) {
            adapterPager = new NoticiaViewPagerAdapter(NoticiaActivity.this, seccionId, idNoticia);
        } else {
            adapterPager = new NoticiaViewPagerAdapter(NoticiaActivity.this, seccionId, position);
        }

        viewPager.setAdapter(adapterPager);

        // An empty title shows the logo in the bar; otherwise the title text replaces it.
        if (seccionNombre.equals("")) {
            imagenLogo.setVisibility(View.VISIBLE);
            txtTitulo.setVisibility(View.GONE);
        } else {
            imagenLogo.setVisibility(View.GONE);
            txtTitulo.setVisibility(View.VISIBLE);
            txtTitulo.setText(seccionNombre);
        }

        // The search section keeps the pager on its first page.
        if (seccionIdDB != Constant.SECCION_BUSQUEDA) {
            viewPager.setCurrentItem(position);
        }

        // Clears the flag so the onResume that follows creation does not rebuild the pager again.
        appContext.setRefrescarNoticia(false);
    }

    /**
     * Inicia el ViewPager
     */
    private void InitViewPagerNoticias() {

        Seccion seccion;
        noticiasSeccion = new ArrayList();
        Noticia _noticia;

        // Recents are looked up one by one by their stored news id, and favorites come as full
        // items. Search and internal news hold just the opened item, and any other id is queried
        // as a regular section.
        if (seccionId == Constant.SECCION_RECIENTES) {
            List<Reciente> lstRecientes = consultas.ConsultarRecientes();
            for (Reciente reciente : lstRecientes) {
                _noticia = consultas.ConsultarNoticia(reciente.getCodNoticia());
                noticiasSeccion.add(_noticia);
            }
        } else if (seccionId == Constant.SECCION_FAVORITOS) {
            List<Noticia> lstFavoritos = consultas.ConsultarNoticiasGuardadas();
            for (Noticia _noticiaGuardada : lstFavoritos) {
                noticiasSeccion.add(_noticiaGuardada);
            }
        } else if (seccionId == Constant.SECCION_BUSQUEDA || seccionId == Constant.SECCION_NOTICIA_INTERNA) {
            _noticia = consultas.ConsultarNoticia((long) idNoticia);
            noticiasSeccion.add(_noticia);
        } else {
            // Only the id matters for this query; the other fields are blank or zero.
            seccion = new Seccion(seccionId, "", "", "", "", "", "", 0);
            noticiasSeccion = consultas.ConsultarNoticiasSeccion(seccion);
        }

        // The icon and the logged event use the application's current news item, not a list entry.
        // A value of "0" means not saved and gets the plain icon; any other value gets the saved
        // one.
        if (appContext.getNoticiaActual().getGuardada().equals("0")) {
            //se cambia la imagen del boton
            btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64);
        } else {
            //se cambia la imagen del boton
            btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
        }
        //Descripción del uso de cada logo
        final SimpleDateFormat formatNotice = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Timestamp in day-month-year, 24-hour form; the same formatter is reused by the page
        // listener.
        String dateNotice = formatNotice.format(new Date());
        // Items opened from the recents section are not written back as recents.
        if (seccionId != Constant.SECCION_RECIENTES) {
            Reciente reciente = new Reciente(appContext.getNoticiaActual().get_id(), dateNotice);
            actualizaciones.GuardarReciente(reciente);
        }
        // The open event logs the app's current news item, the one that was opened.
        JSONObject Metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirNoticia, appContext.getNoticiaActual().getTitulo(), appContext.getNoticiaActual().getUrlCompartir());
        Bundle ParamsLogs = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirNoticia.name(), "", "", origen, Metadatas.toString());

        logUsuario.Enviar(Constant.USOS_LOGOS.AbrirNoticia, ParamsLogs);

        // The anonymous listener needs a final reference, so each call installs a new listener
        // bound to the list built in that call.
        final List finalNoticiasSeccion = noticiasSeccion;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int mCurrentPosition;
            int mScrollState;


            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int current) {

                mCurrentPosition = current;

                // The list entry supplies only the id; reading the item again picks up a saved
                // state changed since the list was loaded.
                Noticia noticiaSeleccionada = (Noticia) finalNoticiasSeccion.get(current);
                Noticia noticia = consultas.ConsultarNoticia(noticiaSeleccionada.get_id());

                // The favorite button and the recent entry below both read this current item.
                appContext.setNoticiaActual(noticia);

                if (appContext.getNoticiaActual().getGuardada().equals("0")) {
                    //se cambia la imagen del boton
                    btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64);
                } else {
                    //se cambia la imagen del boton
                    btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
                }

                //Descripcion de uso a cada logo
                JSONObject Metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirNoticia, noticiaSeleccionada.getTitulo(), noticiaSeleccionada.getUrlCompartir());
                // The logged title and share URL come from the list entry, while the icon uses the
                // reloaded copy.
                Bundle ParamsLogs = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirNoticia.name(), "", "", origen, Metadatas.toString());

                logUsuario.Enviar(Constant.USOS_LOGOS.AbrirNoticia, ParamsLogs);

                String dateNotice = formatNotice.format(new Date());
                // Same rule as on first load: browsing within recents adds no entries.
                if (seccionId != Constant.SECCION_RECIENTES) {
                    Reciente reciente = new Reciente(appContext.getNoticiaActual().get_id(), dateNotice);
                    actualizaciones.GuardarReciente(reciente);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }

            private void handleScrollState(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setNextItemIfNeeded();
                }
            }

            private void setNextItemIfNeeded() {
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

        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Re-reads the application object before checking its refresh flag.
        appContext = (ManagerApplication) getApplication();

        //verificamos si fue necesario refrescar el viewpager
        if (appContext.getRefrescarNoticia()) {

            // Rebuilds in this order: a new adapter, then a new list and listener from
            // InitViewPagerNoticias, then the saved page. This path also logs an open event and
            // records a recent for the current item again.
            adapterPager = new NoticiaViewPagerAdapter(NoticiaActivity.this, seccionId, idNoticia);
            viewPager.setAdapter(adapterPager);
            InitViewPagerNoticias();
            viewPager.setCurrentItem(currentPage);
            appContext.setRefrescarNoticia(false);
        }

        //Refrescamos todos los botones de guardar de la vista 
        if (savedInstanceState) {
            Noticia noticia = consultas.ConsultarNoticia(appContext.getNoticiaActual().get_id());
            appContext.setNoticiaActual(noticia);
            if (appContext.getNoticiaActual().getGuardada().equals("0")) {
                //se cambia la imagen del boton
                btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64);
            } else {
                //se cambia la imagen del boton
                btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
            }

        }
        // Cleared so a later resume without a save skips the reload.
        savedInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        savedInstanceState = true;
        currentPage = viewPager.getCurrentItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pops the last visited item into the current item. For example, a stack of A then B
            // leaves B current and only A in the stack; an empty stack leaves the current item as
            // it is.
            List<Noticia> lstNoticiasVisitadas = appContext.getStackNoticias();

            if (lstNoticiasVisitadas.size() != 0) {
                Noticia noticiaVisitaActual = lstNoticiasVisitadas.get(lstNoticiasVisitadas.size() - 1);
                appContext.setNoticiaActual(noticiaVisitaActual);
                lstNoticiasVisitadas.remove(lstNoticiasVisitadas.size() - 1);
                appContext.setStackNoticias(lstNoticiasVisitadas);
            }
        }
        // The key is always passed on, so the default back handling still runs after the pop.
        return super.onKeyDown(keyCode, event);
    }
}

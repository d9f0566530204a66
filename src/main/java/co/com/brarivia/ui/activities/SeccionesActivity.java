/*
 * Shows the app's sections in a swipeable pager and puts the selected section's name in the bar
 * title. onCreate sets the adapter first. Then InitViewPagerSecciones loads the section names and
 * attaches the page listener, and the pager jumps to the page given by the "seccion" extra.
 * onSaveInstanceState sets a flag and saves the page. onResume rebuilds the pager when the
 * application's refresh flag is set and, after a save, re-reads the saved state of each news box
 * in the loaded pages to update its favorite icon.
 */
package co.com.brarivia.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.SeccionViewPagerAdapter;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Noticia;

import java.util.List;

public class SeccionesActivity extends MasterActivity {

    private SeccionViewPagerAdapter adapterPager;
    private ViewPager viewPager;
    private ConsultarDatos consultas;
    /**
     * Set by onSaveInstanceState and cleared at the end of onResume; the onCreate parameter of the
     * same name hides it.
     */
    private Boolean savedInstanceState = false;
    /**
     * Page restored in onResume only when the pager is rebuilt.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secciones);

        InitBarMenuSecciones();
        adapterPager = new SeccionViewPagerAdapter(this);

        viewPager = (ViewPager) findViewById(R.id.viewPagerSecciones);
        viewPager.setAdapter(adapterPager);

        InitViewPagerSecciones();

        Bundle extras = getIntent().getExtras();
        // A missing extra reads as 0 from getInt, which is the first page.
        Integer position = extras.getInt("seccion");

        viewPager.setCurrentItem(position);
        // Clears the flag so the onResume that follows creation does not rebuild the pager.
        appContext.setRefrescarSecciones(false);
    }

    /**
     * Inicia el ViewPager
     */
    private void InitViewPagerSecciones() {

        // Page index x of the pager is expected to match index x of this list; an empty list makes
        // get(0) throw.
        final List<String> seccionesLista = new ConsultarDatos(this).ConsultarListaSecciones();
        String seccionPrincipal = seccionesLista.get(0);

        txtTitulo.setVisibility(View.VISIBLE);
        // Until a page is selected, the title shows the first section's name.
        txtTitulo.setText(seccionPrincipal);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int mCurrentPosition;
            int mScrollState;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int current) {
                mCurrentPosition = current;
                String nombreSeccion = seccionesLista.get(current);
                // Selecting a page hides the logo and shows the section name.
                imagenLogo.setVisibility(View.GONE);
                txtTitulo.setVisibility(View.VISIBLE);
                txtTitulo.setText(nombreSeccion);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the same refresh steps as onResume for callers outside the activity lifecycle.
     */
    public void ResumirActividad() {
        onResume();
    }

    @Override
    protected void onResume() {

        super.onResume();

        appContext = (ManagerApplication) getApplication();

        //verificamos si fue necesario refrescar el viewpager
        if (appContext.getRefrescarSecciones()) {

            // Same order as in onCreate: the adapter, then the names and listener, then the saved
            // page.
            adapterPager = new SeccionViewPagerAdapter(this);
            viewPager.setAdapter(adapterPager);
            InitViewPagerSecciones();
            viewPager.setCurrentItem(currentPage);
            appContext.setRefrescarSecciones(false);
        }
        //Refrescamos todos los botones de guardar de la vista
        if (savedInstanceState) {
            // Visits only the first three child views of the pager, in child order rather than
            // page order. A missing child or a different layout throws, and the outer catch skips
            // that index.
            for (int x = 0; x <= 2; x++) {
                try {

                    RelativeLayout recetaLayout = (RelativeLayout) viewPager.getChildAt(x);
                    LinearLayout linearLayoutNoticas = (LinearLayout) recetaLayout.findViewById(R.id.linearLayoutNoticias);
                    ImageButton ivFavorito;
                    LinearLayout cuadroNoticia;
                    int cantNoticias = linearLayoutNoticas.getChildCount();

                    for (int z = 0; z < cantNoticias; z++) {

                        cuadroNoticia = (LinearLayout) linearLayoutNoticas.getChildAt(z);
                        ivFavorito = (ImageButton) cuadroNoticia.findViewById(R.id.ivFavorito);

                        try {
                            // Each box's tag holds its Noticia; it is replaced with a fresh copy
                            // from the database so the tag matches the stored saved state.
                            Object objeto = cuadroNoticia.getTag();
                            Noticia noticia = (Noticia) objeto;
                            consultas = new ConsultarDatos(this);
                            Noticia noticiaVerificadaGuardada = consultas.ConsultarNoticia(noticia.get_id());
                            cuadroNoticia.setTag(noticiaVerificadaGuardada);
                            // A value of "1" gets the saved icon and any other value the plain
                            // one. A box without a tag or button throws, and the inner catch skips
                            // that box.
                            if (noticiaVerificadaGuardada.getGuardada().equals("1")) {
                                //se cambia la imagen del boton
                                ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
                            } else {
                                //se cambia la imagen del boton
                                ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
                            }
                        } catch (Exception e) {
                        }
                    }

                } catch (Exception e) {
                }

            }

        }

        // Cleared so a later resume without a save skips the icon pass.
        savedInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        savedInstanceState = true;
        // Remembers the page for a rebuild in onResume.
        currentPage = viewPager.getCurrentItem();
    }
}

/*
 * Drives the news screens through Robolectric against the backend at App.BACKEND. Each test starts
 * the app with App.iniciar, finds rows by the Noticia in their tag, clicks them, and waits with
 * App.esperar for what the opened screen shows. The helpers chain: fila finds the row, its click
 * starts NoticiaActivity, App.siguiente creates that activity, and cargado reports the HTML its
 * WebViews were given. Some tests publish news through App.backend before or after the start, to
 * see what the app fetches and when.
 */
package co.com.brarivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.ui.activities.FavoritosActivity;
import co.com.brarivia.ui.activities.LoginSSOActivity;
import co.com.brarivia.ui.activities.MainActivity;
import co.com.brarivia.ui.activities.NoticiaActivity;
import co.com.brarivia.ui.activities.SeccionesActivity;
import co.com.brarivia.util.Functions;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest {

    /** The first row under v tagged with a news item (a row of a news list). */
    static View fila(View v, String titulo) {
        // Matches on the tagged entity's title, not on the text shown, so a row is found whatever
        // its layout displays.
        if (v.getTag() instanceof Noticia && titulo.equals(((Noticia) v.getTag()).getTitulo())) {
            return v;
        }
        // Searches depth-first with children in order, so the first match in drawing order wins. A
        // null from one child lets the search go on to the next.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = fila(((ViewGroup) v).getChildAt(i), titulo);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** What the article pages of the screen were given to show, or null before any. */
    static String cargado(NoticiaActivity noticia) {
        // Only the page views the pager currently holds are read: the shown page and the
        // neighbours it keeps.
        ViewPager pager = (ViewPager) noticia.findViewById(R.id.viewPagerNoticias);
        StringBuilder paginas = new StringBuilder();
        // Appends the data of the last loadDataWithBaseURL of each page. A page never given data
        // adds nothing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = (WebView) pager.getChildAt(i).findViewById(R.id.webViewNoticia);
            if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
                paginas.append(shadowOf(web).getLastLoadDataWithBaseURL().data);
            }
        }
        // An empty builder gives null rather than an empty string, which lets callers wait on
        // cargado(...) != null.
        return paginas.length() == 0 ? null : paginas.toString();
    }

    static NoticiaActivity abrirNoticia(final Activity desde, final View raiz, String titulo) {
        // The assert gives a named failure in place of a NullPointerException on the click.
        View f = fila(raiz, titulo);
        assertNotNull("a row for " + titulo, f);
        f.performClick();
        // App.siguiente fails the test if the click starts any activity other than
        // NoticiaActivity.
        final NoticiaActivity noticia = App.siguiente(desde, NoticiaActivity.class);
        // Returns once some page has been given data. Specific content may still arrive later, so
        // callers wait again for it.
        App.esperar("the article page", () -> cargado(noticia) != null);
        return noticia;
    }

    static void clickHijo(ExpandableListView menu, int grupo, int hijo) {
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        // Expanding the group first gives its child a row in the flat list. For example, with only
        // group 0 expanded, child 2 of group 0 sits at flat position 3, after the group row and
        // children 0 and 1.
        menu.expandGroup(grupo);
        // The child view is built fresh from the adapter, not taken from the list, so the click
        // needs no layout pass.
        View v = adapter.getChildView(grupo, hijo, false, null, menu);
        int plana = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(grupo, hijo));
        menu.performItemClick(v, plana, hijo);
    }

    @Test
    public void mainPagesShowSectionsIndicatorsEventsAndFavouritesAndTheDrawerNavigates() throws Exception {
        MainActivity main = App.iniciar();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        // Phone: 3 sections, then indicators, events and favourites.
        assertEquals(6, pager.getAdapter().getCount());
        List<String> portada = App.textos(pager.getChildAt(0));
        assertTrue(portada.contains("Factura electrónica: cambios en la validación previa"));
        assertTrue(portada.contains("Nuevo valor de la UVT para 2027"));

        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.exListViewLeftDrawer);
        ExpandableListAdapter grupos = menu.getExpandableListAdapter();
        // Five drawer groups. Child 1 of group 0 is Laboral, and group 4 is Herramientas, whose
        // child is used at the end of the test.
        assertEquals(5, grupos.getGroupCount());
        assertEquals("Laboral", grupos.getChild(0, 1));
        assertEquals("Herramientas", grupos.getGroup(4));

        // Child 2 of group 0 is the Contable section, which should move the pager to its page 2.
        clickHijo(menu, 0, 2);
        App.esperar("the Contable page", () -> App.pagina(pager, "Cierre contable: lista de chequeo para fin de año") != null);
        assertEquals(2, pager.getCurrentItem());

        // Group 1 (Indicadores) has no children: it opens its page.
        menu.performItemClick(grupos.getGroupView(1, false, null, menu), menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        // The move happens during the click. Page 3 is the first page after the three sections.
        assertEquals(3, pager.getCurrentItem());
        App.esperar("the indicators", () -> App.pagina(pager, "Dólar TRM") != null);
        assertTrue(App.textos(App.pagina(pager, "Dólar TRM")).contains("$3.912,45"));
        // The trend image is the one the code sets, with nothing drawn over it.
        ImageView tendencia = (ImageView) App.pagina(pager, "Dólar TRM").findViewById(R.id.ivTendenciaIndicador);
        assertNull(tendencia.getDrawable());
        assertNotNull(tendencia.getBackground());

        // With six pages, page 4 holds the events and page 5 the favourites.
        pager.setCurrentItem(4);
        App.esperar("the Legis events", () -> App.pagina(pager, "Foro de actualización tributaria") != null);
        pager.setCurrentItem(5);
        // The favourites page is found by its tag. Its list must hold exactly one child while
        // nothing has been saved in this test.
        App.esperar("the favourites page", () -> pager.findViewWithTag("favoritos") != null
                && ((ViewGroup) pager.findViewWithTag("favoritos").findViewById(R.id.llFavoritos)).getChildCount() == 1);

        // A tool without a session asks for the sign-in.
        clickHijo(menu, 4, 1);
        // A tool clicked without a session must start LoginSSOActivity; siguiente fails if
        // anything else starts.
        App.siguiente(main, LoginSSOActivity.class);
    }

    @Test
    public void readingAnArticleLoadsItsPageFetchesMissingOnesAndFollowsLinks() throws Exception {
        MainActivity main = App.iniciar();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        final NoticiaActivity noticia = abrirNoticia(main, pager, "Nuevo valor de la UVT para 2027");
        // While cargado is still null, contains throws, and esperar treats that as not yet. So
        // this waits for the page and its heading together.
        App.esperar("the article's page", () -> cargado(noticia).contains("<h1>Nuevo valor de la UVT para 2027</h1>"));

        // Paging moves through the section's articles, each page with its own article.
        final ViewPager paginas = (ViewPager) noticia.findViewById(R.id.viewPagerNoticias);
        // The article screen pages through the section's news, so at least three pages are
        // expected.
        assertTrue(paginas.getAdapter().getCount() >= 3);

        // A page whose file is gone is fetched again with ObtenerNoticia.
        File raiz = new File(new Functions(main).ObtenerAlmacenamientoExterno());
        // The assert makes sure the file was there. Deleting it makes the later open depend on
        // fetching the page again.
        assertTrue(new File(raiz, "301.htm").delete());
        final ViewPager portada = pager;
        // Moving to page 2 makes the pager build the Contable page, whose row is then clicked.
        pager.setCurrentItem(2);
        App.esperar("the Contable page", () -> App.pagina(portada, "Cierre contable: lista de chequeo para fin de año") != null);
        View contable = App.pagina(pager, "Cierre contable: lista de chequeo para fin de año");
        final NoticiaActivity otra = abrirNoticia(main, contable, "Cierre contable: lista de chequeo para fin de año");
        App.esperar("the fetched page", () -> cargado(otra).contains("deterioro de cartera"));
        // The refetched page is written back to storage under the same name.
        assertTrue(new File(raiz, "301.htm").isFile());

        // A link to an article this device doesn't hold is fetched with ContenidoUno and opened.
        String publicada = App.backend("POST", "/admin/noticias", "{\"Titulo\":\"Enlace a una nota nueva\","
                + "\"Resumen\":\"Publicada tras el inicio.\",\"Secciones\":[3],\"Cuerpo\":\"<p>Texto de la nota enlazada.</p>\"}");
        // Takes the new id out of the JSON reply: the regex keeps the digits after "Id":, so
        // {"Id":205,...} gives 205.
        String id = publicada.replaceAll(".*\"Id\":(\\d+).*", "$1");
        // The news must be absent from the local database here, so finding it after the link
        // proves the app fetched and stored it.
        assertNull(new ConsultarDatos(main).ConsultarNoticia(Long.valueOf(id)));
        // Page 0 of the article pager supplies the WebView whose client handles the links below.
        WebView web = (WebView) ((ViewGroup) ((ViewPager) otra.findViewById(R.id.viewPagerNoticias)).getChildAt(0)).findViewById(R.id.webViewNoticia);
        // A secure web link opens in the browser.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.acme.example/normas");
        Intent navegador = shadowOf(otra).getNextStartedActivity();
        // A missing intent yields a null string, so the test fails on this assertion rather than
        // with an exception.
        assertEquals("https://www.acme.example/normas", navegador == null ? null : navegador.getDataString());
        // A link of the form BACKEND/noticias/ver/ID counts as an article link. This is the same
        // form that sharing produces.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, App.BACKEND + "/noticias/ver/" + id);
        final NoticiaActivity enlazada = App.siguiente(otra, NoticiaActivity.class);
        App.esperar("the linked article", () -> cargado(enlazada) != null && cargado(enlazada).contains("Texto de la nota enlazada."));
        // The title read back from the database shows that the linked news was saved locally.
        assertEquals("Enlace a una nota nueva", new ConsultarDatos(main).ConsultarNoticia(Long.valueOf(id)).getTitulo());
    }

    @Test
    public void sectionsScreenPagesThroughSectionsAndOpensAnArticle() throws Exception {
        MainActivity main = App.iniciar();
        // The main page stores the thumbnails that the sections screen then reads from storage.
        final File g = new File(new Functions(main).ObtenerAlmacenamientoExterno(), "g");
        // Waits for both thumbnails to be non-empty files. A missing file also has length 0, so it
        // keeps the wait going.
        App.esperar("the stored thumbnails", () -> new File(g, "101_mini.jpg").length() > 0
                && new File(g, "102_mini.jpg").length() > 0);
        main.findViewById(R.id.btnBuscar).performClick();
        SeccionesActivity secciones = App.siguiente(main, SeccionesActivity.class);
        final ViewPager pager = (ViewPager) secciones.findViewById(R.id.viewPagerSecciones);
        // One page per section, three in all.
        assertEquals(3, pager.getAdapter().getCount());
        // With no ad, the page lists each of the section's news and no ad row.
        final List<String> generales = java.util.Arrays.asList("Calendario tributario 2027 ya tiene fechas",
                "Nuevo valor de la UVT para 2027", "Factura electrónica: cambios en la validación previa");
        App.esperar("the first section's page", () -> App.pagina(pager, generales.get(0)) != null);
        final View primera = App.pagina(pager, generales.get(0));
        assertTrue(App.textos(primera).containsAll(generales));
        // findViewById returns null when the page has no ad view at all.
        assertNull(primera.findViewById(R.id.ivPublicidadSeccion));
        // The cast and getBitmap throw while a drawable is missing, and esperar takes that as not
        // yet. The stored thumbnails are expected to be 160 pixels wide.
        App.esperar("the thumbnails from storage", () -> {
            for (String titulo : generales) {
                ImageView mini = (ImageView) fila(primera, titulo).findViewById(R.id.ivResumenNoticia);
                if (((BitmapDrawable) mini.getDrawable()).getBitmap().getWidth() != 160) {
                    return false;
                }
            }
            return true;
        });
        pager.setCurrentItem(1);
        App.esperar("the Laboral page", () -> App.pagina(pager, "Prima de servicios: plazo hasta el 20 de diciembre") != null);
        // The page's root is searched for the row, so the click starts NoticiaActivity from the
        // sections screen.
        final NoticiaActivity noticia = abrirNoticia(secciones, App.pagina(pager, "Prima de servicios: plazo hasta el 20 de diciembre"),
                "Prima de servicios: plazo hasta el 20 de diciembre");
        App.esperar("the article's page", () -> cargado(noticia).contains("quince días de salario"));
    }

    @Test
    public void searchFindsStoredAndBackendNewsAndOpensOne() throws Exception {
        // Published before the start, so the search below can be checked to find it.
        App.backend("POST", "/admin/noticias", "{\"Titulo\":\"Régimen simple: nuevas tarifas\","
                + "\"Resumen\":\"Solo en el servidor hasta que se busca.\",\"Secciones\":[1],\"Cuerpo\":\"<p>Tarifas.</p>\"}");
        MainActivity main = App.iniciar();
        EditText campo = (EditText) main.findViewById(R.id.editTextSearch);

        // An empty term opens the dialog and searches nothing.
        campo.setText("");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        DialogFragment vacio = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Buscar");
        // The empty term leaves the device results list with no children.
        assertEquals(0, ((LinearLayout) vacio.getDialog().findViewById(R.id.linearLayoutBusquedaDispositivo)).getChildCount());
        vacio.dismiss();

        // Mixed case and a missing accent must still match "Régimen simple", so the search ignores
        // both.
        campo.setText("regimen SIMPLE");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        // The dialog is looked up again by its tag after the second search.
        final DialogFragment dialogo = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Buscar");
        final LinearLayout resultados = (LinearLayout) dialogo.getDialog().findViewById(R.id.linearLayoutBusquedaDispositivo);
        App.esperar("the search results", () -> App.textos(resultados).contains("Régimen simple: nuevas tarifas"));
        // News that does not contain the term must not be listed.
        assertFalse(App.textos(resultados).contains("Nuevo valor de la UVT para 2027"));
        final NoticiaActivity noticia = abrirNoticia(main, resultados, "Régimen simple: nuevas tarifas");
        App.esperar("the article's page", () -> cargado(noticia).contains("Tarifas."));
    }

    @Test
    public void favouritesAreSavedListedOpenedAndRemoved() throws Exception {
        MainActivity main = App.iniciar();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        // Each row's star saves its news. The count is read right after the clicks, with no
        // idling, so the save must complete within the click.
        fila(pager, "Nuevo valor de la UVT para 2027").findViewById(R.id.ivFavorito).performClick();
        fila(pager, "Calendario tributario 2027 ya tiene fechas").findViewById(R.id.ivFavorito).performClick();
        ConsultarDatos consultas = new ConsultarDatos(main);
        assertEquals(2, consultas.ConsultarNoticiasGuardadas().size());

        // The article's bar star unsaves the one shown.
        final NoticiaActivity noticia = abrirNoticia(main, pager, "Calendario tributario 2027 ya tiene fechas");
        // The bar star toggles the shown news: the first click unsaves it, and the second saves it
        // again.
        noticia.findViewById(R.id.btnFavorito).performClick();
        assertEquals(1, consultas.ConsultarNoticiasGuardadas().size());
        noticia.findViewById(R.id.btnFavorito).performClick();
        assertEquals(2, consultas.ConsultarNoticiasGuardadas().size());
        noticia.finish();

        pager.setCurrentItem(5);
        // The favourites page must show a saved news once it is in place.
        App.esperar("the favourites list", () -> App.textos(pager.findViewWithTag("favoritos")).contains("Nuevo valor de la UVT para 2027"));

        Intent intent = new Intent(main, FavoritosActivity.class);
        // FavoritosActivity is built directly from an intent rather than reached by a click.
        FavoritosActivity favoritos = org.robolectric.Robolectric.buildActivity(FavoritosActivity.class, intent).setup().get();
        LinearLayout lista = (LinearLayout) favoritos.findViewById(R.id.llFavoritos);
        // Both saved news are listed, one row each.
        assertEquals(2, lista.getChildCount());
        final NoticiaActivity abierta = abrirNoticia(favoritos, lista, "Nuevo valor de la UVT para 2027");
        App.esperar("the article's page", () -> cargado(abierta).contains("Nuevo valor de la UVT para 2027"));

        // Each removal is followed by an idle, so any work posted to the main looper has run
        // before the count.
        fila(lista, "Nuevo valor de la UVT para 2027").findViewById(R.id.ivBorrarFavorito).performClick();
        App.idle();
        assertEquals(1, consultas.ConsultarNoticiasGuardadas().size());
        favoritos.findViewById(R.id.ivBorrarTodosFavoritos).performClick();
        App.idle();
        assertEquals(0, consultas.ConsultarNoticiasGuardadas().size());
    }

    @Test
    public void shareSendsTheTitleAndTheShareLink() throws Exception {
        MainActivity main = App.iniciar();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        fila(pager, "Nuevo valor de la UVT para 2027").findViewById(R.id.ivCompartir).performClick();
        // The share button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // The text is the title, a newline, and BACKEND/noticias/ver/102, where 102 is the id in
        // this news's share link.
        assertEquals("Nuevo valor de la UVT para 2027\n" + App.BACKEND + "/noticias/ver/102", envio.getStringExtra(Intent.EXTRA_TEXT));

        final NoticiaActivity noticia = abrirNoticia(main, pager, "Nuevo valor de la UVT para 2027");
        noticia.findViewById(R.id.btnCompartir).performClick();
        Intent desdeBarra = shadowOf(noticia).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The article bar's share button must send the same text as the row's button.
        assertEquals(envio.getStringExtra(Intent.EXTRA_TEXT), desdeBarra.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshBringsNewsPublishedSinceTheStart() throws Exception {
        MainActivity main = App.iniciar();
        // Published after the start, so only the refresh can bring it onto the first page.
        App.backend("POST", "/admin/noticias", "{\"Titulo\":\"Última hora: prórroga de plazos\","
                + "\"Resumen\":\"Publicada después del inicio.\",\"Secciones\":[1],\"Cuerpo\":\"<p>Prórroga.</p>\"}");
        main.findViewById(R.id.btnActualizar).performClick();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerPortada);
        App.esperar("the new news on the first page", () -> App.textos(pager).contains("Última hora: prórroga de plazos"));
    }
}

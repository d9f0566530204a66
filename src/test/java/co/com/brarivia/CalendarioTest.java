/*
 * Robolectric tests of the calendar screen, run against a backend reached through App.backend that
 * is reset before each test. Helpers sign in and open the calendar from the drawer, with or
 * without skipping its tutorial. Companies and personal events are seeded straight on the backend
 * through servicio(), which signs in again for a session GUID on every call. Because the calendar
 * draws on a background task, helpers wait for its progress bars to leave the VISIBLE state or for
 * the month grid to get a new adapter. The tests drive the tutorial, start page, year, month and
 * week grids, day dialog, filter, and company and event forms. They check outcomes on screen and
 * in the local store, read through ConsultarDatos and DBManager.
 */
package co.com.brarivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import co.com.brarivia.bussines.adapters.DiaListViewArrayAdapter;
import co.com.brarivia.bussines.adapters.MesGridViewArrayAdapter;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.ui.activities.CalendarioActivity;
import co.com.brarivia.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CalendarioTest {

    /**
     * Today's date in the same dd/MM/yyyy form the month grid's cells keep, computed once when the
     * class loads.
     */
    static final String HOY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    /** Each test begins with no companies or personal events on the backend. */
    @Before
    public void reiniciar() throws Exception {
        // Runs before every test, so companies or events seeded by one test never show up in
        // another.
        App.backend("POST", "/admin/reiniciar", "");
    }

    /** Signs in from the start and opens the drawer's first tool, the calendar. */
    static CalendarioActivity abrir(boolean sinTutorial) throws Exception {
        MainActivity main = App.iniciar();
        App.iniciarSesion(main);
        // Drawer group 4, child 0 opens the calendar.
        NoticiasTest.clickHijo((ExpandableListView) main.findViewById(R.id.exListViewLeftDrawer), 4, 0);
        CalendarioActivity calendario = App.siguiente(main, CalendarioActivity.class);
        if (sinTutorial) {
            calendario.findViewById(R.id.tvSaltar).performClick();
            // Skipping the tutorial starts the first drawing, so callers get a calendar that is
            // already drawn.
            esperarDibujo(calendario);
        }
        return calendario;
    }

    /** Waits until the calendar's drawing task has hidden its progress indicators. */
    static void esperarDibujo(final CalendarioActivity calendario) {
        // Both bars must be out of the VISIBLE state (gone or invisible); either one still showing
        // means drawing is unfinished.
        App.esperar("the calendar drawn", () -> calendario.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE
                && calendario.findViewById(R.id.progressBarInicio).getVisibility() != View.VISIBLE);
    }

    /**
     * Runs the action (which closes a dialog) and waits for the month grid drawn anew; the
     * calendar redraws when it gets the window focus back, as when a dialog closes.
     */
    static void redibujar(final CalendarioActivity calendario, Runnable accion) {
        final GridView mes = (GridView) calendario.findViewById(R.id.gridViewCalendarioMensual);
        // The adapter is captured before the action, because a redraw is detected only by the grid
        // getting a different adapter object.
        final Object antes = mes.getAdapter();
        accion.run();
        App.idle();
        // Delivers the focus gain by hand so the redraw on regained focus runs here.
        calendario.onWindowFocusChanged(true);
        // Compares by identity, so a redraw that reused the same adapter object would never end
        // this wait.
        App.esperar("the grid drawn anew", () -> mes.getAdapter() != antes);
    }

    static String servicio(String funcion, String campos) throws Exception {
        // Signs in and pulls GUIDSesion out of the reply with a regex. If that field is absent,
        // replaceAll leaves the whole reply in place as the token.
        String token = App.backend("POST", "/servicios/x", "{\"Funcion\":\"IniciarSesion\",\"Usuario\":\"ana.gomez@example.com\",\"Clave\":\"Clave2026\"}")
                .replaceAll(".*\"GUIDSesion\":\"([^\"]+)\".*", "$1");
        // The body is built by string concatenation, so campos must be comma-separated JSON
        // members without braces, and any value containing a quote would break the JSON.
        return App.backend("POST", "/servicios/x", "{\"Funcion\":\"" + funcion + "\",\"GuidSesion\":\"" + token + "\"," + campos + "}");
    }

    /** A personal event created on the backend (as from another device), today from 10 to 11. */
    static void eventoDeHoy(String titulo) throws Exception {
        // The backend takes dates as yyyy/MM/dd, unlike the dd/MM/yyyy the screens show.
        String dia = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // IdEvento "0" creates a new event rather than editing one; it runs today from 10:00 to
        // 11:00.
        servicio("EditarCrearEvento", "\"IdEvento\":\"0\",\"TituloEvento\":\"" + titulo + "\",\"LugarEvento\":\"Oficina\","
                + "\"FechaInicialEvento\":\"" + dia + " 10:00:00\",\"FechaFinalEvento\":\"" + dia + " 11:00:00\","
                + "\"DescripcionEvento\":\"Revisión\",\"TipoRepeticionEvento\":\"1\",\"MinAvisoEvento\":\"1\","
                + "\"NotificacionCorreoEvento\":\"0\",\"NotificacionMovilEvento\":\"0\",\"IdEmpresa\":\"\",\"ForzarDiaHabil\":\"0\","
                + "\"TipoFecha\":\"2\",\"TipoDispositivo\":\"1\",\"RepeticionesEvento\":\"0\",\"ListaDiasRepeticion\":\"\","
                + "\"DiaRepeticion\":\"0\",\"MesRepeticion\":\"0\"");
    }

    /** A company created on the backend (as from another device) with the given obligations. */
    static void empresaDelBackend(String nombre, String obligaciones) throws Exception {
        // NIT 900123456 goes with verification digit 8, the same pair the company form later
        // accepts while digit 3 is refused.
        servicio("EditarCrearEmpresa", "\"IdEmpresa\":\"0\",\"NombreEmpresa\":\"" + nombre + "\",\"CodTipoPersoneria\":\"1\","
                + "\"TID\":\"1\",\"NID\":\"900123456\",\"DigitoVerificacion\":\"8\",\"ListaObligaciones\":\"" + obligaciones + "\",\"TipoDispositivo\":\"1\"");
    }

    /** Every cell that the grid shows is as tall as the others and holds all its lines. */
    static void celdasCompletas(GridView grid) {
        // Idles first so the grid lays out its children before their heights are compared.
        App.idle();
        assertTrue(grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup c = (ViewGroup) grid.getChildAt(i);
            // Every cell must match the first cell's height, and the message lists the offending
            // cell's texts.
            assertEquals(App.textos(c).toString(), grid.getChildAt(0).getHeight(), c.getHeight());
            for (int j = 0; j < c.getChildCount(); j++) {
                // A child whose bottom lies below the cell's height would be cut off.
                assertTrue(App.textos(c).toString(), c.getChildAt(j).getBottom() <= c.getHeight());
            }
        }
    }

    static View celda(GridView grid, int i) {
        // Builds a fresh view from the adapter with no recycled view, so cells that are scrolled
        // off screen can be checked too.
        return grid.getAdapter().getView(i, null, grid);
    }

    /** The month grid's cell for the given dd/MM/yyyy date. */
    static int dia(GridView grid, String fecha) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matches the date stored in each cell's ViewHolder; the cell's visible text is not
            // used.
            if (((MesGridViewArrayAdapter.ViewHolder) celda(grid, i).getTag()).diaCalendario.getFecha().equals(fecha)) {
                return i;
            }
        }
        // If no cell holds that date, for example when it falls outside the month shown, the test
        // fails with that date.
        throw new AssertionError("no cell for " + fecha);
    }

    static DialogFragment dialogo(CalendarioActivity calendario, String etiqueta) {
        // Idles so any pending fragment transaction commits before the dialog is looked up by its
        // tag.
        App.idle();
        DialogFragment d = (DialogFragment) calendario.getSupportFragmentManager().findFragmentByTag(etiqueta);
        assertNotNull(etiqueta, d);
        return d;
    }

    @Test
    public void tutorialPagesSkipsIsKeptAndShowsAgainFromTheMenu() throws Exception {
        CalendarioActivity calendario = abrir(false);
        assertEquals(View.VISIBLE, calendario.findViewById(R.id.llTutorialCalendario).getVisibility());
        android.support.v4.view.ViewPager paginas = (android.support.v4.view.ViewPager) calendario.findViewById(R.id.vpTutorial);
        // The tutorial has three pages.
        assertEquals(3, paginas.getAdapter().getCount());
        calendario.findViewById(R.id.btnNextTutorial).performClick();
        calendario.findViewById(R.id.tvSiguiente).performClick();
        // The button moves to page 1 and Siguiente to page 2, starting from page 0.
        assertEquals(2, paginas.getCurrentItem());
        calendario.findViewById(R.id.tvAnterior).performClick();
        assertEquals(1, paginas.getCurrentItem());
        // The dots follow the page: the second one is marked, with nothing drawn over it.
        ImageView punto = (ImageView) calendario.findViewById(R.id.ivIndicadorDos);
        // The active dot has no image of its own; it is marked only through its background
        // resource.
        assertNull(punto.getDrawable());
        assertEquals(R.drawable.img_convencion_mult_oblig, shadowOf(punto.getBackground()).getCreatedFromResId());

        ((CheckBox) calendario.findViewById(R.id.cbNoTutorial)).setChecked(false);
        // Changing the checkbox immediately stores "false" under TutorialCalendario.
        assertEquals("false", new ConsultarDatos(calendario).ConsultarConfiguracion("TutorialCalendario").getValor());
        calendario.findViewById(R.id.tvSaltar).performClick();
        esperarDibujo(calendario);
        assertEquals(View.GONE, calendario.findViewById(R.id.llTutorialCalendario).getVisibility());
        // Skipping hides the tutorial and shows the start page.
        assertEquals(View.VISIBLE, calendario.findViewById(R.id.llPaginaInicial).getVisibility());

        calendario.findViewById(R.id.btnMenu).performClick();
        ListView filas = (ListView) dialogo(calendario, "Secciones").getDialog().findViewById(R.id.menuListView);
        // The "Secciones" menu dialog has three rows.
        assertEquals(3, filas.getAdapter().getCount());
        // The third row reopens the tutorial at its first page.
        filas.performItemClick(filas.getAdapter().getView(2, null, filas), 2, 2);
        assertEquals(View.VISIBLE, calendario.findViewById(R.id.llTutorialCalendario).getVisibility());
        assertEquals(0, paginas.getCurrentItem());

        // Opened again, the calendar goes straight to its start page.
        CalendarioActivity otra = App.crear(CalendarioActivity.class, calendario.getIntent());
        // A new activity built from the same intent reads the stored setting, so it skips the
        // tutorial without it being closed.
        esperarDibujo(otra);
        assertEquals(View.GONE, otra.findViewById(R.id.llTutorialCalendario).getVisibility());
    }

    @Test
    public void startPageListsCompaniesAndNextEventsAfterTheBarsRefresh() throws Exception {
        CalendarioActivity calendario = abrir(true);
        // After the reset there are no companies, so the empty-list text shows.
        assertEquals(View.VISIBLE, calendario.findViewById(R.id.tvTextoSinEmpresa).getVisibility());

        empresaDelBackend("Comercial Andina", "1030");
        // A second company whose name lies inside the first's, with the same due dates.
        empresaDelBackend("Andina", "1030");
        // Companies seeded on the backend reach the device only through Actualizar.
        calendario.findViewById(R.id.btnActualizar).performClick();
        // The wait ends when the button is back and both companies are stored locally, so the
        // refresh has finished.
        App.esperar("the refreshed lists", () -> calendario.findViewById(R.id.btnActualizar).getVisibility() == View.VISIBLE
                && new ConsultarDatos(calendario).ConsultarEmpresas().size() == 2);
        // Reopening the start page redraws its lists from the refreshed store.
        calendario.findViewById(R.id.btnPaginaInicio).performClick();
        esperarDibujo(calendario);
        ListView empresas = (ListView) calendario.findViewById(R.id.lvMisEmpresas);
        // Reads the company from the second row's ViewHolder rather than from its text.
        assertEquals("Comercial Andina", ((Empresa) ((co.com.brarivia.bussines.adapters.MisEmpresasListViewArrayAdapter.ViewHolder)
                empresas.getAdapter().getView(1, null, empresas).getTag()).empresa).getNombre());
        // Monthly due dates: one falls among the next three events, beside the Legis ones.
        ListView proximos = (ListView) calendario.findViewById(R.id.lvProximosEventos);
        StringBuilder textos = new StringBuilder();
        for (int i = 0; i < proximos.getAdapter().getCount(); i++) {
            // Joins the texts of every row, each built fresh from the adapter, so the assertions
            // can search them all at once.
            textos.append(App.textos(proximos.getAdapter().getView(i, null, proximos)));
        }
        assertTrue(textos.toString(), textos.toString().contains("Vence: Retención en la fuente"));
        // The shared due date names both companies.
        assertTrue(textos.toString(), textos.toString().contains("Comercial Andina, Andina"));
    }

    @Test
    public void yearMonthAndWeekGridsCountTheEventsAndKeepTheChosenView() throws Exception {
        // Both the event and the company are seeded before the calendar opens, so the first
        // refresh already includes them.
        eventoDeHoy("Reunión de cierre");
        // Monthly due dates: this month's cell counts two types, the others one.
        empresaDelBackend("Comercial Andina", "1030");
        CalendarioActivity calendario = abrir(true);

        calendario.findViewById(R.id.btnMes).performClick();
        esperarDibujo(calendario);
        GridView mes = (GridView) calendario.findViewById(R.id.gridViewCalendarioMensual);
        View hoy = celda(mes, dia(mes, HOY));
        // "P: 1" is the count of personal events on today's cell.
        assertTrue(App.textos(hoy).contains("P: 1"));
        // Today's cell is drawn with its own bordered background.
        assertEquals(R.drawable.layout_border_fecha_actual, shadowOf(hoy.getBackground()).getCreatedFromResId());
        celdasCompletas(mes);
        String titulo = ((TextView) calendario.findViewById(R.id.tvFecha)).getText().toString();
        calendario.findViewById(R.id.btnNextCalendario).performClick();
        esperarDibujo(calendario);
        // Moving to the next month changes the title, and moving back restores it exactly.
        assertNotEquals(titulo, ((TextView) calendario.findViewById(R.id.tvFecha)).getText().toString());
        calendario.findViewById(R.id.btnBackCalendario).performClick();
        esperarDibujo(calendario);
        assertEquals(titulo, ((TextView) calendario.findViewById(R.id.tvFecha)).getText().toString());

        calendario.findViewById(R.id.btnAnio).performClick();
        esperarDibujo(calendario);
        GridView anio = (GridView) calendario.findViewById(R.id.gridViewCalendario);
        // The year grid has one cell per month, indexed like Calendar.MONTH from 0.
        assertEquals(12, anio.getAdapter().getCount());
        int esteMes = Calendar.getInstance().get(Calendar.MONTH);
        assertTrue(App.textos(celda(anio, esteMes)).contains("P: 1"));
        anio.setSelection(esteMes);
        celdasCompletas(anio);

        calendario.findViewById(R.id.btnSemana).performClick();
        esperarDibujo(calendario);
        GridView semana = (GridView) calendario.findViewById(R.id.gridViewCalendarioSemanal);
        // The week grid has seven cells.
        assertEquals(7, semana.getAdapter().getCount());
        celdasCompletas(semana);
        // Choosing the week view stores "2" under VisualizacionCalendario, the setting that keeps
        // the chosen view.
        assertEquals("2", new ConsultarDatos(calendario).ConsultarConfiguracion("VisualizacionCalendario").getValor());
    }

    @Test
    public void aDayCellListsItsEventsAndAPersonalOneOpensTheEditor() throws Exception {
        eventoDeHoy("Llamada con el revisor");
        CalendarioActivity calendario = abrir(true);
        calendario.findViewById(R.id.btnMes).performClick();
        esperarDibujo(calendario);
        GridView mes = (GridView) calendario.findViewById(R.id.gridViewCalendarioMensual);
        int i = dia(mes, HOY);
        // Tapping today's cell opens the day dialog tagged "Evento".
        mes.performItemClick(celda(mes, i), i, i);
        ListView eventos = (ListView) dialogo(calendario, "Evento").getDialog().findViewById(R.id.lvEventos);
        // Only the one seeded personal event falls on today.
        assertEquals(1, eventos.getAdapter().getCount());
        View fila = eventos.getAdapter().getView(0, null, eventos);
        assertEquals("Llamada con el revisor", ((DiaListViewArrayAdapter.ViewHolder) fila.getTag()).evento.getTitulo());
        // Tapping a personal event opens the editor, tagged "Edicion", already filled with that
        // event.
        eventos.performItemClick(fila, 0, 0);
        DialogFragment editor = dialogo(calendario, "Edicion");
        assertEquals("Llamada con el revisor", ((EditText) editor.getDialog().findViewById(R.id.edtTituloEvento)).getText().toString());
    }

    @Test
    public void theFilterLimitsTheGridsToTheChosenTypes() throws Exception {
        eventoDeHoy("Comité interno");
        CalendarioActivity calendario = abrir(true);
        calendario.findViewById(R.id.btnMes).performClick();
        esperarDibujo(calendario);
        calendario.findViewById(R.id.btnFiltrarEventos).performClick();
        DialogFragment filtro = dialogo(calendario, "Filtrar");
        LinearLayout tipos = (LinearLayout) filtro.getDialog().findViewById(R.id.llTipoEvento);
        // Every type starts checked: leaving out the personal ones hides their counts.
        ((CheckBox) App.conTexto(tipos, "Personales")).setChecked(false);
        final View filtrar = filtro.getDialog().findViewById(R.id.btnFiltrar);
        // Pressing Filtrar closes the filter dialog, and redibujar waits for the month grid to be
        // rebuilt with the filter applied.
        redibujar(calendario, filtrar::performClick);
        GridView mes = (GridView) calendario.findViewById(R.id.gridViewCalendarioMensual);
        // With personal events left out, today's cell no longer shows their count.
        assertFalse(App.textos(celda(mes, dia(mes, HOY))).contains("P: 1"));

        // Inicio clears the filters: the grids count every type again.
        calendario.findViewById(R.id.btnPaginaInicio).performClick();
        esperarDibujo(calendario);
        calendario.findViewById(R.id.btnMes).performClick();
        esperarDibujo(calendario);
        // The same grid view object is checked again after the page change, because the calendar
        // keeps it.
        assertTrue(App.textos(celda(mes, dia(mes, HOY))).contains("P: 1"));
    }

    static DialogFragment formularioEmpresa(CalendarioActivity calendario, String nombre, String nit, String digito) {
        calendario.findViewById(R.id.btnCrearEmpresa).performClick();
        // The create form opens under the tag "Creacion".
        DialogFragment empresa = dialogo(calendario, "Creacion");
        View raiz = empresa.getDialog().getWindow().getDecorView();
        ((RadioGroup) raiz.findViewById(R.id.rgContribuyente)).check(0);
        ((EditText) raiz.findViewById(R.id.edtNombreEmpresa)).setText(nombre);
        ((EditText) raiz.findViewById(R.id.edtNumeroIdentificacion)).setText(nit);
        ((EditText) raiz.findViewById(R.id.edtDigitoIdentificacion)).setText(digito);
        ((CheckBox) App.conTexto(raiz.findViewById(R.id.llObligaciones), "IVA bimestral")).setChecked(true);
        // Clears earlier toasts so a refusal seen afterwards comes from this save.
        ShadowToast.reset();
        raiz.findViewById(R.id.btnCrearEmpresa).performClick();
        return empresa;
    }

    @Test
    public void companiesAreValidatedCreatedEditedListedAndDeleted() throws Exception {
        final CalendarioActivity calendario = abrir(true);
        DialogFragment formulario = formularioEmpresa(calendario, "", "900123456", "8");
        // The form is opaque and shows each obligation under its own heading.
        View contenido = ((ViewGroup) formulario.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        // An alpha of 255 means the form's background is fully opaque.
        assertEquals(255, ((ColorDrawable) contenido.getBackground()).getAlpha());
        // The headings and the obligations appear in this exact order in the obligations area.
        assertEquals(Arrays.asList("Impuesto de renta", "Renta personas jurídicas", "Renta grandes contribuyentes",
                "Impuesto sobre las ventas (IVA)", "IVA bimestral", "Retención en la fuente"),
                App.textos(formulario.getDialog().findViewById(R.id.llObligaciones)));
        Spinner tipos = (Spinner) formulario.getDialog().findViewById(R.id.spTitpoIdentificacion);
        // NIT is the identification type preselected in the spinner.
        assertEquals("NIT", ((TextView) tipos.getSelectedView()).getText().toString());
        // The refusal toast can arrive after the click returns, so the test waits for it.
        App.esperar("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Escriba el nombre de la empresa.", ShadowToast.getTextOfLatestToast());
        formularioEmpresa(calendario, "Servicios del Valle", "900123456", "3");
        App.esperar("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // Digit 3 does not match NIT 900123456, so the company is refused.
        assertEquals("El dígito de verificación no corresponde al NIT.", ShadowToast.getTextOfLatestToast());

        formularioEmpresa(calendario, "Servicios del Valle", "900123456", "8");
        // The wait ends once the company is saved in the local store.
        App.esperar("the company stored", () -> new ConsultarDatos(calendario).ConsultarEmpresas().size() == 1);
        Empresa creada = new ConsultarDatos(calendario).ConsultarEmpresas().get(0);
        // Checking only "IVA bimestral" stores the obligation list "1021".
        assertEquals("1021", creada.getListadoObligaciones());
        // Gives the focus back as a closed dialog would, so the calendar refreshes.
        calendario.onWindowFocusChanged(true);
        calendario.findViewById(R.id.btnPaginaInicio).performClick();
        esperarDibujo(calendario);
        ListView inicio = (ListView) calendario.findViewById(R.id.lvMisEmpresas);
        assertTrue(App.textos(inicio.getAdapter().getView(0, null, inicio)).contains("Servicios del Valle"));

        // Edit from the start page's row.
        inicio.performItemClick(inicio.getAdapter().getView(0, null, inicio), 0, 0);
        // Editing reuses the company form, this time under the tag "Edicion" and already filled
        // in.
        DialogFragment edicion = dialogo(calendario, "Edicion");
        EditText nombre = (EditText) edicion.getDialog().findViewById(R.id.edtNombreEmpresa);
        assertEquals("Servicios del Valle", nombre.getText().toString());
        nombre.setText("Servicios del Valle S.A.S.");
        edicion.getDialog().findViewById(R.id.btnCrearEmpresa).performClick();
        // Waits until the stored name shows the edit.
        App.esperar("the company renamed", () -> new ConsultarDatos(calendario).ConsultarEmpresas().get(0).getNombre().endsWith("S.A.S."));

        calendario.findViewById(R.id.btnVerEmpresas).performClick();
        ListView lista = (ListView) dialogo(calendario, "MisEmpresas").getDialog().findViewById(R.id.lvMisEmpresas);
        assertEquals(1, lista.getAdapter().getCount());
        // Each row of the "MisEmpresas" dialog has its own delete button.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.btnEliminarEmpresa).performClick();
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting needs a confirmation; the positive button confirms it.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.esperar("the company deleted", () -> new ConsultarDatos(calendario).ConsultarEmpresas().isEmpty());
    }

    static DialogFragment formularioEvento(CalendarioActivity calendario, String titulo, String desde, String hasta, String repeticion) {
        calendario.findViewById(R.id.btnCrearEvento).performClick();
        DialogFragment evento = dialogo(calendario, "Creacion");
        View raiz = evento.getDialog().getWindow().getDecorView();
        ((EditText) raiz.findViewById(R.id.edtTituloEvento)).setText(titulo);
        ((EditText) raiz.findViewById(R.id.edtLugarEvento)).setText("Sala 2");
        ((EditText) raiz.findViewById(R.id.edtDescripcion)).setText("Seguimiento");
        Spinner frecuencia = (Spinner) raiz.findViewById(R.id.spFrecuencia);
        for (int i = 0; i < frecuencia.getAdapter().getCount(); i++) {
            // Selects the frequency whose description matches; if several matched, the last one
            // would win.
            if (((co.com.brarivia.entities.TipoRepeticion) frecuencia.getAdapter().getItem(i)).getDescripcion().equals(repeticion)) {
                frecuencia.setSelection(i);
            }
        }
        // Idles so the frequency spinner's callback can show or hide the repetition controls
        // before the form is filled further.
        App.idle();
        ((Button) raiz.findViewById(R.id.btnFechaInicio)).setText(desde);
        ((Button) raiz.findViewById(R.id.btnFechaFinal)).setText(hasta);
        ((Button) raiz.findViewById(R.id.btnHoraInicial)).setText("09:00 AM");
        ((Button) raiz.findViewById(R.id.btnHoraFinal)).setText("10:30 AM");
        return evento;
    }

    static void guardar(DialogFragment evento) {
        evento.getDialog().findViewById(R.id.btnCrearEvento).performClick();
    }

    @Test
    public void eventsAreValidatedCreatedWithTheirOccurrencesEditedAndDeleted() throws Exception {
        // The company must exist before the form opens so that it appears in the event form's
        // company spinner.
        empresaDelBackend("Comercial Andina", "");
        final CalendarioActivity calendario = abrir(true);
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Calendar lunes = Calendar.getInstance();
        lunes.add(Calendar.DAY_OF_MONTH, 7);
        // Starts at least a week ahead and moves on to the next Monday, so the date is 7 to 13
        // days away. For example, from a Wednesday, +7 lands on a Wednesday and 5 more days reach
        // Monday, 12 days ahead.
        while (lunes.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            lunes.add(Calendar.DAY_OF_MONTH, 1);
        }
        String inicio = f.format(lunes.getTime());

        // "Rev" has three letters, one short of the four required.
        guardar(formularioEvento(calendario, "Rev", inicio, inicio, "Único"));
        App.esperar("the errors", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().toString(), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .contains("El título debe tener al menos cuatro letras."));
        ShadowDialog.getLatestDialog().dismiss();
        Calendar antes = (Calendar) lunes.clone();
        antes.add(Calendar.DAY_OF_MONTH, -2);
        // The end date two days before the start is refused.
        guardar(formularioEvento(calendario, "Revisión semanal", inicio, f.format(antes.getTime()), "Único"));
        App.esperar("the errors", () -> ShadowDialog.getLatestDialog().isShowing()
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("posterior a la inicial"));
        ShadowDialog.getLatestDialog().dismiss();

        // Weekly on Monday and Wednesday for two weeks: four occurrences.
        DialogFragment semanal = formularioEvento(calendario, "Revisión semanal", inicio, inicio, "Semanal");
        View raiz = semanal.getDialog().getWindow().getDecorView();
        // Marks Monday and Wednesday; setting "2" on the week button makes the event repeat for
        // two weeks, so 2 days × 2 weeks = 4 occurrences.
        raiz.findViewById(R.id.btnLunes).performClick();
        raiz.findViewById(R.id.btnMiercoles).performClick();
        ((Button) raiz.findViewById(R.id.btnRepeticionSemana)).setText("2");
        final ConsultarDatos consultas = new ConsultarDatos(calendario);
        // The company is fetched before saving so its id can be compared afterwards.
        Empresa empresa = consultas.ConsultarEmpresas().get(0);
        ((Spinner) raiz.findViewById(R.id.spEmpresas)).setSelection(1);
        // A real notice offers both the e-mail and the mobile notification.
        ((Spinner) raiz.findViewById(R.id.spMinutosNotificacion)).setSelection(2);
        App.idle();
        // Both notification checkboxes show once a notice time is chosen.
        assertTrue(raiz.findViewById(R.id.ckbNoEviarNotificaciones).isShown());
        assertTrue(raiz.findViewById(R.id.ckbNoEviarNotificacionesMovil).isShown());
        guardar(semanal);
        App.idle();
        // Only occurrences of personal events are counted; the seeded company's due dates are
        // excluded.
        App.esperar("the occurrences", () -> personales(consultas).size() == 4);
        // Every occurrence carries its series code, so the first one gives the series.
        final Long serie = personales(consultas).get(0).getCodEvento();
        // The event keeps its company on the backend.
        assertEquals(empresa.get_id(), consultas.ConsultarEventoCabecera(serie).get(0).getIdEmpresa());

        // Edit one occurrence: it moves to the next day, in the afternoon; what only the whole
        // event uses is hidden.
        EventoDetalle primera = consultas.ConsultarEvento(serie).get(0);
        calendario.findViewById(R.id.btnMes).performClick();
        esperarDibujo(calendario);
        // Editable 2 opens this one occurrence, not the whole series.
        DialogoEditar editar = new DialogoEditar(calendario, serie, primera.get_id(), 2);
        Calendar martes = (Calendar) lunes.clone();
        martes.add(Calendar.DAY_OF_MONTH, 1);
        editar.fechas(f.format(martes.getTime()));
        // The company spinner is part of what only the whole event uses, so it is hidden here.
        assertFalse(editar.dialogo.getDialog().findViewById(R.id.spEmpresas).isShown());
        Button hora = (Button) editar.dialogo.getDialog().findViewById(R.id.btnHoraInicial);
        assertTrue(hora.isShown());
        hora.setText("03:00 PM");
        ((Button) editar.dialogo.getDialog().findViewById(R.id.btnHoraFinal)).setText("04:00 PM");
        editar.guardar();
        App.esperar("the moved occurrence", () -> {
            for (EventoDetalle d : consultas.ConsultarEvento(serie)) {
                // A stored start time has the form dd/MM/yyyy followed by " hh:mm:ss AM/PM", so
                // the moved occurrence is found by its Tuesday date and 3 PM.
                if (d.getFechaInicial().startsWith(f.format(martes.getTime()) + " 03:00:00 PM")) {
                    return true;
                }
            }
            return false;
        });

        // Delete one occurrence, then the series.
        new DialogoEditar(calendario, serie, primera.get_id(), 2).eliminar();
        // Deleting one occurrence leaves three of the four.
        App.esperar("one occurrence deleted", () -> personales(consultas).size() == 3);
        // Editable 1 targets the whole series, so deleting it removes every remaining occurrence.
        new DialogoEditar(calendario, serie, personales(consultas).get(0).get_id(), 1).eliminar();
        App.esperar("the series deleted", () -> personales(consultas).isEmpty());
    }

    /** The stored occurrences of personal events (the backend numbers them from 10000). */
    static List<EventoDetalle> personales(ConsultarDatos consultas) {
        List<EventoDetalle> salida = new java.util.ArrayList<>();
        // Reads all stored occurrences directly from DBManager's singleton, not through the
        // activity.
        for (EventoDetalle d : DBManager.getInstance((android.app.Activity) null).fetchAllEvento()) {
            // Codes from 10000 up belong to personal events, per the javadoc; smaller codes are
            // skipped.
            if (d.getCodEvento() >= 10000) {
                salida.add(d);
            }
        }
        return salida;
    }

    /** DialogoCrearEditarEvento opened on an event (Editable 1: the series, 2: one occurrence). */
    static final class DialogoEditar {
        final DialogFragment dialogo;

        DialogoEditar(CalendarioActivity calendario, Long serie, Long detalle, int editable) {
            dialogo = new co.com.brarivia.ui.dialogs.DialogoCrearEditarEvento();
            android.os.Bundle args = new android.os.Bundle();
            // These arguments open the editor on a stored event, with the series and the
            // occurrence passed as strings.
            args.putInt("Evento", 2);
            args.putString("CodEvento", String.valueOf(serie));
            args.putString("CodDetalle", String.valueOf(detalle));
            args.putInt("Editable", editable);
            dialogo.setArguments(args);
            // Shows the dialog with the same tag used by the other edit tests.
            dialogo.show(calendario.getSupportFragmentManager(), "Edicion");
            // Idles so the dialog exists before getDialog() is called on it.
            App.idle();
        }

        /**
         * Sets the start and end dates to the same day.
         */
        void fechas(String dia) {
            ((Button) dialogo.getDialog().findViewById(R.id.btnFechaInicio)).setText(dia);
            ((Button) dialogo.getDialog().findViewById(R.id.btnFechaFinal)).setText(dia);
        }

        void guardar() {
            dialogo.getDialog().findViewById(R.id.btnCrearEvento).performClick();
        }

        void eliminar() {
            dialogo.getDialog().findViewById(R.id.btnEliminarEvento).performClick();
            // Deleting asks for confirmation in an AlertDialog, which is then confirmed with its
            // positive button.
            AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
            confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles so the deletion is processed before the caller starts waiting on the store.
            App.idle();
        }
    }
}

/*
 * Drives a calendar screen with year, month and week views plus a three-page tutorial. onCreate
 * binds the views and resets the shared filter lists in appContext. Depending on the stored
 * TutorialCalendario setting, it then either shows the tutorial or draws the calendar at once.
 * Every redraw goes through GenerarCalendario, which reads the current view mode from appContext,
 * starts a PintarCalendarioAsyncTask with all the layout pieces it needs, and highlights the
 * matching view button. Click handlers change the view mode, move back or forward, open creation
 * dialogs or step through the tutorial, while focus changes and the back key redraw or return to
 * the home page using flags kept in appContext.
 */
package co.com.brarivia.ui.activities;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.bussines.adapters.TutorialViewPagerAdapter;
import co.com.brarivia.bussines.asynctasks.PintarCalendarioAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.GenerarCalendario;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.ui.dialogs.DialogoCrearEditarEmpresa;
import co.com.brarivia.ui.dialogs.DialogoCrearEditarEvento;
import co.com.brarivia.ui.dialogs.DialogoMisEmpresas;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles every clickable view itself through onClick, so each new button must be registered with
 * setOnClickListener(this) and given a case in that switch.
 */
public class CalendarioActivity extends MasterActivity implements View.OnClickListener {

    /**
     * Set true in onSaveInstanceState and back to false in onResume, so it is true only between
     * the state being saved and the activity resuming.
     */
    private Boolean savedInstanceState = false;
    /**
     * Public, and restyled as a group by CambiarBotones so that only the button for the active
     * view mode is highlighted.
     */
    public Button btnSemana, btnMes, btnAnio;
    private Button btnCrearEvento, btnCrearEmpresa, btnVerEmpresas, btnNextCal, btnBackCal;
    public Button btnPaginaInicio;
    private Button btnNextTutorial, btnBackTutorial;
    private ImageView ivIndicadorUno, ivIndicadorDos, ivIndicadorTres;
    private CheckBox cbNoTutorial;
    private TextView tvFecha, tvNoEventosCalendario, tvMensajeSinEventos;
    private TextView tvSaltar, tvSiguiente, tvAnterior;
    private LinearLayout llCantidadEmpresas, llProgressBar, llProgressBarInicio, llVerCalendario;
    private LinearLayout llTutorialCalendario, llImagenDefectoCalendario;
    private RelativeLayout llPaginaInicial, rlCalendario;

    private GridView gridViewCalendarioSemanal, gridViewCalendario, gridViewCalendarioMensual;

    /**
     * Single calendar generator shared by every PintarCalendarioAsyncTask started from
     * GenerarCalendario.
     */
    private GenerarCalendario calendario;
    private LayoutInflater mInflater;

    private ViewPager vpTutorial;

    /**
     * Configuration rows are read through consultas and written through actualizaciones, both
     * bound to this activity in onCreate.
     */
    private ConsultarDatos consultas;
    private InsertarDatos actualizaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are looked up before the tutorial and calendar setup below
        // touch them, and calendario is created before the first GenerarCalendario call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);

        InitBarMenuCalendario();

        mInflater = getLayoutInflater();
        actualizaciones = new InsertarDatos(this);
        consultas = new ConsultarDatos(this);

        // Requires the launching intent to carry extras with a titulo string; with no extras at
        // all, getExtras() returns null and this line throws.
        txtTitulo.setText(getIntent().getExtras().getString("titulo"));

        // Starts each visit with empty event-type, company and obligation filters in the shared
        // appContext.
        appContext.setTipoEventoFitro(new ArrayList<>());
        appContext.setEmpresaFiltro(new ArrayList<>());
        appContext.setObligacionesFiltro(new ArrayList<>());

        btnSemana = (Button) findViewById(R.id.btnSemana);
        btnSemana.setOnClickListener(this);
        btnMes = (Button) findViewById(R.id.btnMes);
        btnMes.setOnClickListener(this);
        btnAnio = (Button) findViewById(R.id.btnAnio);
        btnAnio.setOnClickListener(this);

        btnBackCal = (Button) findViewById(R.id.btnBackCalendario);
        btnBackCal.setOnClickListener(this);
        btnAnio.setOnClickListener(this);
        btnNextCal = (Button) findViewById(R.id.btnNextCalendario);
        btnNextCal.setOnClickListener(this);

        gridViewCalendarioSemanal = (GridView) findViewById(R.id.gridViewCalendarioSemanal);
        gridViewCalendario = (GridView) findViewById(R.id.gridViewCalendario);
        gridViewCalendarioMensual = (GridView) findViewById(R.id.gridViewCalendarioMensual);
        llImagenDefectoCalendario = (LinearLayout) findViewById(R.id.llImagenDefectoCalendario);
        llProgressBar = (LinearLayout) findViewById(R.id.progressBar);
        llProgressBarInicio = (LinearLayout) findViewById(R.id.progressBarInicio);
        tvFecha = (TextView) findViewById(R.id.tvFecha);
        tvNoEventosCalendario = (TextView) findViewById(R.id.tvNoEventosCalendario);

        btnCrearEvento = (Button) findViewById(R.id.btnCrearEvento);
        btnCrearEvento.setOnClickListener(this);
        btnCrearEmpresa = (Button) findViewById(R.id.btnCrearEmpresa);
        btnCrearEmpresa.setOnClickListener(this);
        llCantidadEmpresas = (LinearLayout) findViewById(R.id.llCantidadEmpresas);

        btnVerEmpresas = (Button) findViewById(R.id.btnVerEmpresas);
        btnVerEmpresas.setOnClickListener(this);

        tvMensajeSinEventos = (TextView) findViewById(R.id.tvMensajeSineventos);

        btnPaginaInicio = (Button) findViewById(R.id.btnPaginaInicio);
        btnPaginaInicio.setOnClickListener(this);

        llTutorialCalendario = (LinearLayout) findViewById(R.id.llTutorialCalendario);

        vpTutorial = (ViewPager) findViewById(R.id.vpTutorial);

        tvSaltar = (TextView) findViewById(R.id.tvSaltar);
        tvSaltar.setOnClickListener(this);
        tvSiguiente = (TextView) findViewById(R.id.tvSiguiente);
        tvSiguiente.setOnClickListener(this);
        tvAnterior = (TextView) findViewById(R.id.tvAnterior);
        tvAnterior.setOnClickListener(this);

        btnNextTutorial = (Button) findViewById(R.id.btnNextTutorial);
        btnNextTutorial.setOnClickListener(this);
        btnBackTutorial = (Button) findViewById(R.id.btnBackTutorial);
        btnBackTutorial.setOnClickListener(this);

        ivIndicadorUno = (ImageView) findViewById(R.id.ivIndicadorUno);
        ivIndicadorDos = (ImageView) findViewById(R.id.ivIndicadorDos);
        ivIndicadorTres = (ImageView) findViewById(R.id.ivIndicadorTres);

        cbNoTutorial = (CheckBox) findViewById(R.id.cbNoTutorial);

        llPaginaInicial = (RelativeLayout) findViewById(R.id.llPaginaInicial);

        llVerCalendario = (LinearLayout) findViewById(R.id.llVerCalendario);
        llVerCalendario.setOnClickListener(this);

        rlCalendario = (RelativeLayout) findViewById(R.id.rlCalendario);

        TutorialViewPagerAdapter adapter = new TutorialViewPagerAdapter(this, smartphone);
        vpTutorial.setAdapter(adapter);
        vpTutorial.setCurrentItem(0);
        // Marks the selected tutorial page: its indicator gets img_convencion_mult_oblig and the
        // other two get img_convencion_corp. Positions other than 0, 1 and 2 leave the indicators
        // as they were.
        vpTutorial.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ivIndicadorUno.setBackgroundResource(R.drawable.img_convencion_mult_oblig);
                        ivIndicadorDos.setBackgroundResource(R.drawable.img_convencion_corp);
                        ivIndicadorTres.setBackgroundResource(R.drawable.img_convencion_corp);
                        break;

                    case 1:
                        ivIndicadorUno.setBackgroundResource(R.drawable.img_convencion_corp);
                        ivIndicadorDos.setBackgroundResource(R.drawable.img_convencion_mult_oblig);
                        ivIndicadorTres.setBackgroundResource(R.drawable.img_convencion_corp);
                        break;

                    case 2:
                        ivIndicadorUno.setBackgroundResource(R.drawable.img_convencion_corp);
                        ivIndicadorDos.setBackgroundResource(R.drawable.img_convencion_corp);
                        ivIndicadorTres.setBackgroundResource(R.drawable.img_convencion_mult_oblig);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        calendario = new GenerarCalendario(this);

        // A missing TutorialCalendario value means this is the first run: it is stored as true, so
        // the tutorial shows now and on later launches until the box is cleared.
        Configuracion config = consultas.ConsultarConfiguracion("TutorialCalendario");
        if (config.getValor() == null) {
            config.setParametro("TutorialCalendario");
            config.setValor("true");
            actualizaciones.ActualizarConfiguracion(config);
        }

        // With the tutorial on, the calendar is not drawn here but only once the user skips or
        // finishes the tutorial. Example: a stored true shows llTutorialCalendario and ticks
        // cbNoTutorial, while a stored false unticks it and draws the home page directly.
        if (Boolean.parseBoolean(config.getValor())) {
            llTutorialCalendario.setVisibility(View.VISIBLE);
            llImagenDefectoCalendario.setVisibility(View.GONE);
            llCantidadEmpresas.setVisibility(View.GONE);
            cbNoTutorial.setChecked(true);
        } else {
            cbNoTutorial.setChecked(false);
            GenerarCalendario(0, true, false);
        }

        // Attached after the initial setChecked calls, so restoring the stored state above does
        // not write it back. Each later toggle persists the new state at once, with true meaning
        // the tutorial is shown.
        cbNoTutorial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Configuracion config = new Configuracion("TutorialCalendario", String.valueOf(isChecked));
                actualizaciones.ActualizarConfiguracion(config);
            }
        });

        // Logs the opening of the tool under AbrirHerramienta, with the screen title as metadata.
        JSONObject metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirHerramienta, getIntent().getExtras().getString("titulo"));
        Bundle opciones = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirHerramienta.name(), "", "", "", metadatas.toString());
        logUsuario.Enviar(Constant.USOS_LOGOS.AbrirHerramienta, opciones);

    }

    /**
     * Redraws only when the window gains focus and the refresh flag in appContext is raised. The
     * flag is cleared on every focus change, so a request raised while focus is being lost is
     * dropped rather than kept. The redraw keeps whether the home page or the grid was showing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && appContext.getRefrescarCalendario())
            GenerarCalendario(0, appContext.getPaginaInicioCalendario(), false);

        appContext.setRefrescarCalendario(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        savedInstanceState = false;
    }

    /**
     * Same check as onWindowFocusChanged, but callable directly; it uses hasWindowFocus() for the
     * current focus state and likewise clears the flag whether or not it redrew.
     */
    public void RegenerarCalendario(){
        if (hasWindowFocus() && appContext.getRefrescarCalendario())
            GenerarCalendario(0, appContext.getPaginaInicioCalendario(), false);

        appContext.setRefrescarCalendario(false);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedInstanceState = true;
    }

    /**
     * Highlights the button for the given view code (0 year, 1 month, 2 week) with a colorBarra
     * background and white bold text, and resets the other two to colorTextoBarra with plain text.
     * A non-numeric code throws NumberFormatException, and any other number leaves all three
     * buttons unchanged.
     */
    public void CambiarBotones(String visualizacion) {
        switch (Integer.parseInt(visualizacion)) {
            case 0: //Año
                btnAnio.setBackgroundColor(getResources().getColor(R.color.colorBarra));
                btnAnio.setTextColor(getResources().getColor(R.color.blanco));
                btnAnio.setTypeface(Typeface.DEFAULT_BOLD);
                btnMes.setBackgroundColor(getResources().getColor(R.color.colorTextoBarra));
                btnMes.setTextColor(getResources().getColor(R.color.colorBarra));
                btnMes.setTypeface(Typeface.DEFAULT);
                btnSemana.setBackgroundColor(getResources().getColor(R.color.colorTextoBarra));
                btnSemana.setTextColor(getResources().getColor(R.color.colorBarra));
                btnSemana.setTypeface(Typeface.DEFAULT);
                break;

            case 1: //Mes
                btnAnio.setBackgroundColor(getResources().getColor(R.color.colorTextoBarra));
                btnAnio.setTextColor(getResources().getColor(R.color.colorBarra));
                btnAnio.setTypeface(Typeface.DEFAULT);
                btnMes.setBackgroundColor(getResources().getColor(R.color.colorBarra));
                btnMes.setTextColor(getResources().getColor(R.color.blanco));
                btnMes.setTypeface(Typeface.DEFAULT_BOLD);
                btnSemana.setBackgroundColor(getResources().getColor(R.color.colorTextoBarra));
                btnSemana.setTextColor(getResources().getColor(R.color.colorBarra));
                btnSemana.setTypeface(Typeface.DEFAULT);
                break;

            case 2: //Semana
                btnAnio.setBackgroundColor(getResources().getColor(R.color.colorTextoBarra));
                btnAnio.setTextColor(getResources().getColor(R.color.colorBarra));
                btnAnio.setTypeface(Typeface.DEFAULT);
                btnMes.setBackgroundColor(getResources().getColor(R.color.colorTextoBarra));
                btnMes.setTextColor(getResources().getColor(R.color.colorBarra));
                btnMes.setTypeface(Typeface.DEFAULT);
                btnSemana.setBackgroundColor(getResources().getColor(R.color.colorBarra));
                btnSemana.setTextColor(getResources().getColor(R.color.blanco));
                btnSemana.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    /**
     * Single entry point for every redraw. indicador is passed to the task unchanged; onClick
     * sends 0 for the current period, 1 for the next button and 2 for the back button.
     * paginaInicio asks for the home page instead of the grid. limpiarFiltros empties the three
     * appContext filter lists before the task starts, so the task sees no filters. The view mode
     * is read from appContext, so callers must set it there first.
     */
    public void GenerarCalendario(int indicador, boolean paginaInicio, boolean limpiarFiltros)    {
        String visualizacion = appContext.getVisualizacionDefault();
        if (limpiarFiltros) {
            appContext.setTipoEventoFitro(new ArrayList<>());
            appContext.setEmpresaFiltro(new ArrayList<>());
            appContext.setObligacionesFiltro(new ArrayList<>());
        }

        // From API 11 the task runs on the thread pool executor, so it is not queued behind other
        // AsyncTasks on the default executor, which runs tasks one at a time on newer releases.
        // Older releases only offer execute().
        if (Build.VERSION.SDK_INT >= 11)
            new PintarCalendarioAsyncTask(this, calendario, llProgressBar, llProgressBarInicio, llCantidadEmpresas,
                    tvFecha, gridViewCalendarioSemanal, gridViewCalendario, gridViewCalendarioMensual,
                    llImagenDefectoCalendario, llTutorialCalendario, llPaginaInicial, rlCalendario,
                    tvMensajeSinEventos, Integer.parseInt(visualizacion), indicador, paginaInicio, limpiarFiltros)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        else
            new PintarCalendarioAsyncTask(this, calendario, llProgressBar, llProgressBarInicio, llCantidadEmpresas,
                    tvFecha, gridViewCalendarioSemanal, gridViewCalendario, gridViewCalendarioMensual,
                    llImagenDefectoCalendario, llTutorialCalendario, llPaginaInicial, rlCalendario,
                    tvMensajeSinEventos, Integer.parseInt(visualizacion), indicador, paginaInicio, limpiarFiltros).execute(new String[]{});

        // Runs right after the task is started, without waiting for it, so the button highlight
        // changes before the new calendar is painted.
        CambiarBotones(visualizacion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSemana:
                // Each view-mode button sets the mode in appContext before calling
                // GenerarCalendario, which reads it from there, and also stores it as the
                // VisualizacionCalendario configuration. The codes match CambiarBotones: 2 week, 1
                // month, 0 year.
                Configuracion configuracion2 = new Configuracion("VisualizacionCalendario", String.valueOf(2));
                appContext.setVisualizacionDefault(configuracion2.getValor());
                actualizaciones.ActualizarConfiguracion(configuracion2);
                GenerarCalendario(0, false, false);

                // Logs the view change, with the chosen view's label as metadata.
                JSONObject metadatas1 = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CambiarVisualizacionCalendario, "Semana");
                Bundle opciones1 = ObtenerBundleLogos(Constant.USOS_LOGOS.CambiarVisualizacionCalendario.name(), "", "", "", metadatas1.toString());
                logUsuario.Enviar(Constant.USOS_LOGOS.CambiarVisualizacionCalendario, opciones1);
                break;
            case R.id.btnMes:
                Configuracion configuracion = new Configuracion("VisualizacionCalendario", String.valueOf(1));
                appContext.setVisualizacionDefault(configuracion.getValor());
                actualizaciones.ActualizarConfiguracion(configuracion);
                GenerarCalendario(0, false, false);

                JSONObject metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CambiarVisualizacionCalendario, "Mes");
                Bundle opciones = ObtenerBundleLogos(Constant.USOS_LOGOS.CambiarVisualizacionCalendario.name(), "", "", "", metadatas.toString());
                logUsuario.Enviar(Constant.USOS_LOGOS.CambiarVisualizacionCalendario, opciones);
                break;
            case R.id.btnAnio:
                Configuracion configuracion3 = new Configuracion("VisualizacionCalendario", String.valueOf(0));
                appContext.setVisualizacionDefault(configuracion3.getValor());
                actualizaciones.ActualizarConfiguracion(configuracion3);
                GenerarCalendario(0, false, false);

                JSONObject metadatas2 = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CambiarVisualizacionCalendario, "Año");
                Bundle opciones2 = ObtenerBundleLogos(Constant.USOS_LOGOS.CambiarVisualizacionCalendario.name(), "", "", "", metadatas2.toString());
                logUsuario.Enviar(Constant.USOS_LOGOS.CambiarVisualizacionCalendario, opciones2);
                break;
            // Back and next redraw the calendar grid rather than the home page and keep the
            // current filters, passing 2 and 1 as the move indicator.
            case R.id.btnBackCalendario:
                GenerarCalendario(2, false, false);
                break;
            case R.id.btnNextCalendario:
                GenerarCalendario(1, false, false);
                break;
            // Opens the event dialog with Evento set to 1 in its arguments and tagged Creacion;
            // the company dialog below follows the same pattern with Empresa.
            case R.id.btnCrearEvento:
                DialogoCrearEditarEvento evento = new DialogoCrearEditarEvento();
                FragmentManager fragment = getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("Evento", 1);
                evento.setArguments(bundle);
                evento.show(fragment, "Creacion");
                break;
            case R.id.btnCrearEmpresa:
                DialogoCrearEditarEmpresa empresa = new DialogoCrearEditarEmpresa();
                FragmentManager fragment1 = getSupportFragmentManager();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("Empresa", 1);
                empresa.setArguments(bundle1);
                empresa.show(fragment1, "Creacion");
                break;
            case R.id.btnVerEmpresas:
                DialogoMisEmpresas dialogoMisEmpresas = new DialogoMisEmpresas();
                dialogoMisEmpresas.show(getSupportFragmentManager(), "MisEmpresas");
                break;
            // Returns to the home page and clears all three filters.
            case R.id.btnPaginaInicio:
                GenerarCalendario(0, true, true);
                break;
            case R.id.btnNextTutorial:
            case R.id.tvSiguiente:
                // On the last tutorial page (index 2), a ticked box stores TutorialCalendario as
                // true and the calendar home page is drawn. On pages 0 and 1 the pager only
                // advances one page. Example: from page 1 it moves to page 2, and pressing again
                // ends the tutorial.
                if (vpTutorial.getCurrentItem() == 2 && cbNoTutorial.isChecked()) {
                    Configuracion config = new Configuracion("TutorialCalendario", "true");
                    actualizaciones.ActualizarConfiguracion(config);
                }

                if (vpTutorial.getCurrentItem() == 2)
                    GenerarCalendario(0, true, false);
                else
                    vpTutorial.setCurrentItem(vpTutorial.getCurrentItem() + 1);
                break;
            case R.id.btnBackTutorial:
            case R.id.tvAnterior:
                // Stays on page 0 instead of moving to a negative index.
                if (vpTutorial.getCurrentItem() > 0)
                    vpTutorial.setCurrentItem(vpTutorial.getCurrentItem() - 1);
                break;
            case R.id.tvSaltar:
                // Skipping ends the tutorial from any page, using the same save rule as finishing
                // it.
                if (cbNoTutorial.isChecked()) {
                    Configuracion config = new Configuracion("TutorialCalendario", "true");
                    actualizaciones.ActualizarConfiguracion(config);
                }
                GenerarCalendario(0, true, false);
                break;
            // Shows the calendar grid instead of the home page, keeping the current filters.
            case R.id.llVerCalendario:
                GenerarCalendario(0, false, false);
                break;
        }
    }

    /**
     * Brings the tutorial back over the whole screen by hiding the home page, calendar, default
     * image and company count, then rewinds to the first page. It leaves the stored
     * TutorialCalendario value unchanged.
     */
    public void mostrarTutorial() {
        llTutorialCalendario.setVisibility(View.VISIBLE);
        llImagenDefectoCalendario.setVisibility(View.GONE);
        llCantidadEmpresas.setVisibility(View.GONE);
        llPaginaInicial.setVisibility(View.GONE);
        rlCalendario.setVisibility(View.GONE);

        vpTutorial.setCurrentItem(0);
    }

    @Override
    public void onBackPressed()   {
        // Back first leaves the calendar grid for the home page with filters cleared; only from
        // the home page does it close the activity in the usual way.
        if (!appContext.getPaginaInicioCalendario())
            GenerarCalendario(0, true, true);
        else
            super.onBackPressed();
    }
}

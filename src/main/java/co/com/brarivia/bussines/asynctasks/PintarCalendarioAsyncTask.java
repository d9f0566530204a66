/*
 * Loads and draws the calendar screen in the background and then shows one of four panels: the
 * start page, the year, month or week grid, a company-count notice, or a default image.
 * onPreExecute picks the panel on the UI thread from the event and company counts and the inicio
 * and forzarInicio flags. doInBackground then reads whether llPaginaInicial ended up visible to
 * choose its work: for the start page it loads companies and upcoming events, otherwise it works
 * out the date window and queries calendar data. onPostExecute binds whatever was loaded to
 * adapters and click listeners. The year-grid listener starts a fresh task of this class that
 * shares the same GenerarCalendario instance and views.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.AnioGridViewArrayAdapter;
import co.com.brarivia.bussines.adapters.DiaListViewArrayAdapter;
import co.com.brarivia.bussines.adapters.MesGridViewArrayAdapter;
import co.com.brarivia.bussines.adapters.MisEmpresasListViewArrayAdapter;
import co.com.brarivia.bussines.adapters.SemanaGridViewArrayAdapter;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.GenerarCalendario;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.CalendarioAnio;
import co.com.brarivia.entities.DiaCalendario;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.MesCalendario;
import co.com.brarivia.ui.activities.CalendarioActivity;
import co.com.brarivia.ui.dialogs.DialogoCrearEditarEmpresa;
import co.com.brarivia.ui.dialogs.DialogoCrearEditarEvento;
import co.com.brarivia.ui.dialogs.DialogoDiaCalendario;
import co.com.brarivia.util.Functions;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PintarCalendarioAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * Used for string resources, the support fragment manager that shows dialogs, and adapter
     * construction. AnioClickListener also casts it to CalendarioActivity.
     */
    AppCompatActivity mActivity;
    ConsultarDatos consultas;
    InsertarDatos actualizaciones;
    LinearLayout llProgressBar, llProgressBarInicio, llCantidadEmpresas, llImagenDefectoCalendario,
            llTutorialCalendario;
    RelativeLayout llPaginaInicial;
    RelativeLayout rlCalendario;
    TextView tvFecha, tvMensajeSinEventos;
    ManagerApplication appContext;
    /**
     * Filled by doInBackground only on the calendar branch. It is then turned into year, month or
     * week item lists in onPostExecute.
     */
    CalendarioAnio datos;
    /**
     * Date window returned by GenerarCalendario. Index 0 is used as the header text. Indices 1, 2
     * and 4 are parsed as integers and passed in the order year, month, day.
     */
    List<String> fechaVisualizarList;
    int lastExpandedPosition = -1;
    ListView lvMisEmpresas, lvProximosEventos;
    TextView tvTextoSinEmpresa, tvTextoSinEventos;
    List<Empresa> empresas;
    List<Evento> proximosEventos;
    Functions funciones;
    GridView gridViewCalendarioSemanal;
    GridView gridViewCalendario;
    GridView gridViewCalendarioMensual;
    LayoutInflater mInflater;
    /**
     * DEFAULT, SIGUIENTE and ANTERIOR are the accepted values of accion. They pick which
     * GenerarCalendario method produces fechaVisualizarList.
     */
    static final int DEFAULT = 0;
    static final int SIGUIENTE = 1;
    static final int ANTERIOR = 2;
    /**
     * Selects the grid in onPostExecute: 0 is year, 1 is month, 2 is week. It is also passed
     * through to every GenerarCalendario query.
     */
    int visualizacion = 0;
    int accion = 0;
    /**
     * When true and at least one event or company exists, onPreExecute shows the start page
     * instead of the calendar.
     */
    boolean inicio = true;
    /**
     * Only consulted when there are no events and no companies. It then forces the start page
     * rather than the default image.
     */
    boolean forzarInicio = false;
    /**
     * Shared with AnioClickListener, which passes this same instance to the task it launches.
     */
    GenerarCalendario calendario;

    /**
     * Stores every view it is given. It builds its own ConsultarDatos and InsertarDatos on the
     * activity. The application object must be a ManagerApplication, or the cast at the end throws
     * ClassCastException.
     */
    public PintarCalendarioAsyncTask(
            AppCompatActivity mActivity,
            GenerarCalendario calendario,
            LinearLayout llProgressBar,
            LinearLayout llProgressBarInicio,
            LinearLayout llCantidadEmpresas,
            TextView tvFecha,
            GridView gridViewCalendarioSemanal,
            GridView gridViewCalendario,
            GridView gridViewCalendarioMensual,
            LinearLayout llImagenDefectoCalendario,
            LinearLayout llTutorialCalendario,
            RelativeLayout llPaginaInicial,
            RelativeLayout rlCalendario,
            TextView tvMensajeSinEventos,
            int visualizacion,
            int accion,
            boolean inicio,
            boolean forzarInicio
    ){
        this.mActivity = mActivity;
        this.consultas = new ConsultarDatos(mActivity);
        this.actualizaciones = new InsertarDatos(mActivity);
        this.llProgressBar = llProgressBar;
        this.llProgressBarInicio = llProgressBarInicio;
        this.llCantidadEmpresas = llCantidadEmpresas;
        this.tvFecha = tvFecha;
        this.gridViewCalendarioSemanal = gridViewCalendarioSemanal;
        this.gridViewCalendario = gridViewCalendario;
        this.gridViewCalendarioMensual = gridViewCalendarioMensual;
        this.llImagenDefectoCalendario = llImagenDefectoCalendario;
        this.llTutorialCalendario = llTutorialCalendario;
        this.llPaginaInicial = llPaginaInicial;
        this.rlCalendario = rlCalendario;
        this.visualizacion = visualizacion;
        this.accion = accion;
        this.inicio = inicio;
        this.forzarInicio = forzarInicio;
        this.calendario = calendario;
        this.tvMensajeSinEventos = tvMensajeSinEventos;
        appContext = (ManagerApplication) mActivity.getApplication();
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // Hidden up front so the week view, which never sets it, does not keep a message left over
        // from an earlier month view.
        tvMensajeSinEventos.setVisibility(View.GONE);
        int cantidadEventos = calendario.ObtenerCantidadEventos();
        int cantidadEmpresas = calendario.ObtenerCantidadEmpresas();
        // Both counts are zero. With forzarInicio the start page and its spinner are shown;
        // without it only the default image is shown. In that second case llPaginaInicial is GONE,
        // so doInBackground still takes the calendar branch.
        if(cantidadEventos == 0 && cantidadEmpresas == 0){
            if(forzarInicio){
                llCantidadEmpresas.setVisibility(View.GONE);
                llImagenDefectoCalendario.setVisibility(View.GONE);
                llTutorialCalendario.setVisibility(View.GONE);
                llPaginaInicial.setVisibility(View.VISIBLE);
                rlCalendario.setVisibility(View.GONE);
                llProgressBarInicio.setVisibility(View.VISIBLE);
            }else {
                llTutorialCalendario.setVisibility(View.GONE);
                llImagenDefectoCalendario.setVisibility(View.VISIBLE);
                llCantidadEmpresas.setVisibility(View.GONE);
                llPaginaInicial.setVisibility(View.GONE);
                rlCalendario.setVisibility(View.GONE);
            }
        }else if(inicio){
            llCantidadEmpresas.setVisibility(View.GONE);
            llImagenDefectoCalendario.setVisibility(View.GONE);
            llTutorialCalendario.setVisibility(View.GONE);
            llPaginaInicial.setVisibility(View.VISIBLE);
            rlCalendario.setVisibility(View.GONE);
            llProgressBarInicio.setVisibility(View.VISIBLE);
        }else if(cantidadEventos == 0){
            llCantidadEmpresas.setVisibility(View.VISIBLE);
            ((TextView)llCantidadEmpresas.findViewById(R.id.tvCantidadEmpresas)).setText(String.format(mActivity.getString(R.string.txt_empresas_creadas), cantidadEmpresas));
            llImagenDefectoCalendario.setVisibility(View.GONE);
            llTutorialCalendario.setVisibility(View.GONE);
            llPaginaInicial.setVisibility(View.GONE);
            rlCalendario.setVisibility(View.GONE);
        }else{
            llCantidadEmpresas.setVisibility(View.GONE);
            llImagenDefectoCalendario.setVisibility(View.GONE);
            llTutorialCalendario.setVisibility(View.GONE);
            llPaginaInicial.setVisibility(View.GONE);
            rlCalendario.setVisibility(View.VISIBLE);
            llProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Every branch of onPreExecute sets llPaginaInicial explicitly. This test therefore
        // reflects the panel chosen just before, since onPreExecute always finishes before
        // doInBackground starts.
        if(llPaginaInicial.getVisibility() == View.VISIBLE){
            empresas = consultas.ConsultarEmpresas();
            proximosEventos = calendario.ObtenerProximosEventos();
        }else {
            // fechaVisualizarList must be assigned by one of these three cases. Its entries are
            // read immediately below.
            switch (accion){
                case DEFAULT:
                    fechaVisualizarList = calendario.ObtenerFechaVisualizar(visualizacion, null);
                    break;
                case SIGUIENTE:
                    fechaVisualizarList = calendario.ObtenerFechaSiguienteVisualizar(visualizacion);
                    break;
                case ANTERIOR:
                    fechaVisualizarList = calendario.ObtenerFechaAnteriorVisualizar(visualizacion);
                    break;
                default:
                    break;
            }
            // Indices 1, 2 and 4 of the window give the year, month and day of the calendar period
            // that gets queried.
            datos = calendario.ConsultarCalendario(Integer.parseInt(fechaVisualizarList.get(1)), Integer.parseInt(fechaVisualizarList.get(2)),
                    Integer.parseInt(fechaVisualizarList.get(4)), visualizacion);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);

        // This repeats the same visibility test as doInBackground, so it always finds the fields
        // that branch loaded: empresas and proximosEventos, or datos and fechaVisualizarList.
        if(llPaginaInicial.getVisibility() == View.VISIBLE){
            // Records in the application object whether the start page or the calendar is
            // currently shown.
            appContext.setPaginaInicioCalendario(true);
            tvTextoSinEmpresa = (TextView) llPaginaInicial.findViewById(R.id.tvTextoSinEmpresa);
            lvMisEmpresas = (ListView) llPaginaInicial.findViewById(R.id.lvMisEmpresas);
            lvProximosEventos = (ListView) llPaginaInicial.findViewById(R.id.lvProximosEventos);
            tvTextoSinEventos = (TextView) llPaginaInicial.findViewById(R.id.tvTextoSinEventos);
            // An empty company list shows the placeholder text instead of the list. The
            // upcoming-events list below follows the same rule.
            if(empresas.size() > 0){
                tvTextoSinEmpresa.setVisibility(View.GONE);
                lvMisEmpresas.setVisibility(View.VISIBLE);
                MisEmpresasListViewArrayAdapter adapter = new MisEmpresasListViewArrayAdapter(mActivity, empresas);
                lvMisEmpresas.setAdapter(adapter);
                lvMisEmpresas.setClickable(true);
                lvMisEmpresas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked row's ViewHolder, stored as the view tag by the adapter,
                        // carries the Empresa object. The dialog receives the company id and an
                        // "Empresa" value of 2.
                        MisEmpresasListViewArrayAdapter.ViewHolder vH = (MisEmpresasListViewArrayAdapter.ViewHolder) view.getTag();
                        Empresa empresa = vH.empresa;

                        DialogoCrearEditarEmpresa dialogo = new DialogoCrearEditarEmpresa();
                        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                        Bundle args = new Bundle();
                        args.putInt("Empresa", 2);
                        args.putLong("IdEmpresa", empresa.get_id());
                        dialogo.setArguments(args);
                        dialogo.show(fragmentManager, "Edicion");
                    }
                });
            }else{
                tvTextoSinEmpresa.setVisibility(View.VISIBLE);
                lvMisEmpresas.setVisibility(View.GONE);
            }
            if(proximosEventos.size() > 0){
                tvTextoSinEventos.setVisibility(View.GONE);
                lvProximosEventos.setVisibility(View.VISIBLE);
                DiaListViewArrayAdapter adapter = new DiaListViewArrayAdapter(mActivity, proximosEventos);
                lvProximosEventos.setAdapter(adapter);
                lvProximosEventos.setClickable(true);
                lvProximosEventos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DiaListViewArrayAdapter.ViewHolder vH = (DiaListViewArrayAdapter.ViewHolder) view.getTag();
                        final Evento evento = vH.evento;
                        // Only events whose tipoFecha contains a "p", in either case, can be
                        // edited. Any other event shows a toast instead.
                        if(evento.getTipoFecha().toLowerCase().contains("p")) {
                            // More than one row for this event code means the event is part of a
                            // series, so the user chooses what to edit. The "Evento" button passes
                            // Editable 2 and the "Serie" button passes Editable 1.
                            if(consultas.ConsultarEvento(evento.getCodEvento()).size() > 1){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setTitle("Editar evento");
                                builder.setMessage("Seleccione si desea editar la serie completa o solo el evento seleccionado.");
                                builder.setPositiveButton("Evento", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogoCrearEditarEvento dialogo = new DialogoCrearEditarEvento();
                                        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                        Bundle args = new Bundle();
                                        args.putInt("Evento", 2);
                                        args.putString("CodEvento", String.valueOf(evento.getCodEvento()));
                                        args.putString("CodDetalle", String.valueOf(evento.get_id()));
                                        args.putInt("Editable", 2);
                                        dialogo.setArguments(args);
                                        dialogo.show(fragmentManager, "Edicion");
                                    }
                                });
                                builder.setNegativeButton("Serie", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogoCrearEditarEvento dialogo = new DialogoCrearEditarEvento();
                                        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                        Bundle args = new Bundle();
                                        args.putInt("Evento", 2);
                                        args.putString("CodEvento", String.valueOf(evento.getCodEvento()));
                                        args.putString("CodDetalle", String.valueOf(evento.get_id()));
                                        args.putInt("Editable", 1);
                                        dialogo.setArguments(args);
                                        dialogo.show(fragmentManager, "Edicion");
                                    }
                                });
                                builder.show();
                            }else{
                                // A single-row event opens the editor directly with Editable 1,
                                // the same value the "Serie" choice sends.
                                DialogoCrearEditarEvento dialogo = new DialogoCrearEditarEvento();
                                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                Bundle args = new Bundle();
                                args.putInt("Evento", 2);
                                args.putString("CodEvento", String.valueOf(evento.getCodEvento()));
                                args.putString("CodDetalle", String.valueOf(evento.get_id()));
                                args.putInt("Editable", 1);
                                dialogo.setArguments(args);
                                dialogo.show(fragmentManager, "Edicion");
                            }
                        }else{
                            Toast.makeText(mActivity, "El evento seleccionado no es editable", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                tvTextoSinEventos.setVisibility(View.VISIBLE);
                lvProximosEventos.setVisibility(View.GONE);
            }
            // The start-page spinner shown by onPreExecute is hidden only after both lists have
            // been bound.
            llProgressBarInicio.setVisibility(View.GONE);
        }else{
            // The calendar branch runs here even when onPreExecute hid rlCalendario, as in the
            // company-count and default-image cases.
            appContext.setPaginaInicioCalendario(false);
            GregorianCalendar fechaVisualizar = new GregorianCalendar();
            // Calendar.set treats the second argument as a month field, so index 2 of the window
            // must hold a Calendar month value.
            fechaVisualizar.set(Integer.parseInt(fechaVisualizarList.get(1)), Integer.parseInt(fechaVisualizarList.get(2)), Integer.parseInt(fechaVisualizarList.get(4)));

            // 0 = year view, 1 = month view, 2 = week view
            switch (visualizacion){
                case 0:
                    // The year view hides the no-events message unconditionally and shows one cell
                    // per month, built by ObtenerListaCalendarioAnio from datos.
                    tvMensajeSinEventos.setVisibility(View.GONE);
                    gridViewCalendarioSemanal.setVisibility(View.GONE);
                    gridViewCalendarioMensual.setVisibility(View.GONE);
                    gridViewCalendario.setVisibility(View.VISIBLE);
                    tvFecha.setText(fechaVisualizarList.get(0));
                    List<MesCalendario> list = calendario.ObtenerListaCalendarioAnio(datos);
                    AnioGridViewArrayAdapter adapter = new AnioGridViewArrayAdapter(mActivity, list);
                    gridViewCalendario.setAdapter(adapter);
                    // A month cell click switches to the month view through AnioClickListener.
                    gridViewCalendario.setOnItemClickListener(new AnioClickListener());
                    break;
                case 1:
                    gridViewCalendarioSemanal.setVisibility(View.GONE);
                    gridViewCalendario.setVisibility(View.GONE);
                    gridViewCalendarioMensual.setVisibility(View.VISIBLE);
                    tvFecha.setText(fechaVisualizarList.get(0));
                    List<DiaCalendario> lisMes = calendario.ObtenerListaCalendarioMes(datos);
                    // Only the month view shows the no-events message, and only when
                    // ObtenerListaCalendarioMes returns an empty list.
                    if(lisMes.size() > 0){
                        tvMensajeSinEventos.setVisibility(View.GONE);
                    }else{
                        tvMensajeSinEventos.setVisibility(View.VISIBLE);
                    }
                    MesGridViewArrayAdapter mesAdapter = new MesGridViewArrayAdapter(mActivity, lisMes);
                    gridViewCalendarioMensual.setAdapter(mesAdapter);
                    // A day cell click opens the day dialog through MesClickListener.
                    gridViewCalendarioMensual.setOnItemClickListener(new MesClickListener());
                    break;
                case 2:
                    gridViewCalendarioSemanal.setVisibility(View.VISIBLE);
                    gridViewCalendario.setVisibility(View.GONE);
                    gridViewCalendarioMensual.setVisibility(View.GONE);
                    tvFecha.setText(fechaVisualizarList.get(0));
                    // The week view leaves tvMensajeSinEventos as onPreExecute set it, which is
                    // GONE.
                    List<DiaCalendario> listSemana = calendario.ObtenerListaCalendarioSemana(datos);
                    SemanaGridViewArrayAdapter semanaAdapter = new SemanaGridViewArrayAdapter(mActivity, listSemana);
                    gridViewCalendarioSemanal.setAdapter(semanaAdapter);
                    gridViewCalendarioSemanal.setOnItemClickListener(new SemanaClickListener());
                    break;
                default:
                    break;
            }
            // The calendar progress bar is hidden once a grid has been bound. This also happens
            // when visualizacion matches no case.
            llProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Handles a click on a month in the year grid. It moves the screen to the month view of that
     * month and restyles the activity's three view buttons to match.
     */
    public class AnioClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnioGridViewArrayAdapter.ViewHolder vH = (AnioGridViewArrayAdapter.ViewHolder) view.getTag();
            MesCalendario mesCalendario = vH.mesCalendario;
            // Stores month view, "1", as the default view in the application object.
            appContext.setVisualizacionDefault(String.valueOf(1));
            ((CalendarioActivity)mActivity).btnAnio.setBackgroundColor(mActivity.getResources().getColor(R.color.colorTextoBarra));
            ((CalendarioActivity)mActivity).btnAnio.setTextColor(mActivity.getResources().getColor(R.color.colorBarra));
            ((CalendarioActivity)mActivity).btnAnio.setTypeface(Typeface.DEFAULT);
            ((CalendarioActivity)mActivity).btnMes.setBackgroundColor(mActivity.getResources().getColor(R.color.colorBarra));
            ((CalendarioActivity)mActivity).btnMes.setTextColor(mActivity.getResources().getColor(R.color.blanco));
            ((CalendarioActivity)mActivity).btnMes.setTypeface(Typeface.DEFAULT_BOLD);
            ((CalendarioActivity)mActivity).btnSemana.setBackgroundColor(mActivity.getResources().getColor(R.color.colorTextoBarra));
            ((CalendarioActivity)mActivity).btnSemana.setTextColor(mActivity.getResources().getColor(R.color.colorBarra));
            ((CalendarioActivity)mActivity).btnSemana.setTypeface(Typeface.DEFAULT);
            GregorianCalendar calendar = new GregorianCalendar();
            // Cloning keeps calendario.fechaActual unchanged. Only the copy gets its month set to
            // the clicked month's id and its day set to 5, keeping the year of fechaActual.
            Calendar fechaSeleccinada = (Calendar)calendario.fechaActual.clone();
            fechaSeleccinada.set(fechaSeleccinada.get(Calendar.YEAR), mesCalendario.getIdMes(), 5);
            // The returned window is not used here. The new task below calls
            // ObtenerFechaVisualizar(1, null) itself, because it is started with accion 0
            // (DEFAULT).
            calendario.ObtenerFechaVisualizar(1, fechaSeleccinada);
            // From Honeycomb on, executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the
            // shared pool rather than the serial default. Older versions use plain execute().
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The new task reuses every view and the same calendario. It passes visualizacion
                // 1, accion DEFAULT, and false for both inicio and forzarInicio, so onPreExecute
                // takes the count-based branches only.
                new PintarCalendarioAsyncTask(mActivity, calendario, llProgressBar, llProgressBarInicio, llCantidadEmpresas, tvFecha, gridViewCalendarioSemanal, gridViewCalendario, gridViewCalendarioMensual, llImagenDefectoCalendario, llTutorialCalendario, llPaginaInicial, rlCalendario, tvMensajeSinEventos, 1, 0, false, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                new PintarCalendarioAsyncTask(mActivity, calendario, llProgressBar, llProgressBarInicio, llCantidadEmpresas, tvFecha, gridViewCalendarioSemanal, gridViewCalendario, gridViewCalendarioMensual, llImagenDefectoCalendario, llTutorialCalendario, llPaginaInicial, rlCalendario, tvMensajeSinEventos, 1, 0, false, false).execute();
            }
        }
    }

    /**
     * Opens DialogoDiaCalendario for the clicked day of the month grid. The day's date string is
     * passed under the "fecha" key.
     */
    public class MesClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MesGridViewArrayAdapter.ViewHolder vH = (MesGridViewArrayAdapter.ViewHolder) view.getTag();
            DiaCalendario diaCalendario = vH.diaCalendario;
            DialogoDiaCalendario dialogo = new DialogoDiaCalendario();
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            Bundle args = new Bundle();
            args.putString("fecha", diaCalendario.getFecha());
            dialogo.setArguments(args);
            dialogo.show(fragmentManager, "Evento");
        }
    }

    /**
     * Does the same for the week grid: the clicked day's date string goes to DialogoDiaCalendario
     * under "fecha", using the same fragment tag as the month view.
     */
    public class SemanaClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SemanaGridViewArrayAdapter.ViewHolder vH = (SemanaGridViewArrayAdapter.ViewHolder) view.getTag();
            DiaCalendario diaCalendario = vH.diaCalendario;
            DialogoDiaCalendario dialogo = new DialogoDiaCalendario();
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            Bundle args = new Bundle();
            args.putString("fecha", diaCalendario.getFecha());
            dialogo.setArguments(args);
            dialogo.show(fragmentManager, "Evento");
        }
    }


}

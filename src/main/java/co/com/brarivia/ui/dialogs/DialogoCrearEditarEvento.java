/*
 * Shows a dialog for creating a calendar event, or for editing or deleting an existing one. The
 * edit can target the whole event header or a single occurrence (detail). onCreateView inflates
 * the form and wires the listeners. It fills the three spinners from ConsultarDatos and, in edit
 * mode, loads the stored header and detail and pre-fills every field from them. onClick routes all
 * button presses. Picker dialogs write their result back as button text, the weekday buttons
 * toggle a Boolean tag, and save or delete hand the texts and selected items to
 * CrearEditarEventoAsyncTask or EliminarEventoAsyncTask. The button texts act as the form's state,
 * because later pickers and the save path parse them back. The mode flags set in onCreateView
 * (editarDetalle, eventoUnico, codEvento, codDetalle, accion) decide which branch the click
 * handlers take.
 */
package co.com.brarivia.ui.dialogs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.AvisoSpinnerArrayAdapter;
import co.com.brarivia.bussines.adapters.EmpresaSpinnerArrayAdapter;
import co.com.brarivia.bussines.adapters.RepeticionSpinnerArrayAdapter;
import co.com.brarivia.bussines.asynctasks.CrearEditarEventoAsyncTask;
import co.com.brarivia.bussines.asynctasks.EliminarEventoAsyncTask;
import co.com.brarivia.bussines.core.ComparadorEventoCabeceraFecha;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.EventoCabecera;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.TipoAviso;
import co.com.brarivia.entities.TipoRepeticion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Implements View.OnClickListener itself, so every button registered with setOnClickListener(this)
 * is handled by the single onClick switch on the view id.
 */
public class DialogoCrearEditarEvento extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Argument keys and values. DIALOGO_EVENTO carries CREAR or EDITAR and is kept in accion.
	 * EDITABLE is compared against EDITAR to choose detail-only editing. COD_EVENTO and
	 * COD_DETALLE carry ids as decimal strings.
	 */
	public static final String DIALOGO_EVENTO = "Evento";
	public static final int CREAR = 1;
	public static final int EDITAR = 2;
	public static final String EDITABLE = "Editable";
	public static final String COD_EVENTO = "CodEvento";
	public static final String COD_DETALLE = "CodDetalle";
	public static final int ENCABEZADO = 1;
	public static final int DETALLE = 2;

	/**
	 * Application context taken in onCreateView; used for string resources and the spinner
	 * adapters.
	 */
	private Context context;
	TextView tvEventos, tvFrecuenciaSemanalRepetir;
	EditText edtTituloEvento, edtLugarEvento, edtDescripcion;
	Button btnFechaInicio, btnFechaFinal, btnHoraInicial, btnHoraFinal,
			btnCrearEvento, btnEliminarEvento;
	Button btnRepeticionSemana, btnRepeticionDiaria, btnRepeticionMes,
			btnRepeticionAnio;
	Button btnCantidadDiasMes, btnCantidadDias, btnCantidadMes;
	Button btnLunes, btnMartes, btnMiercoles, btnJueves, btnViernes, btnSabado,
			btnDomingo;

	/**
	 * Frequency panels; the frequency spinner's selection listener decides which one of them is
	 * visible.
	 */
	LinearLayout llFrecuenciaSemanalCantidad, llFrecuenciaSemanal,
			llFrecuenciaAnual, llFrecuenciaMensual, llFrecuenciaDiaria,
			llEventoCompleto, llPeriodicidadEvento;
	CheckBox ckbTodoEldia, ckbForzarDiaHabil, ckbNoEviarNotificaciones,
			ckbNoEviarNotificacionesMovil;
	Spinner spFrecuencia, spMinutosNotificacion, spEmpresas;
	/**
	 * Both ids stay 0 unless the arguments request editing, so in create mode the save task
	 * receives the string "0".
	 */
	Long codEvento = 0L;
	Long codDetalle = 0L;
	/**
	 * True when EDITABLE equals EDITAR. It sends save and delete down the detail path and makes
	 * the start-date listener mirror the end date.
	 */
	boolean editarDetalle = false;
	/**
	 * Mirrors whether the frequency spinner currently shows the single-occurrence type. The
	 * start-date listener reads it to copy the start date into the end date.
	 */
	boolean eventoUnico = true;
	LayoutInflater mInflater;
	ConsultarDatos consultas;
	/**
	 * The DIALOGO_EVENTO argument, passed unchanged to CrearEditarEventoAsyncTask.
	 */
	int accion = 0;
	/**
	 * Date-only format shared by the date buttons and the date pickers. Button text written with
	 * it can be parsed back by the same object.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Twelve-hour time with an AM/PM marker. Locale.US keeps the marker as "AM"/"PM", which the
	 * substring checks in MostrarTimePicker and the full-day test compare against.
	 */
	SimpleDateFormat sdfHora = new SimpleDateFormat("hh:mm a", Locale.US);
	/**
	 * Full timestamp format used to parse the stored start and end of headers and details when
	 * pre-filling the time buttons.
	 */
	SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a",
			Locale.US);

	ManagerApplication appContext;

	/**
	 * Builds the whole form; in edit mode it also loads the stored event into it. This runs before
	 * any click can arrive, so the click handlers depend on the flags and texts set here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getArguments() is dereferenced without a check, so the fragment must be shown with an
		// arguments Bundle.
		this.context = getActivity().getApplicationContext();
		this.consultas = new ConsultarDatos(getActivity());
		this.appContext = (ManagerApplication) getActivity().getApplication();
		Bundle parametros = getArguments();
		accion = parametros.getInt(DIALOGO_EVENTO);
		View view = inflater.inflate(R.layout.dialog_create_edit_evento,
				container, false);
		// The title feature is removed before the dialog gets its content view. ColorDrawable(0)
		// is fully transparent, so only the inflated layout's own background shows. Touches
		// outside do not dismiss the dialog and lose the typed data.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setCanceledOnTouchOutside(false);

		mInflater = getActivity().getLayoutInflater();

		tvEventos = (TextView) view.findViewById(R.id.tvEventos);
		edtTituloEvento = (EditText) view.findViewById(R.id.edtTituloEvento);
		edtLugarEvento = (EditText) view.findViewById(R.id.edtLugarEvento);

		btnFechaInicio = (Button) view.findViewById(R.id.btnFechaInicio);
		btnFechaInicio.setOnClickListener(this);

		btnFechaFinal = (Button) view.findViewById(R.id.btnFechaFinal);
		btnFechaFinal.setOnClickListener(this);

		btnHoraInicial = (Button) view.findViewById(R.id.btnHoraInicial);
		btnHoraInicial.setOnClickListener(this);

		btnHoraFinal = (Button) view.findViewById(R.id.btnHoraFinal);
		btnHoraFinal.setOnClickListener(this);

		ckbTodoEldia = (CheckBox) view.findViewById(R.id.ckbTodoElDia);
		ckbForzarDiaHabil = (CheckBox) view.findViewById(R.id.ckbForzarDiaHabil);

		spFrecuencia = (Spinner) view.findViewById(R.id.spFrecuencia);
		spMinutosNotificacion = (Spinner) view
				.findViewById(R.id.spMinutosNotificacion);
		spEmpresas = (Spinner) view.findViewById(R.id.spEmpresas);
		edtDescripcion = (EditText) view.findViewById(R.id.edtDescripcion);
		ckbNoEviarNotificaciones = (CheckBox) view
				.findViewById(R.id.ckbNoEviarNotificaciones);

		btnCrearEvento = (Button) view.findViewById(R.id.btnCrearEvento);
		btnEliminarEvento = (Button) view.findViewById(R.id.btnEliminarEvento);
		btnEliminarEvento.setOnClickListener(this);
		btnCrearEvento.setOnClickListener(this);

		// Hardware or keyboard Enter moves focus from title to place. IME action buttons arrive
		// with a null KeyEvent, so they fall through to false and get default handling.
		edtTituloEvento.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent keyEvent) {
				if (keyEvent != null
						&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					edtLugarEvento.requestFocus();
					return true;
				}
				return false;
			}
		});

		tvFrecuenciaSemanalRepetir = (TextView) view
				.findViewById(R.id.tvFrecuenciaSemanalRepetir);
		llFrecuenciaSemanalCantidad = (LinearLayout) view
				.findViewById(R.id.llFrecuenciaSemanalCantidad);
		btnRepeticionSemana = (Button) view
				.findViewById(R.id.btnRepeticionSemana);

		llFrecuenciaSemanal = (LinearLayout) view
				.findViewById(R.id.llFrecuenciaSemanal);
		btnLunes = (Button) view.findViewById(R.id.btnLunes);
		btnMartes = (Button) view.findViewById(R.id.btnMartes);
		btnMiercoles = (Button) view.findViewById(R.id.btnMiercoles);
		btnJueves = (Button) view.findViewById(R.id.btnJueves);
		btnViernes = (Button) view.findViewById(R.id.btnViernes);
		btnSabado = (Button) view.findViewById(R.id.btnSabado);
		btnDomingo = (Button) view.findViewById(R.id.btnDomingo);

		llFrecuenciaAnual = (LinearLayout) view
				.findViewById(R.id.llFrecuenciaAnual);
		btnRepeticionAnio = (Button) view.findViewById(R.id.btnRepeticionAnio);
		btnCantidadDias = (Button) view.findViewById(R.id.btnCantidadDias);
		btnCantidadMes = (Button) view.findViewById(R.id.btnCantidadMes);

		llFrecuenciaMensual = (LinearLayout) view
				.findViewById(R.id.llFrecuenciaMensual);
		btnRepeticionMes = (Button) view.findViewById(R.id.btnRepeticionMes);
		btnCantidadDiasMes = (Button) view.findViewById(R.id.btnCantidadDiasMes);

		llFrecuenciaDiaria = (LinearLayout) view
				.findViewById(R.id.llFrecuenciaDiaria);
		btnRepeticionDiaria = (Button) view
				.findViewById(R.id.btnRepeticionDiaria);

		ckbNoEviarNotificacionesMovil = (CheckBox) view
				.findViewById(R.id.ckbNoEviarNotificacionesMovil);

		llEventoCompleto = (LinearLayout) view
				.findViewById(R.id.llEventoCompleto);
		llPeriodicidadEvento = (LinearLayout) view
				.findViewById(R.id.llPeriodicidadEvento);

		// Inicializar los botones.

		// Dias de la semana.
		btnRepeticionSemana.setOnClickListener(this);
		btnLunes.setOnClickListener(this);
		btnMartes.setOnClickListener(this);
		btnMiercoles.setOnClickListener(this);
		btnJueves.setOnClickListener(this);
		btnViernes.setOnClickListener(this);
		btnSabado.setOnClickListener(this);
		btnDomingo.setOnClickListener(this);

		btnRepeticionAnio.setOnClickListener(this);
		btnCantidadDias.setOnClickListener(this);
		btnCantidadMes.setOnClickListener(this);

		btnRepeticionMes.setOnClickListener(this);
		btnCantidadDiasMes.setOnClickListener(this);

		btnRepeticionDiaria.setOnClickListener(this);

		// Se define el tag para manejar el estado de los dias de la semana.
		btnLunes.setTag(false);
		btnMartes.setTag(false);
		btnMiercoles.setTag(false);
		btnJueves.setTag(false);
		btnViernes.setTag(false);
		btnSabado.setTag(false);
		btnDomingo.setTag(false);

		// Inicializar Fecha y Hora.

		tvEventos.setText(context.getString(R.string.txt_crear_evento));
		// Create-mode labels; the edit branch below replaces the title text.
		btnCrearEvento.setText("Guardar");

		Calendar calendarActual = Calendar.getInstance();
		calendarActual.set(calendarActual.get(Calendar.YEAR),
				calendarActual.get(Calendar.MONTH),
				calendarActual.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		// Date and time buttons start empty. In create mode, the first date picker's sdf.parse("")
		// fails and falls back to today, and MostrarTimePicker falls back to 12:00 AM.
		btnFechaInicio.setText("");
		btnFechaFinal.setText("");
		btnHoraInicial.setText("");
		btnHoraFinal.setText("");

		// Checking "all day" writes the fixed full-day range and detaches the hour buttons'
		// listeners so they cannot be changed. Unchecking reattaches the listeners but keeps the
		// full-day texts until the user edits them.
		ckbTodoEldia
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							btnHoraInicial.setText("12:00 AM");
							btnHoraFinal.setText("11:59 PM");
							btnHoraFinal.setOnClickListener(null);
							btnHoraInicial.setOnClickListener(null);
						} else {
							btnHoraFinal
									.setOnClickListener(DialogoCrearEditarEvento.this);
							btnHoraInicial
									.setOnClickListener(DialogoCrearEditarEvento.this);
						}

					}
				});

		// Tipos de repeticion.
		List<TipoRepeticion> listaRepeticion = consultas
				.ConsultarTiposRepeticion();
		// Repetition types come straight from ConsultarDatos with no placeholder, so the spinner
		// starts on the first stored type.
		RepeticionSpinnerArrayAdapter adapterRepeticion = new RepeticionSpinnerArrayAdapter(
				context, R.layout.simple_spinner_item, listaRepeticion);
		adapterRepeticion
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		spFrecuencia.setAdapter(adapterRepeticion);
		// Clears focus from the text fields and hides the keyboard before the spinner opens.
		// Returning false lets the spinner still handle the touch and show its list.
		spFrecuencia.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				edtTituloEvento.clearFocus();
				edtLugarEvento.clearFocus();
				edtDescripcion.clearFocus();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spFrecuencia.getWindowToken(), 0);

				return false;
			}
		});

		// Shows the one frequency panel matching the chosen type by comparing the lower-cased
		// description with fixed words. A description matching none of them leaves the panels as
		// they were. Outside the weekly case, the weekly count row is made INVISIBLE rather than
		// GONE, so it keeps its space.
		spFrecuencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The cast requires each spinner item view to carry its TipoRepeticion as the view
				// tag; the save path reads the selection the same way.
				TipoRepeticion tipoRepeticion = (TipoRepeticion) v.getTag();

				if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("único")) {

					tvFrecuenciaSemanalRepetir.setVisibility(View.GONE);
					llFrecuenciaSemanalCantidad.setVisibility(View.INVISIBLE);
					llFrecuenciaSemanal.setVisibility(View.GONE);
					llFrecuenciaAnual.setVisibility(View.GONE);
					llFrecuenciaMensual.setVisibility(View.GONE);
					llFrecuenciaDiaria.setVisibility(View.GONE);
					btnFechaFinal.setEnabled(true);

					// Only the "único" branch sets this to true; every other recognised type sets
					// it to false.
					eventoUnico = true;

				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("diaria")) {
					tvFrecuenciaSemanalRepetir.setVisibility(View.GONE);
					llFrecuenciaSemanalCantidad.setVisibility(View.INVISIBLE);
					llFrecuenciaSemanal.setVisibility(View.GONE);
					llFrecuenciaAnual.setVisibility(View.GONE);
					llFrecuenciaMensual.setVisibility(View.GONE);
					llFrecuenciaDiaria.setVisibility(View.VISIBLE);
					btnFechaFinal.setEnabled(true);

					eventoUnico = false;

				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("semanal")) {

					tvFrecuenciaSemanalRepetir.setVisibility(View.VISIBLE);
					llFrecuenciaSemanalCantidad.setVisibility(View.VISIBLE);
					llFrecuenciaSemanal.setVisibility(View.VISIBLE);
					llFrecuenciaAnual.setVisibility(View.GONE);
					llFrecuenciaMensual.setVisibility(View.GONE);
					llFrecuenciaDiaria.setVisibility(View.GONE);
					btnFechaFinal.setEnabled(true);

					eventoUnico = false;

				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("mensual")) {
					tvFrecuenciaSemanalRepetir.setVisibility(View.GONE);
					llFrecuenciaSemanalCantidad.setVisibility(View.INVISIBLE);
					llFrecuenciaSemanal.setVisibility(View.GONE);
					llFrecuenciaAnual.setVisibility(View.GONE);
					llFrecuenciaMensual.setVisibility(View.VISIBLE);
					llFrecuenciaDiaria.setVisibility(View.GONE);
					btnFechaFinal.setEnabled(true);

					eventoUnico = false;

				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("anual")) {
					tvFrecuenciaSemanalRepetir.setVisibility(View.GONE);
					llFrecuenciaSemanalCantidad.setVisibility(View.INVISIBLE);
					llFrecuenciaSemanal.setVisibility(View.GONE);
					llFrecuenciaAnual.setVisibility(View.VISIBLE);
					llFrecuenciaMensual.setVisibility(View.GONE);
					llFrecuenciaDiaria.setVisibility(View.GONE);
					btnFechaFinal.setEnabled(true);
					eventoUnico = false;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Tipos de aviso.
		List<TipoAviso> listaAviso = consultas.ConsultarTiposAviso();
		// Inserts a placeholder with id 0 at index 0, which shifts the stored types to index 1 and
		// up. In edit mode, a stored aviso id that matches nothing leaves this placeholder
		// selected.
		listaAviso.add(0, new TipoAviso(0L, "Seleccione notificación..."));
		AvisoSpinnerArrayAdapter adapterAviso = new AvisoSpinnerArrayAdapter(
				context, R.layout.simple_spinner_item, listaAviso);
		adapterAviso.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spMinutosNotificacion.setAdapter(adapterAviso);

		// Same focus clearing and keyboard hiding as the frequency spinner. Returning false keeps
		// the default spinner behaviour.
		spMinutosNotificacion.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				edtTituloEvento.clearFocus();
				edtLugarEvento.clearFocus();
				edtDescripcion.clearFocus();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						spMinutosNotificacion.getWindowToken(), 0);
				return false;
			}
		});

		spMinutosNotificacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {

				// Index 0 is the placeholder inserted above and index 1 is the first entry from
				// ConsultarTiposAviso. Only index 2 and later show both notification checkboxes. Any
				// lower choice hides both notification checkboxes.
				if (position > 1) {
					ckbNoEviarNotificaciones.setVisibility(View.VISIBLE);
					ckbNoEviarNotificacionesMovil.setVisibility(View.VISIBLE);
				} else {
					ckbNoEviarNotificaciones.setVisibility(View.GONE);
					ckbNoEviarNotificacionesMovil.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Empresas.
		List<Empresa> listaEmpresa = consultas.ConsultarEmpresas();
		// Placeholder company with id 0 at index 0. Saving with it selected sends 0 as the company
		// id.
		listaEmpresa.add(0, new Empresa(0l, "Seleccionar empresa...", 1l, 1l,
				"", "", "", "", ""));
		EmpresaSpinnerArrayAdapter adapterEmpresas = new EmpresaSpinnerArrayAdapter(
				context, R.layout.simple_spinner_item, listaEmpresa);
		adapterEmpresas
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spEmpresas.setAdapter(adapterEmpresas);

		// Clears focus from the text fields but, unlike the other two spinners, does not hide the
		// keyboard.
		spEmpresas.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				edtTituloEvento.clearFocus();
				edtLugarEvento.clearFocus();
				edtDescripcion.clearFocus();

				return false;
			}
		});

		spEmpresas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Hidden by default; only the edit branch below makes the delete button visible again.
		btnEliminarEvento.setVisibility(View.GONE);

		int editable = parametros.getInt(EDITABLE);

		// In detail mode, the whole-event and periodicity sections are hidden and title, place and
		// end date are locked. The detail save path still sends the title and place texts, but the
		// user cannot change them.
		if (editable == EDITAR) {
			llEventoCompleto.setVisibility(View.GONE);
			llPeriodicidadEvento.setVisibility(View.GONE);

			edtTituloEvento.setEnabled(false);
			edtLugarEvento.setEnabled(false);
			btnFechaFinal.setEnabled(false);

			editarDetalle = true;
		} else {
			llEventoCompleto.setVisibility(View.VISIBLE);
			llPeriodicidadEvento.setVisibility(View.VISIBLE);

			editarDetalle = false;
		}

		// Entra aqui si es para editar algun evento.
		if (parametros.getInt(DIALOGO_EVENTO) == EDITAR) {
			// Se realiza la consulta del evento a editar dada su estructura se
			// consulta el encabezado y el detalle.
			codEvento = Long.parseLong(parametros.getString(COD_EVENTO));
			// Both id arguments must be decimal strings. Long.parseLong throws on null or
			// non-numeric text.
			codDetalle = Long.parseLong(parametros.getString(COD_DETALLE));
			List<EventoCabecera> listaEventosCabecera = consultas
					.ConsultarEventoCabecera(codEvento);
			// Sorts the headers for this event id with ComparadorEventoCabeceraFecha and uses the
			// first. get(0) throws if the query returns none, so an edit needs at least one stored
			// header.
			Collections.sort(listaEventosCabecera,
					new ComparadorEventoCabeceraFecha());
			EventoCabecera eventoCabecera = listaEventosCabecera.get(0);

			String dateStart = "";
			String dateStop = "";


			// The detail is always loaded but only read when editarDetalle is true.
			EventoDetalle eventoDetalle = consultas
					.ConsultarEventoDetalle(codDetalle);

			// Whole-event edits take their dates and times from the header; detail edits take them
			// from the single occurrence.
			if (!editarDetalle) {
				try {

					// On a ParseException, dateStart and dateStop stay empty, so the hour buttons
					// are shown blank.
					Date d1 = sdfFecha.parse(eventoCabecera.getFechaInicial());
					Date d2 = sdfFecha.parse(eventoCabecera.getFechaFinal());

					dateStart = sdfHora.format(d1);
					dateStop = sdfHora.format(d2);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				String[] hora = { dateStart, dateStop };

				// The first ten characters of the stored timestamp are its dd/MM/yyyy part, the
				// same pattern sdf parses in the date listeners. A stored string shorter than ten
				// characters throws StringIndexOutOfBoundsException.
				btnFechaInicio.setText(eventoCabecera.getFechaInicial()
						.substring(0, 10));
				btnFechaFinal.setText(eventoCabecera.getFechaFinal().substring(
						0, 10));
				btnHoraInicial.setText(hora[0]);
				btnHoraFinal.setText(hora[1]);

				// Si es todo el día se debe deshabilitar las horas y reemplazar
				// por la cadena.
				if (hora[0].equals("12:00 AM") && hora[1].equals("11:59 PM")) {
					ckbTodoEldia.setChecked(true);
				}
			} else {
				// Same pre-fill as the header branch, but from the occurrence's own start and end.
				try {

					Date d1 = sdfFecha.parse(eventoDetalle.getFechaInicial());
					Date d2 = sdfFecha.parse(eventoDetalle.getFechaFinal());

					dateStart = sdfHora.format(d1);
					dateStop = sdfHora.format(d2);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				String[] hora = { dateStart, dateStop };

				btnFechaInicio.setText(eventoDetalle.getFechaInicial()
						.substring(0, 10));
				btnFechaFinal.setText(eventoDetalle.getFechaFinal().substring(
						0, 10));
				btnHoraInicial.setText(hora[0]);
				btnHoraFinal.setText(hora[1]);

				// Si es todo el día se debe deshabilitar las horas y reemplazar
				// por la cadena.
				if (hora[0].equals("12:00 AM") && hora[1].equals("11:59 PM")) {
					ckbTodoEldia.setChecked(true);
				}
			}

			tvEventos.setText(context.getString(R.string.txt_editar_evento));
			btnCrearEvento.setText("Guardar");

			edtTituloEvento.setText(eventoCabecera.getTitulo());
			edtLugarEvento.setText(eventoCabecera.getLugar());

			// Boolean.parseBoolean is true only for "true", ignoring case; any other stored value
			// leaves the box unchecked.
			if (Boolean.parseBoolean(eventoCabecera.getForzarDiaHabil())) {
				ckbForzarDiaHabil.setChecked(true);
			}

			// Finds the spinner index whose id equals the stored type. After the loop,
			// tipoRepeticion holds the matched entry. If nothing matched, it holds the last entry
			// checked while seleccion stays 0.
			TipoRepeticion tipoRepeticion = new TipoRepeticion();

			int seleccion = 0;

			for (int i = 0; i < spFrecuencia.getAdapter().getCount(); i++) {
				tipoRepeticion = (TipoRepeticion) spFrecuencia.getAdapter()
						.getItem(i);
				if (tipoRepeticion.get_id().longValue() == eventoCabecera
						.getTipoRepeticion().longValue()) {
					seleccion = i;
					break;
				}
			}

			// Selecting the index makes the spinner call onItemSelected, which shows the matching
			// frequency panel and sets eventoUnico.
			spFrecuencia.setSelection(seleccion);

			// Copies the stored period, and day or month where the type uses them, into the number
			// buttons that MostrarNumberPicker and the save path parse.
			if (!tipoRepeticion.getDescripcion().toLowerCase().equals("único")) {

				if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("diaria")) {
					btnRepeticionDiaria.setText(String.valueOf(eventoCabecera
							.getPeriodoRepeticion()));
				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("semanal")) {
					btnRepeticionSemana.setText(String.valueOf(eventoCabecera
							.getPeriodoRepeticion()));

					// Stored days are comma-separated Calendar constants (SUNDAY 1 to SATURDAY 7),
					// the same encoding the save path builds. performClick runs the same toggle in
					// onClick, so a day listed twice would end up switched off again.
					String[] diasSeleccionados = eventoCabecera
							.getDiasProgramacion().split(",");
					for (String days : diasSeleccionados) {

						// The boxed Integer is unboxed for the switch. Numbers outside 1 to 7 hit
						// default and are ignored.
						switch (Integer.valueOf(Integer.parseInt(days))) {
						case Calendar.SUNDAY:
							btnDomingo.performClick();
							break;
						case Calendar.MONDAY:
							btnLunes.performClick();
							break;
						case Calendar.TUESDAY:
							btnMartes.performClick();
							break;
						case Calendar.WEDNESDAY:
							btnMiercoles.performClick();
							break;
						case Calendar.THURSDAY:
							btnJueves.performClick();
							break;
						case Calendar.FRIDAY:
							btnViernes.performClick();
							break;
						case Calendar.SATURDAY:
							btnSabado.performClick();
							break;
						default:
							break;
						}
					}
				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("mensual")) {
					// Monthly repetition restores the period in months and the day of the month.
					btnRepeticionMes.setText(String.valueOf(eventoCabecera
							.getPeriodoRepeticion()));
					btnCantidadDiasMes.setText(String.valueOf(eventoCabecera
							.getDiaRepeticion()));
				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("anual")) {
					// Yearly repetition restores the period in years plus the day and month of the
					// date.
					btnRepeticionAnio.setText(String.valueOf(eventoCabecera
							.getPeriodoRepeticion()));
					btnCantidadDias.setText(String.valueOf(eventoCabecera
							.getDiaRepeticion()));
					btnCantidadMes.setText(String.valueOf(eventoCabecera
							.getMesRepeticion()));
				}

			}

			// Matches the stored aviso id against the spinner items, which include the id-0
			// placeholder at index 0. A stored 0, or an id with no match, leaves the placeholder
			// selected.
			TipoAviso tipoAviso;
			int seleccionAviso = 0;
			for (int i = 0; i < spMinutosNotificacion.getAdapter().getCount(); i++) {
				tipoAviso = (TipoAviso) spMinutosNotificacion.getAdapter()
						.getItem(i);
				if (tipoAviso.get_id().longValue() == eventoCabecera
						.getTipoAviso().longValue()) {
					seleccionAviso = i;
					break;
				}
			}

			// Selecting index 2 or later makes the aviso listener show both notification
			// checkboxes; lower indexes hide them.
			spMinutosNotificacion.setSelection(seleccionAviso);

			Empresa empresa;
			int seleccionEmpresa = 0;

			// Same id match for the company; no match leaves the "Seleccionar empresa..."
			// placeholder at index 0.
			for (int i = 0; i < spEmpresas.getAdapter().getCount(); i++) {
				empresa = (Empresa) spEmpresas.getAdapter().getItem(i);
				if (empresa.get_id().longValue() == eventoCabecera
						.getIdEmpresa().longValue()) {
					seleccionEmpresa = i;
					break;
				}
			}

			spEmpresas.setSelection(seleccionEmpresa);
			edtDescripcion.setText(eventoCabecera.getDescripcion());

			// Each checkbox mirrors its stored flag: checked only when the stored string parses as
			// true.
			if (Boolean.parseBoolean(eventoCabecera.getNotificacionCorreo())) {
				ckbNoEviarNotificaciones.setChecked(true);
			} else {
				ckbNoEviarNotificaciones.setChecked(false);
			}

			if (Boolean.parseBoolean(eventoCabecera.getNotificacionMovil())) {
				ckbNoEviarNotificacionesMovil.setChecked(true);
			} else {
				ckbNoEviarNotificacionesMovil.setChecked(false);
			}

			// Habilita el boton para eliminar el evento.
			btnEliminarEvento.setVisibility(View.VISIBLE);

		}

		return view;
	}

	/**
	 * Every click first clears focus from the three text fields and hides the keyboard, then acts
	 * on the id of the view that was clicked.
	 */
	@Override
	public void onClick(View view) {

		edtTituloEvento.clearFocus();
		edtLugarEvento.clearFocus();
		edtDescripcion.clearFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		switch (view.getId()) {

		// Opens the date picker on the date currently shown in the start button. Empty or
		// unparseable text leaves fechaInicial at the current date, so the picker opens on today.
		case R.id.btnFechaInicio:

			Date fechaInicial = new Date();
			try {
				fechaInicial = sdf.parse(btnFechaInicio.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar mcurrentDate = Calendar.getInstance();
			mcurrentDate.setTime(fechaInicial);
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(
					getActivity(), datePickerListenerFechaInicial,
					mcurrentDate.get(Calendar.YEAR),
					mcurrentDate.get(Calendar.MONTH),
					mcurrentDate.get(Calendar.DAY_OF_MONTH));
			mDatePickerDialog.show();

			break;
		// Same for the end date. The picked value goes through datePickerListenerFechaFinal, which
		// refuses dates before the start.
		case R.id.btnFechaFinal:

			Date fechaFinal = new Date();
			try {
				fechaFinal = sdf.parse(btnFechaFinal.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar fechaFinalCalendar = Calendar.getInstance();
			fechaFinalCalendar.setTime(fechaFinal);

			DatePickerDialog datePickerFinal = new DatePickerDialog(
					getActivity(), datePickerListenerFechaFinal,
					fechaFinalCalendar.get(Calendar.YEAR),
					fechaFinalCalendar.get(Calendar.MONTH),
					fechaFinalCalendar.get(Calendar.DAY_OF_MONTH));
			datePickerFinal.show();

			break;
		// Both hour buttons use the custom picker, which writes its hh:mm a text straight into the
		// clicked button.
		case R.id.btnHoraInicial:

			MostrarTimePicker((Button) view);

			break;
		case R.id.btnHoraFinal:

			MostrarTimePicker((Button) view);

			break;
		// Each count button gets its own range: days 1-31, months 1-12, weekly period 1-52, daily
		// period 1-15, monthly period 1-12 and yearly period 1-5. MostrarNumberPicker parses the
		// current text as the starting value, so these buttons must already hold an integer.
		case R.id.btnCantidadDias:
			MostrarNumberPicker(btnCantidadDias, 31, 1);
			break;
		case R.id.btnCantidadDiasMes:
			MostrarNumberPicker(btnCantidadDiasMes, 31, 1);
			break;
		case R.id.btnCantidadMes:
			MostrarNumberPicker(btnCantidadMes, 12, 1);
			break;
		case R.id.btnRepeticionSemana:
			MostrarNumberPicker(btnRepeticionSemana, 52, 1);
			break;
		case R.id.btnRepeticionDiaria:
			MostrarNumberPicker(btnRepeticionDiaria, 15, 1);
			break;
		case R.id.btnRepeticionMes:
			MostrarNumberPicker(btnRepeticionMes, 12, 1);
			break;
		case R.id.btnRepeticionAnio:
			MostrarNumberPicker(btnRepeticionAnio, 5, 1);
			break;
		// All seven weekday buttons share one toggle. It reads the Boolean tag, swaps between the
		// inactive and active background and text colour, and stores the opposite value.
		case R.id.btnLunes:
		case R.id.btnMartes:
		case R.id.btnMiercoles:
		case R.id.btnJueves:
		case R.id.btnViernes:
		case R.id.btnSabado:
		case R.id.btnDomingo:

			if ((Boolean) Boolean.parseBoolean(view.getTag().toString())) {
				view.setBackgroundResource(R.layout.layout_border_button_day);
				((Button) view).setTextColor(getResources().getColor(
						R.color.colorBarra));
				view.setTag(false);
			} else {
				view.setBackgroundResource(R.layout.layout_border_button_day_active);
				((Button) view).setTextColor(getResources().getColor(
						R.color.blanco));
				view.setTag(true);
			}

			break;
		// Saving takes one of two paths. The header path sends the full event with its repetition
		// data; the detail path sends only the occurrence's dates, times, description and flags,
		// with ids and counts zeroed.
		case R.id.btnCrearEvento:

			// The selected type and aviso are read from the selected views' tags, the same
			// contract the frequency listener relies on.
			if (!editarDetalle) {
				TipoRepeticion tipoRepeticion = (TipoRepeticion) spFrecuencia
						.getSelectedView().getTag();
				TipoAviso tipoAviso = (TipoAviso) spMinutosNotificacion
						.getSelectedView().getTag();

				// Start at 1 but are overwritten by whichever description branch matches. They
				// stay 1 only if the description matches none of the five known words.
				Integer cantidadRepeticion = 1;
				Integer cantidadDia = 1;
				Integer cantidadMes = 1;
				String diasProgramacion = "";

				// A single event sends zero counts and no days.
				if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("único")) {
					cantidadRepeticion = 0;
					cantidadDia = 0;
					cantidadMes = 0;
					diasProgramacion = "";
				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("diaria")) {
					// A daily event sends only its period from the daily button; day and month
					// stay 0.
					cantidadRepeticion = Integer.parseInt(btnRepeticionDiaria
							.getText().toString());
					cantidadDia = 0;
					cantidadMes = 0;
					diasProgramacion = "";
				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("semanal")) {
					// The weekly period comes from its button; day and month are 0 and the chosen
					// weekdays go into diasProgramacion.
					cantidadRepeticion = Integer.parseInt(btnRepeticionSemana
							.getText().toString());
					cantidadDia = 0;
					cantidadMes = 0;

					// Builds the day list in Monday-to-Sunday order using Calendar numbers. A
					// comma is added only when the builder already has an entry. For example,
					// Monday, Wednesday and Sunday checked give "2,4,1". No days checked gives an
					// empty string.
					StringBuilder diasProgramados = new StringBuilder();

					if (Boolean.parseBoolean(btnLunes.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}

						diasProgramados.append("2");
					}

					if (Boolean.parseBoolean(btnMartes.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}
						diasProgramados.append("3");
					}

					if (Boolean.parseBoolean(btnMiercoles.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}
						diasProgramados.append("4");
					}

					if (Boolean.parseBoolean(btnJueves.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}
						diasProgramados.append("5");
					}

					if (Boolean.parseBoolean(btnViernes.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}
						diasProgramados.append("6");
					}

					if (Boolean.parseBoolean(btnSabado.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}
						diasProgramados.append("7");
					}

					if (Boolean.parseBoolean(btnDomingo.getTag().toString())) {
						if (!diasProgramados.toString().isEmpty()) {
							diasProgramados.append(",");
						}
						diasProgramados.append("1");
					}
					diasProgramacion = diasProgramados.toString();

				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("mensual")) {
					// Monthly sends the period in months and the day of the month; the month count
					// is 0.
					cantidadRepeticion = Integer.parseInt(btnRepeticionMes
							.getText().toString());
					cantidadDia = Integer.parseInt(btnCantidadDiasMes.getText()
							.toString());
					cantidadMes = 0;
					diasProgramacion = "";
				} else if (tipoRepeticion.getDescripcion().toLowerCase()
						.equals("anual")) {
					// Yearly sends the period in years, the day and the month.
					cantidadRepeticion = Integer.parseInt(btnRepeticionAnio
							.getText().toString());
					cantidadDia = Integer.parseInt(btnCantidadDias.getText()
							.toString());
					cantidadMes = Integer.parseInt(btnCantidadMes.getText()
							.toString());
					diasProgramacion = "";
				}

				// Header save: the boolean true marks the whole event and codEvento is the id.
				// Checkboxes are sent as 1 or 0, and the company id is taken from the selected
				// item, so the placeholder sends 0.
				CrearEditarEventoAsyncTask asyncTask = new CrearEditarEventoAsyncTask(
						getActivity(), this, true, accion,
						String.valueOf(codEvento), edtTituloEvento.getText()
								.toString(), edtLugarEvento.getText()
								.toString(), btnFechaInicio.getText()
								.toString(), btnFechaFinal.getText().toString(),
						btnHoraInicial.getText().toString(), btnHoraFinal
								.getText().toString(), edtDescripcion.getText()
								.toString(), tipoRepeticion.get_id(),
						tipoAviso.get_id(), ckbNoEviarNotificaciones
								.isChecked() ? 1 : 0,
						ckbNoEviarNotificacionesMovil.isChecked() ? 1 : 0,
						ckbForzarDiaHabil.isChecked() ? 1 : 0, ((Empresa) spEmpresas.getSelectedItem()).get_id(),
						diasProgramacion, cantidadRepeticion, cantidadDia,
						cantidadMes);

				// executeOnExecutor exists only from API level 11, so the version check avoids
				// calling it on older systems. The thread pool lets the task run alongside other
				// AsyncTasks instead of waiting behind them on the default serial executor.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncTask.execute(new String[0]);
				}
			} else {
				// Detail save: false with codDetalle. Repetition, aviso and company ids are sent
				// as 0, days as "" and all counts as 0.
				CrearEditarEventoAsyncTask asyncTask = new CrearEditarEventoAsyncTask(
						getActivity(), this, false, accion,
						String.valueOf(codDetalle), edtTituloEvento.getText()
								.toString(), edtLugarEvento.getText()
								.toString(), btnFechaInicio.getText()
								.toString(), btnFechaFinal.getText().toString(),
						btnHoraInicial.getText().toString(), btnHoraFinal
								.getText().toString(), edtDescripcion.getText()
								.toString(), 0L, 0L, ckbNoEviarNotificaciones
								.isChecked() ? 1 : 0,
						ckbNoEviarNotificacionesMovil.isChecked() ? 1 : 0,
						ckbForzarDiaHabil.isChecked() ? 1 : 0, 0L, "", 0, 0, 0);

				if (Build.VERSION.SDK_INT >= 11) {
					asyncTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncTask.execute(new String[0]);
				}
			}

			break;
		// Asks for confirmation first. "Eliminar" deletes the occurrence by codDetalle in detail
		// mode, or the whole event by codEvento otherwise. "Cancelar" does nothing beyond closing
		// the dialog.
		case R.id.btnEliminarEvento:

			new AlertDialog.Builder(getActivity())
					.setTitle("Eliminar evento")
					.setMessage("Esta seguro que desea eliminar el evento?")
					.setPositiveButton("Eliminar",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {

									if (editarDetalle) {
										EliminarEventoAsyncTask asyncTask = new EliminarEventoAsyncTask(
												getActivity(),
												DialogoCrearEditarEvento.this,
												false, String
														.valueOf(codDetalle));
										if (Build.VERSION.SDK_INT >= 11) {
											asyncTask
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															new String[0]);
										} else {
											asyncTask.execute(new String[0]);
										}
									} else {
										EliminarEventoAsyncTask asyncTask = new EliminarEventoAsyncTask(
												getActivity(),
												DialogoCrearEditarEvento.this,
												true,
												String.valueOf(codEvento));
										if (Build.VERSION.SDK_INT >= 11) {
											asyncTask
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															new String[0]);
										} else {
											asyncTask.execute(new String[0]);
										}
									}

								}

							})
					.setNegativeButton("Cancelar",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
								}
							}).show();

			break;
		default:
			break;

		}

	}

	/**
	 * Validates the chosen end date against the start date parsed from the start button.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerFechaFinal = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

			Calendar fechaFinal = Calendar.getInstance();
			// set(year, month, day) keeps the current time of day, while the start parsed from
			// dd/MM/yyyy text is at midnight. Picking the same day as the start therefore counts
			// as not earlier and is accepted.
			fechaFinal.set(selectedYear, selectedMonth, selectedDay);

			Date fechaInicial = new Date();

			try {
				// With empty or unparseable start text, the start stays at the current date and
				// time, so ends are compared against now.
				fechaInicial = sdf.parse(btnFechaInicio.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar fechaInicialCalendar = Calendar.getInstance();
			fechaInicialCalendar.setTime(fechaInicial);

			// An end before the start shows the error toast and clamps the end to the start date.
			// The button then shows the start date instead of the picked one.
			if (fechaFinal.before(fechaInicialCalendar)) {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.errorFechaFinal),
						Toast.LENGTH_LONG).show();
				fechaFinal = fechaInicialCalendar;
			}

			btnFechaFinal.setText(sdf.format(fechaFinal.getTime()));
		}
	};

	/**
	 * Stores the picked start date without comparing it to an existing end date.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerFechaInicial = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

			Calendar fechaInicial = Calendar.getInstance();
			fechaInicial.set(selectedYear, selectedMonth, selectedDay);

			// In detail mode, where the end button is disabled, and for single events, the end
			// date follows the start so both fall on the same day.
			if (editarDetalle || eventoUnico) {
				btnFechaFinal.setText(sdf.format(fechaInicial.getTime()));
			}

			btnFechaInicio.setText(sdf.format(fechaInicial.getTime()));

		}
	};

	/**
	 * Pins the picked time to a fixed day so only hour and minute matter, then writes it as hh:mm
	 * a text.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListenerHoraInicial = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hour, int min) {

			Calendar calendar = Calendar.getInstance();
			calendar.set(2015, 0, 1, hour, min, 0);

			btnHoraInicial.setText(sdfHora.format(calendar.getTime()));

		}
	};

	/**
	 * Compares the picked end time with the start time shown in btnHoraInicial and clamps the end
	 * to the start if it is earlier.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListenerHoraFinal = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hour, int min) {

			Calendar fechaFinalHora = Calendar.getInstance();
			fechaFinalHora.set(2015, 0, 1, hour, min, 0);

			Date fechaInicial = new Date();
			try {
				// If the start text is empty or unparseable, fechaInicial keeps the current date
				// and time, and only its hour and minute are used below.
				fechaInicial = sdfHora
						.parse(btnHoraInicial.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar fechaInicialCalendar = Calendar.getInstance();
			fechaInicialCalendar.setTime(fechaInicial);
			// Parsing time-only text yields a default day, so the start is moved to the same fixed
			// day as the end before comparing. HOUR_OF_DAY gives the 24-hour value: "02:30 PM"
			// becomes 14:30.
			fechaInicialCalendar.set(2015, 0, 1, fechaInicialCalendar
					.get(Calendar.HOUR_OF_DAY), fechaInicialCalendar
					.get(Calendar.MINUTE), 0);

			if (fechaFinalHora.before(fechaInicialCalendar)) {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.errorHora),
						Toast.LENGTH_LONG).show();
				// After a rejected end time, the end takes the start time and is formatted back as
				// hh:mm a.
				fechaFinalHora = fechaInicialCalendar;
			}

			btnHoraFinal.setText(sdfHora.format(fechaFinalHora.getTime()));

		}
	};

	/**
	 * Funcion para mostar un cunadro de dialogo con un numverpicker.
	 * 
	 * @param view
	 *            Recibe el boton al cual se le ingresara el dato del
	 *            numberpicker.
	 * @param hasta
	 *            Recibe el numero hasta el cual se llenara el numberpicker.
	 * @param desde
	 *            Recibe el numero desde el cual se llenara el numberpicker.
	 */
	private void MostrarNumberPicker(final Button view, Integer hasta,
			Integer desde) {

		// The NumberPicker starts at the button's current integer. Empty or non-numeric button
		// text makes parseInt throw before the dialog appears.
		RelativeLayout viewNumberPicker = new RelativeLayout(getActivity());
		final NumberPicker numberPicker = new NumberPicker(getActivity());
		numberPicker.setMaxValue(hasta);
		numberPicker.setMinValue(desde);
		numberPicker.setValue(Integer.parseInt(view.getText().toString()));

		viewNumberPicker.setFocusable(true);
		viewNumberPicker.setFocusableInTouchMode(true);

		// Fixed 50 by 50 size for the wrapper layout, while the picker inside stays centred
		// horizontally at its own size.
		RelativeLayout.LayoutParams relativeLayoutParamsLinear = new RelativeLayout.LayoutParams(
				50, 50);

		RelativeLayout.LayoutParams relativeLayoutParamsNumberPicker = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		relativeLayoutParamsNumberPicker
				.addRule(RelativeLayout.CENTER_HORIZONTAL);

		viewNumberPicker.setLayoutParams(relativeLayoutParamsLinear);
		viewNumberPicker.addView(numberPicker, relativeLayoutParamsNumberPicker);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Seleccione la cantidad");
		builder.setView(viewNumberPicker);
		// Back and outside touches cannot close this dialog. Only "Aceptar" writes the picked
		// number as decimal text; "Cancelar" leaves the button text unchanged.
		builder.setCancelable(false)
				.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								view.setText(String.valueOf(numberPicker
										.getValue()));

							}
						})
				.setNegativeButton("Cancelar",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

							}
						});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Funcion para mostar un cunadro de dialogo con 3 numverpicker, correspondiente a las horas, minutos y tipo.
	 * 
	 * @param view Recibe el boton al cual se le ingresara el dato del numberpicker.
	 */
	private void MostrarTimePicker(final Button view) {

		// Three side-by-side pickers: hour 1-12, a minute slot of 00 or 30, and AM/PM. On confirm
		// they produce text in the same hh:mm a shape that sdfHora and the substring reads expect.
		LinearLayout viewNumberPicker = new LinearLayout(getActivity());
		final NumberPicker numberPickerHoras = new NumberPicker(getActivity());
		numberPickerHoras.setMaxValue(12);
		numberPickerHoras.setMinValue(1);

		// Reads the hour from the first two characters of hh:mm a text, for example "02:30 PM"
		// gives 2. Empty text starts at 12.
		if (!view.getText().toString().equals("")) {
			numberPickerHoras.setValue(Integer.parseInt(view.getText()
					.toString().substring(0, 2)));
		} else {
			numberPickerHoras.setValue(12);
		}

		final NumberPicker numberPickerMinutos = new NumberPicker(
				getActivity());
		// The minute picker holds indexes 0 and 1, and the labels below stand in for them. The
		// maximum must be one less than the label count.
		numberPickerMinutos.setMaxValue(1);
		numberPickerMinutos.setMinValue(0);

		List<String> valuesMinutos = new ArrayList<String>();

		// Steps of 30 over 0-59 produce the two labels "00" and "30".
		for (int i = 0; i < 60; i = i + 30) {
			valuesMinutos.add(String.format("%02d", i));
		}

		numberPickerMinutos.setDisplayedValues(valuesMinutos
				.toArray(new String[0]));

		int minutos = 0;

		if (!view.getText().toString().equals("")) {
			// Characters 3 to 5 are the minutes. They are rounded down into the two slots: 0-29
			// selects "00" and 30-59 selects "30", so "11:59 PM" opens on 30.
			minutos = Integer.parseInt(view.getText().toString().substring(3, 5));
		}

		if (minutos >= 0 && minutos < 30) {
			numberPickerMinutos.setValue(0);
		} else {
			numberPickerMinutos.setValue(1);
		}

		final NumberPicker numberPickerTipo = new NumberPicker(getActivity());
		numberPickerTipo.setMaxValue(1);
		numberPickerTipo.setMinValue(0);

		List<String> values = new ArrayList<String>();
		values.add("AM");
		values.add("PM");
		numberPickerTipo.setDisplayedValues(values.toArray(new String[0]));

		if (!view.getText().toString().equals("")) {

			// Characters 6 to 8 hold the AM/PM marker; any marker other than "am", ignoring case,
			// selects PM.
			if (view.getText().toString().substring(6, 8).toLowerCase()
					.equals("am")) {
				numberPickerTipo.setValue(0);
			} else {
				numberPickerTipo.setValue(1);
			}

		} else {
			numberPickerTipo.setValue(0);
		}

		viewNumberPicker.setFocusable(true);
		viewNumberPicker.setFocusableInTouchMode(true);

		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams lpNumberPicker = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Spacing in pixels between the three pickers.
		lpNumberPicker.setMargins(15, 5, 15, 5);

		numberPickerHoras.setLayoutParams(lpNumberPicker);
		numberPickerMinutos.setLayoutParams(lpNumberPicker);
		numberPickerTipo.setLayoutParams(lpNumberPicker);

		viewNumberPicker.setLayoutParams(lpView);

		viewNumberPicker.setGravity(Gravity.CENTER);
		viewNumberPicker.setOrientation(LinearLayout.HORIZONTAL);

		viewNumberPicker.addView(numberPickerHoras);
		viewNumberPicker.addView(numberPickerMinutos);
		viewNumberPicker.addView(numberPickerTipo);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Establecer hora");
		builder.setView(viewNumberPicker);
		// Unlike the number dialog, this one can be dismissed with back or an outside touch
		// without changing the button.
		builder.setCancelable(true)
				.setPositiveButton("Definir",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Composes the text from the three pickers. For example, hour 2,
								// minute index 1 and type index 1 give "02:30 PM". The fixed
								// widths keep the substring offsets above valid the next time this
								// button is opened.
								String hora = "";
								hora += String.format("%02d",
										numberPickerHoras.getValue())
										+ ":";
								hora += (numberPickerMinutos.getValue() == 0 ? "00 " : "30 ");
								hora += (numberPickerTipo.getValue() == 0 ? "AM"
										: "PM");
								view.setText(hora);

							}
						})
				.setNegativeButton("Cancelar",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

							}
						});

		AlertDialog alert = builder.create();
		alert.show();

	}

}

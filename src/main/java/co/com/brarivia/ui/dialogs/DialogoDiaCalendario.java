/*
 * Shows the calendar events of one day, received as a dd/MM/yyyy string under the "fecha" argument
 * and filtered by the type, company and obligation filters held in the application object. It
 * queries the day twice, once in detail and once grouped, and sorts both with
 * ComparadorEventoFecha. It then writes into each grouped event a comma-separated list of the
 * companies of its matching detailed events, and the grouped list feeds the adapter. Tapping an
 * editable row opens DialogoCrearEditarEvento, first asking whether to edit one occurrence or the
 * whole series when the event has several details. RecargarLista repeats the load using the state
 * saved by onCreateView.
 */
package co.com.brarivia.ui.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.DiaListViewArrayAdapter;
import co.com.brarivia.bussines.core.ComparadorEventoFecha;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.TipoEvento;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DialogoDiaCalendario extends DialogFragment {

	ListView lvEventos;

	TextView tvTituloDia;

	/**
	 * The day as received, in dd/MM/yyyy; kept so RecargarLista can rebuild the same range.
	 */
	String fechaDia;

	LayoutInflater mInflater;

	ConsultarDatos consultas;

	/**
	 * Ungrouped events of the day; used only to collect company names for the grouped rows.
	 */
	List<Evento> eventos;

	private FragmentActivity context;
	ManagerApplication appContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = this.getActivity();

		appContext = (ManagerApplication) getActivity().getApplication();

		consultas = new ConsultarDatos(getActivity());

		View rootView = inflater.inflate(R.layout.dialog_dia_eventos,
				container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));

		tvTituloDia = (TextView) rootView.findViewById(R.id.tvTituloDia);
		lvEventos = (ListView) rootView.findViewById(R.id.lvEventos);

		Bundle args = getArguments();
		fechaDia = args.getString("fecha");
		String formatoFecha = "dd/MM/yyyy";
		java.text.SimpleDateFormat formato = new java.text.SimpleDateFormat(
				formatoFecha, Locale.getDefault());
		Calendar fecha = new GregorianCalendar();
		try {
			// If parsing fails, the trace is printed and fecha keeps the current time, so the
			// dialog shows today.
			fecha.setTime(formato.parse(fechaDia));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Long tiempoInicial = 0l, tiempoFinal = 0l;
		Calendar mTiempoInicial = new GregorianCalendar();
		Calendar mTiempoFinal = new GregorianCalendar();

		// set() leaves the millisecond field at whatever the calendar held when created, which the
		// next steps correct.
		mTiempoInicial.set(fecha.get(Calendar.YEAR),
				fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH),
				0, 0, 0);
		mTiempoFinal.set(fecha.get(Calendar.YEAR),
				fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH),
				23, 59, 59);

		tiempoInicial = mTiempoInicial.getTimeInMillis();
		tiempoFinal = mTiempoFinal.getTimeInMillis();
		// The range covers the whole day in milliseconds, inclusive: if the calendars hold
		// millisecond 437, inicial drops 437 to reach 00:00:00.000 and finalF adds 562 to reach
		// 23:59:59.999.
		Long inicial = tiempoInicial
				- mTiempoInicial.get(Calendar.MILLISECOND);
		Long finalF = tiempoFinal;
		if (mTiempoFinal.get(Calendar.MILLISECOND) < 999) {
			finalF += 999 - mTiempoFinal.get(Calendar.MILLISECOND);
		}

		// Filters are shared application state, so this dialog lists what the current filter
		// selection allows.
		List<TipoEvento> tipoEventosFitros = appContext.getTipoEventoFitro();
		List<Empresa> empresasFitro = appContext.getEmpresaFiltro();
		List<Obligacion> obligacionesFiltro = appContext
				.getObligacionesFiltro();

		eventos = consultas.ConsultarEventosFiltro(
				tipoEventosFitros, obligacionesFiltro, empresasFitro, inicial,
				finalF);

		Collections.sort(eventos, new ComparadorEventoFecha());

		List<Evento> eventosGroup = consultas
				.ConsultarEventosFiltroByGroup(tipoEventosFitros,
						obligacionesFiltro, empresasFitro, inicial, finalF);

		Collections.sort(eventosGroup, new ComparadorEventoFecha());

		// Acumula en cada evento agrupado los nombres de las empresas de sus eventos iguales
		for (Evento ev : eventosGroup) {
			// A detailed event matches a grouped one when title, start and end time are all equal.
			// Each match costs one ConsultarEmpresa lookup, and matches whose company has a null
			// id are skipped.
			for (Evento e1 : eventos) {
				if (ev.getTitulo().toString()
						.equals(e1.getTitulo().toString())) {
					if (ev.getTiempoInicial().longValue() == e1
							.getTiempoInicial().longValue()) {
						if (ev.getTiempoFinal().longValue() == e1
								.getTiempoFinal().longValue()) {
							Empresa e = consultas.ConsultarEmpresa(e1
									.getIdEmpresa());
							if (e.get_id() != null) {
								e1.setNombreEmpresa(e.getNombre());
								// Wrapping both sides in ", " matches whole names only: with
								// "Alfa, Beta" stored, "Alfa" is found in ", Alfa, Beta, " and
								// skipped, while "Alf" is not found and gets appended.
								// ev.getNombreEmpresa() must not be null here.
								if (!(", " + ev.getNombreEmpresa() + ", ").contains(
										", " + e1.getNombreEmpresa() + ", ")) {
									// The first name is stored without a leading separator.
									if (ev.getNombreEmpresa().isEmpty()) {
										ev.setNombreEmpresa(e1
												.getNombreEmpresa());
									} else {
										ev.setNombreEmpresa(ev
												.getNombreEmpresa()
												+ ", "
												+ e1.getNombreEmpresa());
									}
								}

							}
						}
					}
				}
			}
		}

		int dayOfMonth = fecha.get(Calendar.DAY_OF_MONTH);
		int year = fecha.get(Calendar.YEAR);

		// Day and month names come from the default locale; the first letter of each is uppercased
		// and joined with the literal "de", giving "<Weekday> <day> de <Month> de <year>".
		String fechaEspanol = fecha.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.LONG, Locale.getDefault());
		String monthEspanol = fecha.getDisplayName(Calendar.MONTH,
				Calendar.LONG, Locale.getDefault());
		String titulo = fechaEspanol.substring(0, 1).toUpperCase()
				+ fechaEspanol.substring(1) + " " + dayOfMonth + " de "
				+ monthEspanol.substring(0, 1).toUpperCase()
				+ monthEspanol.substring(1) + " de " + year;

		tvTituloDia.setText(titulo);

		// The adapter receives the grouped list, so each row is one grouped event with its joined
		// company names.
		DiaListViewArrayAdapter adapter = new DiaListViewArrayAdapter(context,
				this, eventosGroup);
		lvEventos.setAdapter(adapter);
		lvEventos.setClickable(true);

		lvEventos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				// Each row view's tag is the adapter's ViewHolder, from which the tapped event is
				// taken.
				DiaListViewArrayAdapter.ViewHolder eventoHolder = (DiaListViewArrayAdapter.ViewHolder) view.getTag();
				final Evento evento = eventoHolder.evento;
				// Only events whose tipoFecha contains "p", in any case, are editable; the rest
				// just show a toast.
				if (evento.getTipoFecha().toLowerCase().contains("p")) {
					List<EventoDetalle> mEventos = consultas.ConsultarEvento(evento.getCodEvento());
					// With more than one detail, the user chooses between this occurrence and the
					// whole series.
					if (mEventos.size() > 1) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getActivity());

						alert.setTitle("Editar evento");
						alert.setMessage("Seleccione si desea editar la serie completa o solo el evento seleccionado.");

						// All three launches send the same keys and differ only in Editable: 2
						// here for the one occurrence, and 1 for the series or for a lone detail.
						// CodEvento and CodDetalle travel as strings.
						alert.setPositiveButton("Evento",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										DialogoCrearEditarEvento ced = new DialogoCrearEditarEvento();
										FragmentManager fm = getActivity().getSupportFragmentManager();
										Bundle bundle = new Bundle();
										bundle.putInt("Evento", 2);
										bundle.putString("CodEvento", String.valueOf(evento.getCodEvento()));
										bundle.putString("CodDetalle", String.valueOf(evento.get_id()));
										bundle.putInt("Editable", 2);
										ced.setArguments(bundle);
										ced.show(fm, "Edicion");
									}
								});
						alert.setNegativeButton("Serie",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										DialogoCrearEditarEvento ced = new DialogoCrearEditarEvento();
										FragmentManager fm = getActivity().getSupportFragmentManager();
										Bundle bundle = new Bundle();
										bundle.putInt("Evento", 2);
										bundle.putString(
												"CodEvento",
												String.valueOf(evento.getCodEvento()));
										bundle.putString(
												"CodDetalle",
												String.valueOf(evento.get_id()));
										bundle.putInt(
												"Editable",
												1);
										ced.setArguments(bundle);
										ced.show(fm, "Edicion");
									}
								});
						alert.show();
					}
					else {
						// A single detail skips the question and opens with Editable 1.
						DialogoCrearEditarEvento ced = new DialogoCrearEditarEvento();
						FragmentManager fm = getActivity().getSupportFragmentManager();
						Bundle bundle = new Bundle();
						bundle.putInt("Evento", 2);
						bundle.putString(
								"CodEvento",
								String.valueOf(evento.getCodEvento()));
						bundle.putString(
								"CodDetalle",
								String.valueOf(evento.get_id()));
						bundle.putInt(
								"Editable",
								1);
						ced.setArguments(bundle);
						ced.show(fm, "Edicion");
					}
				}
				else {
					Toast.makeText(getActivity(), "El evento seleccionado no es editable", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return rootView;
	}

	/**
	 * Repeats the onCreateView load for fechaDia and the current filters, then replaces the list
	 * adapter. It reads fechaDia, consultas, appContext, lvEventos and context as set in
	 * onCreateView, so it must not run before the view is created. The title and click listener
	 * are left as they were.
	 */
	public void RecargarLista() {
		String formatoFecha = "dd/MM/yyyy";
		java.text.SimpleDateFormat formato = new java.text.SimpleDateFormat(
				formatoFecha, Locale.getDefault());
		Calendar fecha = new GregorianCalendar();
		try {
			fecha.setTime(formato.parse(fechaDia));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Long tiempoInicial = 0l, tiempoFinal = 0l;
		Calendar mTiempoInicial = new GregorianCalendar();
		Calendar mTiempoFinal = new GregorianCalendar();

		mTiempoInicial.set(fecha.get(Calendar.YEAR),
				fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH),
				0, 0, 0);
		mTiempoFinal.set(fecha.get(Calendar.YEAR),
				fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH),
				23, 59, 59);

		tiempoInicial = mTiempoInicial.getTimeInMillis();
		tiempoFinal = mTiempoFinal.getTimeInMillis();
		Long inicial = tiempoInicial
				- mTiempoInicial.get(Calendar.MILLISECOND);
		Long finalF = tiempoFinal;
		if (mTiempoFinal.get(Calendar.MILLISECOND) < 999) {
			finalF += 999 - mTiempoFinal.get(Calendar.MILLISECOND);
		}

		List<TipoEvento> tipoEventosFitros = appContext.getTipoEventoFitro();
		List<Empresa> empresasFitro = appContext.getEmpresaFiltro();
		List<Obligacion> obligacionesFiltro = appContext
				.getObligacionesFiltro();

		eventos = consultas.ConsultarEventosFiltro(
				tipoEventosFitros, obligacionesFiltro, empresasFitro, inicial,
				finalF);

		Collections.sort(eventos, new ComparadorEventoFecha());

		List<Evento> eventosGroup = consultas
				.ConsultarEventosFiltroByGroup(tipoEventosFitros,
						obligacionesFiltro, empresasFitro, inicial, finalF);

		Collections.sort(eventosGroup, new ComparadorEventoFecha());

		// Same company-name merge as in onCreateView.
		for (Evento ev : eventosGroup) {
			for (Evento e1 : eventos) {
				if (ev.getTitulo().toString()
						.equals(e1.getTitulo().toString())) {
					if (ev.getTiempoInicial().longValue() == e1
							.getTiempoInicial().longValue()) {
						if (ev.getTiempoFinal().longValue() == e1
								.getTiempoFinal().longValue()) {
							Empresa e = consultas.ConsultarEmpresa(e1
									.getIdEmpresa());
							if (e.get_id() != null) {
								e1.setNombreEmpresa(e.getNombre());
								if (!(", " + ev.getNombreEmpresa() + ", ").contains(
										", " + e1.getNombreEmpresa() + ", ")) {
									if (ev.getNombreEmpresa().isEmpty()) {
										ev.setNombreEmpresa(e1
												.getNombreEmpresa());
									} else {
										ev.setNombreEmpresa(ev
												.getNombreEmpresa()
												+ ", "
												+ e1.getNombreEmpresa());
									}
								}

							}
						}
					}
				}
			}
		}

		DiaListViewArrayAdapter adapter = new DiaListViewArrayAdapter(context,
				this, eventosGroup);
		// A new adapter replaces the rows; the click listener set in onCreateView stays on
		// lvEventos.
		lvEventos.setAdapter(adapter);
		lvEventos.setClickable(true);
	}
}

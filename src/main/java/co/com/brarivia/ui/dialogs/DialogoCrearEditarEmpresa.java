/*
 * Builds a dialog that creates a company, or loads an existing one into the same form when the
 * arguments ask for editing. onCreateView fills the taxpayer radio group, the identification-type
 * spinner and an indented obligation list from ConsultarDatos queries. In edit mode it then copies
 * the stored values into those widgets. Obligation check boxes keep obligacionesSel in step
 * through their listeners, so a box checked by code or by the user ends up in the map. onClick
 * reads the form and hands it, with this dialog, to CrearEditarEmpresaAsyncTask.
 */
package co.com.brarivia.ui.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.IdentificacionSpinnerArrayAdapter;
import co.com.brarivia.bussines.asynctasks.CrearEditarEmpresaAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.entities.TipoPersoneria;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DialogoCrearEditarEmpresa extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Values read from the DIALOGO_EMPRESA argument; only EDITAR triggers loading a stored
	 * company, and any other value leaves the form blank.
	 */
	public static final int CREAR = 1;
	public static final int EDITAR = 2;
	public static final String DIALOGO_EMPRESA = "Empresa";
	public static final String ID_EMPRESA = "IdEmpresa";

	TextView tvEmpresas;
	RadioGroup rgContribuyente;
	EditText edtNombreEmpresa;
	EditText edtNumeroIdentificacion;
	EditText edtDigitoIdentificacion;
	Spinner spTitpoIdentificacion;
	LinearLayout llObligaciones;
	LinearLayout llDigitoIdentificacion;
	Button btnCrearEmpresa;
	LayoutInflater mInflater;

	/**
	 * Holds only leaf obligations, the ones shown as check boxes; CheckObligacion searches just
	 * this list, so parent headings are never checked by id.
	 */
	List<CheckBox> arbol;
	/**
	 * Checked obligations keyed by id, in the order they were checked; a repeated id replaces its
	 * entry instead of adding a second one.
	 */
	LinkedHashMap<Long, Obligacion> obligacionesSel = new LinkedHashMap<Long, Obligacion>();

	int accion = 0;
	Long idEmpresa = null;

	ConsultarDatos consultas;
	private Context context;
	ManagerApplication appContext;

	public DialogoCrearEditarEmpresa() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		consultas = new ConsultarDatos(getActivity());

		appContext = (ManagerApplication) getActivity().getApplication();

		Bundle args = getArguments();
		accion = args.getInt(DIALOGO_EMPRESA);
		View rootView = inflater.inflate(
				R.layout.dialog_create_edit_empresa, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setCanceledOnTouchOutside(false);
		mInflater = getActivity().getLayoutInflater();
		tvEmpresas = (TextView) rootView.findViewById(R.id.tvEmpresas);
		rgContribuyente = (RadioGroup) rootView
				.findViewById(R.id.rgContribuyente);
		edtNombreEmpresa = (EditText) rootView
				.findViewById(R.id.edtNombreEmpresa);
		spTitpoIdentificacion = (Spinner) rootView
				.findViewById(R.id.spTitpoIdentificacion);
		edtNumeroIdentificacion = (EditText) rootView
				.findViewById(R.id.edtNumeroIdentificacion);
		llDigitoIdentificacion = (LinearLayout) rootView
				.findViewById(R.id.llDigitoIdentificacion);
		edtDigitoIdentificacion = (EditText) rootView
				.findViewById(R.id.edtDigitoIdentificacion);
		llObligaciones = (LinearLayout) rootView
				.findViewById(R.id.llObligaciones);
		btnCrearEmpresa = (Button) rootView.findViewById(R.id.btnCrearEmpresa);
		btnCrearEmpresa.setOnClickListener(this);

		tvEmpresas.setText(context.getString(R.string.txt_crear_empresa));
		btnCrearEmpresa.setText("Guardar");

		List<TipoPersoneria> tipoPersoneria = new ArrayList<TipoPersoneria>();
		tipoPersoneria = consultas.ConsultarTipoPersoneria();
		// Un radio button por cada tipo de personería; el id es su posición
		for (int i = 0; i < tipoPersoneria.size(); i++) {
			TipoPersoneria p = (TipoPersoneria) tipoPersoneria.get(i);
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.item_contribuyente, null);
			rb.setText(p.getDescripcion());
			rb.setTag(p);
			// onClick relies on each id matching the child position, passing
			// getCheckedRadioButtonId straight to getChildAt.
			rb.setId(i);
			rgContribuyente.addView(rb);
		}
		// The first personería starts checked so the group has a selection before the user touches
		// it.
		RadioButton rb = (RadioButton) rgContribuyente.getChildAt(0);
		rb.setChecked(true);

		List<TipoIdentificacion> tipoIdentificacion = new ArrayList<TipoIdentificacion>();
		tipoIdentificacion = consultas.ConsultarTiposIdentificacion();
		IdentificacionSpinnerArrayAdapter tiposIdentificacionAdapter = new IdentificacionSpinnerArrayAdapter(
				context, R.layout.simple_spinner_item, tipoIdentificacion);
		tiposIdentificacionAdapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spTitpoIdentificacion.setAdapter(tiposIdentificacionAdapter);

		spTitpoIdentificacion
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Matching uses the shown label, lowercased: a label containing "nit"
						// shows the check-digit row with a numeric keyboard, one containing
						// "cédula" hides the row but stays numeric, and any other hides it and
						// allows text.
						if (selectedItemView != null) {
							TextView tv = (TextView) selectedItemView;
							if (tv.getText().toString().toLowerCase()
									.contains("nit")) {
								llDigitoIdentificacion.setVisibility(View.VISIBLE);
								edtNumeroIdentificacion
										.setInputType(InputType.TYPE_CLASS_NUMBER);
							} else if (tv.getText().toString().toLowerCase().contains("c\u00e9dula")) {
								llDigitoIdentificacion.setVisibility(View.GONE);
								edtNumeroIdentificacion
										.setInputType(InputType.TYPE_CLASS_NUMBER);
							} else {
								llDigitoIdentificacion.setVisibility(View.GONE);
								edtNumeroIdentificacion
										.setInputType(InputType.TYPE_CLASS_TEXT);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						llDigitoIdentificacion.setVisibility(View.GONE);
					}

				});

		arbol = new ArrayList<CheckBox>();
		List<Obligacion> obligaciones = new ArrayList<Obligacion>();
		obligaciones = consultas.ConsultarObligaciones();
		// Orphaned child entries are dropped before any row is built.
		EliminarSinPadres(obligaciones);
		for (Obligacion obligacion : obligaciones) {
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int level = obligacion.getLevel();
			// Indent grows by 30 dp per level: level 2 gives 60 dp, which is 120 px on a screen
			// with density 2.
			int margin = level * 30;
			View v;
			// Entries with children become plain headings; only childless entries become check
			// boxes and are tracked in arbol.
			if (obligacion.getCantidadHijos() > 0) {
				v = mInflater.inflate(R.layout.item_obligacion_padre, null);
			} else {
				v = mInflater.inflate(R.layout.item_obligacion, null);
				v.setTag(obligacion);
				arbol.add((CheckBox) v);
			}

			if (level == 0) {
				// Top-level rows get an 18 px top gap (raw pixels, not converted from dp) and show
				// the bold description instead of the name.
				params.setMargins(0, 18, 0, 0);
				((TextView) v).setText(obligacion.getDescripcion());
				((TextView) v).setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				params.setMargins((int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, margin, context
								.getResources().getDisplayMetrics()), 0, 0, 0);
				if (v instanceof CheckBox) {
					((CheckBox) v).setText(obligacion.getNombre());
				} else {
					((TextView)v).setText(obligacion.getNombre());
				}
			}

			// The listener is attached before the edit block runs, so the setChecked calls made
			// through CheckObligacion also fill obligacionesSel.
			if (v instanceof CheckBox) {
				((CheckBox) v)
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView,
														 boolean isChecked) {
								Obligacion o = (Obligacion) buttonView.getTag();
								if (isChecked) {
									obligacionesSel.put(o.get_id(), o);
								} else {
									obligacionesSel.remove(o.get_id());
								}
							}
						});
			}
			v.setLayoutParams(params);
			v.setTag(obligacion);
			llObligaciones.addView(v);
		}

		if (args.getInt(DIALOGO_EMPRESA) == EDITAR) {
			idEmpresa = args.getLong(ID_EMPRESA);
			Empresa empresa = consultas.ConsultarEmpresa(idEmpresa);
			tvEmpresas.setText(context.getString(R.string.txt_editar_empresa));
			btnCrearEmpresa.setText("Guardar");
			// Checks the radio button whose TipoPersoneria id matches the stored one; if none
			// matches, the first button stays checked.
			for (int i = 0; i < rgContribuyente.getChildCount(); i++) {
				rb = (RadioButton) rgContribuyente.getChildAt(i);
				TipoPersoneria tp = (TipoPersoneria) rb.getTag();
				if (tp.get_id().longValue() == empresa.getTipoPersoneria().longValue()) {
					rb.setChecked(true);
					break;
				}
			}
			edtNombreEmpresa.setText(empresa.getNombre());
			String TipoId = "";
			int position = 0;
			boolean encontrado = false;
			// Linear search of the adapter for the stored identification type; its lowercased
			// description decides below whether the check digit is filled.
			for (position = 0; position < spTitpoIdentificacion.getAdapter()
					.getCount(); position++) {
				TipoIdentificacion ti = (TipoIdentificacion) spTitpoIdentificacion
						.getAdapter().getItem(position);
				if (ti.get_id() == empresa.getTID()) {
					TipoId = ti.getDescripcion().toLowerCase();
					encontrado = true;
					break;
				}
			}
			// Sin coincidencia se selecciona el primer tipo
			if (!encontrado) {
				// After a full loop without a match, position equals the item count, so it is
				// reset to a valid index.
				position = 0;
			}
			spTitpoIdentificacion.setSelection(position);
			// Unlike the spinner listener, this needs the description to be exactly "nit", not
			// merely contain it.
			if (TipoId.equals("nit")) {
				llDigitoIdentificacion.setVisibility(View.VISIBLE);
				edtNumeroIdentificacion.setText(empresa.getNID());
				edtDigitoIdentificacion.setText(empresa.getDigitoVerificacion());
			} else {
				edtNumeroIdentificacion.setText(empresa.getNID());
			}
			String ObligacionesString = empresa.getListadoObligaciones();
			// The stored list holds ids separated by commas, such as "3, 7,12"; spaces are removed
			// so each piece must parse as a long, otherwise parseLong throws out of onCreateView.
			// An empty list checks nothing.
			ObligacionesString = ObligacionesString.replace(" ", "");
			if (!ObligacionesString.isEmpty()) {
				String[] Obligaciones = ObligacionesString.split(",");
				for (String idObligacion : Obligaciones) {
					CheckObligacion(Long.parseLong(idObligacion), arbol);
				}
			}
		}
		return rootView;
	}

	// Quita las obligaciones de nivel mayor a 0 cuyo padre no está en la lista
	private void EliminarSinPadres(List<Obligacion> obligaciones) {
		boolean existe = false;
		long size = obligaciones.size();
		for (int i = 0; i < size; i++) {
			Obligacion o1 = obligaciones.get(i);
			if (o1.getLevel() > 0) {
				existe = false;
				for (Obligacion o2 : obligaciones) {
					if (o2.get_id().equals(o1.getObligacionPadre())) {
						existe = true;
						break;
					}
				}
				if (!existe) {
					obligaciones.remove(i);
					size -= 1;
					i--;
				}
			}
		}
	}

	/**
	 * Checks the first leaf check box whose obligation id equals idObligacion and returns true;
	 * returns false when no leaf has that id, including ids of parent headings. Checking fires the
	 * box's listener, which adds it to obligacionesSel.
	 */
	public boolean CheckObligacion(long idObligacion, List<CheckBox> arbol) {
		View v;
		boolean existe = false;
		for (int i = 0; i < arbol.size(); i++) {
			v = arbol.get(i);
			Obligacion o = (Obligacion) v.getTag();
			if (o.get_id() == idObligacion) {
				((CheckBox) v).setChecked(true);
				existe = true;
				break;
			}
		}
		return existe;
	}

	@Override
	public void onClick(View v) {

		try {
			TipoPersoneria tipoPersoneria;
			tipoPersoneria = (TipoPersoneria) rgContribuyente
					.getChildAt(
							rgContribuyente
									.getCheckedRadioButtonId()).getTag();

			TipoIdentificacion tipoIdentificacion;
			tipoIdentificacion = (TipoIdentificacion) spTitpoIdentificacion
					.getSelectedView().getTag();

			String fechaBase = consultas
					.ConsultarConfiguracion("UltimaFechaEvento").getValor();

			CrearEditarEmpresaAsyncTask crearEditarEmpresa = new CrearEditarEmpresaAsyncTask(
					getActivity(), this, accion, idEmpresa, tipoPersoneria,
					edtNombreEmpresa.getText().toString(), tipoIdentificacion,
					edtNumeroIdentificacion.getText().toString(),
					edtDigitoIdentificacion.getText().toString(),
					obligacionesSel, fechaBase);
			// From API 11 tasks run serially by default, so the thread pool executor lets this
			// task run alongside others.
			if (Build.VERSION.SDK_INT >= 11) {
				crearEditarEmpresa.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				crearEditarEmpresa.execute();
			}
		} catch (Exception ex) {
			// Any exception while reading the form or starting the task ends here with a short
			// toast; failures inside the running task are not caught here.
			Toast.makeText(getActivity(),
					"Lo sentimos, no fue posible crear la empresa!",
					Toast.LENGTH_SHORT).show();
		}
	}
}

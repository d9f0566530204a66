/*
 * Collects a tax amount, a due date and a payment date, keeps a live count of the days between
 * them, and opens CalculadoraInteresesActivity when ObtenerRangos returns no message. The two date
 * buttons' texts, in dd/MM/yyyy, are the only place the dates are kept. The pickers read them to
 * start, write them back after clamping, and CalcularDiasMora and the calculate button parse them
 * again. onCreateView must run first, since it binds the views and sets the starting dates that
 * every other method reads. Only the INTERESES type builds a view.
 */
package co.com.brarivia.ui.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.CalcularLiquidadorIntereses;
import co.com.brarivia.ui.activities.CalculadoraInteresesActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogoCalculadoraIntereses extends DialogFragment implements
		View.OnClickListener {
	/**
	 * Read from the DIALOGO_CALCULADORA_INTERESES argument; Bundle.getInt returns 0 when the key
	 * is missing, which selects INTERESES.
	 */
	private int typeDialog = 0;
	private Context context;
	
	public final static int INTERESES = 0;
	public final static int UVT = 1;
	
	public final static String DIALOGO_CALCULADORA_INTERESES = "Dialogo calculadora intereses";
	private EditText valorImpuesto;
	private Button fechaVencimiento, fechaPago, calcular;
	private TextView diasMora;
	public final static String DEFAULT = "defecto";
	private String titulo;
	
	ManagerApplication appContext;
	
	
	/**
	 * Shared parser for the date buttons' text; when a parse fails, callers keep the current
	 * moment instead.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
	
	
	
	/**
	 * Handles a chosen payment date. The picker's zero-based month matches Calendar.set, and the
	 * hour stays at the current time while the due date parses to midnight, so picking the due day
	 * itself is accepted.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerFechaPago = new DatePickerDialog.OnDateSetListener()
	{
	 @Override
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
		  Calendar fechaP = Calendar.getInstance();
		  fechaP.set(selectedYear, selectedMonth, selectedDay);
		  
		  Date fechaV = new Date();
		try {
			fechaV = sdf1.parse(fechaVencimiento.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  Calendar fechaVenc = Calendar.getInstance();
		  fechaVenc.setTime(fechaV);
		  
		  // An earlier day shows errorPago and is replaced by the due date; for example, due
		  // 10/05/2020 and picked 02/05/2020 gives 10/05/2020.
		  if(fechaP.before(fechaVenc)){
			  Toast.makeText(getActivity(), getActivity().getString(R.string.errorPago), Toast.LENGTH_LONG).show();
			  fechaP = fechaVenc;
		  }
		 
		 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		 fechaPago.setText(sdf.format(fechaP.getTime()));
		 // The day count is refreshed after every change of either date.
		 CalcularDiasMora();
	    }
	};
	
	private DatePickerDialog.OnDateSetListener datePickerListenerFechaVencimiento = new DatePickerDialog.OnDateSetListener()
	{
	 @Override
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
		 Calendar fechaP = Calendar.getInstance();
		  fechaP.set(selectedYear, selectedMonth, selectedDay);
		  
		  Date fechaM = new Date();
		try {
			// Due dates are floored at 01/01/2007, the same value the form starts with; earlier
			// picks show errorFecha and are replaced by that floor.
			fechaM = sdf1.parse("01/01/2007");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  Calendar fechaV = Calendar.getInstance();
		  fechaV.setTime(fechaM);
		  
		  if(fechaP.before(fechaV)){
			  Toast.makeText(getActivity(), getActivity().getString(R.string.errorFecha), Toast.LENGTH_LONG).show();
			  fechaP = fechaV;
		  }
		  
		 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		 fechaVencimiento.setText(sdf.format(fechaP.getTime()));
		 CalcularDiasMora();
	    }
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = null;

		// Inicializacion de algunas propiedades globales
		context = getActivity().getApplicationContext();
		appContext = (ManagerApplication) getActivity().getApplication();
		// Carga de argumentos enviados al dialogo
		Bundle args = getArguments();
		typeDialog = args.getInt(DIALOGO_CALCULADORA_INTERESES);
		titulo = args.getString("titulo");
		// Dependiendo del tipo de dialogo asigno distintos valores a la vista
		switch (typeDialog) {

		// Any other type, UVT included, builds no view, returns null and leaves the fields unset.
		case INTERESES:
			//Cargando la vista
			fragmentView = inflater.inflate(
					R.layout.dialog_calculadora_intereses, container, false);

			// The title feature must be requested before the dialog gets its content, which
			// DialogFragment sets after onCreateView returns.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			
			// Inicialización de variables
			valorImpuesto = (EditText) fragmentView.findViewById(R.id.editTextImpuesto);
			fechaVencimiento = (Button) fragmentView.findViewById(R.id.btnFechaVencimiento);
			fechaPago = (Button) fragmentView.findViewById(R.id.btnFechaPago);
			diasMora = (TextView) fragmentView.findViewById(R.id.tvDiasMora);
			calcular = (Button) fragmentView.findViewById(R.id.btnCalcular);
			
			fechaVencimiento.setOnClickListener(this);
			fechaPago.setOnClickListener(this);
			calcular.setOnClickListener(this);
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Calendar c = Calendar.getInstance();

			String FechaHoy = sdf.format(c.getTime());
			
			// The form starts with payment today and the due date at the 2007 floor, so the first
			// count spans from then to today.
			fechaPago.setText(FechaHoy);
			fechaVencimiento.setText("01/01/2007");
			
			CalcularDiasMora();
			break;
			
		default:
			break;
		}

		return fragmentView;

	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each date button opens a picker preset to the date currently shown in its text.
		case R.id.btnFechaVencimiento:
			Date fechaM = new Date();
			try {
				fechaM = sdf1.parse(fechaVencimiento.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar fechaVenc = Calendar.getInstance();
			fechaVenc.setTime(fechaM);
			
			new DatePickerDialog(getActivity(), datePickerListenerFechaVencimiento, 
					fechaVenc.get(Calendar.YEAR), 
					fechaVenc.get(Calendar.MONTH), 
					fechaVenc.get(Calendar.DAY_OF_MONTH)).show();
			break;
			
		case R.id.btnFechaPago:
			Date fechaP = new Date();
			try {
				fechaP = sdf1.parse(fechaPago.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar fechaPa = Calendar.getInstance();
			fechaPa.setTime(fechaP);
			
			
			new DatePickerDialog(getActivity(), datePickerListenerFechaPago, 
					fechaPa.get(Calendar.YEAR), 
					fechaPa.get(Calendar.MONTH), 
					fechaPa.get(Calendar.DAY_OF_MONTH)).show();
			break;
		
		case R.id.btnCalcular:
			// Only an empty box or the exact text "0" is rejected; for example, "00" passes this
			// check.
			if(valorImpuesto.getText().toString().equals("") || valorImpuesto.getText().toString().equals("0")){
				Toast.makeText(getActivity(), getActivity().getString(R.string.errorMonto), Toast.LENGTH_SHORT).show();
			}
			else{
				CalcularLiquidadorIntereses ln = new CalcularLiquidadorIntereses(getActivity());
				
				SimpleDateFormat spdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat spdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat spdf3 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				
				Date fechaV = new Date();
				try {
					// Both dates are pinned to 23:59:59 of their day and sent as yyyy-MM-dd
					// HH:mm:ss; for example, 15/03/2020 becomes 2020-03-15 23:59:59.
					fechaV = spdf3.parse(fechaVencimiento.getText().toString()+" 23:59:59");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				Date fechaPg = new Date();
				try {
					fechaPg = spdf3.parse(fechaPago.getText().toString()+" 23:59:59");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// Si ObtenerRangos devuelve un mensaje se muestra; si no, se
				// abre la pantalla de la calculadora
				String mensaje = ln.ObtenerRangos(spdf1.format(fechaV), spdf2.format(fechaPg));
				
				// A non-null message from ObtenerRangos is shown and nothing else happens. A null
				// message opens the calculator with both dates, the raw amount text and the title.
				if(mensaje != null){
					Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
				}
				else{
					Intent i = new Intent(getActivity(), CalculadoraInteresesActivity.class);
					i.putExtra("FechaInicio", spdf1.format(fechaV));
					i.putExtra("FechaFin", spdf2.format(fechaPg));
					i.putExtra("Monto", valorImpuesto.getText().toString());
					i.putExtra("titulo", titulo);
					getActivity().startActivity(i);
				}
				
				
			}
		break;
		
		default:	
			break;
		}
		
		// Runs after every click, the date buttons included.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(valorImpuesto.getWindowToken(), 0);
	}
	
	private void CalcularDiasMora(){
		SimpleDateFormat spdf3 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		Date fechaV = new Date();
		try {
			fechaV = spdf3.parse(fechaVencimiento.getText().toString()+" 23:59:59");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar fechaVenc = Calendar.getInstance();
		fechaVenc.setTime(fechaV);
		
		Date fechaP = new Date();
		try {
			fechaP = spdf3.parse(fechaPago.getText().toString()+" 23:59:59");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar fechaPagoC = Calendar.getInstance();
		fechaPagoC.setTime(fechaP);
		
		// Both dates carry the same 23:59:59 time, so stepping the due date one day at a time
		// counts whole days until it is no longer before the payment. For example, due 01/03/2020
		// and payment 04/03/2020 step to 02, 03 and 04, giving 3. Equal dates, or a payment before
		// the due date, give 0, and the loop runs once per day in the span.
		Calendar temp = (Calendar)fechaVenc.clone();
		long dias = 0;
		while(temp.before(fechaPagoC))
		{
		  temp.add(Calendar.DAY_OF_MONTH, 1);
		  dias++;
		}
		
		diasMora.setText(String.valueOf(dias));
	}
}

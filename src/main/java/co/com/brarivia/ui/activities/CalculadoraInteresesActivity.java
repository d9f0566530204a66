/*
 * Android screen that takes a tax amount, a due date and a payment date, checks them with
 * CalcularLiquidadorIntereses and starts PintarTablaInteresesAsyncTask, which is handed the web
 * view and result labels to fill in. Date choices are bounded by the first and last ranges read
 * through ConsultarDatos when the screen is created. Each date change recounts the days between
 * the two dates and hides the results, so a new calculation is needed. A share button builds an
 * HTML report and file from the texts on screen and offers them to a mail chooser, and the
 * chooser's return is logged.
 */
package co.com.brarivia.ui.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.bussines.asynctasks.PintarTablaInteresesAsyncTask;
import co.com.brarivia.bussines.core.CalcularLiquidadorIntereses;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.InteresMoratorio;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CalculadoraInteresesActivity extends MasterActivity implements View.OnClickListener{
	
	/**
	 * Set to true in onSaveInstanceState and back to false in onResume.
	 */
	private Boolean savedInstanceState = false;
	
	private ProgressBar progressbar;
	private LinearLayout webViewWallpaper;
	private WebView webViewIntereses;
	
	private TextView tvObligacion;
	private TextView tvIntereses;
	private TextView tvTotal;
	private TextView tvContribuyente;
	private TextView tvfechaVencimiento;
	private TextView tvFechaPago;
	
	private EditText valorImpuesto;
	private EditText nombreDeclarante;
	private EditText nitDeclarante;
	
	private Button fechaVencimiento;
	private Button fechaPago;
	private Button calcular;
	private Button limpiarDatos;
	private TextView diasMora;
	private RelativeLayout rlResultados;
	private ImageButton ivCompartir;
	
	private InsertarDatos actualizaciones;
	private ConsultarDatos consultas;
	/**
	 * Filled in onCreate from the start of the first range and the end of the last one, in the
	 * sdfService pattern; later used to preset both date buttons and to bound both pickers.
	 */
	private String fechaMinimaRango = "";
	private String fechaMaximaRango = "";
	/**
	 * fechaInicio, fechaFin and monto are set only after both checks in the calculate branch pass;
	 * monto keeps just the digits, with "$" and "," removed.
	 */
	private String fechaInicio;
	private String fechaFin;
	private String monto;
	/**
	 * sdf1 is the pattern shown on the date buttons; sdfService is the pattern of the stored range
	 * dates, so each conversion parses with one and formats with the other.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat ("dd/MM/yyyy");
	SimpleDateFormat sdfService = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
	
	private LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_calculadora_intereses);
		InitBarMenuSinAcciones();
		
		mInflater = getLayoutInflater();
		actualizaciones = new InsertarDatos(this);
		consultas = new ConsultarDatos(this);
		
		//Se obtiene el titulo
		txtTitulo.setText(this.getIntent().getExtras().getString("titulo"));
		
		//Registrar en el logger
		JSONObject jsonLogger = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirHerramienta, this.getIntent().getExtras().getString("titulo"));
		Bundle datosLogger = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirHerramienta.name(), "", "", "", jsonLogger.toString());
		logUsuario.Enviar(Constant.USOS_LOGOS.AbrirHerramienta, datosLogger);
		
		progressbar = (ProgressBar) findViewById(R.id.progressBarCargando);
		webViewWallpaper = (LinearLayout) findViewById(R.id.webViewWallpaper);
		webViewIntereses = (WebView) findViewById(R.id.webViewIntereses);
		
		// For not clickable
		webViewIntereses.setOnTouchListener(new  View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            return true;
		        }
		    });

		tvIntereses = (TextView) findViewById(R.id.tvIntereses);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvContribuyente = (TextView) findViewById(R.id.tvContribuyente);
		tvfechaVencimiento = (TextView) findViewById(R.id.tvfechaVencimiento);
		tvFechaPago = (TextView) findViewById(R.id.tvFechaPago);
		tvObligacion = (TextView) findViewById(R.id.tvObligacion);
		
		valorImpuesto = (EditText) findViewById(R.id.editTextImpuesto);
		nombreDeclarante = (EditText) findViewById(R.id.editTextNombre);
		nitDeclarante = (EditText) findViewById(R.id.editTextNit);
		
		fechaVencimiento = (Button) findViewById(R.id.btnFechaVencimiento);
		fechaPago = (Button) findViewById(R.id.btnFechaPago);
		diasMora = (TextView) findViewById(R.id.tvDiasMora);
		calcular = (Button) findViewById(R.id.btnCalcular);
		limpiarDatos = (Button) findViewById(R.id.btnLimpiarDatos);
		ivCompartir = (ImageButton) findViewById(R.id.ivCompartir);
		
		// Interfaces
		fechaVencimiento.setOnClickListener(this);
		fechaPago.setOnClickListener(this);
		calcular.setOnClickListener(this);
		limpiarDatos.setOnClickListener(this);
		ivCompartir.setOnClickListener(this);
		
		rlResultados = (RelativeLayout) findViewById(R.id.rlResultados);
		
		// Formato de moneda al perder el foco, valor plano al recibirlo
		valorImpuesto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Stripping "$" and "," makes both the formatted text and plain typed digits
				// reduce to a plain number string.
				String impuesto = valorImpuesto.getText().toString().toString().replace("$", "").replace(",", "");
				if (!hasFocus) {
					if(!impuesto.toString().isEmpty()){
						// The text must be digits only after stripping, or parseLong throws.
						long value = Long.parseLong(impuesto.toString());
						NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(Locale.US);
						// Worked example: 1500 formats as "$1,500.00"; cutting the last three
						// characters leaves "$1,500". Focusing again turns "$1,500" back into
						// "1500".
						valorImpuesto.setText(defaultFormat.format(value).substring(0,defaultFormat.format(value).length() - 3));
					}
				} else {
					valorImpuesto.setText(impuesto);
				}
			}
		});
		
		// The list must hold at least one range, since element 0 is read; the bounds depend on the
		// list's order, taking the first element's start and the last element's end.
		List<InteresMoratorio> rangos = consultas.ConsultarTodosRangos();
		fechaMinimaRango = rangos.get(0).getFechaInicio();
		fechaMaximaRango = rangos.get(rangos.size() - 1).getFechaFin();
		
		try {
			// Stored dates are turned into dd/MM/yyyy for the buttons; on a parse failure the
			// buttons keep their layout text.
			fechaPago.setText(sdf1.format(sdfService.parse(fechaMaximaRango)));
			fechaVencimiento.setText(sdf1.format(sdfService.parse(fechaMinimaRango)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(savedInstanceState){
			savedInstanceState = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		savedInstanceState = true;
	}
	
	// function for Date popup
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Clearing focus first fires the focus listener, so the amount is reformatted before any
		// branch reads it.
		valorImpuesto.clearFocus();
		switch (v.getId()) {
		case R.id.btnFechaVencimiento:
			// Use the date shown on the button as the default date in the picker
			Date fechaSeleccion = new Date();
			try {
				fechaSeleccion = sdf1.parse(fechaVencimiento.getText().toString());
			} catch (ParseException e) {e.printStackTrace();}
			final Calendar fechaActualCalendar = Calendar.getInstance();
			fechaActualCalendar.setTime(fechaSeleccion);
			
			// Create a new instance of DatePickerDialog
			DatePickerDialog datePickerDialogFechaVencimiento = new DatePickerDialog(this, datePickerListenerFechaVencimiento, fechaActualCalendar.get(Calendar.YEAR), fechaActualCalendar.get(Calendar.MONTH), fechaActualCalendar.get(Calendar.DAY_OF_MONTH));
			
			try {
				// Both pickers are limited to the loaded range bounds; a failure here only prints
				// the stack trace and leaves the picker unbounded.
				datePickerDialogFechaVencimiento.getDatePicker().setMaxDate(sdfService.parse(fechaMaximaRango).getTime());
				datePickerDialogFechaVencimiento.getDatePicker().setMinDate(sdfService.parse(fechaMinimaRango).getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			datePickerDialogFechaVencimiento.show();
			break;
		case R.id.btnFechaPago:
			Date fechaSeleccionPago = new Date();
			try {
				fechaSeleccionPago = sdf1.parse(fechaPago.getText().toString());
			} catch (ParseException e) {e.printStackTrace();}
			final Calendar fechaActualCalendarPago = Calendar.getInstance();
			fechaActualCalendarPago.setTime(fechaSeleccionPago);
			
			// Create a new instance of DatePickerDialog
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListenerFechaPago, fechaActualCalendarPago.get(Calendar.YEAR), fechaActualCalendarPago.get(Calendar.MONTH), fechaActualCalendarPago.get(Calendar.DAY_OF_MONTH));
			
			try {
				datePickerDialog.getDatePicker().setMaxDate(sdfService.parse(fechaMaximaRango).getTime());
				datePickerDialog.getDatePicker().setMinDate(sdfService.parse(fechaMinimaRango).getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			datePickerDialog.show();
			break;
		case R.id.btnCalcular:
			// Rejects an empty field and an amount that is exactly "0" once "$" and "," are
			// removed.
			if(!valorImpuesto.getText().toString().equals("") && !valorImpuesto.getText().toString().replace("$", "").replace(",", "").equals("0")){
				
				CalcularLiquidadorIntereses calcular = new CalcularLiquidadorIntereses(this);
				
				// These locals shadow the display-format field, so inside this branch sdf1 means
				// the service pattern.
				SimpleDateFormat sdf1 = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
				SimpleDateFormat sdf2 = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
				SimpleDateFormat sdf3 = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
				Date fechaVen = new Date();
				try {
					// Appending the end-of-day time lets both dates be compared at the same time
					// of day, as CalcularDiasMora also does.
					fechaVen = sdf3.parse(fechaVencimiento.getText().toString() + " 23:59:59");
				} catch (ParseException e) {
					e.printStackTrace();
				}				
				Date fechaPag = new Date();
				try {
					fechaPag = sdf3.parse(fechaPago.getText().toString() + " 23:59:59");
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// A null message means the dates were accepted; any returned text is shown as a
				// toast and nothing else happens.
				String mensaje = calcular.ObtenerRangos(sdf1.format(fechaVen), sdf2.format(fechaPag));
				
				if(mensaje == null){
					fechaInicio = sdf1.format(fechaVen);
					fechaFin = sdf2.format(fechaPag);
					monto = valorImpuesto.getText().toString().replace("$", "").replace(",", "");
					
					// The payment date is passed before the due date; any non-null result shows
					// the errorPago message instead of the results.
					mensaje = calcular.VerificarFechas(fechaFin, fechaInicio);
					if (mensaje == null) {
						rlResultados.setVisibility(View.VISIBLE);
						// smartphone comes from MasterActivity and only changes whether the NIT
						// goes on a new line or follows a dash.
						if(smartphone){
							tvContribuyente.setText(nombreDeclarante.getText().toString() + "\nNIT: " + nitDeclarante.getText().toString());
						}else{
							tvContribuyente.setText(Html.fromHtml(nombreDeclarante.getText().toString() + " - NIT: " + nitDeclarante.getText().toString()));
						}
						tvfechaVencimiento.setText(fechaVencimiento.getText().toString());
						tvFechaPago.setText(fechaPago.getText().toString());
						NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(Locale.US);
						tvObligacion.setText(defaultFormat.format(Long.parseLong(monto)).substring(0,defaultFormat.format(Long.parseLong(monto)).length() - 3));
						
						// From API 11 the task runs on the thread pool executor, so it does not
						// wait behind other AsyncTasks; older versions use the default execute().
						if (Build.VERSION.SDK_INT >= 11) {
							new PintarTablaInteresesAsyncTask(this, smartphone, progressbar, webViewWallpaper, webViewIntereses, tvIntereses, tvTotal, fechaInicio, fechaFin, monto).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		                }else{
		                	new PintarTablaInteresesAsyncTask(this, smartphone, progressbar, webViewWallpaper, webViewIntereses, tvIntereses, tvTotal, fechaInicio, fechaFin, monto).execute();
		                }
						
						// Recounts the days shown next to the results, using the same button dates
						// as the task.
						CalcularDiasMora();
						
						//Log del logger
						JSONObject jsonLogger = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CalcularIntereses, monto, fechaInicio, fechaFin);
						Bundle datosLogger = ObtenerBundleLogos(Constant.USOS_LOGOS.CalcularIntereses.name(), "", "", "", jsonLogger.toString());
						logUsuario.Enviar(Constant.USOS_LOGOS.CalcularIntereses, datosLogger);
					} else {
						Toast.makeText(this, getString(R.string.errorPago), Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this,mensaje,Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, getString(R.string.errorMonto), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnLimpiarDatos:
			// Resets to the state onCreate leaves: results hidden, dates at the full range bounds,
			// text fields empty.
			rlResultados.setVisibility(View.GONE);
			try {
				fechaPago.setText(sdf1.format(sdfService.parse(fechaMaximaRango)));
				fechaVencimiento.setText(sdf1.format(sdfService.parse(fechaMinimaRango)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			valorImpuesto.setText("");
			nombreDeclarante.setText("");
			nitDeclarante.setText("");
			
			break;
		case R.id.ivCompartir:
			CalcularLiquidadorIntereses calcular = new CalcularLiquidadorIntereses(this);
			// The report and file take the amount field as displayed and the interest and total
			// labels as they currently read.
			String cuerpo = calcular.GenerarHtmlReporte(nombreDeclarante.getText().toString(), nitDeclarante.getText().toString(), valorImpuesto.getText().toString(), fechaVencimiento.getText().toString(), fechaPago.getText().toString(), diasMora.getText().toString(), tvIntereses.getText().toString(), tvTotal.getText().toString());
			File file = calcular.GenerarHtmlArchivo(nombreDeclarante.getText().toString(), nitDeclarante.getText().toString(), valorImpuesto.getText().toString(), fechaVencimiento.getText().toString(), fechaPago.getText().toString(), diasMora.getText().toString(), tvIntereses.getText().toString(), tvTotal.getText().toString());
			
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("message/rfc822");
			email.putExtra(Intent.EXTRA_SUBJECT, "Reporte intereses moratorios");
			email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(cuerpo));
			email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			
			// Request code 254 links this chooser to the log entry written in onActivityResult.
			startActivityForResult(Intent.createChooser(email, "Enviar por correo..."), 254);
			
			break;
		}
		//Ocultar el teclado al pulsar un boton
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(valorImpuesto.getWindowToken(), 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs on any result code, not only when a mail was sent.
		if(requestCode == 254){
			//Log del logger
			JSONObject jsonLogger = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CompartirInteresesMoratorios, valorImpuesto.getText().toString(), fechaVencimiento.getText().toString(), fechaPago.getText().toString());
			Bundle datosLogger = ObtenerBundleLogos(Constant.USOS_LOGOS.CompartirInteresesMoratorios.name(), "", "", "", jsonLogger.toString());
			logUsuario.Enviar(Constant.USOS_LOGOS.CompartirInteresesMoratorios, datosLogger);
		}
	}

	// Selector de la fecha de vencimiento
	private DatePickerDialog.OnDateSetListener datePickerListenerFechaVencimiento = 
			new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
			// getInstance keeps the current time of day, while the fixed earliest date parses to
			// midnight, so picking that same day is not "before" it and is kept.
			Calendar selectedDate = Calendar.getInstance();
			selectedDate.set(selectedYear, selectedMonth, selectedDay);
			// Comprobacion de fechas validas.
			// ----------------------------
			Date fechaMaximaPermitida = new Date();
			try {
				// This lower bound is a fixed date and does not depend on fechaMinimaRango.
				fechaMaximaPermitida = sdf1.parse("01/01/2007");
			} catch (ParseException e) {	e.printStackTrace(); }
			final Calendar fechaMaximaCalendar = Calendar.getInstance();
			fechaMaximaCalendar.setTime(fechaMaximaPermitida);
						
			// An earlier pick is replaced by the fixed earliest date, and the toast tells the
			// user.
			if(selectedDate.before(fechaMaximaCalendar)){
				selectedDate = fechaMaximaCalendar;
				Toast.makeText(CalculadoraInteresesActivity.this, getString(R.string.errorFecha), Toast.LENGTH_LONG).show();
			}
			
			// Fin de la comprobacion de fechas validas.
			// --------------------------------------
			SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
			fechaVencimiento.setText(sdf.format(selectedDate.getTime()));
			// The days count is refreshed at once and the old results are hidden, since they no
			// longer match the dates.
			CalcularDiasMora();
			// Ocultar los resultados
			rlResultados.setVisibility(View.GONE);	
		}
	};
	
	// Selector de la fecha de pago
	private DatePickerDialog.OnDateSetListener datePickerListenerFechaPago = 
			new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
			Calendar selectedDate = Calendar.getInstance();
			// As in the due-date listener, the picked day carries the current time of day while
			// the due date parses to midnight.
			selectedDate.set(selectedYear, selectedMonth, selectedDay);
			//comprobacion de fechas validas.
			//----------------------------
			Date fechaVencimientoDate = new Date();
			try {
				fechaVencimientoDate = sdf1.parse(fechaVencimiento.getText().toString());
			} catch (ParseException e) {	e.printStackTrace(); }
			final Calendar fechaVencimientoCalendar = Calendar.getInstance();
			fechaVencimientoCalendar.setTime(fechaVencimientoDate);
			
			// A payment date earlier than the due date is replaced by the due date; a pick on the
			// same day stays, because of the time-of-day difference.
			if(selectedDate.before(fechaVencimientoCalendar)){
				// After this the two dates are equal, so the days count shown becomes 0.
				selectedDate = fechaVencimientoCalendar;
				Toast.makeText(CalculadoraInteresesActivity.this, getString(R.string.errorPago), Toast.LENGTH_LONG).show();
			}
			//fin de comprobacion de fechas validas.
			//--------------------------------------
			SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
			fechaPago.setText(sdf.format(selectedDate.getTime()));
			CalcularDiasMora();
			//Ocultar los resultados
			rlResultados.setVisibility(View.GONE);	
		}
	};
	
	/**
	 * Counts days by stepping a copy of the due date forward one day at a time until it is no
	 * longer before the payment date. Example: due on the 1st and paid on the 4th of the same
	 * month, both at 23:59:59, gives three steps, so "3". An equal or earlier payment date gives
	 * 0. The loop runs once per day of difference.
	 */
	private void CalcularDiasMora(){
		SimpleDateFormat sdf1 = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
		Date fechaVen = new Date();
		try {
			// If parsing fails, the date stays at the current moment with its own time of day,
			// which can move the count by one.
			fechaVen = sdf1.parse(fechaVencimiento.getText().toString() + " 23:59:59");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		final Calendar cal1 = Calendar.getInstance();
		cal1.setTime(fechaVen);
		
		Date fechaPag = new Date();
		try {
			fechaPag = sdf1.parse(fechaPago.getText().toString() + " 23:59:59");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		final Calendar cal2 = Calendar.getInstance();
		cal2.setTime(fechaPag);

		// Se cuentan los dias desde el vencimiento hasta el pago
		Calendar calAux = (Calendar) cal1.clone();
		long diff = 0;
		// Both calendars are at 23:59:59, so each step covers exactly one whole day.
		while(calAux.before(cal2)){
			calAux.add(Calendar.DAY_OF_MONTH, 1);
			diff++;			
		}
		// This text is later read back as-is into the shared report.
		diasMora.setText(String.valueOf(diff));
	}
}

/*
 * Validates event form fields and sends create, edit and delete requests for events to a remote
 * service. ValidarDatos checks required fields first, then date order, then time order, and
 * returns all the messages it collects, joined by line breaks. CrearEditarEvento and
 * EliminarEvento choose between the main event and a detail entry with esPrincipal, call the
 * matching Proxy operation with the device type and token from ManagerApplication, and pass the
 * JSON response to ActualizarTablasDataBase. Results come back as a GenericReturn with
 * codOperation 0 for success and -1 for failure.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.IProxy;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.communication.proxy.Proxy;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.util.Functions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class CrearEditarEvento {

	private IProxy ProxyRest = null;

	private Activity mActivity = null;
	private DBAdapter dbAdapter = null;
	public static final int CREAR = 1;
	public static final int EDITAR = 2;

	int accion = 0;
	/**
	 * Dates from the form are read as day/month/year, for example "25/12/2016".
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	DateFormat sdfService = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	/**
	 * Times are read as 12-hour values with an AM/PM marker in US locale, for example "02:30 PM".
	 */
	SimpleDateFormat sdfHora = new SimpleDateFormat("hh:mm a", Locale.US);
    private Functions funciones;
	ManagerApplication appContext;

	public CrearEditarEvento(Activity mActivity) {
		this.mActivity = mActivity;
		dbAdapter = DBManager.getInstance(mActivity);
        funciones = new Functions(this.mActivity);
        appContext = ((ManagerApplication)mActivity.getApplication());
	}

	public CrearEditarEvento(Activity mActivity, int accion) {
		this.mActivity = mActivity;
		dbAdapter = DBManager.getInstance(mActivity);
        funciones = new Functions(this.mActivity);
        appContext = ((ManagerApplication)mActivity.getApplication());
		this.accion = accion;
	}

	/**
	 * Unlike the company check, every failing rule adds its message. The date and time order
	 * checks run only when all earlier checks passed. A null tipo or string throws and ends as
	 * err_interno.
	 */
	public GenericReturn ValidarDatos(String titulo, String descripcion, String fechaInicio, String fechaFinal, String horaInicio, String horaFinal, Long tipo, String diasSem) {
		GenericReturn gr = new GenericReturn();
		try {
			StringBuilder messageSb = new StringBuilder();
			gr.message = mActivity.getString(R.string.txt_evento_creado);
			gr.codOperation = 0;
			gr.exception = false;

			if (titulo.isEmpty()) {
				gr.codOperation = -1;
				gr.exception = true;
				messageSb.append(mActivity.getString(R.string.err_titulo_evento));
			}
			// Applies only to a non-empty title, so an empty title gives one message, not two.
			if(!titulo.isEmpty() && titulo.length()<4) {
				if(messageSb.length() > 0){
					messageSb.append("\n");
				}
				messageSb.append(mActivity.getString(R.string.err_titulo_evento_peque));
				gr.codOperation = -1;
				gr.exception = true;
			}
			if(fechaInicio.isEmpty()){
				if(messageSb.length() > 0){
					messageSb.append("\n");
				}
				messageSb.append(mActivity.getString(R.string.err_fecha_inicio_evento));
				gr.codOperation = -1;
				gr.exception = true;
			}
			if(fechaFinal.isEmpty()){
				if(messageSb.length() > 0){
					messageSb.append("\n");
				}
				messageSb.append(mActivity.getString(R.string.err_fecha_final_evento));
				gr.codOperation = -1;
				gr.exception = true;
			}
			if (horaInicio.isEmpty()) {
				if(messageSb.length() > 0){
					messageSb.append("\n");
				}
				messageSb.append(mActivity.getString(R.string.err_hora_inicio_evento));
				gr.codOperation = -1;
				gr.exception = true;
			}
			if (horaFinal.isEmpty()) {
				if(messageSb.length() > 0){
					messageSb.append("\n");
				}
				messageSb.append(mActivity.getString(R.string.err_hora_final_evento));
				gr.codOperation = -1;
				gr.exception = true;
			}
			// A tipo of 2 requires at least one selected weekday in diasSem.
			if(tipo == 2 && diasSem.isEmpty()) {
				if(messageSb.length() > 0){
					messageSb.append("\n");
				}
				messageSb.append(mActivity.getString(R.string.err_semanal_dias));
				gr.codOperation = -1;
				gr.exception = true;
			}

			if(!gr.exception) {
				Date fechaHastaIT = new Date();
				// If parsing fails the value stays at the current date and time, and the order
				// check uses that.
				try {
					fechaHastaIT = sdf.parse(fechaFinal);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar calendarHastaIT = Calendar.getInstance();
				calendarHastaIT.setTime(fechaHastaIT);
				Date fechaDesdeIT = new Date();
				try {
					fechaDesdeIT = sdf.parse(fechaInicio);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar calendarDesdeIT = Calendar.getInstance();
				calendarDesdeIT.setTime(fechaDesdeIT);

				// Equal start and end dates pass, because before is strict.
				if (calendarHastaIT.before(calendarDesdeIT)) {
					if(messageSb.length() > 0){
						messageSb.append("\n");
					}
					messageSb.append(mActivity.getString(R.string.errorFechaFinal));
					gr.codOperation = -1;
					gr.exception = true;
				}

				if(!gr.exception) {
					// Hours are compared on the same fixed date
					Date horaHastaIT = new Date();
					try {
						horaHastaIT = sdfHora.parse(horaFinal);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar calendarHoraHastaIT = Calendar.getInstance();
					calendarHoraHastaIT.setTime(horaHastaIT);
					// Keeps only the hour and minute, so "09:00 AM" to "08:00 PM" compares as
					// 09:00 against 20:00 on one day.
					calendarHoraHastaIT.set(2015, 0, 1, calendarHoraHastaIT.get(Calendar.HOUR_OF_DAY),
							calendarHoraHastaIT.get(Calendar.MINUTE), 0);

					Date horaDesdeIT = new Date();
					try {
						horaDesdeIT = sdfHora.parse(horaInicio);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar calendarHoraDesdeIT = Calendar.getInstance();
					calendarHoraDesdeIT.setTime(horaDesdeIT);
					calendarHoraDesdeIT.set(2015, 0, 1, calendarHoraDesdeIT.get(Calendar.HOUR_OF_DAY),
							calendarHoraDesdeIT.get(Calendar.MINUTE), 0);

					// An end time equal to the start time passes; an earlier end time is rejected.
					if (calendarHoraHastaIT.before(calendarHoraDesdeIT)) {
						if(messageSb.length() > 0){
							messageSb.append("\n");
						}
						messageSb.append(mActivity.getString(R.string.errorHora));
						gr.codOperation = -1;
						gr.exception = true;
					}
				}
			}
			// On failure the success text is replaced with the joined error messages.
			if(gr.exception) {
				gr.message = messageSb.toString();
			}
		}
		catch (Exception e){
			gr.message = mActivity.getString(R.string.err_interno);
			gr.codOperation = -1;
			gr.exception = true;
		}
		return gr;
	}

	/**
	 * On create and on editing a main event the full field set is sent; on editing a detail entry
	 * only the id, the dates, the device type and the token are sent. The result of
	 * ActualizarEvento is returned.
	 */
	public GenericReturn CrearEditarEvento(boolean esPrincipal, int accionRecibida, String idEvento, String titulo, String descripcion,
									String fechaDesdeIT, String fechaHastaIT, String hora, Long tipo,
									Long duracion, Integer frecuencia, Integer cantidadBloques, Integer esExtemporaneo,
									Long fkLugarEvento, Long fkResponsable, Integer recordar, String diasSem,
									Integer tipoRecordatorio, Integer fkEmpresa) {

		GenericReturn gr = new GenericReturn();
		JSONObject response = null;
        try {
            String securityKey =
                    String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString());

            ProxyRest = new Proxy(securityKey, mActivity);

            switch(accionRecibida) {
            	case CREAR:
                    // Creation sends "0" as the id, and a responsible id of 0 is sent as an empty
                    // string.
                    response = ProxyRest.CrearEvento("0",
                            titulo,
                            descripcion,
                            fechaDesdeIT,
                            fechaHastaIT,
                            hora,
                            String.valueOf(tipo),
                            String.valueOf(duracion),
                            String.valueOf(frecuencia),
                            String.valueOf(cantidadBloques),
                            String.valueOf(fkResponsable).equals("0")?"":String.valueOf(fkResponsable),
                            String.valueOf(esExtemporaneo),
                            String.valueOf(fkLugarEvento),
                            appContext.getTipoDispositivo(),
                            String.valueOf(recordar),
                            diasSem,
                            String.valueOf(tipoRecordatorio),
                            String.valueOf(fkEmpresa),
							appContext.getToken());
            		break;
            	case EDITAR:
					// esPrincipal chooses between editing the whole event and editing one detail
					// entry.
					if(esPrincipal) {
						response = ProxyRest.EditarEvento(idEvento,
								titulo,
								descripcion,
								fechaDesdeIT,
								fechaHastaIT,
								hora,
								String.valueOf(tipo),
								String.valueOf(duracion),
								String.valueOf(frecuencia),
								String.valueOf(cantidadBloques),
								String.valueOf(fkResponsable).equals("0") ? "" : String.valueOf(fkResponsable),
								String.valueOf(esExtemporaneo),
								String.valueOf(fkLugarEvento),
								appContext.getTipoDispositivo(),
								String.valueOf(recordar),
								diasSem,
								String.valueOf(tipoRecordatorio),
								String.valueOf(fkEmpresa),
								appContext.getToken());
					} else {
						response = ProxyRest.EditarDetalleEvento(idEvento,
								fechaDesdeIT,
								fechaHastaIT,
								appContext.getTipoDispositivo(),
								appContext.getToken());
					}
            		break;
            }

			// Receives idEvento along with the response; it runs even if accionRecibida matched no
			// case and response is null.
			ActualizarTablasDataBase actualizarTablas = new ActualizarTablasDataBase(mActivity,funciones);
           	gr = actualizarTablas.ActualizarEvento(response,idEvento);

        } catch (InterruptedException e) {
        	gr.message = mActivity.getString(R.string.err_conexión);
			gr.codOperation = -1;
			gr.exception = true;
		} catch (ExecutionException e) {
			gr.message = mActivity.getString(R.string.err_interno);
			gr.codOperation = -1;
			gr.exception = true;
		} catch (JSONException e) {
			gr.message = mActivity.getString(R.string.err_conexión);
 			gr.codOperation = -1;
	        gr.exception = true;
		}

		return gr;

	}

	/**
	 * The same id is passed to the delete call and then to EliminarEvento in
	 * ActualizarTablasDataBase, which builds the result.
	 */
	public GenericReturn EliminarEvento(boolean esPrincipal, String id) {

		GenericReturn gr = new GenericReturn();
		JSONObject response = null;
        try {
            String securityKey =
                    String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString());

            ProxyRest = new Proxy(securityKey, mActivity);

            // The main event and a detail entry are deleted through different remote operations.
            if(esPrincipal){
				response = ProxyRest.BorrarEvento(id, appContext.getTipoDispositivo(), appContext.getToken());
			} else {
            	response = ProxyRest.BorrarDetalleEvento(id, appContext.getTipoDispositivo(), appContext.getToken());
			}
			ActualizarTablasDataBase actualizarTablas = new ActualizarTablasDataBase(mActivity,funciones);
           	gr = actualizarTablas.EliminarEvento(response, id);

        } catch (InterruptedException e) {
        	gr.message = mActivity.getString(R.string.err_conexión);
			gr.codOperation = -1;
			gr.exception = true;
		} catch (ExecutionException e) {
			gr.message = mActivity.getString(R.string.err_interno);
			gr.codOperation = -1;
			gr.exception = true;
		} catch (JSONException e) {
			gr.message = mActivity.getString(R.string.err_conexión);
 			gr.codOperation = -1;
	        gr.exception = true;
		}

		return gr;

	}

}

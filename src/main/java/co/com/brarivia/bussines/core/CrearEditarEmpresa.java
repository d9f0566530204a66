/*
 * Validates company identification data and sends create, edit and delete requests for a company
 * to a remote service. ValidarDatos checks the form values locally, and for a "nit" type it checks
 * the verification digit through ValidarDigitoVerifiacion. CrearEditarEmpresa and EliminarEmpresa
 * each build a new Proxy, call the matching remote operation with the session token from the
 * application object, and hand the JSON response to ActualizarTablasDataBase. Every method reports
 * its outcome in a GenericReturn: codOperation 0 and exception false on success, -1 and true on
 * failure, with a localized message.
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
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.util.Functions;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class CrearEditarEmpresa {

	/**
	 * Replaced with a new Proxy on every remote call, so no connection state carries over between
	 * calls.
	 */
	private IProxy ProxyRest = null;

	private Activity mActivity = null;
	private DBAdapter dbAdapter = null;
	/**
	 * Values for accionRecibida in CrearEditarEmpresa; any other value makes no remote call.
	 */
	public static final int CREAR = 1;
	public static final int EDITAR = 2;

	int accion = 0;
    private Functions funciones;
    ManagerApplication appContext;

	/**
	 * The Activity supplies string resources and the ManagerApplication that holds the token and
	 * device type.
	 */
	public CrearEditarEmpresa(Activity mActivity) {
		this.mActivity = mActivity;
		dbAdapter = DBManager.getInstance(mActivity);
        funciones = new Functions(this.mActivity);
        appContext = ((ManagerApplication)mActivity.getApplication());
	}

	public CrearEditarEmpresa(Activity mActivity, int accion) {
		this.mActivity = mActivity;
		dbAdapter = DBManager.getInstance(mActivity);
        funciones = new Functions(this.mActivity);
        appContext = ((ManagerApplication)mActivity.getApplication());
		this.accion = accion;
	}

	/**
	 * Checks stop at the first failure, so only one error message is returned. Null arguments
	 * throw inside the try and end as err_interno. On success the message stays
	 * txt_empresa_creada, or it is whatever the digit check returns.
	 */
	public GenericReturn ValidarDatos(String razonSocial, TipoIdentificacion tipoIden, String numero, String digito) {
		GenericReturn gr = new GenericReturn();
		try {
			gr.message = mActivity.getString(R.string.txt_empresa_creada);
			gr.codOperation = 0;
			gr.exception = false;

			if (razonSocial.isEmpty()) {
				gr.message = mActivity.getString(R.string.err_nombre_empresa);
				gr.codOperation = -1;
				gr.exception = true;
			} else if(numero.isEmpty()) {
				gr.message = mActivity.getString(R.string.err_numero_empresa);
				gr.codOperation = -1;
				gr.exception = true;
			} else if(numero.length()<2) {
				gr.message = mActivity.getString(R.string.err_numero_empresa_pequeno);
				gr.codOperation = -1;
				gr.exception = true;
			} else if(digito.isEmpty() && tipoIden.getDescripcion().toLowerCase().contains("nit") ) {
				gr.message = mActivity.getString(R.string.err_digito_empresa);
				gr.codOperation = -1;
				gr.exception = true;
			} else if (!Character.isDigit(numero.charAt(numero.length()-1)) || !Character.isDigit(numero.charAt(numero.length()-2))) {
				gr.message = mActivity.getString(R.string.err_numero_ultimos_digito);
				gr.codOperation = -1;
				gr.exception = true;
			}
			if(!gr.exception) {
				// Both parses run, so if both fail the digit error overwrites the number error.
				if(tipoIden.getDescripcion().toLowerCase().contains("nit")){
					Long nmumeroLong = null;
					Long digitoLong = null;
					try {
						nmumeroLong = Long.parseLong(numero);
					} catch (Exception e) {
						gr.message = mActivity.getString(R.string.err_numero_errado);
						gr.codOperation = -1;
						gr.exception = true;
					}
					try {
						digitoLong = Long.parseLong(digito);
					} catch (Exception e) {
						gr.message = mActivity.getString(R.string.err_digito_errado);
						gr.codOperation = -1;
						gr.exception = true;
					}
					if(!gr.exception) {
						// Replaces gr entirely with the result of the digit check.
						gr = ValidarDigitoVerifiacion(nmumeroLong, digitoLong);
					}
				} else {
					// An exact lowercase match, so "cédula" must carry the accent; for this type
					// only a numeric parse is checked.
					if(tipoIden.getDescripcion().toLowerCase().equals("cédula")) {
						Long nmumeroLong = null;
						try {
							nmumeroLong = Long.parseLong(numero);
						} catch (Exception e) {
							gr.message = mActivity.getString(R.string.err_numero_errado);
							gr.codOperation = -1;
							gr.exception = true;
						}
					}
				}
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
	 * Multiplies each digit by a weight picked by its position counted from the right, takes the
	 * sum modulo 11, and uses 11 minus the remainder when it is above 1. Example: 12 gives 1*7 +
	 * 2*3 = 13, 13 % 11 = 2, so the digit must be 9.
	 */
	private GenericReturn ValidarDigitoVerifiacion(Long nmumeroLong, Long digitoLong) {
		GenericReturn gr = new GenericReturn();
		try {
			gr.message = mActivity.getString(R.string.txt_empresa_creada);
			gr.codOperation = 0;
			gr.exception = false;
			// Weights applied to the digits from right to left (index 1 = last digit)
			Integer[] pesos = new Integer[16];
			int y, z, i, sum;
			// Rebuilt from the Long, so leading zeros are lost; a number longer than 15 digits
			// indexes past pesos and ends as err_interno.
			String nu = String.valueOf(nmumeroLong);
			pesos[1] = 3;
			pesos[2] = 7;
			pesos[3] = 13;
			pesos[4] = 17;
			pesos[5] = 19;
			pesos[6] = 23;
			pesos[7] = 29;
			pesos[8] = 37;
			pesos[9] = 41;
			pesos[10] = 43;
			pesos[11] = 47;
			pesos[12] = 53;
			pesos[13] = 59;
			pesos[14] = 67;
			pesos[15] = 71;
			sum = 0;
			for (i=0; i<nu.length(); i++){
				y = Integer.parseInt(String.valueOf(nmumeroLong).substring(i,i+1));
				sum = sum + ((y) * (pesos[(nu.length()-i)]));
			}
			// A remainder of 0 or 1 is used as the digit itself.
			y = sum % 11;
			if (y>1){
				z = 11 - y;
			}
			else{
				z = y;
			}
			// The int is compared with the unboxed Long, so a digit of "09" matches 9.
			if (z != digitoLong){
				gr.message = mActivity.getString(R.string.err_digito_invalido);
				gr.codOperation = -1;
				gr.exception = true;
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
	 * accionRecibida picks the create or edit call; id is sent only for editing. The method
	 * returns the GenericReturn built by ActualizarEmpresa.
	 */
	public GenericReturn CrearEditarEmpresa(int accionRecibida, Long id, String razonSocial, Long tipoIdentificacion, Long numeroIdentificacion, String direccion, String telefono, String email, String ciudad, String pais) {

		GenericReturn gr = new GenericReturn();
		JSONObject response = null;
        try {
            // The service key comes from the URI_Services template filled with a random UUID, so
            // each call uses a new one.
            String securityKey =
                    String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString());

            ProxyRest = new Proxy(securityKey, mActivity);

            switch(accionRecibida) {
            	case CREAR:
                    // Creation sends "0" as the company id.
                    response = ProxyRest.CrearEmpresa("0",
                            razonSocial,
                            String.valueOf(tipoIdentificacion),
                            String.valueOf(numeroIdentificacion),
                            direccion,
                            telefono,
                            email,
                            ciudad,
                            pais,
							appContext.getToken());
            		break;
            	case EDITAR:
                    response = ProxyRest.EditarEmpresa(String.valueOf(id),
                            razonSocial,
                            String.valueOf(tipoIdentificacion),
                            String.valueOf(numeroIdentificacion),
                            direccion,
                            telefono,
                            email,
                            ciudad,
                            pais,
							appContext.getToken());
            		break;
            }

			// Runs even when no case matched, in which case response is still null.
			ActualizarTablasDataBase actualizarTablas = new ActualizarTablasDataBase(mActivity,funciones);
           	gr = actualizarTablas.ActualizarEmpresa(response,razonSocial,tipoIdentificacion,numeroIdentificacion,telefono,direccion,email);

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
	 * Sends the delete with the device type and token, and returns the result of
	 * ActualizarTablasDataBase.EliminarEmpresa.
	 */
	public GenericReturn EliminarEmpresa(Long id) {

		GenericReturn gr = new GenericReturn();
		JSONObject response = null;
        try {
            String securityKey =
                    String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString());

            ProxyRest = new Proxy(securityKey, mActivity);

            response = ProxyRest.BorrarEmpresa(String.valueOf(id), appContext.getTipoDispositivo(), appContext.getToken());
			ActualizarTablasDataBase actualizarTablas = new ActualizarTablasDataBase(mActivity,funciones);
           	gr = actualizarTablas.EliminarEmpresa(response);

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

/*
 * Turns a usage event described by a Bundle into a JSON record and routes it by usage type.
 * Screen-opening uses and the calendar view change go through a new TimerLogTask, which is kept on
 * the application object and replaces any task still running. The other listed uses are passed
 * straight to InsertarDatos.CrearUsos. A use in neither list is ignored.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;
import android.os.Bundle;

import co.com.brarivia.base.Constant;
import co.com.brarivia.base.Constant.PARAMETROS_LOGOS;
import co.com.brarivia.base.Constant.USOS_LOGOS;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.asynctasks.TimerLogTask;
import co.com.brarivia.entities.Uso;
import co.com.brarivia.util.Functions;

import org.json.JSONException;
import org.json.JSONObject;

public class EnviarLog
{
	private Activity mActivity=null;
	private Functions funciones;
	private ManagerApplication appContext;
	private ConsultarDatos consultas;
	private InsertarDatos actualizacion;
	
	public EnviarLog(Activity pActivity)
	{
		mActivity = pActivity;
		funciones = new Functions(mActivity);
		appContext = (ManagerApplication)mActivity.getApplication();
		consultas = new ConsultarDatos(mActivity);
		actualizacion = new InsertarDatos(mActivity);
	}
	
	public void Enviar(Constant.USOS_LOGOS pUso,Bundle pDatos)
	{
		// The task lives on the application object, so a later call, from this or another
		// EnviarLog, finds the task started by the previous screen-opening event.
		TimerLogTask Tarea = appContext.getTareaTimer();

		if(pUso.equals(USOS_LOGOS.AbrirSeccion) || pUso.equals(USOS_LOGOS.AbrirHerramienta) || pUso.equals(USOS_LOGOS.AbrirIndicadores)
				|| pUso.equals(USOS_LOGOS.AbrirFavoritos) || pUso.equals(USOS_LOGOS.AbrirNoticia) 
				|| pUso.equals(USOS_LOGOS.CambiarVisualizacionCalendario) )
		{
			// A task that is never executed stays PENDING, so this object only lets the status
			// check below run without a null test.
			if(Tarea==null)
			{
				Tarea = new TimerLogTask(mActivity);
			}
			// Status is compared by its enum name. Only a task still RUNNING is cancelled, with
			// interruption; a pending or finished one is left alone.
			if (Tarea.getStatus().toString().equals("RUNNING"))
			{ 
				Tarea.cancel(true);
			}
			
			// An AsyncTask can be executed only once, so each event gets a new task. The task is
			// stored so that the next event can cancel it.
			Tarea = new TimerLogTask(mActivity);
			appContext.setTareaTimer(Tarea);

			// The eight keys are copied under the same names. A key missing from the bundle yields
			// null, and JSONObject.put with null removes the mapping, so absent fields are left
			// out of the JSON.
			JSONObject jsonObject = new JSONObject();
			
	        try {
				jsonObject.put(PARAMETROS_LOGOS.Uso.name(), pDatos.get(PARAMETROS_LOGOS.Uso.name()));
				jsonObject.put(PARAMETROS_LOGOS.Fecha.name(), pDatos.get(PARAMETROS_LOGOS.Fecha.name()));
				jsonObject.put(PARAMETROS_LOGOS.TOKEN.name(), pDatos.get(PARAMETROS_LOGOS.TOKEN.name()));
				jsonObject.put(PARAMETROS_LOGOS.Termino.name(), pDatos.get(PARAMETROS_LOGOS.Termino.name()));
				jsonObject.put(PARAMETROS_LOGOS.Cantidad.name(), pDatos.get(PARAMETROS_LOGOS.Cantidad.name()));
				jsonObject.put(PARAMETROS_LOGOS.Procedencia.name(), pDatos.get(PARAMETROS_LOGOS.Procedencia.name()));
				jsonObject.put(PARAMETROS_LOGOS.Metadata.name(), pDatos.get(PARAMETROS_LOGOS.Metadata.name()));
				jsonObject.put(PARAMETROS_LOGOS.Usuario.name(), pDatos.get(PARAMETROS_LOGOS.Usuario.name()));
	        }
	        catch (JSONException e) 
	        {
				// After a JSONException the record built so far is still sent.
				e.printStackTrace();
			}
	        
	        Tarea.execute(new Uso(jsonObject.toString()));
		}
		// These uses are stored at once through InsertarDatos, without the timer task. The two
		// lists share no value, so a use runs at most one branch.
		if(pUso.equals(USOS_LOGOS.AgregarNoticiaFavorito) || pUso.equals(USOS_LOGOS.RemoverNoticiaFavorito) || pUso.equals(USOS_LOGOS.CompartirNoticia) 
				|| pUso.equals(USOS_LOGOS.ConsultarEnlace) || pUso.equals(USOS_LOGOS.ConsultarNoticia) || pUso.equals(USOS_LOGOS.Busqueda)
				|| pUso.equals(USOS_LOGOS.CalcularUvt) || pUso.equals(USOS_LOGOS.CalcularIntereses) || pUso.equals(USOS_LOGOS.AbrirMisEmpresas)
				|| pUso.equals(USOS_LOGOS.AbrirMenu) || pUso.equals(USOS_LOGOS.CompartirInteresesMoratorios) || pUso.equals(USOS_LOGOS.ActualizarCalendario)
				|| pUso.equals(USOS_LOGOS.FiltrarCalendario) || pUso.equals(USOS_LOGOS.VerAyudaCalendario) || pUso.equals(USOS_LOGOS.AgregarEmpresaMenu)
				|| pUso.equals(USOS_LOGOS.AgregarEventoMenu))
		{
			JSONObject jsonObject = new JSONObject();
			
	        try {
				jsonObject.put(PARAMETROS_LOGOS.Uso.name(), pDatos.get(PARAMETROS_LOGOS.Uso.name()));
				jsonObject.put(PARAMETROS_LOGOS.Fecha.name(), pDatos.get(PARAMETROS_LOGOS.Fecha.name()));
				jsonObject.put(PARAMETROS_LOGOS.TOKEN.name(), pDatos.get(PARAMETROS_LOGOS.TOKEN.name()));
				jsonObject.put(PARAMETROS_LOGOS.Termino.name(), pDatos.get(PARAMETROS_LOGOS.Termino.name()));
				jsonObject.put(PARAMETROS_LOGOS.Cantidad.name(), pDatos.get(PARAMETROS_LOGOS.Cantidad.name()));
				jsonObject.put(PARAMETROS_LOGOS.Procedencia.name(), pDatos.get(PARAMETROS_LOGOS.Procedencia.name()));
				jsonObject.put(PARAMETROS_LOGOS.Metadata.name(), pDatos.get(PARAMETROS_LOGOS.Metadata.name()));
				jsonObject.put(PARAMETROS_LOGOS.Usuario.name(), pDatos.get(PARAMETROS_LOGOS.Usuario.name()));
	        }
	        catch (JSONException e) 
	        {
				e.printStackTrace();
			}
	        
	        Uso elUso = new Uso(jsonObject.toString());
	        
			actualizacion.CrearUsos(elUso);
		}
	}
}

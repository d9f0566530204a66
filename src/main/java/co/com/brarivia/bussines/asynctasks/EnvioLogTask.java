/*
 * Sends locally stored usage records to the server as one JSON array and deletes them locally once
 * the server confirms it recorded them. Runs with no UI: results only go to the log, and the task
 * returns true whatever happens. ConsultarDatos reads the records, DescargaDatos sends them and
 * InsertarDatos removes them.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.DescargaDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Uso;
import co.com.brarivia.util.Functions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EnvioLogTask extends AsyncTask<Bundle,Void,Boolean> {
    private Activity mActivity;
    private Functions funciones;
    private DescargaDatos servicio;
    private ManagerApplication appContext;
    private ConsultarDatos consultas;
    private InsertarDatos actualizaciones;
    public EnvioLogTask(Activity mActivity) {
        this.mActivity = mActivity;
        funciones = new Functions(this.mActivity);
        servicio = new DescargaDatos(this.mActivity);
        appContext = ((ManagerApplication)this.mActivity.getApplication());
        consultas = new ConsultarDatos(this.mActivity);
        actualizaciones = new InsertarDatos(this.mActivity);

    }

    @Override
    protected Boolean doInBackground(Bundle... params) {
        StringBuilder usos = new StringBuilder();
        // Each record's getParametros string becomes one array element, so it must already be JSON
        // text.
        List<Uso> datosUsos = consultas.ConsultarUltimosUsos();
        // Wraps the elements in brackets with commas between them, e.g. records p1, p2, p3 give
        // "[p1,p2,p3]" and a single record gives "[p1]"; no records leave the builder empty.
        for(int pos = 0;pos<datosUsos.size();pos++){
            if(pos==0){
                usos.append("[");
            }
            usos.append(datosUsos.get(pos).getParametros());
            if(pos<datosUsos.size()-1){
                usos.append(",");
            }
            if(pos==datosUsos.size()-1) {
                usos.append("]");
            }
        }
        JSONArray arrayUsos = null;
        // An empty builder, or elements that are not valid JSON, make this throw; the exception is
        // only printed and arrayUsos stays null.
        try {
            arrayUsos = new JSONArray(usos.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is sent when there were no records.
        if (!usos.toString().isEmpty()) {

            GenericReturn gr = servicio.EnviarLog(arrayUsos);
            if (gr.exception) {
                Log.e("EvioLog","No se obtuvo respuesta del servidor " + gr.message);
            } else {
                if (gr.codOperation == 0) {
                    Boolean RegistrarUso = false;
                    // Records are deleted only when the response data has RegistrarUso set to
                    // true; if the key is missing or unreadable, they are kept for a later send.
                    if(gr.data.has("RegistrarUso")){
                        try {
                            RegistrarUso = gr.data.getBoolean("RegistrarUso");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("EvioLog","Respuesta correcta");
                    if(RegistrarUso){
                        actualizaciones.EliminarUltimosUsos();
                    }
                } else {
                    Log.d("EvioLog","No se obtuvo respuesta del servidor");
                }
            }
        }
        return true;
    }
}

/*
 * Shows and edits the app's notification settings, and writes each change to storage as soon as it
 * is made. onCreate reads the stored Configuracion records for obligation notices, notice days,
 * news notices and refresh time, plus the Seccion list, and binds them to checkboxes, a button, a
 * seek bar and one inflated row per section. Each listener changes the same record object it was
 * built with and passes it to ActualizarConfiguracion or ActualizarSeccion. The 'all sections'
 * checkbox and the section checkboxes drive each other, and the subSeccion flag coordinates them.
 * On stop, RegistrationIntentService is started if the network, a session token and Play services
 * are all available.
 */
package co.com.brarivia.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.bussines.services.RegistrationIntentService;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Seccion;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

public class ConfiguracionActivity extends MasterActivity {

    private CheckBox ckbTodos;
    private Button btnNotificarDias;
    private CheckBox checkBoxNotificarEventos;
    private CheckBox checkBoxNotificar;

    private LayoutInflater mInflater;
    private Boolean savedInstanceState = false;
    private SeekBar barraTiempo;
    private TextView tvTiempo;
    /**
     * A section checkbox sets this just before it unticks ckbTodos, so the ckbTodos listener skips
     * its untick-all for that one change. That listener clears the flag again after every call.
     */
    private boolean subSeccion = false;
    private LinearLayout llSeccionesNotificar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);

        InitBarMenuSinAcciones();
        txtTitulo.setText(getString(R.string.action_configuracion));
        barraTiempo = (SeekBar) findViewById(R.id.seekBarTiempo);
        tvTiempo = (TextView) findViewById(R.id.textViewTiempo);

        llSeccionesNotificar = (LinearLayout) findViewById(R.id.llSeccionesNotificar);
        ckbTodos = (CheckBox) findViewById(R.id.checkBoxSeccionTodas);
        checkBoxNotificarEventos = (CheckBox) findViewById(R.id.checkBoxNotificarEventos);
        btnNotificarDias = (Button) findViewById(R.id.btnNotificarDias);
        checkBoxNotificar = (CheckBox) findViewById(R.id.checkBoxNotificar);

        mInflater = this.getLayoutInflater();

        final ConsultarDatos datos = new ConsultarDatos(ConfiguracionActivity.this);
        final InsertarDatos actualizaciones = new InsertarDatos(ConfiguracionActivity.this);

        // Each lookup must return a record, because getValor is called on all three below. Values
        // are stored as strings: "true" or "false" for the flags and a whole number for the day
        // count.
        final Configuracion notiObligaciones = datos.ConsultarConfiguracion("NotificarObligaciones");
        final Configuracion diasConfig = datos.ConsultarConfiguracion("DiasNotificarObligaciones");
        final Configuracion notificarNoticias = datos.ConsultarConfiguracion("NotificarNoticias");

        // Initial states are set before any listener is attached, so loading them writes nothing
        // back.
        checkBoxNotificarEventos.setChecked(Boolean.parseBoolean(notiObligaciones.getValor()));
        checkBoxNotificar.setChecked(Boolean.parseBoolean(notificarNoticias.getValor()));
        btnNotificarDias.setText(diasConfig.getValor());

        checkBoxNotificarEventos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The record read at start-up is changed in place and written back, so later
                // toggles keep updating that same object.
                notiObligaciones.setValor((isChecked) ? "true" : "false");
                actualizaciones.ActualizarConfiguracion(notiObligaciones);
            }
        });
        checkBoxNotificar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notificarNoticias.setValor((isChecked) ? "true" : "false");
                actualizaciones.ActualizarConfiguracion(notificarNoticias);
            }
        });

        btnNotificarDias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker range is 1 to 30 days. The dialog's Aceptar handler writes the chosen
                // number to the button and stores it.
                MostrarNumberPicker((Button) v, 30, 1);
            }
        });

        // The stored value must parse as an int, or parseInt throws. The bar runs from 0 to 30
        // minutes.
        final Configuracion config = datos.ConsultarConfiguracion("TiempoActualización");
        tvTiempo.setText(config.getValor() + " minutos");
        barraTiempo.setMax(30);
        barraTiempo.setProgress(Integer.parseInt(config.getValor()));
        barraTiempo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {    }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {    }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                int valor = progress;

                // El tiempo mínimo de actualización es de 5 minutos
                if(valor <=5){
                    valor = 5;
                    // Setting the bar re-enters this method with 5, which stores 5. For example,
                    // dragging to 2 snaps the bar to 5 and the label reads '5 minutos'. Setting 5
                    // when the bar is already at 5 fires no further callback.
                    barraTiempo.setProgress(valor);
                }

                tvTiempo.setText(String.valueOf(valor) + " minutos");
                // The parameter name is set again before saving, so the record is always updated
                // under this key.
                config.setParametro("TiempoActualización");
                config.setValor(String.valueOf(valor));
                // This runs on every progress step, so a drag writes once for each value it
                // passes.
                actualizaciones.ActualizarConfiguracion(config);
            }
        });

        final List<Seccion> secciones = datos.ConsultarSecciones();
        // This starts true and turns false as soon as one section has notifications off. It
        // decides the initial state of ckbTodos.
        Boolean todosNotificar = true;

        for(final Seccion seccion : secciones){
            LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_notificacion_seccion, null);
            ((TextView)item.findViewById(R.id.textViewSeccion)).setText(seccion.getNombre());

            CheckBox checkBoxSeccion = (CheckBox) item.findViewById(R.id.checkBoxSeccion);
            // The row is tagged with the section id so that the ckbTodos listener can find it
            // again with findViewWithTag.
            item.setTag(seccion.get_id());

            if(seccion.getNotificar().equals("1")){
                checkBoxSeccion.setChecked(true);
            }
            else
            {
                checkBoxSeccion.setChecked(false);
                todosNotificar = false;
            }

            checkBoxSeccion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    seccion.setNotificar((isChecked) ? "1" : "0");
                    actualizaciones.ActualizarSeccion(seccion);
                    // Unticking one section while 'all' is ticked must untick 'all' without
                    // unticking the other sections, so the flag is set before setChecked.
                    if(!isChecked) {
                        if (ckbTodos.isChecked()) {
                            subSeccion = true;
                            ckbTodos.setChecked(false);
                        }
                    }
                }
            });

            llSeccionesNotificar.addView(item);
        }

        // This is set before the listener is attached, so it does not cascade to the sections.
        if(todosNotificar){
            ckbTodos.setChecked(true);
        }
        else{
            ckbTodos.setChecked(false);
        }

        ckbTodos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Si el cambio viene de desmarcar una sección, no se propaga a las demás
                if(!subSeccion){
                    // The new state is pushed to every section row. Rows already in that state
                    // fire no callback; changed rows save through their own listener. During an
                    // untick-all, each section listener finds ckbTodos already false and leaves
                    // the flag alone.
                    for(Seccion seccion : secciones) {
                        LinearLayout item = (LinearLayout)llSeccionesNotificar.findViewWithTag(seccion.get_id());
                        CheckBox checkBoxSeccion = (CheckBox)item.findViewById(R.id.checkBoxSeccion);
                        if(isChecked) {
                            checkBoxSeccion.setChecked(true);
                        }
                        else{
                            checkBoxSeccion.setChecked(false);
                        }
                    }
                }
                // The flag is cleared after every change, so the skip applies to one change only.
                subSeccion = false;
            }
        });
    }

    /**
     * Builds a dialog holding a NumberPicker bounded by minimo and maximo. The picker starts at
     * the button's current text, which must be a whole number.
     */
    private void MostrarNumberPicker(final Button view, Integer maximo, Integer minimo){
        RelativeLayout layout = new RelativeLayout(this);
        final NumberPicker numberPicker = new NumberPicker(this);

        numberPicker.setMaxValue(maximo);
        numberPicker.setMinValue(minimo);
        numberPicker.setValue(Integer.parseInt(view.getText().toString()));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        RelativeLayout.LayoutParams parent = new RelativeLayout.LayoutParams(50,50);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout.setLayoutParams(parent);
        layout.addView(numberPicker,p1);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Seleccione la cantidad");
        dialogBuilder.setView(layout);
        // The dialog is not cancelable, so it closes only through Aceptar or Cancelar.
        dialogBuilder.setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        view.setText(String.valueOf(numberPicker.getValue()));
                        // The days record is read again through consultas rather than reusing the
                        // one held in onCreate, then the picked value is saved. For example,
                        // choosing 7 shows '7' on the button and stores "7".
                        Configuracion configuracion = consultas.ConsultarConfiguracion("DiasNotificarObligaciones");
                        configuracion.setValor(String.valueOf(numberPicker.getValue()));
                        new InsertarDatos(ConfiguracionActivity.this).ActualizarConfiguracion(configuracion);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        savedInstanceState = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the bar gets no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The checks run in order: network, then session token, then Play services. A missing
        // network or token shows a toast; missing Play services shows nothing and starts nothing.
        if (funciones.isNetworkAvailable()) {
            if (!appContext.getToken().isEmpty()) {
                if (checkPlayServices()) {
                    // The service is started only after all three checks pass.
                    Intent registrationService = new Intent(this, RegistrationIntentService.class);
                    startService(registrationService);
                }
            }
            else {
                Toast.makeText(this, "Necesita iniciar sesión para guardar los cambios", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(this, "Necesita conexión a internet para guardar los cambios", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkPlayServices() {
        // Only ConnectionResult.SUCCESS counts as available. Every other status code returns
        // false, including those the user could resolve.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }
}

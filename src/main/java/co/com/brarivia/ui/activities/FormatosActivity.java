/*
 * Opens a screen whose toolbar title comes from the "titulo" intent extra, and creates an inflater
 * plus query and insert helpers.
 */
package co.com.brarivia.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import co.com.brarivia.R;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;

public class FormatosActivity extends MasterActivity {
    private LayoutInflater mInflater;
    private Boolean savedInstanceState = false;
    private ConsultarDatos consultas;
    private InsertarDatos actualizaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_formatos);
            InitBarMenuSinAcciones();
            mInflater = this.getLayoutInflater();

            actualizaciones = new InsertarDatos(FormatosActivity.this);
            // The extras must be present; a launch without them throws at getString.
            Bundle extras = getIntent().getExtras();
            txtTitulo.setText(extras.getString("titulo"));
        consultas = new ConsultarDatos(FormatosActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(savedInstanceState){

        }
        // The flag is set by onSaveInstanceState and cleared on each resume.
        savedInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        savedInstanceState = true;
    }
}

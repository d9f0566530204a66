/*
 * Shows the details of one calendar event in a borderless dialog, taking every value from the
 * arguments Bundle under the public key constants below. onCreateView inflates the layout, binds
 * the views and fills them. Depending on the event type and company strings, it hides the company
 * title, the company text, and the edit and delete buttons. Pressing edit hands the event code to
 * a DialogoCrearEditarEvento and closes this dialog. Pressing delete opens a confirmation alert.
 */
package co.com.brarivia.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;

public class DialogoEventoInfo extends DialogFragment implements
        View.OnClickListener {

    private String codEvento;
    private String tipoEvento;
    private TextView fecha;
    private TextView hora;
    private TextView lugar;
    private TextView tituloEmpresa;
    private TextView empresa;
    private TextView titulo;
    private TextView descripcion;
    private TextView mes;
    private TextView dia;
    private TextView anio;
    private Context context;
    /**
     * Argument keys the caller must use when filling the Bundle given to setArguments; each key
     * from here to TIPO_EVENTO is read in onCreateView, so the strings must match what the caller
     * wrote.
     */
    public static final String COD_EVENTO = "Codigo";
    public static final String FECHA = "Fecha";
    public static final String HORA = "Hora";
    public static final String LUGAR = "Lugar";
    public static final String EMPRESA = "Empresa";
    public static final String TITULO = "Titulo";
    public static final String DESCRIPCION = "Descripcion";
    public static final String MES = "Mes";
    public static final String DIA = "Dia";
    public static final String ANIO = "Anio";
    public static final String TIPO_EVENTO = "Tipo";
    private Button editar;
    private Button btnEliminarEvento;
    ManagerApplication appContext;
    public static final String DIALOGO_CALENDARIO = "Calendario";
    private int typeDialog = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Variables
        context = getActivity().getApplicationContext();
        appContext = (ManagerApplication) getActivity().getApplication();
        // Arguments must be set before the dialog is shown; with none, bundle is null and the
        // getInt call below throws.
        Bundle bundle = this.getArguments();
        typeDialog = bundle.getInt(DIALOGO_CALENDARIO);
        codEvento = bundle.getString(COD_EVENTO);
        // The type string is later tested with contains rather than equals, so any type string
        // that holds the tested letter passes the check.
        tipoEvento = bundle.getString(TIPO_EVENTO);

        // Cargar layout del dialog
        View view = inflater.inflate(R.layout.dialog_evento_info, container,
                false);
        // The title feature has to be requested before the dialog gets its content, which is why
        // it happens here in onCreateView; the fully transparent background lets the layout draw
        // its own frame instead of the default dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Enlazar con interfaz
        mes = (TextView) view.findViewById(R.id.tvTituloMes);
        dia = (TextView) view.findViewById(R.id.tvTituloDia);
        anio = (TextView) view.findViewById(R.id.tvTituloAnio);
        titulo = (TextView) view.findViewById(R.id.tvTituloEvento);
        fecha = (TextView) view.findViewById(R.id.tvFechaEvento);
        hora = (TextView) view.findViewById(R.id.tvHoraEvento);
        lugar = (TextView) view.findViewById(R.id.tvLugarEvento);
        tituloEmpresa = (TextView) view.findViewById(R.id.tvTituloEmpresa);
        empresa = (TextView) view.findViewById(R.id.tvEmpresa);
        descripcion = (TextView) view.findViewById(R.id.tvDescripcion);
        editar = (Button) view.findViewById(R.id.btnEditar);
        btnEliminarEvento = (Button) view.findViewById(R.id.btnEliminarEvento);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        btnEliminarEvento.setOnClickListener(this);

        editar.setOnClickListener(this);

        // llenar datos en la vista

        mes.setText(bundle.getString(MES));
        dia.setText(bundle.getString(DIA));
        anio.setText(bundle.getString(ANIO));
        titulo.setText(bundle.getString(TITULO));
        // Html.fromHtml turns the bold tag into a span, so the label prints bold and the bundle
        // value plain; SPANNABLE keeps that styling, and any markup inside the value is
        // interpreted as well.
        fecha.setText(
                Html.fromHtml("<b>Fecha: </b>" + bundle.getString(FECHA)),
                BufferType.SPANNABLE);
        hora.setText(Html.fromHtml("<b>Hora: </b>" + bundle.getString(HORA)),
                BufferType.SPANNABLE);
        lugar.setText(Html.fromHtml("<b>Lugar: </b>" + bundle.getString(LUGAR)),
                BufferType.SPANNABLE);
        // Only types containing "T" keep the company title; the company text is handled on its own
        // below.
        if (!tipoEvento.contains("T"))
        // Tributarios
        {
            tituloEmpresa.setVisibility(View.GONE);
        }

        // An empty company string hides the text view, but the text is still set on the next line,
        // so the hidden view just holds the empty string.
        if (bundle.getString(EMPRESA).isEmpty()) {
            empresa.setVisibility(View.GONE);
        }
        empresa.setText(bundle.getString(EMPRESA));
        descripcion.setText(bundle.getString(DESCRIPCION));
        // Edit and delete stay visible only when the type contains "P"; a type holding both "T"
        // and "P" keeps the company title and both buttons.
        if (!(bundle.getString(TIPO_EVENTO).contains("P"))) {// Si es diferente
                                                             // a personal
            // ocultamos los botones de editar y eliminar
            editar.setVisibility(View.GONE);
            btnEliminarEvento.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnEditar:
            // Abrir el dialogo para editar el evento
            DialogoCrearEditarEvento dialog = new DialogoCrearEditarEvento();
            FragmentManager fragmentManager = getActivity()
                    .getSupportFragmentManager();
            // The edit dialog receives 2 under "Evento" and this event's code under "CodEvento",
            // so it must read those same keys.
            Bundle bundle = new Bundle();
            bundle.putInt("Evento", 2);
            bundle.putString("CodEvento", codEvento);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "Edicion");
            // The edit dialog is shown first, then this one closes; the state-loss variant avoids
            // the exception that plain dismiss raises once the activity has saved its state.
            this.dismissAllowingStateLoss();
            break;
        // Delete first asks for confirmation in a platform AlertDialog built on the activity.
        case R.id.btnEliminarEvento:
            // Abrir dialogo modal para confirmar la eliminacion del evento
            new AlertDialog.Builder(getActivity())
                    .setTitle("Eliminar evento")
                    .setMessage("Esta seguro que desea eliminar el evento?")
                    .setPositiveButton("Eliminar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            })
                    .setNegativeButton("Cancelar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                }
                            }).show();
            break;

        default:
            break;
        }
    }

}

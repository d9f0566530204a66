/*
 * Builds the calendar filter dialog from two columns of checkboxes, created at runtime in
 * llTipoEvento and llTipoEmpresa. The first column lists event types, with tax obligations nested
 * under the tax type; the second holds a "without company" row and an "all companies" row followed
 * by every company. Each row is known only by its tag (TipoEvento, Obligacion, TipoPersoneria or
 * Empresa), and both the listeners and the filter button rely on it. Parent rows toggle their
 * children through ListenerPadre and ListenerPadreObligacion, and each child re-checks or unchecks
 * its parent. Pressing filter stores the three selected lists on ManagerApplication and raises its
 * refresh flag, and on opening those lists are read back to restore the checks.
 */
package co.com.brarivia.ui.dialogs;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.ObligacionCheckBox;
import co.com.brarivia.entities.TipoEvento;
import co.com.brarivia.entities.TipoPersoneria;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DialogoFiltrarEventos extends DialogFragment {

    /**
     * Kept for the display metrics used to turn the child indent into pixels.
     */
    private FragmentActivity mActivity;

    LinearLayout llTipoEvento;// Layout para tipos de evento
    LinearLayout llTipoEmpresa;// Layout para tipos de empresa
    /**
     * True when the smallest screen width is under 600dp; it decides whether the two columns are
     * switched with buttons or shown side by side.
     */
    boolean smartphone;
    Button btnFiltrar;// Boton para aplicar filtros
    Button btnFiltrarEventos; // Boton para filtrar los eventos
    Button btnFiltrarEmpresas; // Boton para filtrar las empresas
    ManagerApplication appContext;
    ConsultarDatos consultas; // Consultas de la base de datos
    LinkedHashMap<Long, Obligacion> obligacionesSel = new LinkedHashMap<Long, Obligacion>(); // Obligaciones
                                                                                             // seleccionadas
    ListView lvMisEmpresas; // ListaEmpresas
    List<ObligacionCheckBox> arbol;
    LayoutInflater mInflater;

    public static final String DIALOGO_FILTRAR = "Filtro";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Obtenemos el width de la pantalla
        int screenWidth = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) ? getResources()
                .getConfiguration().smallestScreenWidthDp : 0;
        if (screenWidth >= 600) { // dp
            smartphone = false;
        } else {
            smartphone = true;
        }

        mActivity = getActivity();

        // Cargar ConsultarDatos
        consultas = new ConsultarDatos(getActivity());

        appContext = (ManagerApplication) getActivity().getApplication();

        // Obtener bundle
        this.getArguments();

        // Cargar layout del dialog
        View view = inflater.inflate(R.layout.dialog_filtrar_eventos,
                container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // This one inflater creates every checkbox row below.
        mInflater = (LayoutInflater) getActivity().getLayoutInflater();
        // Enlazar con interfaz
        llTipoEvento = (LinearLayout) view.findViewById(R.id.llTipoEvento);
        llTipoEmpresa = (LinearLayout) view.findViewById(R.id.llTipoEmpresa);
        btnFiltrar = (Button) view.findViewById(R.id.btnFiltrar);
        // btnFiltrarEventos and btnFiltrarEmpresas are only assigned on this branch, so
        // CambiarBotones can run only on smartphones; on wider screens the company column is made
        // visible next to the event column.
        if (smartphone) {
            btnFiltrarEventos = (Button) view
                    .findViewById(R.id.btnFiltrarEventos);

            btnFiltrarEmpresas = (Button) view
                    .findViewById(R.id.btnFiltrarEmpresas);

            btnFiltrarEventos
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CambiarBotones(0);
                        }
                    });
            btnFiltrarEmpresas
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CambiarBotones(1);
                        }
                    });

        } else {
            llTipoEmpresa.setVisibility(View.VISIBLE);
        }
        // This list is reordered in place below with remove and add, so it has to be mutable.
        List<TipoEvento> lstTiposEvento = consultas.ConsultarTipoEventos(); // Tipos
                                                                            // de
                                                                            // evento

        List<TipoEvento> lstAux = new ArrayList<TipoEvento>();
        // Only passes 0, 1 and 2 can match: pass 0 takes "persona", pass 1 "corpora" or "legis",
        // pass 2 "tributari". With one match per keyword lstAux ends as personal, LEGIS, tax in
        // that order, while a keyword matching two types adds both and shifts the later indexes.
        for (int i = 0; i < lstTiposEvento.size(); i++) {

            for (TipoEvento tipoEvento : lstTiposEvento) {

                if (i == 2
                        && tipoEvento.getDescripcion().toLowerCase()
                                .contains("tributari")) {
                    lstAux.add(tipoEvento);
                } else if (i == 0
                        && tipoEvento.getDescripcion().toLowerCase()
                                .contains("persona")) {
                    lstAux.add(tipoEvento);

                } else if (i == 1
                        && (tipoEvento.getDescripcion().toLowerCase()
                                .contains("corpora") || tipoEvento
                                .getDescripcion().toLowerCase()
                                .contains("legis"))) {
                    lstAux.add(tipoEvento);
                }
            }
        }
        // Needs at least one match per category; with fewer than three entries in lstAux, get
        // throws IndexOutOfBoundsException. These three are moved to the front; the other
        // entries keep their relative order.
        for (int k = 2; k >= 0; k--) {
            // With a list of A, B, P, L, T and lstAux P, L, T, the three passes give T,A,B,P,L
            // then L,T,A,B,P then P,L,T,A,B. remove finds the same instances that came from this
            // list.
            lstTiposEvento.remove(lstAux.get(k));
            lstTiposEvento.add(0, lstAux.get(k));
        }

        // Only types matching one of the four keywords get a row; the others are skipped.
        // setDescripcion overwrites the label on the shared TipoEvento, and that renamed object is
        // what the tag and, later, the stored filter hold.
        for (TipoEvento tipoEvento : lstTiposEvento) {

            if (tipoEvento.getDescripcion().toLowerCase()
                    .contains("tributari")
                    || tipoEvento.getDescripcion().toLowerCase()
                            .contains("persona")
                    || tipoEvento.getDescripcion().toLowerCase()
                            .contains("corpora")
                    || tipoEvento.getDescripcion().toLowerCase()
                            .contains("legis")) {
                // Inflating with no parent drops the item layout's own params, so explicit
                // WRAP_CONTENT params are set; the 10 here is a top margin in pixels, not dp.
                CheckBox chkA = (CheckBox) mInflater.inflate(
                        R.layout.item_obligacion, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 10, 0, 0);

                if (tipoEvento.getDescripcion().toLowerCase()
                        .contains("tributari")) {
                    // Obligaciones tributarias
                    tipoEvento.setDescripcion("Obligaciones tributarias");
                }
                if (tipoEvento.getDescripcion().toLowerCase()
                        .contains("persona")) {
                    // Eventos personales
                    tipoEvento.setDescripcion("Personales");
                }
                if (tipoEvento.getDescripcion().toLowerCase()
                        .contains("corpora")
                        || tipoEvento.getDescripcion().toLowerCase()
                                .contains("legis")) {
                    // Eventos LEGIS
                    tipoEvento.setDescripcion("Eventos LEGIS");
                }
                chkA.setText(tipoEvento.getDescripcion());
                chkA.setLayoutParams(params);
                chkA.setTag(tipoEvento);
                llTipoEvento.addView(chkA);

                // This is tested after the rename, and "Obligaciones tributarias" still contains
                // the keyword, so the tax row gets its children.
                if (tipoEvento.getDescripcion().toLowerCase()
                        .contains("tributari")) {
                    // obtener las obligacione padre
                    List<Obligacion> obigacionesPadre = consultas
                            .ConsultarObligacionesPadre();
                    // The parent listener is attached before its children exist; it finds them by
                    // tag only when it fires, so the order does not matter.
                    chkA.setOnCheckedChangeListener(new ListenerPadreObligacion(
                            obigacionesPadre));

                    // agregar las obligaciones como hijos del tipo tributario
                    for (Obligacion obli : obigacionesPadre) {
                        CheckBox chkHijo = (CheckBox) mInflater.inflate(
                                R.layout.item_obligacion, null);
                        LinearLayout.LayoutParams paramsHijo = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // 30dp becomes pixels at the current density; at a density of 2.0 the
                        // indent is 60 px.
                        int marginInDp = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 30,
                                mActivity.getResources().getDisplayMetrics());
                        paramsHijo
                                .setMargins(marginInDp, 0, 0, 0);
                        chkHijo.setText(obli.getNombre());
                        chkHijo.setLayoutParams(paramsHijo);
                        chkHijo.setTag(obli);

                        // Agregar listener al hijo para ver si se han
                        // seleccionado todos y marcar al padre
                        chkHijo.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {

                                // A checked child walks every parent obligation and finds its box
                                // by _id. validar ends true only if all are checked, and the first
                                // unchecked box stops the outer loop. Checking the parent then
                                // runs ListenerPadreObligacion, but its children are already
                                // checked, so setChecked on them changes nothing and fires no
                                // listener.
                                if (isChecked) {

                                    boolean validar = false;

                                    for (Obligacion obliP : obigacionesPadre) {
                                        for (int i = 0; i < llTipoEvento
                                                .getChildCount(); i++) {
                                            CheckBox chkBox = (CheckBox) llTipoEvento
                                                    .getChildAt(i);

                                            if (chkBox.getTag() instanceof Obligacion) {
                                                if (obliP.get_id() == ((Obligacion) chkBox
                                                        .getTag()).get_id()) {
                                                    if (chkBox.isChecked()) {
                                                        validar = true;
                                                    } else {
                                                        validar = false;
                                                    }
                                                    break;
                                                }
                                            }

                                        }

                                        if (!validar) {
                                            break;
                                        }

                                    }

                                    chkA.setChecked(validar);

                                } else {
                                    // The parent listener is detached while unchecking the parent,
                                    // so ListenerPadreObligacion does not uncheck every sibling
                                    // too; a new instance over the same list is attached
                                    // afterwards.
                                    chkA.setOnCheckedChangeListener(null);
                                    chkA.setChecked(false);
                                    chkA.setOnCheckedChangeListener(new ListenerPadreObligacion(
                                            obigacionesPadre));
                                }

                            }
                        });

                        llTipoEvento.addView(chkHijo);
                    }

                }
            }

        }

        // Cargar datos a la lista de mis empresas
        List<TipoPersoneria> lstTiposPersoneria = new ArrayList<TipoPersoneria>();
        // Row 0 of llTipoEmpresa is always this "without company" box; the filter button and the
        // restore code both reach it by index 0.
        lstTiposPersoneria.add(new TipoPersoneria(0L, "Eventos sin empresa"));
        lstTiposPersoneria
                .add(new TipoPersoneria(1L, "Eventos de todas las empresas"));

        for (TipoPersoneria tipoPersoneria : lstTiposPersoneria) {

            List<Empresa> lstEmpresas = new ArrayList<Empresa>();
            // Only the id 1 row gets the company list; row 0 keeps an empty list, so its
            // ListenerPadre toggles nothing and no children are added under it.
            if (tipoPersoneria.get_id() != 0) {
                lstEmpresas = consultas.ConsultarEmpresas();
            }

            CheckBox chk = (CheckBox) mInflater.inflate(
                    R.layout.item_obligacion, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            chk.setText(tipoPersoneria.getDescripcion());
            chk.setLayoutParams(params);
            chk.setTag(tipoPersoneria);
            chk.setOnCheckedChangeListener(new ListenerPadre(lstEmpresas));
            llTipoEmpresa.addView(chk);

            for (Empresa empresa : lstEmpresas) {
                CheckBox chkHijo = (CheckBox) mInflater.inflate(
                        R.layout.item_obligacion, null);
                LinearLayout.LayoutParams paramsHijo = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int marginInDp = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 30, mActivity
                                .getResources().getDisplayMetrics());
                paramsHijo.setMargins(marginInDp, 0, 0, 0);
                chkHijo.setText(empresa.getNombre());
                chkHijo.setLayoutParams(paramsHijo);
                chkHijo.setTag(empresa);

                // Agregar listener al hijo para ver si se han seleccionado
                // todos y marcar al padre
                final List<Empresa> finalEmpresas = lstEmpresas;
                chkHijo.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {

                        if (isChecked) {

                            // Same all-checked test as for obligations: the parent is checked only
                            // when every company box is checked, and one unchecked box leaves it
                            // unchecked.
                            boolean validar = false;

                            for (Empresa emp : finalEmpresas) {
                                for (int i = 0; i < llTipoEmpresa
                                        .getChildCount(); i++) {
                                    CheckBox chkBox = (CheckBox) llTipoEmpresa
                                            .getChildAt(i);

                                    if (chkBox.getTag() instanceof Empresa) {
                                        if (emp.get_id() == ((Empresa) chkBox
                                                .getTag()).get_id()) {
                                            if (chkBox.isChecked()) {
                                                validar = true;
                                            } else {
                                                validar = false;
                                            }
                                            break;
                                        }
                                    }

                                }

                                if (!validar) {
                                    break;
                                }

                            }

                            chk.setChecked(validar);

                        } else {
                            // The parent listener is detached here for the same reason as with
                            // obligations: otherwise unchecking one company would uncheck all of
                            // them.
                            chk.setOnCheckedChangeListener(null);
                            chk.setChecked(false);
                            chk.setOnCheckedChangeListener(new ListenerPadre(
                                    finalEmpresas));
                        }

                    }
                });

                llTipoEmpresa.addView(chkHijo);
            }

        }

        btnFiltrar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<TipoEvento> lstEventoAux = new ArrayList<TipoEvento>();
                List<Obligacion> lstObligacionAux = new ArrayList<Obligacion>();
                // Rows tagged TipoEvento become types, and every other checked row in this column
                // is cast to Obligacion, so llTipoEvento must hold only those two tag types.
                for (int i = 0; i < llTipoEvento.getChildCount(); i++) {
                    CheckBox chk = (CheckBox) llTipoEvento.getChildAt(i);
                    if (chk.isChecked()) {
                        if (chk.getTag() instanceof TipoEvento) {
                            lstEventoAux.add((TipoEvento) chk.getTag());
                        } else {
                            lstObligacionAux.add((Obligacion) chk.getTag());
                        }

                    }

                }

                List<Empresa> lstEmpresaAux = new ArrayList<Empresa>();
                for (int i = 0; i < llTipoEmpresa.getChildCount(); i++) {
                    CheckBox chk = (CheckBox) llTipoEmpresa.getChildAt(i);

                    // A checked row 0 is stored as a new Empresa with id 0 and the current user
                    // name, which the restore code maps back to row 0. Elsewhere only Empresa tags
                    // are kept, so the "all companies" row is never stored by itself.
                    if (i == 0) {
                        if (chk.isChecked()) {
                            Empresa empresa = new Empresa(0L, "", 0L, 0L, "",
                                    "", "", "", appContext.getUserName());
                            lstEmpresaAux.add(empresa);
                        }
                    } else {
                        if (chk.isChecked()) {
                            if (chk.getTag() instanceof Empresa) {
                                lstEmpresaAux.add((Empresa) chk.getTag());
                            }
                        }
                    }

                }
                // With nothing selected a toast is shown and the dialog stays open, leaving the
                // stored filter as it was.
                if (lstEventoAux.size() == 0 && lstEmpresaAux.size() == 0
                        && lstObligacionAux.size() == 0) {
                    Toast.makeText(getActivity(),
                            "Seleccione por lo menos un tipo de evento",
                            Toast.LENGTH_SHORT).show();
                } else {

                    // All three lists are stored before the refresh flag is raised; the dialog
                    // then closes even if the activity has already saved its state.
                    appContext.setTipoEventoFitro(lstEventoAux);
                    appContext.setEmpresaFiltro(lstEmpresaAux);
                    appContext.setObligacionesFiltro(lstObligacionAux);
                    appContext.setRefrescarCalendario(true);
                    dismissAllowingStateLoss();
                }
            }
        });

        List<TipoEvento> tipoEvento = appContext.getTipoEventoFitro();
        List<Obligacion> obligaciones = appContext.getObligacionesFiltro();
        List<Empresa> empresas = appContext.getEmpresaFiltro();

        // When nothing is stored yet, all type, obligation and company rows and row 0 get checked.
        // Checking the tax type already checks its obligations through its listener, so the second
        // loop finds them set. Checking the last company completes the all-checked test, which
        // also checks the "all companies" row.
        if (tipoEvento.size() == 0 && obligaciones.size() == 0
                && empresas.size() == 0) {
            for (int i = 0; i < llTipoEvento.getChildCount(); i++) {
                CheckBox chk = (CheckBox) llTipoEvento.getChildAt(i);
                if (chk.getTag() instanceof TipoEvento) {
                    chk.setChecked(true);
                }
            }
            for (int i = 0; i < llTipoEvento.getChildCount(); i++) {
                CheckBox chk = (CheckBox) llTipoEvento.getChildAt(i);
                if (chk.getTag() instanceof Obligacion) {
                    chk.setChecked(true);
                }
            }
            for (int i = 0; i < llTipoEmpresa.getChildCount(); i++) {
                CheckBox chk = (CheckBox) llTipoEmpresa.getChildAt(i);
                if (i == 0) {
                    chk.setChecked(true);
                }
                if (chk.getTag() instanceof Empresa) {
                    chk.setChecked(true);
                }
            }
        } else {
            // Ids are compared by longValue, so stored objects match rows by value, not by
            // instance. Types are restored before obligations, and checking the tax row checks all
            // its children, which agrees with the saved state because that row stays checked only
            // while every child is checked.
            for (TipoEvento tipo : tipoEvento) {
                for (int i = 0; i < llTipoEvento.getChildCount(); i++) {
                    CheckBox chk = (CheckBox) llTipoEvento.getChildAt(i);
                    if (chk.getTag() instanceof TipoEvento) {
                        TipoEvento tipoEventoAux = (TipoEvento) chk.getTag();
                        if (tipoEventoAux.get_id().longValue() == tipo.get_id().longValue()) {
                            chk.setChecked(true);
                        }
                    }
                }
            }
            for (Obligacion obligacion : obligaciones) {
                for (int i = 0; i < llTipoEvento.getChildCount(); i++) {
                    CheckBox chk = (CheckBox) llTipoEvento.getChildAt(i);
                    if (chk.getTag() instanceof Obligacion) {
                        Obligacion obligacionAux = (Obligacion) chk.getTag();
                        if (obligacionAux.get_id().longValue() == obligacion.get_id().longValue()) {
                            chk.setChecked(true);
                        }
                    }
                }
            }
            for (Empresa empresa : empresas) {
                // Id 0 marks the "without company" entry written by the filter button, so it goes
                // straight to row 0.
                if (empresa.get_id() == 0) {
                    CheckBox chk = (CheckBox) llTipoEmpresa.getChildAt(0);
                    chk.setChecked(true);
                } else {
                    for (int i = 0; i < llTipoEmpresa.getChildCount(); i++) {
                        CheckBox chk = (CheckBox) llTipoEmpresa.getChildAt(i);
                        if (chk.getTag() instanceof Empresa) {
                            Empresa emp = (Empresa) chk.getTag();
                            if (emp.get_id().longValue() == empresa.get_id().longValue()) {
                                chk.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * Checks or unchecks every company box in its list when its parent row changes. For each
     * company it keeps the first box in llTipoEmpresa whose Empresa tag has the same _id, then
     * sets them all to the parent's new state, and each of those boxes runs its own child listener
     * in turn.
     */
    public class ListenerPadre implements OnCheckedChangeListener {
        List<Empresa> empresas;

        public ListenerPadre(List<Empresa> empresas) {
            this.empresas = empresas;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Marcar o desmarcar todos los hijos
            List<CheckBox> lstHijos = new ArrayList<CheckBox>();

            for (Empresa empresa : empresas) {
                for (int i = 0; i < llTipoEmpresa.getChildCount(); i++) {
                    CheckBox chk = (CheckBox) llTipoEmpresa.getChildAt(i);

                    if (chk.getTag() instanceof Empresa) {
                        if (empresa.get_id() == ((Empresa) chk.getTag())
                                .get_id()) {
                            // Agregar los hijos a list para marcar o desmarcar
                            lstHijos.add(chk);
                            // Only the first matching row is taken for each company, so a repeated
                            // id would toggle just one box.
                            break;
                        }
                    }
                }

            }

            for (CheckBox hijo : lstHijos) {
                hijo.setChecked(isChecked);
            }
        }
    }

    /**
     * Does for obligations in llTipoEvento what ListenerPadre does for companies: it gathers the
     * boxes whose Obligacion tag has a matching _id, then sets each to the parent's state.
     */
    public class ListenerPadreObligacion implements OnCheckedChangeListener {
        List<Obligacion> obligaciones;

        public ListenerPadreObligacion(List<Obligacion> obligaciones) {
            this.obligaciones = obligaciones;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Marcar o desmarcar todos los hijos
            List<CheckBox> lstHijos = new ArrayList<CheckBox>();

            for (Obligacion obligacion : obligaciones) {
                for (int i = 0; i < llTipoEvento.getChildCount(); i++) {
                    CheckBox chk = (CheckBox) llTipoEvento.getChildAt(i);

                    if (chk.getTag() instanceof Obligacion) {
                        if (obligacion.get_id() == ((Obligacion) chk.getTag())
                                .get_id()) {
                            // Agregar los hijos a list para marcar o desmarcar
                            lstHijos.add(chk);
                            break;
                        }
                    }
                }

            }

            for (CheckBox hijo : lstHijos) {
                hijo.setChecked(isChecked);
            }
        }
    }

    /**
     * El usuario puede alternar entre los 2 botones mediante este metodo
     */
    public void CambiarBotones(Integer id) {
        // 0 shows the event column and highlights its button; 1 does the same for companies; any
        // other id changes nothing. The switch unboxes the Integer, so passing null throws.
        switch (id) {
        case 0:
            btnFiltrarEventos.setBackgroundColor(getResources().getColor(
                    R.color.colorBarra));
            btnFiltrarEventos
                    .setTextColor(getResources().getColor(R.color.blanco));
            btnFiltrarEventos.setTypeface(Typeface.DEFAULT_BOLD);
            btnFiltrarEmpresas.setBackgroundColor(getResources().getColor(
                    R.color.colorTextoBarra));
            btnFiltrarEmpresas.setTextColor(getResources().getColor(
                    R.color.colorBarra));
            btnFiltrarEmpresas.setTypeface(Typeface.DEFAULT);
            llTipoEvento.setVisibility(View.VISIBLE);
            llTipoEmpresa.setVisibility(View.GONE);
            break;
        case 1:
            btnFiltrarEventos.setBackgroundColor(getResources().getColor(
                    R.color.colorTextoBarra));
            btnFiltrarEventos.setTextColor(getResources().getColor(
                    R.color.colorBarra));
            btnFiltrarEventos.setTypeface(Typeface.DEFAULT);
            btnFiltrarEmpresas.setBackgroundColor(getResources().getColor(
                    R.color.colorBarra));
            btnFiltrarEmpresas
                    .setTextColor(getResources().getColor(R.color.blanco));
            btnFiltrarEmpresas.setTypeface(Typeface.DEFAULT_BOLD);
            llTipoEvento.setVisibility(View.GONE);
            llTipoEmpresa.setVisibility(View.VISIBLE);

            break;

        }
    }

}

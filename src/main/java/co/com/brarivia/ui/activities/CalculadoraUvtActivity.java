/*
 * Runs a UVT calculator screen: the user picks a tax year, then either picks a law from an
 * autocomplete list or types an amount, and the matching CalculoUVT entries from the local
 * database are listed with their peso values. A second spinner sets the `uvt` flag to convert
 * either UVT to pesos or pesos to UVT. The calculate handler cleans the typed text, turns pesos
 * into UVT by dividing by the year value, merges two queries, sorts the result and hands it to
 * GenerarLeyes. GenerarLeyes inflates one row per entry and uses CalcularValorUvt, which
 * multiplies by the year value and rounds with RedondearUvt according to the RedondeoUVT ranges. A
 * year must be chosen first, since until then the inputs and the button stay disabled, and text or
 * spinner changes hide earlier results. Opening the tool and each calculation are logged through
 * logUsuario.
 */
package co.com.brarivia.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.bussines.adapters.AnioUVTSpinnerArrayAdapter;
import co.com.brarivia.bussines.adapters.CalculoUVTSpinnerArrayAdapter;
import co.com.brarivia.bussines.adapters.LeyesUVTListViewArrayAdapter;
import co.com.brarivia.bussines.core.ComparadorCalculosUVT;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.AnioUVT;
import co.com.brarivia.entities.CalculoUVT;
import co.com.brarivia.entities.LeyUVT;
import co.com.brarivia.entities.RedondeoUVT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Muestra la lista de todas las leyes y el autocomplete cuando se selecciona el año de la uvt
 *
 */
public class CalculadoraUvtActivity extends MasterActivity {

    /**
     * Year selector whose row 0 is an all-zero placeholder; every handler reads the selected row
     * view's tag as the AnioUVT that supplies the id, value and name.
     */
    private Spinner spinnerAnioUvt;
    /**
     * Law search box, enabled and given an adapter only after a real year is chosen; picking a
     * suggestion lists the calculations of that law.
     */
    private AutoCompleteTextView myautocomplete;
    private RelativeLayout myautoLayout;
    private TextView tvValorPesosUVT;
    private LinearLayout lvLeyes;
    private LinearLayout llResultados;
    private ImageButton btnClearSearch;
    private TextView tvAnioGrav;
    /**
     * Amount input shared by both modes; its meaning, input type and blur formatting are set by
     * the mode spinner.
     */
    private EditText edtUVT;
    private Button btnCalcular;
    private ImageButton btnClearUvt;
    private LinearLayout llValorResultado;
    private TextView tvNoResultados;
    private TextView tvUvtPesos;
    private TextView tvResultadoTexto;
    private LinearLayout llTitulos;
    private TextView tvResultadosPesos;

    /**
     * True for UVT-to-pesos and false for pesos-to-UVT; written by the mode spinner and read by
     * the calculate handler to decide how to clean and convert the input.
     */
    private boolean uvt = true;
    private Spinner spinnerCalculoPesosUvt;

    /**
     * Set to true when instance state is saved and reset on the next resume.
     */
    private Boolean savedInstanceStateBool = false;

    //Instancia para actualizar la base de datos
    private InsertarDatos actualizaciones;
    //Instancia para poder consultar los datos de la base de datos
    private ConsultarDatos consultas;

    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculadora_uvt);
        InitBarMenuSinAcciones();
        mInflater = getLayoutInflater();
        //Inicialización de las demás partes para actualizar las bases de datos
        actualizaciones = new InsertarDatos(this);
        //Se coloca el título
        txtTitulo.setText(getIntent().getExtras().getString("titulo"));
        //Se hace la inicialización del clase que consulta los datos de la base de datos
        consultas =  new ConsultarDatos(this);

        //Se obtiene el JSONObject con los metadatos comunes
        JSONObject metadatos = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirHerramienta, this.getIntent().getExtras().getString("titulo"));
        //Se añaden los datos que se envían para hacer labores de log
        Bundle bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirHerramienta.name(),"","","",metadatos.toString());
        // The launching intent must carry extras with a "titulo" string, which is read both for
        // the toolbar title and for this open-tool log event; the event is sent once per creation
        // of the activity.
        logUsuario.Enviar(Constant.USOS_LOGOS.AbrirHerramienta, bundle);


        spinnerAnioUvt = (Spinner) findViewById(R.id.spinnerAnioUvt);
        myautocomplete = (AutoCompleteTextView) findViewById(R.id.myautocomplete);

        myautoLayout = (RelativeLayout) findViewById(R.id.myautoLayout);
        tvValorPesosUVT = (TextView) findViewById(R.id.tvValorPesosUVT);
        lvLeyes = (LinearLayout) findViewById(R.id.lvLeyes);
        llResultados = (LinearLayout) findViewById(R.id.llResultados);
        btnClearSearch = (ImageButton) findViewById(R.id.btnClearSearch);
        tvAnioGrav = (TextView) findViewById(R.id.tvAnioGrav);
        edtUVT = (EditText) findViewById(R.id.edtUVT);
        btnCalcular = (Button) findViewById(R.id.btnCalcular);
        btnClearUvt = (ImageButton) findViewById(R.id.btnClearUvt);
        llValorResultado = (LinearLayout) findViewById(R.id.llValorResultado);
        tvNoResultados = (TextView)findViewById(R.id.tvNoResultados);
        tvUvtPesos = (TextView) findViewById(R.id.tvUvtPesos);
        tvResultadoTexto = (TextView)findViewById(R.id.tvResultadoTexto);
        llTitulos = (LinearLayout) findViewById(R.id.llTitulos);
        tvResultadosPesos = (TextView) findViewById(R.id.tvResultadosPesos);
        // The peso-result label starts hidden; only the pesos-to-UVT mode with at least one result
        // shows it.
        tvResultadosPesos.setVisibility(View.GONE);

        spinnerCalculoPesosUvt = (Spinner) findViewById(R.id.spinnerCalculoPesosUvt);

        //Eventos sencillos para limpiar los campos
        btnClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both clear buttons reset the two inputs together and hide the results, because
                // the shown results belong to whichever input produced them.
                myautocomplete.setText("");
                myautocomplete.clearFocus();
                edtUVT.setText("");
                edtUVT.clearFocus();
                tvNoResultados.setVisibility(View.GONE);
                llTitulos.setVisibility(View.VISIBLE);

                llResultados.setVisibility(View.GONE);
            }
        });

        btnClearUvt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtUVT.setText("");
                edtUVT.clearFocus();
                myautocomplete.setText("");
                myautocomplete.clearFocus();
                tvNoResultados.setVisibility(View.GONE);
                llTitulos.setVisibility(View.VISIBLE);

                llResultados.setVisibility(View.GONE);
            }
        });

        //Estados iniciales de las diferentes partes
        llResultados.setVisibility(View.GONE);
        // Initial state: no results, column titles shown, and every input plus the calculate
        // button disabled until a year other than the placeholder is picked.
        tvNoResultados.setVisibility(View.GONE);
        llTitulos.setVisibility(View.VISIBLE);

        myautocomplete.setEnabled(false);
        myautocomplete.clearFocus();

        edtUVT.setEnabled(false);
        edtUVT.clearFocus();

        btnCalcular.setEnabled(false);

        edtUVT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                    if(smartphone){
                    }
            }
        });

        edtUVT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit to the amount hides results computed from the previous value, including
                // the edits made by the blur formatters; the clear button shows only while there
                // is text.
                llResultados.setVisibility(View.GONE);
                myautocomplete.clearFocus();
                tvNoResultados.setVisibility(View.GONE);
                llTitulos.setVisibility(View.VISIBLE);
                if (charSequence.length() > 0) {
                    btnClearUvt.setVisibility(View.VISIBLE);
                } else {
                    btnClearUvt.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Oculto el teclado
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(myautocomplete.getWindowToken(),0);

                // Removes the grouping commas added by the blur formatter, and in pesos mode also
                // the dollar sign, so "1,234.5" becomes "1234.5" and "$1,500,000" becomes
                // "1500000".
                String strUVT;
                if(uvt){
                    strUVT = edtUVT.getText().toString().replace(",", "");
                }else{
                   strUVT = edtUVT.getText().toString().replace("$","").replace(",","");
                }

                // The law search is cleared because a typed amount and a chosen law are two
                // separate ways of listing calculations.
                myautocomplete.setText("");
                myautocomplete.clearFocus();
                if(strUVT.isEmpty()){

                    Toast.makeText(CalculadoraUvtActivity.this, "No ha ingresado ningún valor!", Toast.LENGTH_SHORT).show();
                }else {
                    if(uvt){
                        tvResultadoTexto.setText("UVT reexpresadas en pesos.");
                    }else{
                        tvResultadoTexto.setText("Pesos reexpresados en UVT.");
                        // Pesos become UVT by dividing by the year value and keeping four decimals
                        // with half-even rounding: 1,000,000 pesos at a year value of 40,000 gives
                        // "25.0000", so from here on strUVT holds UVT in both modes. The button is
                        // disabled while the zero-valued placeholder is selected, so the
                        // placeholder never reaches this division.
                        double valorPesos = Double.parseDouble(strUVT);
                        AnioUVT anioUVT = (AnioUVT) spinnerAnioUvt.getSelectedView().getTag();
                        BigDecimal valorDecimalPesos = new BigDecimal(valorPesos / anioUVT.getValor()).setScale(4, RoundingMode.HALF_EVEN);
                        strUVT=String.valueOf(valorDecimalPesos);
                    }

                    // Gathers entries for the year by value, then appends into the same list the
                    // entries from the range query, so the list returned here must accept add.
                    List<CalculoUVT> lsCalculoUValor= consultas.ConsultarCalculoUVTByValorAnio(((AnioUVT) spinnerAnioUvt.getSelectedView().getTag()).get_id(),strUVT, uvt, tvValorPesosUVT);

                    for(CalculoUVT calculoTemp : consultas.ConsultarCalculoUVTByRangoValorAnio(((AnioUVT) spinnerAnioUvt.getSelectedView().getTag()).get_id(),strUVT, uvt)){
                        lsCalculoUValor.add(calculoTemp);
                    }

                    //Se ordenan todas las leyes
                    Collections.sort(lsCalculoUValor, new ComparadorCalculosUVT());

                    // An empty merged list shows the no-results text in place of the column
                    // titles.
                    if(lsCalculoUValor.size()==0){
                        tvNoResultados.setVisibility(View.VISIBLE);
                        llTitulos.setVisibility(View.GONE);
                    }else{
                        tvNoResultados.setVisibility(View.GONE);
                        llTitulos.setVisibility(View.VISIBLE);
                    }

                    // The peso-result label applies only in pesos-to-UVT mode and only when
                    // something was found.
                    if(uvt){
                        tvResultadosPesos.setVisibility(View.GONE);
                        }else if(!uvt && lsCalculoUValor.size() != 0){
                            tvResultadosPesos.setVisibility(View.VISIBLE);
                    }else{
                        tvResultadosPesos.setVisibility(View.GONE);
                    }

                    //Consultar redondeo Objetos
                    List<RedondeoUVT> lsRedondeoUVTs = consultas.ConsultarRedondeoUVT();
                    // Same range rounding as CalcularValorUvt: the peso value is the year value
                    // times the UVT amount, matched against each RedondeoUVT range and rounded to
                    // that range's step; if no range matches, 0 is shown.
                    double valorRedondeado=0;
                    double valorUVTAños = ((AnioUVT) spinnerAnioUvt.getSelectedView().getTag()).getValor();
                    double valorUVTCalculado= valorUVTAños*Double.parseDouble(strUVT);
                    for (RedondeoUVT redondeoUVT : lsRedondeoUVTs){
                        double inicioRango = Double.parseDouble(String.valueOf(redondeoUVT.getInicioRangoUVT()));
                        double finRango;
                        // A -1 upper bound marks an open-ended range; setting finRango to the
                        // value itself makes the upper check always pass.
                        if(redondeoUVT.getFinRangoUVT() == -1) {
                            finRango = valorUVTCalculado;
                        }else{
                            finRango = Double.parseDouble(String.valueOf(redondeoUVT.getFinRangoUVT()));
                        }
                        double redondeo  = Double.parseDouble(String.valueOf(redondeoUVT.getAccionRangoUVT()));
                        if(valorUVTCalculado > inicioRango  && valorUVTCalculado <= finRango){
                            // The lower bound is exclusive and the upper inclusive; when several
                            // ranges match, the last one in list order sets the value.
                            valorRedondeado= RedondearUvt(valorUVTCalculado, redondeo);
                        }
                    }

                    Currency dolar = Currency.getInstance(Locale.US);
                    NumberFormat nf  =  NumberFormat.getCurrencyInstance(Locale.US);

                    if(uvt){
                        // The US currency format always ends in two decimals, so cutting the last
                        // three characters drops the cents: 101000 formats as "$101,000.00" and
                        // shows as "$101,000". Only UVT mode shows this single peso figure.
                        tvValorPesosUVT.setText(nf.format((valorRedondeado) ).substring(0, nf.format((valorRedondeado) ).length() - 3));
                    }

                    Integer valorUVT = ((AnioUVT)spinnerAnioUvt.getSelectedView().getTag()).getValor();
                    LeyesUVTListViewArrayAdapter leyesUVTListViewArrayAdapter = new LeyesUVTListViewArrayAdapter(CalculadoraUvtActivity.this, lsCalculoUValor, valorUVT);
                    GenerarLeyes(lsCalculoUValor, lsRedondeoUVTs, ((AnioUVT)spinnerAnioUvt.getSelectedView().getTag()).getValor());

                    // llValorResultado becomes INVISIBLE rather than GONE when nothing was found,
                    // so the layout keeps its space.
                    llResultados.setVisibility(View.VISIBLE);
                    if(lsCalculoUValor.size() == 0){
                        llValorResultado.setVisibility(View.INVISIBLE);
                    }else{
                        llValorResultado.setVisibility(View.VISIBLE);
                    }

                    // The calculation is logged with the year name and the text still in the
                    // amount field, which may include its display formatting.
                    JSONObject metadatos3 = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CalcularUvt, String.valueOf(((AnioUVT) spinnerAnioUvt.getSelectedView().getTag()).getNombreAnio()), "",edtUVT.getText().toString());
                    Bundle bundle3 = ObtenerBundleLogos(Constant.USOS_LOGOS.CalcularUvt.name(),"","","",metadatos3.toString());
                    logUsuario.Enviar(Constant.USOS_LOGOS.CalcularUvt, bundle3);
                }

                myautocomplete.clearFocus();
                // Focus moves to the button so neither input keeps the cursor after a calculation.
                btnCalcular.requestFocus();

            }
        });

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Realizar consultas para llenar Spinners, ListViews, etc
        List<AnioUVT> lsAniosUVTs = consultas.ConsultarAniosUVT();
        //Se crea un objeto AnioUVT con valores por defecto
        AnioUVT anioUVTSeleccione = new AnioUVT(Long.valueOf(0),Integer.valueOf(0),Integer.valueOf(0));
        //Se agrega este objeto temporal al lugar cero de la lista de años para que en el spinner muestre el mensaje de Seleccione
        lsAniosUVTs.add(0, anioUVTSeleccione);
        // Position 0 now holds the placeholder, and the year listener treats it as no selection.
        AnioUVTSpinnerArrayAdapter anioUVTSpinnerArrayAdapter_rw = new AnioUVTSpinnerArrayAdapter(this, R.layout.simple_spinner_item, lsAniosUVTs);
        anioUVTSpinnerArrayAdapter_rw.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerAnioUvt.setAdapter(anioUVTSpinnerArrayAdapter_rw);


        spinnerAnioUvt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, int i, long l) {
                // Any year change first hides the results and clears both inputs, since earlier
                // results belong to the old year.
                tvNoResultados.setVisibility(View.GONE);
                llTitulos.setVisibility(View.VISIBLE);
                llResultados.setVisibility(View.GONE);
                // Work is done only when a row view is supplied, because its tag carries the year
                // used by the queries and listeners below.
                if (view != null) {

                    myautocomplete.clearFocus();
                    myautocomplete.setText("");

                    edtUVT.setText("");
                    edtUVT.clearFocus();

                    // Placeholder chosen: inputs and button are disabled and the law suggestions
                    // are removed.
                    if (i == 0) {
                        myautocomplete.setEnabled(false);
                        myautocomplete.setAdapter(null);

                        edtUVT.setEnabled(false);

                        btnCalcular.setEnabled(false);
                    } else {
                        myautocomplete.setEnabled(true);
                        edtUVT.setEnabled(true);

                        btnCalcular.setEnabled(true);

                        // Focusing the search box opens the suggestion list at once, without
                        // typing; any exception from showDropDown is ignored.
                        myautocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    try {
                                        CalculadoraUvtActivity.this.myautocomplete.showDropDown();
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        });

                        //Consultar la info de Ley UVT y se carga en objetos en una lista
                        List<LeyUVT> leyUVTs = consultas.ConsultarLeyUVTByAnio(((AnioUVT) view.getTag()).get_id());
                            // Typing in the search box hides current results and clears the
                            // amount's focus; the clear button shows only while there is text.
                            myautocomplete.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                    llResultados.setVisibility(View.GONE);
                                    tvNoResultados.setVisibility(View.GONE);
                                    llTitulos.setVisibility(View.VISIBLE);
                                    edtUVT.clearFocus();

                                    if (charSequence.length() > 0) {
                                        btnClearSearch.setVisibility(View.VISIBLE);
                                    } else {
                                        btnClearSearch.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                                // Suggestions are the laws of the chosen year; the adapter is
                                // replaced on each year selection, so laws from another year no
                                // longer appear.
                                CalculoUVTSpinnerArrayAdapter calculoUVTSpinnerArrayAdapter = new CalculoUVTSpinnerArrayAdapter(CalculadoraUvtActivity.this, R.layout.simple_spinner_dropdown_item, leyUVTs);
                                myautocomplete.setAdapter(calculoUVTSpinnerArrayAdapter);

                            myautocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {

                                    InputMethodManager inputManager = (InputMethodManager)
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(myautocomplete.getWindowToken(),0);

                                    // The amount field is cleared because the list now comes from
                                    // the chosen law, not from an amount.
                                    edtUVT.setText("");

                                    LeyUVT leyUVT = (LeyUVT)currentView.getTag();

                                    // The clicked row's tag is read as the LeyUVT, and the year id
                                    // comes from the spinner row view captured when this listener
                                    // was set, which is the year whose laws were loaded.
                                    List<CalculoUVT> lsCalculoUVTs = consultas.ConsultarCalculoUVTByLeyAnio(((AnioUVT) view.getTag()).get_id(),leyUVT.get_id());

                                    //Se ordenan todas las leyes
                                    Collections.sort(lsCalculoUVTs, new ComparadorCalculosUVT());

                                    if(lsCalculoUVTs.size()==0){
                                        tvNoResultados.setVisibility(View.VISIBLE);
                                        llTitulos.setVisibility(View.GONE);
                                    }else{
                                        tvNoResultados.setVisibility(View.GONE);
                                        llTitulos.setVisibility(View.VISIBLE);
                                    }

                                    LeyesUVTListViewArrayAdapter leyesUVTListViewArrayAdapter = new LeyesUVTListViewArrayAdapter(CalculadoraUvtActivity.this, lsCalculoUVTs, ((AnioUVT) view.getTag())
                                            .getValor());
                                    //Consultar redondeo Objetos
                                    List<RedondeoUVT> lsRedondeoUVTs = consultas.ConsultarRedondeoUVT();
                                    // Rows show the law's entries with peso values for the year
                                    // currently selected in the spinner.
                                    GenerarLeyes(lsCalculoUVTs, lsRedondeoUVTs, ((AnioUVT)spinnerAnioUvt.getSelectedView().getTag()).getValor());

                                    llResultados.setVisibility(View.VISIBLE);
                                    // No single peso total applies to a law search, so the value
                                    // panel is removed entirely.
                                    llValorResultado.setVisibility(View.GONE);

                                    // Logged with the year name and the law name, with no amount.
                                    JSONObject metadatos3 = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CalcularUvt, String.valueOf(((AnioUVT) view.getTag()).getNombreAnio()), leyUVT.getNomLeyUvt(),"");
                                    Bundle bundle3 = ObtenerBundleLogos(Constant.USOS_LOGOS.CalcularUvt.name(),"","","",metadatos3.toString());
                                    logUsuario.Enviar(Constant.USOS_LOGOS.CalcularUvt, bundle3);
                                }
                            });
                        }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 0 is UVT-to-pesos and position 1 is pesos-to-UVT; the mode listener below
        // relies on this order.
        List<String> listaOpcionesUvtPesos = new ArrayList<String>();
        listaOpcionesUvtPesos.add("UVT a pesos (COP)");
        listaOpcionesUvtPesos.add("Pesos (COP) a UVT");

        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, listaOpcionesUvtPesos);
        adaptador.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerCalculoPesosUvt.setAdapter(adaptador);

        spinnerCalculoPesosUvt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // Android also reports the spinner's initial selection, so this runs at startup
                // and installs the UVT-mode blur formatter before the user types. Any mode change
                // clears both inputs and the results.
                edtUVT.setText("");
                edtUVT.clearFocus();
                myautocomplete.setText("");
                myautocomplete.clearFocus();
                tvNoResultados.setVisibility(View.GONE);
                llTitulos.setVisibility(View.VISIBLE);
                llResultados.setVisibility(View.GONE);
                if(position == 0){
                    uvt = true;

                    tvUvtPesos.setText("Cantidad de UVT");
                    // Adding the two flags gives the same value as a bitwise OR because they are
                    // separate bits, so decimal UVT amounts are accepted.
                    edtUVT.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    tvResultadosPesos.setVisibility(View.GONE);
                    myautoLayout.setVisibility(View.VISIBLE);
                    if(smartphone) {
                        edtUVT.setHint("Cantidad de UVT ...");
                    }

                    // Replaces any earlier focus listener. On blur the plain number is shown with
                    // US grouping, so 1234567.5 becomes "1,234,567.5"; the default number format
                    // keeps at most three decimals, so 2.12345 shows as "2.123". On focus the
                    // commas are removed so the user edits plain digits.
                    edtUVT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {

                            String valorUvt= CalculadoraUvtActivity.this.edtUVT.getText().toString().toString().replace("$","").replace(",","");

                            if(!hasFocus){
                                // Empty text is left as it is, since parsing it would throw.
                                if(valorUvt.toString().isEmpty()) return;
                                double valorDouble= Double.parseDouble(valorUvt.toString());

                                String formatoNumero = NumberFormat.getNumberInstance(Locale.US).format(valorDouble  );
                                // Setting the text fires the amount watcher, which hides results
                                // and updates the clear button.
                                CalculadoraUvtActivity.this.edtUVT.setText(formatoNumero);

                            }else{
                                CalculadoraUvtActivity.this.edtUVT.setText(valorUvt);
                            }
                        }
                    });
                }else{
                    uvt = false;

                    tvUvtPesos.setText("Cantidad en pesos (COP)");
                    // Only digits are accepted in pesos mode, which lets the blur handler below
                    // parse the text with Long.parseLong.
                    edtUVT.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The law search is hidden, so in this mode results come only from the typed
                    // amount.
                    myautoLayout.setVisibility(View.GONE);
                    tvResultadosPesos.setVisibility(View.VISIBLE);
                    if(smartphone) {
                        edtUVT.setHint("Cantidad en pesos (COP) ...");
                    }

                    edtUVT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {



                            String valorPesos= CalculadoraUvtActivity.this.edtUVT.getText().toString().toString().replace("$","").replace(",","");

                            if(!hasFocus){
                                if(valorPesos.toString().isEmpty()) return;
                                // On blur the digits are shown as whole pesos: 1500000 formats as
                                // "$1,500,000.00" and loses its last three characters to give
                                // "$1,500,000". On focus the "$" and commas are removed again.
                                long valorlong= Long.parseLong(valorPesos.toString());
                                NumberFormat nf  =  NumberFormat.getCurrencyInstance(Locale.US);

                                CalculadoraUvtActivity.this.edtUVT.setText(nf.format((valorlong) ).substring(0, nf.format((valorlong) ).length() - 3));

                            }else{
                                CalculadoraUvtActivity.this.edtUVT.setText(valorPesos);
                            }
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(savedInstanceStateBool){
            savedInstanceStateBool = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceStateBool = true;
    }

    /**
     * Rounds v to the nearest multiple of a: v = 101200 with a = 1000 gives round(101.2) = 101, so
     * 101000. Math.round sends halves upward, so 101500 gives 102000.
     */
    public double RedondearUvt(double v, double a){
        double valor = Math.round(v/a);
        return valor*a;
    }

    /**
     * Converts a UVT amount given as text into rounded pesos: the year value times the amount,
     * rounded to the step of the RedondeoUVT range that holds it. For example, a year value of
     * 40,000 and "2.53" give 101200, and a range from 0 to -1 with step 1000 turns that into
     * 101000. Returns 0 when no range holds the value, and throws NumberFormatException when valor
     * is not a number, such as one written with a decimal comma.
     */
    public double CalcularValorUvt(String valor, List<RedondeoUVT> redondeoUVTs, Integer valoresUvt){
        double valorUVTAños = valoresUvt;
        double valorUVTCalculado= valorUVTAños* Double.valueOf(valor);
        double valorRedondeado=0;

        for (RedondeoUVT redondeoUVT : redondeoUVTs){
            double inicioRango = Double.parseDouble(String.valueOf(redondeoUVT.getInicioRangoUVT()));
            double finRango;
            if(redondeoUVT.getFinRangoUVT() == -1) {
                finRango = valorUVTCalculado;
            }else{
                finRango = Double.parseDouble(String.valueOf(redondeoUVT.getFinRangoUVT()));
            }
            double redondeo  = Double.parseDouble(String.valueOf(redondeoUVT.getAccionRangoUVT()));
            // The lower bound is exclusive and the upper inclusive; the last matching range in
            // list order decides the step.
            if(valorUVTCalculado > inicioRango  && valorUVTCalculado <= finRango){
                valorRedondeado= RedondearUvt(valorUVTCalculado, redondeo);
            }
        }
        return valorRedondeado;
    }

    /**
     * Rebuilds lvLeyes from scratch with one inflated item_ley_uvt row per entry, in list order,
     * using valoresAnio as the peso value of one UVT. Range entries show their two bounds and the
     * peso value of each, while other entries show their single quantity and its peso value.
     */
    public void GenerarLeyes(List<CalculoUVT> calculoUVTs, List<RedondeoUVT> redondeoUVTs, Integer valoresAnio){

        // Old rows must be removed first, or rows from a previous search would stay above the new
        // ones.
        lvLeyes.removeAllViews();

        for (int i=0;i<calculoUVTs.size();i++) {
            CalculoUVT calculoUVT = calculoUVTs.get(i);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.item_ley_uvt, null);

            TextView tvLeyUVT = (TextView) view.findViewById(R.id.tvLeyUVT);
            TextView tvCantidadUVT = (TextView) view.findViewById(R.id.tvCantidadUVT);
            TextView tvCantidadSimpleUVT = (TextView) view.findViewById(R.id.tvCantidadSimpleUVT);
            TextView tvCantidadInicioUVT = (TextView) view.findViewById(R.id.tvCantidadInicioUVT);
            TextView tvCantidadFinUVT = (TextView) view.findViewById(R.id.tvCantidadFinUVT);
            ImageView ivSeparador = (ImageView) view.findViewById(R.id.ivSeparador);
            TextView tvInicioUVT = (TextView) view.findViewById(R.id.tvInicioUVT);
            TextView tvFinUVT = (TextView) view.findViewById(R.id.tvFinUVT);

            // The separator is hidden under the last row only.
            if(i==calculoUVTs.size()-1){
                ivSeparador.setVisibility(View.GONE);
            }else{
                ivSeparador.setVisibility(View.VISIBLE);
            }

            if(calculoUVT.isRango()){
                tvCantidadInicioUVT.setVisibility(View.VISIBLE);
                tvCantidadFinUVT.setVisibility(View.VISIBLE);
                tvInicioUVT.setVisibility(View.VISIBLE);
                tvFinUVT.setVisibility(view.VISIBLE);

                /**
                 * PARA EL NOMBRE DE LA LEY
                 */
                tvLeyUVT.setText(calculoUVT.getLeyUVT());

                tvCantidadUVT.setVisibility(View.GONE);
                tvCantidadSimpleUVT.setVisibility(View.GONE);

                /**
                 * PARA MOSTRAR EL VALOR EN PESOS DE LAS UVT CALCULADAS
                 */
                double valorInicio = CalcularValorUvt(String.valueOf(calculoUVT.getInicioRangoUvt()), redondeoUVTs, valoresAnio);
                // Both bounds go through the same year multiplication and range rounding as single
                // quantities.
                double valorFin = CalcularValorUvt(String.valueOf(calculoUVT.getFinRangoUvt()), redondeoUVTs, valoresAnio);

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);

                // The labels read as a half-open range, from the lower bound inclusive to the
                // upper bound exclusive.
                tvInicioUVT.setText(">= " + nf.format(calculoUVT.getInicioRangoUvt())+" uvt");
                tvFinUVT.setText("< " + nf.format(calculoUVT.getFinRangoUvt())+" uvt");


                NumberFormat nfCop  =  NumberFormat.getCurrencyInstance(Locale.US);

                // The currency strings lose their last three characters, the ".00" tail, leaving
                // whole pesos.
                tvCantidadInicioUVT.setText(nfCop.format((valorInicio) ).substring(0, nfCop.format((valorInicio) ).length() - 3));
                tvCantidadFinUVT.setText(nfCop.format((valorFin) ).substring(0, nfCop.format((valorFin) ).length() - 3));

            }else{


                /**
                 * PARA EL NOMBRE DE LA LEY
                 */
                tvLeyUVT.setText(calculoUVT.getLeyUVT());
                tvCantidadInicioUVT.setVisibility(View.GONE);
                tvCantidadFinUVT.setVisibility(View.GONE);
                tvInicioUVT.setVisibility(View.GONE);
                tvFinUVT.setVisibility(view.GONE);

                tvCantidadUVT.setVisibility(View.VISIBLE);
                tvCantidadSimpleUVT.setVisibility(View.VISIBLE);

                /**
                 * PARA MOSTRAR EL VALOR EN PESOS DE LAS UVT CALCULADAS
                 */
                String strValorUVT = calculoUVT.getCantidadUVT().replace(",", ".");
                // strValorUVT had any comma replaced by a point so it parses as a decimal: a
                // quantity "2,5" becomes "2.5", is priced here and is shown below as "2.5 uvt".
                double valorUVTCalculadoTemp = CalcularValorUvt(strValorUVT, redondeoUVTs, valoresAnio);
                NumberFormat nfUvt = NumberFormat.getNumberInstance(Locale.US);
                tvCantidadSimpleUVT.setText(nfUvt.format(Double.parseDouble(strValorUVT))+" uvt");

                NumberFormat nfCopUvt  =  NumberFormat.getCurrencyInstance(Locale.US);

                tvCantidadUVT.setText(nfCopUvt.format((valorUVTCalculadoTemp) ).substring(0, nfCopUvt.format((valorUVTCalculadoTemp) ).length() - 3));

            }

            // Rows are appended in list order, and both callers sort the list with
            // ComparadorCalculosUVT before calling.
            lvLeyes.addView(view);
        }



    }
}

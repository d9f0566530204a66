/*
 * Shows a full-width, untitled search dialog and hands each search to BuscarLocalAsyncTask, along
 * with the result containers, progress bars and no-result labels of the device and online
 * sections. The term comes either from the arguments or from the dialog's own text box.
 * onCreateDialog inflates the layout and binds every view into fields. It then wires the clear
 * button, the text watcher, the search button and the keyboard search action, and starts a search
 * at once when a term was passed in. The search button and the keyboard action run the same steps:
 * hide the keyboard, copy the term into the host MasterActivity's search box, show the results
 * area and search.
 */
package co.com.brarivia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.bussines.asynctasks.BuscarLocalAsyncTask;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.util.Functions;

/**
 * Dialogo emergente que albergará el motor y los resultados de búsqueda de la
 * aplicación.
 * 
 */
public class DialogoBuscar extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * These views are looked up from the dialog in onCreateDialog, and every listener and
	 * BuscarResultados relies on them having been set there first.
	 */
	private TextView tvBusquedaDispositivo, tvBusquedaOnline;
	private LinearLayout llBusquedaDispositivo, llBusquedaOnline;
	private ProgressBar pBarBusquedaDispositivo, pBarBusquedaOnline;
	private EditText edtSearch;
	private ImageButton btnClearSearch, btnSearch;
	private ScrollView svBusqueda;
	private Activity mActivity;
	/**
	 * Holds the initial term read from the "termino" argument; an empty string means the dialog
	 * opens without searching.
	 */
	private String termino = "";
	Functions funciones;
	private TextView tvNoSearchDispositivo, tvNoSearchOnline;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity = getActivity();
		Dialog dialog = new Dialog(getActivity());
		// The arguments must carry a "termino" string, because isEmpty is called on it below.
		termino = getArguments().getString("termino");
		funciones = new Functions(getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		RelativeLayout relativeParentDialog = new RelativeLayout(getActivity());
		RelativeLayout layoutView;
		relativeParentDialog.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Must be requested before setContentView, which is why it comes before the inflate and
		// content steps.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layoutView = (RelativeLayout) inflater.inflate(R.layout.dialog_busqueda,
				relativeParentDialog, true);

		dialog.setContentView(layoutView);
		// A transparent window background lets the layout's own shape show, and the window is
		// stretched to full width but only as tall as its content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Taps outside do not close the dialog, but back still can, since setCancelable is left
		// unchanged.
		dialog.setCanceledOnTouchOutside(false);

		// Inicialización de variables
		edtSearch = (EditText) dialog.findViewById(R.id.editTextSearch);
		btnClearSearch = (ImageButton) dialog.findViewById(R.id.btnClearSearch);
		btnSearch = (ImageButton) dialog.findViewById(R.id.btnSearch);
		tvBusquedaOnline = (TextView) dialog
				.findViewById(R.id.textViewBusquedaOnline);
		tvBusquedaDispositivo = (TextView) dialog
				.findViewById(R.id.textViewBusquedaDispositivo);
		tvBusquedaOnline.setText(getActivity().getString(
				R.string.txtBusquedaOnline));
		// Both section headers start hidden; BuscarResultados shows only the device header, and
		// only when there is no network.
		tvBusquedaOnline.setVisibility(View.GONE);
		tvBusquedaDispositivo.setVisibility(View.GONE);
		llBusquedaDispositivo = (LinearLayout) dialog
				.findViewById(R.id.linearLayoutBusquedaDispositivo);
		pBarBusquedaDispositivo = (ProgressBar) dialog
				.findViewById(R.id.progressBarBusquedaDispositivo);
		llBusquedaOnline = (LinearLayout) dialog
				.findViewById(R.id.linearLayoutBusquedaOnline);
		pBarBusquedaOnline = (ProgressBar) dialog
				.findViewById(R.id.progressBarBusquedaOnline);
		svBusqueda = (ScrollView) dialog.findViewById(R.id.scrollViewBusqueda);
		tvNoSearchDispositivo = (TextView) dialog
				.findViewById(R.id.tvNoSearchDispositivo);
		tvNoSearchOnline = (TextView) dialog.findViewById(R.id.tvNoSearchOnline);

		// Caso en que se ingresa un término en el Activity principal y se
		// invoca la búsqueda del dialogo
		if (!termino.isEmpty()){
			// A passed-in term is placed in the box and searched at once. The clear button and
			// results area are shown by hand because the text watcher is added later, so this
			// setText does not trigger it.
			edtSearch.setText(termino);
			btnClearSearch.setVisibility(View.VISIBLE);
			svBusqueda.setVisibility(View.VISIBLE);
			
			BuscarResultados(termino);
		}
		
		// Cuando se hace click en el botón btnClearSearch se borra el término
		// buscado y se limpian los resultados
		btnClearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtSearch.setText("");
				// Clearing empties both result lists, restores their progress bars and hides the
				// no-result labels, so the next search starts from the loading state. The setText
				// above also fires the watcher, which hides this button. The results area becomes
				// INVISIBLE, so it keeps its space.
				llBusquedaDispositivo.removeAllViews();
				pBarBusquedaDispositivo.setVisibility(View.VISIBLE);
				tvNoSearchDispositivo.setVisibility(View.GONE);
				llBusquedaOnline.removeAllViews();
				pBarBusquedaOnline.setVisibility(View.VISIBLE);
				tvNoSearchOnline.setVisibility(View.GONE);
				svBusqueda.setVisibility(View.INVISIBLE);

			}
		});
		
		// Se buscan los cambios en el EditText y se determina si se manda a
		// visualizar el botón para borrar búsquedas anteriores
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is shown only while the box holds text; for example, deleting
				// the last character hides it.
				if (s.length() > 0) {
					btnClearSearch.setVisibility(View.VISIBLE);
				} else {
					btnClearSearch.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Cuando se pulsa el botón btnSearch se invoca el llamado a los métodos
		// que se encargan de ejecutar las búsquedas, la búsqueda es permitida
		// solo se ha ingresado una palabra clave
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden even when the box is empty and no search runs.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
				if (!edtSearch.getText().toString().isEmpty()) {
					
					// The host activity must be a MasterActivity or this cast throws. Its own
					// search box is kept in step with the dialog's term whenever that box exists.
					if(((MasterActivity) getActivity()).edtSearch != null){
						((MasterActivity) getActivity()).edtSearch
								.setText(edtSearch.getText());
					}
					svBusqueda.setVisibility(View.VISIBLE);
					BuscarResultados(edtSearch.getText().toString());
				}
			}
		});

		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled, and it is consumed with true even
				// when the box is empty. Any other action returns false, so the default handling
				// runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
					if (!edtSearch.getText().toString().isEmpty()){
						
						if(((MasterActivity) getActivity()).edtSearch != null){
							((MasterActivity) getActivity()).edtSearch
									.setText(edtSearch.getText());
						}
						svBusqueda.setVisibility(View.VISIBLE);
						BuscarResultados(edtSearch.getText().toString());
					}
					return true;
				}
				return false;
			}
		});

		return dialog;
	}

	/**
	 * Invoca los métodos que se encargan de realizar la búsqueda de documentos
	 * según el término definido.
	 * 
	 * @param searchTerm
	 *            Termino de búsqueda
	 */
	private void BuscarResultados(String searchTerm) {
		// Without network only the device header is shown; the online header stays hidden.
		if (!funciones.isNetworkAvailable()) {
			tvBusquedaDispositivo.setVisibility(View.VISIBLE);
		}
		// La búsqueda se ejecuta con "BuscarLocalAsyncTask", en paralelo
		// cuando la versión del sistema lo permite
		if (Build.VERSION.SDK_INT >= 11) {
			// From API 11, AsyncTask.execute runs tasks one at a time, so executeOnExecutor with
			// the thread pool lets this search run alongside other tasks; older versions use
			// execute. Each search builds a new task that writes into the same containers.
			new BuscarLocalAsyncTask(getActivity(),
					llBusquedaDispositivo,
					pBarBusquedaDispositivo,
					tvNoSearchDispositivo,
					llBusquedaOnline, pBarBusquedaOnline, tvNoSearchOnline)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							searchTerm);
		} else {
			new BuscarLocalAsyncTask(getActivity(),
					llBusquedaDispositivo,
					pBarBusquedaDispositivo,
					tvNoSearchDispositivo,
					llBusquedaOnline, pBarBusquedaOnline, tvNoSearchOnline)
					.execute(searchTerm);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Any item click closes the dialog, whatever position was tapped.
		dismiss();

	}
}

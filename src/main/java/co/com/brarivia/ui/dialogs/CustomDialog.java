package co.com.brarivia.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import co.com.brarivia.R;

/**
 * Dialog genérico para reemplazar los popup y el progressDialog
 * 
 */
public class CustomDialog extends DialogFragment implements
		AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {
	public static final String DIALOGO = "Dialog"; // El parametro enviado al

	// dialogo debe ser etiquetado
	// con esta etiqueta para
	// saber que tipo de dialogo
	// se llama

	public static final int PROGRESS = 1; // Identifica que se necesita un dialogo de progreso
	public static final int HELP = 2;

	public Context context;
	private int typeDialog = 0;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		// The type is read from the DIALOGO argument. A missing key gives 0, and any value other
		// than PROGRESS falls to the default branch, which returns a bare Dialog with no content.
		typeDialog = getArguments().getInt(DIALOGO);

		// creación y personalización del diálogo según su tipo
		Dialog dialog = new Dialog(getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		RelativeLayout relativeParentDialog = new RelativeLayout(getActivity());
		RelativeLayout layoutView;

		switch (typeDialog) {
		case PROGRESS:
			relativeParentDialog.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// requestWindowFeature must run before setContentView, or Android throws when the
			// feature is requested.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With attachToRoot set to true, inflate returns the parent, relativeParentDialog, so
			// this cast holds whatever the layout's root element is.
			layoutView = (RelativeLayout) inflater.inflate(
					R.layout.dialog_loading, relativeParentDialog, true);

			dialog.setContentView(layoutView);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(0x00000000));
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The back key and outside touches cannot close the progress dialog, so code must
			// dismiss it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postition,
			long id) {

	}
}

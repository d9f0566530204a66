package co.com.brarivia.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.asynctasks.LoginAsyncTask;
import co.com.brarivia.bussines.asynctasks.LogoutAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Usuario;

/**
 * Clase que se encarga de contener los elementos de las ventanas de dialogo de inicio de sesión y cierre de sesión
 * Esta vista se encarga de extender la clase original de Android DialogFragment y sobreescribir
 * el metodo onCreateView para definir la apariencia a mostrar.
 *  
 */
public class DialogoLogin extends DialogFragment
							implements View.OnClickListener 
{
	/**
	 * Argument key under which the host stores LOGIN, LOGOUT or PERMISOS before showing this
	 * dialog.
	 */
	public final static String DIALOGO_LOGIN = "Dialogo login";
	public final static String DEFAULT = "defecto";
	
	/**
	 *Constante que indica un dialogo de login
	 */    
	public final static int LOGIN = 1;
	
	/**
	 *Constante que indica un dialogo de logout 
	 */
	public final static int LOGOUT = 2;
	
	/**
	 *Constante que indica un dialogo que solicita permisos de renovación para consultar publicaciones
	 */
	public final static int PERMISOS = 3;
	
	//Elementos de la interfaz gráfica
	private Button 		login;
	private Button 		logout;	
	private Button 		renovacion;
	private TextView 	usuario;
	private TextView 	registroLink;
	private EditText 	nombre;
	private EditText 	contrasena;
	
	//Atributos propios del DialogofFragment
	private Context 	context;
	ConsultarDatos 		consultas;
	
	//Atributos propios de la clase
	private int 		typeDialog = 0;	
	ManagerApplication	appContext;
	
	
	
	/**
	 * Builds one of three layouts, chosen by the argument under DIALOGO_LOGIN. Arguments must be
	 * set before show(), because getArguments() is used without a null check. The fragment must
	 * also run as a dialog, since getDialog() is dereferenced.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		context = getActivity().getApplicationContext();
		View view = null;		
		appContext = (ManagerApplication) getActivity().getApplication();
		consultas = new ConsultarDatos(getActivity());
		
		//Obtener la información enviada desde el fragmentActivity hospedero
		Bundle intentArgumento = this.getArguments();
		// Bundle.getInt returns 0 when the key is absent, which falls to default and returns a
		// null view.
		typeDialog = intentArgumento.getInt(DIALOGO_LOGIN);
		switch (typeDialog) 
		{
			// These literals must stay equal to LOGIN, LOGOUT and PERMISOS, which are the values
			// callers store.
			case 1: //Inicio de sesion
				{					
					view = inflater.inflate(R.layout.dialog_login, container, false);
					// Has to happen before the dialog's content is set. onCreateView runs before
					// the fragment attaches the returned view, so the call still takes effect
					// here.
					getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
					// A transparent window background leaves only the layout's own drawing
					// visible, without the default dialog frame.
					getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					
					nombre 		= (EditText) view.findViewById(R.id.editTextLoginNombre);
					contrasena 	= (EditText) view.findViewById(R.id.editTextLoginContrasena);
					
					//Campos por defecto nombre de usuario y contraseña
					Usuario usuario 			= consultas.ConsultarUsuarioActual(0);
					String strUsuarioCorreo 	= usuario.getCorreo();
					// A missing stored value prefills an empty field instead of reaching setText
					// as null.
					strUsuarioCorreo 			= (strUsuarioCorreo == null) ? "" : strUsuarioCorreo;
					
					String strUsuarioClave 		= usuario.getClave();
					strUsuarioClave 			= (strUsuarioClave == null) ? "" : strUsuarioClave;
					
					//Asignar información por defecto a los campos del login
					nombre.setText(strUsuarioCorreo); 
					contrasena.setText(strUsuarioClave);
					
					registroLink = (TextView) view.findViewById(R.id.textViewLoginSuscribase); 
					registroLink.setOnClickListener(this);
					
					login = (Button) view.findViewById(R.id.botonLogin); 
					login.setOnClickListener(this);
					
					break;
				}
			case 2:
				{
					view = inflater.inflate(R.layout.dialog_logout, container, false);
					getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
					getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// A tap outside does not close the logout dialog; only its button or the back
					// key does.
					getDialog().setCanceledOnTouchOutside(false);
					
					logout = (Button) view.findViewById(R.id.botonLogout);
					usuario = (TextView) view.findViewById(R.id.textViewLogoutUsuario);
					usuario.setText(appContext.getUser_2()+"\n"+appContext.getUserName());
					
					logout.setOnClickListener(this);
					break;
				}
			case 3:
			{
				view = inflater.inflate(R.layout.dialog_renovacion, container, false);
				getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
				getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				renovacion = (Button) view.findViewById(R.id.botonPublicacionesRestringidas);
				renovacion.setOnClickListener(this);
				break;
			}
			default:
				break;
		}
		return view;
	}

	
	/**
	 * Método que controla los clicks en los diferentes botones que se encuentran dentro del
	 * dialog para iniciar o cerrar sesión
	 */
	@Override
	public void onClick(View v) 
	{
		// nombre and contrasena are assigned only in the LOGIN branch, so botonLogin must only
		// appear in that layout.
		int idVista = v.getId();
		Intent intent;
		switch (idVista)
		{
			case R.id.textViewLoginSuscribase: // Registro
			{
				String url = getActivity().getString(R.string.url_registro);
				// startActivity throws ActivityNotFoundException when no installed app handles
				// this URL.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				dismiss();
				break;
			}
			case R.id.botonLogin:
			{
				String nom = nombre.getText().toString();
				String cont = contrasena.getText().toString();
				new LoginAsyncTask(getActivity(), nom, cont, login, this).execute();
				
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
				// Any view attached to the dialog's window supplies a usable token here.
				inputManager.hideSoftInputFromWindow(contrasena.getWindowToken(), 0);
				break;
			}
			case(R.id.botonLogout):
			{
				new LogoutAsyncTask(getActivity(), logout,this).execute();
				break;
			}
			case(R.id.botonPublicacionesRestringidas): // Abre la pagina de registro
			{
				// Same action as the registration link: both open R.string.url_registro and close
				// the dialog.
				String url = getActivity().getString(R.string.url_registro);
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				dismiss();
				break;
			}
			default:
				break;
		}
	}
}

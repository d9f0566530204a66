package co.com.brarivia.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.MenuArrayAdapter;
import co.com.brarivia.ui.activities.CalendarioActivity;
import co.com.brarivia.ui.activities.ConfiguracionActivity;
import co.com.brarivia.ui.activities.FavoritosActivity;
import co.com.brarivia.ui.activities.LoginSSOActivity;
import co.com.brarivia.ui.activities.MasterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Clase que se encarga de contener los elementos del dialogo del menu que permite definir las acciones a ejecutar
 * Esta vista se encarga de extender la clase original de Android DialogFragment y sobreescribir
 * el metodo onCreateView para definir la apariencia a mostrar.
 *  
 */
public class DialogoMenu 	extends DialogFragment 
							implements AdapterView.OnItemClickListener
{
	//Constante para identificar el tipo de dialogo
	public final static String 	DIALOGO_MENU 	= "Dialogo";
	
	//Constantes para identificar el tipo de opciones que se presentan en el dialog
	public final static int 	SESION 			= 0; //Inicio o cierre de sesion
	/**
	 * SECCIONES and CALENDARIO are dialog types read from DIALOGO_MENU. The other constants are
	 * row positions within one menu, so equal values in different groups do not clash.
	 */
	public final static int 	SECCIONES 		= 1; //Dialogo del menu de sesion
	public final static int 	CONFIGURACION 	= 1; //Opciones de configuracion
	public final static int 	FAVORITOS 		= 2; //Acceso a la lista de favoritos
	public final static int 	AUDIOS 			= 3; // Acceso a los audios 
	public final static int 	AYUDA 			= 3;
	
	//Constantes para identificar el tipo de opciones que se presentan en el dialog
	public final static int 	AGREGAR_EMPRESA = 0; //Agregar una empresa en el calendario
	public final static int 	AGREGAR_EVENTO 	= 1; //Agrega un evento en el calendario
	/**
	 * Used as dialog type 2, not as a row; the calendar rows are AGREGAR_EMPRESA, AGREGAR_EVENTO
	 * and VER_AYUDA.
	 */
	public final static int 	CALENDARIO 		= 2; //Opciones de configuracion para el calendario
	public final static int 	MIS_EMPRESAS 	= 3; //Acceso a las empresas del calendario
	public final static int 	REGISTRO 		= 4;
	public final static int 	FILTRAR_EVENTOS = 4; //Filtrar los eventos del calendario
	public final static int 	PAGINA_INICIO 	= 5;
	/**
	 * Must equal the index of action_ver_ayuda in the calendar list built in onCreateView, which
	 * is 2.
	 */
	public final static int 	VER_AYUDA 		= 2;
	
	//Elementos de la interfaz gráfica
	private ListView listaCoincidenciasListVListV;

	
	//Atributos propios del DialogofFragment
	private Activity		mActivity;
	private Context 		context;
	
	//Atributos propios de la clase
	private int 			typeDialog 	= 0;	
	//Lista que contendrá la información de los items que se presentan en el dialogo del menu
	private List<String> 	lista		= new ArrayList<String>();
	
	//Obtener la información global de la aplicación
	ManagerApplication		appContext;

	
	/**
	 * Fills lista according to the type under DIALOGO_MENU and pins the dialog below the action
	 * bar. For both types the host must be a MasterActivity, because of the cast used to read the
	 * action bar.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		mActivity 	= getActivity();
		context 	= getActivity().getApplicationContext();		
		
		//Obtener la información global de la aplicación
		appContext = (ManagerApplication)getActivity().getApplication();	
		
		// With gravity TOP|RIGHT, params.x counts leftward from the right edge and params.y
		// downward from the top.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity 	= Gravity.RIGHT | Gravity.TOP;		
	    
		//Obtener el tipo de dialogo que se va a mostrar
		Bundle intentArgumento 	= this.getArguments();
		// A missing key reads as 0, which matches no case and leaves the list empty.
		typeDialog 				= intentArgumento.getInt(DIALOGO_MENU);
		
		//Asignar los nombres de las secciones a mostrar en el dialogo
		switch (typeDialog) 
		{
			case SECCIONES:
			{
				// An empty token means no session. The single row then offers to start a session,
				// otherwise to close it, and either way it sits at position SESION.
				if (appContext.getToken().equals("")) // Inicio de sesion
				{
					String [] arregloMenu 			= new String [] {mActivity.getString(R.string.action_iniciar_sesion)};
					for (String string : arregloMenu) 		this.lista.add(string);
				}
				else //Cerrar sesion
				{
					String [] arregloMenu = new String [] {mActivity.getString(R.string.action_cerrar_sesion)};
					for (String string : arregloMenu) 		this.lista.add(string);
				}
				//Correr el dialogo para que se deje ver mejor
				params.x += 20;
				// Example: x moves 20 pixels in from the right edge, and y equals the action bar
				// height, so the menu opens just under the bar.
				params.y = ((MasterActivity) mActivity).getSupportActionBar().getHeight();
				break;
			}
			case CALENDARIO:
			{
				// Order matters: onItemClick maps rows 0, 1 and 2 to AGREGAR_EMPRESA,
				// AGREGAR_EVENTO and VER_AYUDA.
				String [] arregloMenu = new String [] 
						{
							mActivity.getString(R.string.action_crear_empresa), 
							mActivity.getString(R.string.action_crear_evento), 
							mActivity.getString(R.string.action_ver_ayuda)
						};
				for (String string : arregloMenu) 		this.lista.add(string);
				
				//Correr el dialogo para que se deje ver mejor
				params.x += 20;
				params.y = ((MasterActivity) mActivity).getSupportActionBar().getHeight();
				break;
			}
			default:
			{
				break;
			}
		}

		View view = inflater.inflate(R.layout.dialog_menu, container, false);
		// Must run before the dialog's content is set; onCreateView comes before the fragment
		// attaches the returned view.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Unlike the logout dialog, a tap outside closes this menu.
		getDialog().setCanceledOnTouchOutside(true);
		
		//Objeto listView donde se colocarán los items de lista a seleccionar
		listaCoincidenciasListVListV = (ListView) view.findViewById(R.id.menuListView);		
		listaCoincidenciasListVListV.setOnItemClickListener(this);		
		
		//Crear el adaptador para gestionar los items de la lista
		MenuArrayAdapter adaptador = new MenuArrayAdapter(mActivity, this.lista, typeDialog);
		
		//Asignar los items al valor adaptador a la vista listView
		listaCoincidenciasListVListV.setAdapter(adaptador);
		
		return view;
	}
	
	/**
	 * Método que controla los eventos en donde el usuario selecciona un item
	 * de la vista ListView que se encuentra en el dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Dispatches first on the dialog type, then on the row. The menu is dismissed after every
		// click, including ones that match no case.
		switch (typeDialog) 
		{
			case SECCIONES:
			{
				switch (position) 
				{
					case SESION:
					{
						// The token is checked again at click time instead of trusting the row
						// label shown when the menu opened.
						if (appContext.getToken().equals("")) // No  se ha iniciado sesion
						{				
							Intent intent = new Intent(getActivity(), LoginSSOActivity.class);							
							startActivity(intent);
						}
						else // Esta con sesion
						{
							DialogoLogin logout = new DialogoLogin();
							
							FragmentManager	fm = getActivity().getSupportFragmentManager();
							Bundle			args = new Bundle();
							// Reuses DialogoLogin in its LOGOUT layout; the key and value must be
							// DialogoLogin's own constants.
							args.putInt(DialogoLogin.DIALOGO_LOGIN, DialogoLogin.LOGOUT);
							logout.setArguments(args);
							logout.show(fm, "Logout");
						}
						break;
					}
					case CONFIGURACION:
					{
						if (appContext.getToken().equals("")) // No  se ha iniciado sesion
						{
							startActivity(new Intent(getActivity(), LoginSSOActivity.class));
						}
						else
						{
							startActivity(new Intent(getActivity(), ConfiguracionActivity.class));
						}
						
						break;
					}
					case FAVORITOS:
					{
						startActivity(new Intent(getActivity(), FavoritosActivity.class));
						break;
					}
					default:
						break;
				}
				break;
			}
			case CALENDARIO:
			{
				switch (position) 
				{
					case AGREGAR_EMPRESA:
					{
						DialogoCrearEditarEmpresa creacionEmpresa = new DialogoCrearEditarEmpresa();
						FragmentManager	fm = getActivity().getSupportFragmentManager();
						Bundle			args = new Bundle();
						// Same key as DialogoMisEmpresas.DIALOGO_EMPRESA; 1 here, whereas the edit
						// path passes 2 together with IdEmpresa.
						args.putInt("Empresa", 1);
						
						creacionEmpresa.setArguments(args);
						creacionEmpresa.show(fm, "Creacion");
						
						//Bitácora de la aplicación
						JSONObject			pMetadatas 		= ((CalendarioActivity) mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.AgregarEmpresaMenu);
						Bundle				pParamLogos 	= null;
						pParamLogos = ((CalendarioActivity) mActivity).ObtenerBundleLogos
								(
									Constant.USOS_LOGOS.AgregarEmpresaMenu.name(),"","","",
									pMetadatas.toString() 
								);
						
						((CalendarioActivity) mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.AgregarEmpresaMenu, pParamLogos);
						
						break;
					}
					case AGREGAR_EVENTO:
					{
						DialogoCrearEditarEvento creacionEmpresa = new DialogoCrearEditarEvento();
						FragmentManager	fm = getActivity().getSupportFragmentManager();
						Bundle			args = new Bundle();
						args.putInt("Evento", 1);
						
						creacionEmpresa.setArguments(args);
						creacionEmpresa.show(fm, "Creacion");
						
						//Bitácora de la aplicación
						JSONObject			pMetadatas 		= ((CalendarioActivity) mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.AgregarEventoMenu);
						Bundle				pParamLogos 	= null;
						pParamLogos = ((CalendarioActivity) mActivity).ObtenerBundleLogos
								(
									Constant.USOS_LOGOS.AgregarEventoMenu.name(),"","","",
									pMetadatas.toString() 
								);
						
						((CalendarioActivity) mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.AgregarEventoMenu, pParamLogos);
						break;
					}
					case VER_AYUDA:
					{
						((CalendarioActivity) mActivity).mostrarTutorial();
						
						//Bitácora de la aplicación
						JSONObject			pMetadatas 		= ((CalendarioActivity) mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.VerAyudaCalendario);
						Bundle				pParamLogos 	= null;
						pParamLogos = ((CalendarioActivity) mActivity).ObtenerBundleLogos
								(
									Constant.USOS_LOGOS.VerAyudaCalendario.name(),"","","",
									pMetadatas.toString() 
								);
						
						((CalendarioActivity) mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.VerAyudaCalendario, pParamLogos);
						break;
					}
					case MIS_EMPRESAS:
					{
						DialogoMisEmpresas misEmpresas = new DialogoMisEmpresas();
						misEmpresas.show(getActivity().getSupportFragmentManager(), "MisEmpresas");
						break;
					}
					case FILTRAR_EVENTOS:
					{
						new AlertDialog.Builder(getActivity())
						.setTitle("Filtrar eventos")
						.setMessage("Filtrar eventos")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) 
							{
							}
						})
						.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
						break;
					}
					case PAGINA_INICIO:
					{
						((CalendarioActivity) mActivity).btnPaginaInicio.performClick();
						break;
					}
					default:
						break;
				}
				break;
			}
			default:
			{
				break;
			}
		}
		
		//Cerrar el dialogo
		dismiss();
		
	}

	
}

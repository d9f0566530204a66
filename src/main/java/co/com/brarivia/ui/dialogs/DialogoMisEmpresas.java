/*
 * Shows a dialog listing the companies returned by ConsultarDatos.ConsultarEmpresas, bound through
 * MisEmpresasListViewArrayAdapter, which also receives this fragment. Tapping a row takes the
 * Empresa from that row's ViewHolder tag, opens DialogoCrearEditarEmpresa for editing with the
 * company's id, and closes this dialog. Opening the dialog also sends a usage log entry through
 * the host activity, so the host must be a MasterActivity. RecargarLista queries and binds the
 * list again, and it relies on onCreateView having already set consultas, mActivity and
 * lvMisEmpresas.
 */
package co.com.brarivia.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.MisEmpresasListViewArrayAdapter;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.ui.activities.MasterActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Clase que permite implementar un dialogo en donde se muestra la lista de empresas existentes
 * para ser editadas
 */
public class DialogoMisEmpresas extends DialogFragment
{

	//Muestra todas las empresas existentes	
	ListView lvMisEmpresas;
	
	//Obtiene toda la información de las empresas existentes
	ConsultarDatos consultas;
	
	//Permitie identificar el tipo de dialogo que se esta usando
	public final static String 	DIALOGO_EMPRESA 	= "Empresa";
	
	/**
	 * Set in onCreateView and passed to the adapter, both there and in RecargarLista.
	 */
	private FragmentActivity 		mActivity;
	LayoutInflater 					mInflater;
	ManagerApplication 				appContext;
	
	@Override
	public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		mActivity = getActivity();
		
		consultas = new ConsultarDatos(getActivity());
		appContext = (ManagerApplication)getActivity().getApplication();		
		
		this.getArguments();
		
		View view = inflater.inflate(R.layout.dialog_mis_empresas, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		mInflater = getActivity().getLayoutInflater();
		
		lvMisEmpresas = (ListView) view.findViewById(R.id.lvMisEmpresas);
		
		List<Empresa> empresas = consultas.ConsultarEmpresas();		
		MisEmpresasListViewArrayAdapter arrayAdapter = new MisEmpresasListViewArrayAdapter(mActivity, this, empresas);
		
		lvMisEmpresas.setAdapter(arrayAdapter);
		lvMisEmpresas.setClickable(true);
		
		lvMisEmpresas.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{		        
	        @Override
	        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) 
	        {
	            // The row's tag is cast to the adapter's ViewHolder, whose empresa field holds the
	            // tapped company.
	            MisEmpresasListViewArrayAdapter.ViewHolder holder = (MisEmpresasListViewArrayAdapter.ViewHolder) itemView.getTag();
	            Empresa empresa = holder.empresa;
	            DialogoCrearEditarEmpresa editarEmpresa = new DialogoCrearEditarEmpresa();
				FragmentManager	fm = getActivity().getSupportFragmentManager();
				Bundle			args = new Bundle();
				// Value 2 under the "Empresa" key, together with IdEmpresa, opens the edit form;
				// the calendar menu passes 1 under the same key to create a new company.
				args.putInt(DIALOGO_EMPRESA, 2);
				args.putLong("IdEmpresa", empresa.get_id());
				
				editarEmpresa.setArguments(args);
				editarEmpresa.show(fm, "Edicion");
	            
				// Allowing state loss lets the list close without an exception even if the
				// activity's state has already been saved.
				dismissAllowingStateLoss();
	        }
	    });
		
		//Bitácora de la aplicación
		JSONObject			pMetadatas 		= ((MasterActivity) getActivity()).ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirMisEmpresas);
		Bundle				pParamLogos 	= null;
		pParamLogos = ((MasterActivity) getActivity()).ObtenerBundleLogos
				(
					Constant.USOS_LOGOS.AbrirMisEmpresas.name(),"","","",
					pMetadatas.toString() 
				);
		
		((MasterActivity) getActivity()).logUsuario.Enviar(Constant.USOS_LOGOS.AbrirMisEmpresas, pParamLogos);
		
		return view;
	}	
	
	/**
	 * Builds a new adapter from a fresh query rather than changing the old one, so the list shows
	 * companies added, edited or removed since the dialog opened.
	 */
	public void RecargarLista()
	{
		List<Empresa> empresas = consultas.ConsultarEmpresas();		
		MisEmpresasListViewArrayAdapter arrayAdapter = new MisEmpresasListViewArrayAdapter(mActivity, this, empresas);
		
		lvMisEmpresas.setAdapter(arrayAdapter);
		lvMisEmpresas.setClickable(true);
	}
	
	
}

/*
 * Loads the stored HTML of one article into a WebView and decides what happens to each link the
 * page tries to open. In the background it resolves a local file named after the article id under
 * external storage. If that file is missing and the network is available, it asks DescargaDatos
 * for the article, and on codOperation -1 it resolves the file again. On the UI thread it shows
 * the file's text, or a built-in error page when nothing was read, and hides the loading views
 * once progress reaches 100. Every link is then dispatched by URL pattern. Opening another article
 * pushes the application's current article onto its stack before replacing it, and
 * FetchNuevoNoticiaTask first downloads and stores an article that is not yet in the local
 * database.
 */
package co.com.brarivia.bussines.asynctasks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.Constant.USOS_LOGOS;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ActualizarTablasDataBase;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.DescargaDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.activities.NoticiaActivity;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.util.Functions;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders the article at noticiasPager.get(position) and returns its HTML text to onPostExecute,
 * where an empty string selects the error page.
 */
public class PintarPageNoticiaAsyncTask extends AsyncTask<String, Integer, String>{
	
	FragmentActivity mActivity;
	LayoutInflater mInflater;
	RelativeLayout vista;
	WebView webView;
	ProgressBar progressBarCargando;
	LinearLayout llWalpaper;
	/**
	 * Read together with position by both doInBackground and ObtenerRutaHtml to pick the article
	 * id.
	 */
	List<Noticia> noticiasPager;
	Integer position;
	ConsultarDatos consultas;
	InsertarDatos actualizaciones;
	Functions funciones;
	Long idSeccion;
	DescargaDatos descargas;
	/**
	 * Replaced in doInBackground by the path lookup or by the download result, whose RutaHtml
	 * entry is then read.
	 */
	GenericReturn r = new GenericReturn();
	
	
	public PintarPageNoticiaAsyncTask(FragmentActivity activity,RelativeLayout vista,List<Noticia> noticias,int position,Long idSeccion){
		mActivity = activity;
		this.vista = vista;
		this.noticiasPager = noticias;
		this.position = position;
		this.idSeccion = idSeccion;
		mInflater = mActivity.getLayoutInflater();
        consultas = new ConsultarDatos(mActivity);
        actualizaciones = new InsertarDatos(mActivity);
        funciones = new Functions(mActivity);
        descargas = new DescargaDatos(mActivity);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(String... params) {
		// Kept in fields because onPostExecute and the WebView listeners set up there use these
		// same views.
		webView = (WebView) vista.findViewById(R.id.webViewNoticia);
        progressBarCargando = (ProgressBar) vista.findViewById(R.id.progressBarCargando);
        llWalpaper = (LinearLayout) vista.findViewById(R.id.webViewWallpaper);
        
        r = ObtenerRutaHtml();
        try {
			// An empty RutaHtml means no local file exists. A download is only tried with a
			// network, so offline the empty path stays and the error page is shown.
			if(r.data.getString("RutaHtml").equals("") && funciones.isNetworkAvailable()){
				r = descargas.ObtenerHtmlNoticia(String.valueOf(noticiasPager.get(position).get_id()));
				// Except on codOperation -1, r keeps the download result. If that JSON has no
				// RutaHtml key, getString throws, the catch below runs and html stays empty.
				if(r.codOperation == -1){
					r = ObtenerRutaHtml();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}    	    	
    	// Stays empty when no path was found or reading failed, which tells onPostExecute to show
    	// the fallback page.
    	String html = "";
    	try {
			String r1 = r.data.getString("RutaHtml");
			if(!r1.equals("")){
	    		File f = new File(r1);
				html = funciones.readFromFile(f);
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return html;
	}
	
	@Override
	protected void onPostExecute(String html) {
		super.onPostExecute(html);
		
		// The base URL points at external storage, so relative references in the article HTML
		// resolve against files stored there.
		if(!html.equals("")){
			webView.loadDataWithBaseURL("file:///"+funciones.ObtenerAlmacenamientoExterno()+"/", html, "text/html", "utf-8", null);
		}
		else{
			// The fallback page uses the same base URL. Its only link targets volver_seccion,
			// which the URL handler below turns into a back press.
			webView.loadDataWithBaseURL("file:///"+funciones.ObtenerAlmacenamientoExterno()+"/", 
	    			"<!doctype html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n<meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n<title>Documento Portal Movil Ejemplo </title>\n<link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n<link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" />\n</head>\n <body>\t\n\t<div id=\"total\">\n\t<section class=\"contenido\">\n\t<article class=\"not_detalle\">\n\t<h1>Lo sentimos...</h1>\n\t<figure>\n\t<img src=\"g/error_pag_no_encontrada.gif\" border=\"0\">\n\t</figure>\n\t<p>Parece que ha habido un error con el art\u00edculo que estaba buscando.</p><p>Es posible que este haya sido eliminado o que no exista.</p><p><strong><a href=\"volver_seccion\">Regrese al inicio</a></strong></p>\n  </article>\n\t</section>\n </div>\n</body></html>"
	    			, "text/html", "utf-8", null);
		}
		
		// Progress 100 means the page finished loading, so the progress bar and the wallpaper
		// overlay are both removed.
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if(progress == 100){
					progressBarCargando.setVisibility(View.GONE);
					llWalpaper.setVisibility(View.GONE);
				}
			}
		});
		
		// Returning true means the WebView never navigates by itself, so every clicked URL ends in
		// one of these branches. Any exception thrown inside them lands in the empty catch, and
		// the click does nothing.
		webView.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	
		    	try {
			    	// This check runs before the http test, so a web address containing /ver/ is
			    	// treated as an internal article. For example, .../ver/123 yields the id 123.
			    	if(url.contains("/ver/")){
							String[] Split = url.split("/");
							String url1 = Split[Split.length - 1];
							Noticia noticia = new Noticia();
							noticia = consultas.ConsultarNoticia(Long.valueOf(url1));
							// If the article is not stored locally, it is fetched only when
							// online. Offline the click has no effect.
							if(noticia == null){
								if(funciones.isNetworkAvailable()){
									new FetchNuevoNoticiaTask().execute(url1);
								}
							}
							else{
								Intent intent = new Intent(mActivity, NoticiaActivity.class);
				                intent.putExtra("noticia", noticia.get_id());
				                intent.putExtra("seccion", Constant.SECCION_NOTICIA_INTERNA);
				                intent.putExtra("titulo", noticia.getTitulo());
				                intent.putExtra("origen", "Noticia");
				                // The current article is pushed onto the shared stack before the
				                // new one becomes current, which keeps earlier articles in order.
				                ManagerApplication application = (ManagerApplication) mActivity.getApplication();
								List<Noticia> noticiasComun = application.getStackNoticias();
				                noticiasComun.add(application.getNoticiaActual());
				                application.setStackNoticias(noticiasComun);
				                application.setNoticiaActual(noticia);
				                
				                mActivity.startActivity(intent);
				                
				                // Logged after the activity starts, using the ConsultarNoticia
				                // usage with the title and share URL.
				                JSONObject params = ((MasterActivity)mActivity).ObtenerMetadatasComunes(USOS_LOGOS.ConsultarNoticia, noticia.getTitulo(), noticia.getUrlCompartir());
								Bundle data = ((MasterActivity)mActivity).ObtenerBundleLogos(USOS_LOGOS.ConsultarNoticia.name(), "", "", "", params.toString());
								((MasterActivity)mActivity).logUsuario.Enviar(USOS_LOGOS.ConsultarNoticia, data);
							}
						}
			            else if (url.contains("http:") || url.contains("https:")){
			            	// Any other web address is handed to an external ACTION_VIEW handler
			            	// and logged as ConsultarEnlace.
			            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			            	mActivity.startActivity(intent);
			            	
			            	JSONObject params = ((MasterActivity)mActivity).ObtenerMetadatasComunes(USOS_LOGOS.ConsultarEnlace, url);
							Bundle data = ((MasterActivity)mActivity).ObtenerBundleLogos(USOS_LOGOS.ConsultarEnlace.name(), "", "", "", params.toString());
							((MasterActivity)mActivity).logUsuario.Enviar(USOS_LOGOS.ConsultarEnlace, data);
			                
			            } 
			            else if (url.contains("vergaleria:")) {
			                // Los enlaces de galería no hacen nada
			            }
			            else if (url.contains("mailto:")) {
			            	String[] correo = { url.split(":")[1] };
			            	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);	
			            	emailIntent.setData(Uri.parse("mailto:"));
			            	emailIntent.setType("message/rfc822");
			            	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, correo);
			                mActivity.startActivity(Intent.createChooser(emailIntent, "Enviar correo"));
			            } 
			            else if (url.contains("volver_seccion")){
			            	mActivity.onBackPressed();
			            } 
			            else {
			            	String ruta = "file:///"+funciones.ObtenerAlmacenamientoExterno()+"/";
			            	url = url.replace(ruta, "");
			            	url = url.replace(".htm", "");
			            	long noticia1 = Long.parseLong(url);
			            	Intent intent = new Intent(mActivity, NoticiaActivity.class);
			                intent.putExtra("noticia",noticia1);
			                intent.putExtra("seccion", Constant.SECCION_NOTICIA_INTERNA);
			                intent.putExtra("titulo","");
			                intent.putExtra("origen","Noticia");
			                
			                ManagerApplication application = (ManagerApplication) mActivity.getApplication();
							List<Noticia> noticiasComun = application.getStackNoticias();
			                noticiasComun.add(application.getNoticiaActual());
			                application.setStackNoticias(noticiasComun);
			                // The new current article comes from the local database and is null
			                // when it is not stored there. The title extra is left empty.
			                Noticia noticia = consultas.ConsultarNoticia(Long.valueOf(noticia1));
			                application.setNoticiaActual(noticia);
			            	
			            	mActivity.startActivity(intent);
			            }
		    	} catch (Exception e) {
				} 
		        
		        return true;
		    }
		});
	}
	
	/**
	 * Builds the path <storage>/<id>.htm and returns JSON whose RutaHtml holds that path when the
	 * file exists, or an empty string otherwise. The value is inserted by replacing x in the
	 * template.
	 */
	private GenericReturn ObtenerRutaHtml(){
		GenericReturn r = new GenericReturn();
    	String rutaHtml = funciones.ObtenerAlmacenamientoExterno()+"/"+String.valueOf(noticiasPager.get(position).get_id())+".htm";
    	
    	if(funciones.VerificarExistenciaArchivoUnico(rutaHtml)){
    		try {
    			r.data = new JSONObject("{\"RutaHtml\":\"x\"}".replace("x", rutaHtml));
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    	else{
    		try {
    			r.data = new JSONObject("{\"RutaHtml\":\"x\"}".replace("x", ""));
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
		return r;
	}
	
/**
 * Shows a blocking dialog, downloads an article by id, and saves it when the download reports no
 * exception. It then opens the article from the local database and logs the visit, following the
 * same stack handling as the /ver/ branch.
 */
private class FetchNuevoNoticiaTask extends AsyncTask<String, Integer, Void> {
		
		CustomDialog pDialog;
		GenericReturn r = new GenericReturn();
		String id;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new CustomDialog();
			FragmentManager fm = mActivity.getSupportFragmentManager();
			Bundle args = new Bundle();
	        args.putInt("Dialog", 1);
	        // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
	        pDialog.setCancelable(false);
	        pDialog.setArguments(args);
	        pDialog.show(fm, "progreso");
		}

		@Override
		protected Void doInBackground(String... params) {
			// Kept in a field because onPostExecute needs the id to query the saved article.
			id = params[0];
			r = descargas.ConsultarHTMLNoticia(id);
			// When the download fails, nothing is saved, so the lookup in onPostExecute finds
			// nothing.
			if(!r.exception){
				ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity,funciones);
				actualizar.saveNoticiaEntity(r.data);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// dismissAllowingStateLoss does not throw if the activity has already saved its state
			// by the time the task finishes.
			pDialog.dismissAllowingStateLoss();
			
			Noticia noticia = new Noticia();
			// The article is read back from the database rather than from r.data, so only a
			// successful save leads to opening it.
			noticia = consultas.ConsultarNoticia(Long.valueOf(id));
			// La descarga pudo fallar y la noticia no quedar guardada
			if(noticia == null){
				return;
			}

			Intent i = new Intent(mActivity, NoticiaActivity.class);
			i.putExtra("noticia", noticia.get_id());
			i.putExtra("seccion", Constant.SECCION_NOTICIA_INTERNA);
			i.putExtra("titulo", noticia.getTitulo());
			i.putExtra("origen", "Noticia");
			ManagerApplication application = (ManagerApplication) mActivity.getApplication();
			List<Noticia> noticiasComun = application.getStackNoticias();
			noticiasComun.add(application.getNoticiaActual());
			application.setStackNoticias(noticiasComun);
			application.setNoticiaActual(noticia);

			mActivity.startActivity(i);
			
			JSONObject params = ((MasterActivity)mActivity).ObtenerMetadatasComunes(USOS_LOGOS.ConsultarNoticia, noticia.getTitulo(), noticia.getUrlCompartir());
			Bundle data = ((MasterActivity)mActivity).ObtenerBundleLogos(USOS_LOGOS.ConsultarNoticia.name(), "", "", "", params.toString());
			((MasterActivity)mActivity).logUsuario.Enviar(USOS_LOGOS.ConsultarNoticia, data);
		}
	}

}

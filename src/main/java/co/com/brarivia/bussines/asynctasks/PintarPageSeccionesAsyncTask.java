/*
 * Builds the list of rows for one section page of a pager. doInBackground reads the section's
 * articles and one random ad, inflates one row per article plus an ad row at a random slot,
 * attaches click handlers, and collects the rows in vistas. onPostExecute then replaces the
 * LinearLayout's children with those rows and hides the progress bar. Article rows open
 * NoticiaActivity, share a link, or toggle the favourite flag through InsertarDatos. The ad row
 * counts a visit and opens the ad's URL.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Publicidad;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.activities.NoticiaActivity;
import co.com.brarivia.ui.customviews.CustomImageView;
import co.com.brarivia.util.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PintarPageSeccionesAsyncTask extends AsyncTask<String, Integer, String>{

	Activity mActivity;
	LayoutInflater mInflater;
	RelativeLayout vista;
	LinearLayout listView;
	List<Seccion> seccionesPager;
	Integer position;
	/**
	 * Filled only in doInBackground and moved into the layout in onPostExecute.
	 */
	List<View> vistas = new ArrayList<View>();
	ConsultarDatos consultas;
	InsertarDatos actualizaciones;
	Functions funciones;
	/**
	 * Day-month-year with 24-hour time. It formats the moment an article is marked as a favourite.
	 */
	final SimpleDateFormat formatNotice = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	/**
	 * Overwritten on each favourite click before it is used.
	 */
	String fechaActual = "01-01-1900 12:00:00";
	
	public PintarPageSeccionesAsyncTask(Activity activity,RelativeLayout vista,List<Seccion> secciones,int position){
		mActivity = activity;
		this.vista = vista;
		this.seccionesPager = secciones;
		this.position = position;
		mInflater = mActivity.getLayoutInflater();
        consultas = new ConsultarDatos(mActivity);
        actualizaciones = new InsertarDatos(mActivity);
        funciones = new Functions(mActivity);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(String... params) {
		listView = (LinearLayout) vista.findViewById(R.id.linearLayoutNoticias);
		final List<Noticia> noticiasSeccion = consultas.ConsultarNoticiasSeccion(seccionesPager.get(position));
		// An ad whose id is null counts as no ad. Then no ad row is added and no index is shifted.
		Publicidad publicidad = consultas.ConsultarPublicidadAleatoria();
		
		// Posición aleatoria en la que se intercala la publicidad
		int despl = Math.min(funciones.ObtenerNumeroAleatorio(0, 2), noticiasSeccion.size());
		int tamLista = 0;
		if(publicidad.get_id() == null)
			tamLista = noticiasSeccion.size();
		else
			tamLista = noticiasSeccion.size() +1;
		
		// Row x equals despl for the ad, if any. Before it, row x shows article x; after it, row x shows
		// article x-1. For example, with despl 1 and three articles, the order is article 0, ad,
		// article 1, article 2.
		for(int x = 0; x < tamLista; x++){
			LinearLayout convertView;
			if(x == despl && publicidad.get_id() != null){
				convertView = (LinearLayout) mInflater.inflate(R.layout.item_listview_publicidad, null);
				ImageView ivPublicidadSeccion = (ImageView) convertView.findViewById(R.id.ivPublicidadSeccion);
				// The tag carries the ad to the click listener, which reads it back from the view.
				convertView.setTag(publicidad);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Publicidad pub = (Publicidad) v.getTag();
						// The visit count is increased on the ad object and persisted before the
						// browser opens.
						pub.setContadorVisitas(pub.getContadorVisitas() + 1);
						actualizaciones.ActualizarPublicidad(pub);
						String link = pub.getUrlDestino();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						mActivity.startActivity(intent);
					}
				});
			}
			else{
				Noticia noticia;
				if(x < despl || publicidad.get_id() == null)
					noticia = noticiasSeccion.get(x);
				else
					noticia = noticiasSeccion.get(x-1);
				
				// An empty thumbnail URL selects the layout without an image. Otherwise a
				// placeholder logo is set first and the view is passed to DescargaImagenMini.
				if(noticia.getUrlImagenMini().equals("")){
					convertView = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia_resumen, null);
				}
				else{
					convertView = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia, null);	
					CustomImageView imgNoticia = (CustomImageView)convertView.findViewById(R.id.ivResumenNoticia);				
					imgNoticia.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
					
					((MasterActivity)mActivity).DescargaImagenMini(noticia, imgNoticia);
				}
				
				TextView tvTitulo = (TextView) convertView.findViewById(R.id.txtTituloNoticia);
				TextView tvMiniResumen = (TextView) convertView.findViewById(R.id.txtResumenNoticia);
				TextView tvFecha = (TextView) convertView.findViewById(R.id.txtFechaNoticia);
				ImageButton ivCompartir = (ImageButton) convertView.findViewById(R.id.ivCompartir);
				final ImageButton ivFavorito = (ImageButton) convertView.findViewById(R.id.ivFavorito);
				
				// Title and summary are parsed as HTML, so markup in them is rendered rather than
				// shown as text.
				tvTitulo.setText(Html.fromHtml(noticia.getTitulo()));
				tvMiniResumen.setText(Html.fromHtml(noticia.getResumen()));
				tvFecha.setText(((MasterActivity)mActivity).ObtenerFechaFormato(noticia.getFecha()));
				
				// Both the row listener and the favourite listener read the article from this tag,
				// so they act on the same object.
				convertView.setTag(noticia);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Noticia noticia = (Noticia)v.getTag();
						Intent i = new Intent(mActivity, NoticiaActivity.class);
						i.putExtra("noticia", noticia.get_id());
						// Passes this section's id and name, and only replaces the application's
						// current article without pushing onto its stack.
						i.putExtra("seccion", seccionesPager.get(position).get_id());
						i.putExtra("titulo", seccionesPager.get(position).getNombre());
		                ManagerApplication application = (ManagerApplication) mActivity.getApplication();
		                application.setNoticiaActual((Noticia)v.getTag());
						mActivity.startActivity(i);
					}
				});
				
				// Only the value "1" shows the saved icon. Any other value shows the unsaved one.
				if(noticia.getGuardada().equals("1")){
					ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
				}
				else{
					ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
				}
				
				// A final copy lets the share listener's anonymous class capture the article.
				final Noticia noticia1 = noticia;
				ivCompartir.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);	
						shareIntent.setType("text/plain");
						shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, noticia1.getTitulo() +"\n"+noticia1.getUrlCompartir());
						mActivity.startActivity(Intent.createChooser(shareIntent, "Compartir vínculo..."));
						
					}
				});
				
				ivFavorito.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The timestamp is taken on every click but stored only when the article
						// becomes saved.
						fechaActual = formatNotice.format(new Date());
						Noticia noticia = (Noticia)convertView.getTag();
						if(noticia.getGuardada().equals("1")){
							ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
							noticia.setGuardada("0");
						}
						else{
							ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
							noticia.setGuardada("1");
							noticia.setFechaGuardada(fechaActual);
						}
						// Persists either state change. The return value tells whether the save
						// succeeded.
						boolean mensaje = actualizaciones.GuardarNoticia(noticia, "Noticia");
						// If the save fails, which only a save can, the flag and icon are reset to
						// not-saved.
						if(!mensaje){
							ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
							noticia.setGuardada("0");
							((MasterActivity)mActivity).showAlert(mActivity.getString(R.string.mensaje_eliminar_favorito), false);
						}
					}
				});
			}
			// Every row, ad or article, is added in loop order, which is the order they appear on
			// screen.
			vistas.add(convertView);
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// Clearing first keeps rows from an earlier run from staying next to the new ones.
		listView.removeAllViews();
        for(View vista :vistas){
        	listView.addView(vista);
        }
        // Hidden only after the rows are attached, so the indicator covers the whole build.
        vista.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

}

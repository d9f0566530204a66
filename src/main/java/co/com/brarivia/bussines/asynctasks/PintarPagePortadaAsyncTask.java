/*
 * Builds and shows one page of a paged news screen in the background: the home list, a section
 * list with paging, market indicators, today's events or saved favourites, chosen from the page
 * position and whether the device is a smartphone. doInBackground reads data through
 * ConsultarDatos, inflates item views and wires their click handlers, and collects them in the
 * vistas, vistasIndicadores and vistasPublicidad lists. onPostExecute then swaps those views into
 * containers looked up inside the page's root view, and hides the progress bar that onPreExecute
 * showed. Favourite toggles and removals write back through InsertarDatos. Section paging starts a
 * fresh task on the same root view with a shifted offset.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ComparadorEventoFecha;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.Indicador;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Publicidad;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.activities.NoticiaActivity;
import co.com.brarivia.ui.customviews.CustomImageView;
import co.com.brarivia.util.Functions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Each instance renders once, since an AsyncTask runs only once; paging and refreshes create new
 * instances that share the same root view and input lists.
 */
public class PintarPagePortadaAsyncTask extends AsyncTask<String, Integer, String> {

	Activity mActivity;
	Seccion home;
	List<Indicador> indicadores;
	List<Evento> eventos;
	List<Noticia> favoritos;
	List<Seccion> seccionesPager;
	RelativeLayout vista;
	/**
	 * Pager index of the page, compared against seccionesPager.size() to pick the page kind, so
	 * the section list's size fixes where the extra pages start.
	 */
	Integer position;
	Boolean smartphone,soloRecientesTablet;
	LayoutInflater mInflater;
	ConsultarDatos consultas;
	InsertarDatos actualizaciones;
	Functions funciones;
	/**
	 * Index of the first section news item to load; 0 from the public constructor, shifted by the
	 * paginator through the private one.
	 */
	int offset = 0;
	
	LinearLayout layout,layoutDerecha,layoutTab1,layoutTab2;
	ScrollView scrollView;
	RelativeLayout rlBorrarTodos;
	/**
	 * Views built off the UI thread and attached in onPostExecute, which clears the target
	 * container first so a rerun does not duplicate items.
	 */
	List<View> vistas = new ArrayList<View>();
	/**
	 * Tablet-only indicator views for the home page's right column; element 0 is the title
	 * inserted by VistaIndicadores.
	 */
	List<View> vistasIndicadores = new ArrayList<View>();
	List<View> vistasRecientes = new ArrayList<View>();
	List<View> vistasPublicidad = new ArrayList<View>();
	/**
	 * Timestamp written as a news item's saved date when it is marked as a favourite, for example
	 * 05-03-2020 14:07:09.
	 */
	final SimpleDateFormat formatNotice = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	/**
	 * Shared by every favourite button built by this task and overwritten with the current time on
	 * each click, so the initial value is only a placeholder until the first click.
	 */
	String fechaActual = "01-01-1900 12:00:00";
	/**
	 * Formats only the event start date; the event's hour text is appended separately.
	 */
	DateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
	DateFormat sdfHora  = new SimpleDateFormat("hh:mma",Locale.US);
	
	/**
	 * Starts at offset 0. The helpers and inflater are all built from the activity, so this must
	 * be called with a live activity, normally on the UI thread before execute.
	 */
	public PintarPagePortadaAsyncTask(Activity mActivity, Seccion home, List<Indicador> indicadores, List<Evento> eventos, List<Noticia> favoritos, List<Seccion> seccionesPager, RelativeLayout vista, Integer position, boolean smartphone, boolean soloRecientesTablet) {		
		
		this.mActivity = mActivity;
		this.home = home;
		this.indicadores = indicadores;
		this.eventos = eventos;
		this.favoritos = favoritos;
		this.seccionesPager = seccionesPager;
		this.vista = vista;
		this.position = position;
		this.smartphone = smartphone;
		this.soloRecientesTablet = soloRecientesTablet;		
		// The inflater is taken once and reused for every item view this task builds.
		this.mInflater = mActivity.getLayoutInflater();
		consultas = new ConsultarDatos(this.mActivity);
		actualizaciones = new InsertarDatos(this.mActivity);
		funciones = new Functions(this.mActivity);
	}
	
	/**
	 * Used only by the section paginator to reload the same page at another offset; otherwise
	 * identical to the public constructor.
	 */
	private PintarPagePortadaAsyncTask(Activity mActivity, Seccion home, List<Indicador> indicadores, List<Evento> eventos, List<Noticia> favoritos, List<Seccion> seccionesPager, RelativeLayout vista, Integer position, boolean smartphone, boolean soloRecientesTablet, int offset) {		
		
		this.mActivity = mActivity;
		this.home = home;
		this.indicadores = indicadores;
		this.eventos = eventos;
		this.favoritos = favoritos;
		this.seccionesPager = seccionesPager;
		this.vista = vista;
		this.position = position;
		this.smartphone = smartphone;
		this.soloRecientesTablet = soloRecientesTablet;		
		// Carries the page start into VistaSeccion's limited query.
		this.offset = offset;
		this.mInflater = mActivity.getLayoutInflater();
		consultas = new ConsultarDatos(this.mActivity);
		actualizaciones = new InsertarDatos(this.mActivity);
		funciones = new Functions(this.mActivity);
	}

	@Override
	protected void onPreExecute() {		
	    super.onPreExecute();
	    // The progress bar lives inside the page's root view and stays visible until onPostExecute
	    // hides it.
	    vista.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		// Position layout on tablets: 0 is home, 1 to size-1 are sections, size is events and
		// size+1 favourites. On smartphones 0 is home, 1 to size-1 are sections, size is
		// indicators, size+1 events and size+2 favourites, one page more than on tablets.
		if (!smartphone) {
			if (position == 0) {
				layout = (LinearLayout) vista.findViewById(R.id.linearLayoutNoticias);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewNoticias);
				layoutDerecha = (LinearLayout) vista.findViewById(R.id.linearLayoutIndicadoresRecientes);
				// Home on tablets fills two areas: news into vistas and indicators into
				// vistasIndicadores for the right-hand column.
				VistaHome();
				VistaIndicadores();
			} else if (position == seccionesPager.size()) {
				layout = (LinearLayout) vista.findViewById(R.id.linearLayoutEventos);
				layoutTab1 = (LinearLayout) vista.findViewById(R.id.linearLayoutEventosUno);
				// Both tab containers may be absent from the layout; onPostExecute checks
				// layoutTab1 for null and falls back to the single list.
				layoutTab2 = (LinearLayout) vista.findViewById(R.id.linearLayoutEventosDos);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewEventos);
				VistaEventos();		
			} else if (position == (seccionesPager.size() + 1)) {
				layout = (LinearLayout) vista.findViewById(R.id.llFavoritos);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewFavoritos);
				rlBorrarTodos = (RelativeLayout) vista.findViewById(R.id.rlBorrarTodosFavoritos);
				// The clear-all button is wired before the list is built, so it is ready as soon
				// as onPostExecute shows the bar.
				ImageButton ibLimpiarFavoritos = (ImageButton) vista.findViewById(R.id.ivBorrarTodosFavoritos);
				ibLimpiarFavoritos.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						
						// Reads the saved items fresh from storage rather than using the favoritos
						// field, so items saved after this page was built are also cleared.
						List<Noticia> favoritos = consultas.ConsultarNoticiasGuardadas();
						for (Noticia favorito : favoritos) {
		 					favorito.setGuardada("0");
		 					// Each item is unsaved one by one with origin "Favoritos"; return
		 					// values are not checked here.
		 					actualizaciones.GuardarNoticia(favorito, "Favoritos");
		 				}
						rlBorrarTodos.setVisibility(View.GONE);
						layout.removeAllViews();						
						// After clearing, the emptied list shows the same default image
						// VistaFavoritos uses when there are no favourites.
						LinearLayout myView = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
						CustomImageView sinFavoritos = (CustomImageView) myView.findViewById(R.id.ivImagenDefecto);
						if (smartphone)
							sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav01));
						else
							sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav02));
						layout.addView(myView);
					}
				});
				VistaFavoritos();
			} else {
				layout = (LinearLayout) vista.findViewById(R.id.linearLayoutNoticias);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewNoticias);
				layoutDerecha = (LinearLayout) vista.findViewById(R.id.linearLayoutPublicidad);
				// On tablets the position indexes seccionesPager directly, so section pages start
				// at index 1 because index 0 is home.
				VistaSeccion(position);
			}
		} else {
			if (position == seccionesPager.size()) {
				layout = (LinearLayout) vista.findViewById(R.id.linearLayoutIndicadores);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollView);
				// On smartphones indicators get a page of their own; with smartphone true
				// VistaIndicadores puts them into vistas rather than the right column.
				VistaIndicadores();
			} else if (position == (seccionesPager.size() + 1)) {
				layout = (LinearLayout) vista.findViewById(R.id.linearLayoutEventos);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewEventos);
				VistaEventos();		
			} else if (position == (seccionesPager.size() + 2)) {
				layout = (LinearLayout) vista.findViewById(R.id.llFavoritos);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewFavoritos);
				rlBorrarTodos = (RelativeLayout) vista.findViewById(R.id.rlBorrarTodosFavoritos);
				ImageButton ibLimpiarFavoritos = (ImageButton) vista.findViewById(R.id.ivBorrarTodosFavoritos);
				ibLimpiarFavoritos.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						
						// Same clear-all behaviour as on tablets: unsave every stored favourite,
						// hide the bar and show the default image.
						List<Noticia> favoritos = consultas.ConsultarNoticiasGuardadas();
						for (Noticia favorito : favoritos) {
		 					favorito.setGuardada("0");
		 					actualizaciones.GuardarNoticia(favorito, "Favoritos");
		 				}
						rlBorrarTodos.setVisibility(View.GONE);
						layout.removeAllViews();						
						LinearLayout myView = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
						CustomImageView sinFavoritos = (CustomImageView) myView.findViewById(R.id.ivImagenDefecto);
						if (smartphone)
							sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav01));
						else
							sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav02));
						layout.addView(myView);
					}
				});
				VistaFavoritos();
			} else {
				layout = (LinearLayout) vista.findViewById(R.id.linearLayoutNoticias);
				scrollView = (ScrollView) vista.findViewById(R.id.scrollViewNoticias);
				// Home and section pages share the news containers and differ only in which
				// builder fills vistas.
				if (position == 0) {
					VistaHome();
				} else {					
					VistaSeccion(position);
				}
			}
		}
		
		// The result string is not used; the built views reach onPostExecute through the fields.
		return null;
	}
	
	@Override	
	protected void onPostExecute(String result) {
	    super.onPostExecute(result);
	    
	    // Scrolls to the top first, so a page reloaded through the paginator starts at its first
	    // item.
	    scrollView.fullScroll(View.FOCUS_UP);
	    if (smartphone) {
	    	layout.removeAllViews();
	    	for (View vistaNoticia : vistas)
	    		layout.addView(vistaNoticia);
	    	// Only the favourites page has the clear-all bar. It is shown when VistaFavoritos
	    	// found at least one saved item.
	    	if (position == (seccionesPager.size() + 2)) {
	    		if (favoritos.size() == 0)
			    	rlBorrarTodos.setVisibility(View.GONE);
			    else
			    	rlBorrarTodos.setVisibility(View.VISIBLE);
	    	}
	    } else {
	    	if (position == seccionesPager.size()) {
	    		// A null first tab means the events layout has no two-tab split, so every view
	    		// goes into the single list.
	    		if (layoutTab1 == null) {
	    			layout.removeAllViews();
			    	for (View vistaNoticia : vistas)
			    		layout.addView(vistaNoticia);
	    		} else {
	    			layoutTab1.removeAllViews();
	    			layoutTab2.removeAllViews();
	    			// Events alternate between the two tabs by index: with five views, tab one
	    			// gets 0, 2 and 4 and tab two gets 1 and 3. The lone "no events" message
	    			// therefore lands in tab one.
	    			for (int i = 0; i < vistas.size(); i++) {
						View vista = vistas.get(i);
						if (i % 2 == 0) 
							layoutTab1.addView(vista);
						else
							layoutTab2.addView(vista);
					}
	    		}
	    	} else {
		    	layout.removeAllViews();
		    	for (View vistaNoticia : vistas)
		    		layout.addView(vistaNoticia);
	    	}
		    
		    if (position == 0) {
		    	layoutDerecha.removeAllViews();
			    // The title, element 0, goes straight into the right column above a fresh bordered
			    // table. Every other indicator goes inside that table, which is added after the
			    // title.
			    LinearLayout vistaTabla = (LinearLayout) mInflater.inflate(R.layout.layout_indicadores, null);
			    LinearLayout borderIndicadores = (LinearLayout)vistaTabla.findViewById(R.id.borderIndicadores);
			    for(int i=0; i < vistasIndicadores.size();i++){
			    	if(i==0){
			    		layoutDerecha.addView(vistasIndicadores.get(i));
			    	} else {
			    		borderIndicadores.addView(vistasIndicadores.get(i));
			    	}
			    }
			    layoutDerecha.addView(vistaTabla);
		    } else if (position == seccionesPager.size()) {
		    	
		    } else if (position == (seccionesPager.size() + 1)) {
		    	// Same clear-all visibility rule as on smartphones, reached at size+1 because
		    	// tablets have no separate indicators page.
		    	if (favoritos.size() == 0)
			    	rlBorrarTodos.setVisibility(View.GONE);
			    else
			    	rlBorrarTodos.setVisibility(View.VISIBLE);
		    } else {
		    	layoutDerecha.removeAllViews();
		    	for (View vistaPublicidad : vistasPublicidad)
		    		layoutDerecha.addView(vistaPublicidad);
		    }
	    }
	    // Hidden only after every view is attached.
	    vista.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}
	
	/**
	 * Builds the home list. The first item gets a layout chosen by which image URLs it has; the
	 * rest use a compact layout. Each item gets open, share and favourite handlers. An empty query
	 * yields no views.
	 */
	public void VistaHome() {
		Seccion seccion = home;
		// Home shows every stored item of the section, with no limit or offset, unlike
		// VistaSeccion.
		final List<Noticia> noticias = consultas.ConsultarNoticiasSeccion(seccion);
		int cantidadMostrar = noticias.size();
		//Se verifican si efectivamente hay una noticia de publicidad
    	Publicidad publicidad = consultas.ConsultarPublicidadAleatoria();			
    	// An advertisement counts only when its id is not null.
    	if(!(publicidad.get_id() == null)) {
    		cantidadMostrar++;
	    }
		// The second bound keeps i a valid index into noticias, so the loop ends at the last news
		// item even when cantidadMostrar was raised by one for an advertisement.
		for (int i = 0; i < cantidadMostrar && i < noticias.size(); i++) {
			final Noticia itemNoticia = noticias.get(i);
			LinearLayout vistaNoticia;
			TextView noticiaTitulo, noticiaFecha, noticiaResumen;
			ImageButton noticiaCompartir, noticiaFavoritos;
			
			// Only the first item may get the large layout. It uses the big image when its URL is
			// non-empty, falls back to the normal item with a thumbnail, and otherwise keeps the
			// large layout with its image hidden.
			if (i == 0) {
				if (!itemNoticia.getUrlImagenGrande().equals("")) {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_primera_noticia, null);
					noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivImagenNoticia);
					noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
					noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
					noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
					noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
					if (smartphone)
						ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_1024x500));
					else
						ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_1024x500));
					((MasterActivity)mActivity).DescargaImagenGrande(itemNoticia, ivNoticiaImagen);
				} else if (!itemNoticia.getUrlImagenMini().equals("")) {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia, null);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivResumenNoticia);
					ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
					((MasterActivity)mActivity).DescargaImagenMini(itemNoticia, ivNoticiaImagen);					
					noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
					noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
					noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
					noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
					noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
				} else {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_primera_noticia, null);
					noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivImagenNoticia);
					noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
					noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
					noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
					noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
					ivNoticiaImagen.setVisibility(View.GONE);
				}
				// Titles and summaries are parsed as HTML, so markup in stored text is rendered
				// rather than shown raw.
				noticiaTitulo.setText(Html.fromHtml(itemNoticia.getTitulo()));
				noticiaResumen.setText(Html.fromHtml(itemNoticia.getResumen()));
			} else {
				// Items without a thumbnail URL use a text-only summary layout; the others get a
				// placeholder logo plus a thumbnail download.
				if (itemNoticia.getUrlImagenMini().equals("")) {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia_resumen, null);
				} else {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia, null);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivResumenNoticia);
					ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
					((MasterActivity)mActivity).DescargaImagenMini(itemNoticia, ivNoticiaImagen);
				}			
				noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
				noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
				noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
				noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
				noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
				noticiaTitulo.setText(Html.fromHtml(itemNoticia.getTitulo()));
				noticiaResumen.setText(Html.fromHtml(itemNoticia.getResumen()));
			}		
			noticiaFecha.setText(((MasterActivity) mActivity).ObtenerFechaFormato(itemNoticia.getFecha()));
			// The Noticia is stored as the view's tag; the open and favourite handlers read it
			// back from the tag, so toggles change that same object.
			vistaNoticia.setTag(itemNoticia);
			
			final LinearLayout finalConvertView = vistaNoticia;
			vistaNoticia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Noticia noticiaSeleccionada = (Noticia)v.getTag();
					for (int j = 0; j < noticias.size(); j++) {
						Long x = noticiaSeleccionada.get_id();
						Long y = noticias.get(j).get_id();
						if (String.valueOf(x).equals(String.valueOf(y))) {
							break;
						}
					}
					
					// Opens the article by id with the section id; home passes an empty title,
					// while VistaSeccion passes the section name. The application object also
					// receives the selected item before the activity starts.
					Intent intentNoticia = new Intent(mActivity,NoticiaActivity.class);
					intentNoticia.putExtra("noticia", noticiaSeleccionada.get_id());
					intentNoticia.putExtra("seccion", seccion.get_id());
					intentNoticia.putExtra("titulo", "");
					intentNoticia.putExtra("origen", String.format("Seccion %s", seccion.getNombre()));
					((ManagerApplication) mActivity.getApplication()).setNoticiaActual((Noticia) v.getTag());
					mActivity.startActivity(intentNoticia);
				}
			});
			
			// A saved flag of "1" selects the filled favourite icon (_02); any other value shows
			// the empty one (_01).
			if (itemNoticia.getGuardada().equals("1")) {
				noticiaFavoritos.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
			} else {
				noticiaFavoritos.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
			}
			
			noticiaCompartir.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					
					// The share link comes from the url_compartir_facebook string resource filled
					// with the item id, and the text is the title, a newline, then that link.
					String url = String.format(mActivity.getString(R.string.url_compartir_facebook), itemNoticia.get_id());
					
					shareIntent.putExtra(Intent.EXTRA_TEXT, itemNoticia.getTitulo() + "\n" + url);
					// startActivityForResult returns at once, so the extra data below is stored on
					// the application object before any result comes back. The activity gets
					// request code 255 when the chooser closes.
					mActivity.startActivityForResult(Intent.createChooser(shareIntent, "Compartir vínculo..."), 0xFF);
					
					Noticia DatosAdicionales = new Noticia();
					// A bare Noticia carries only the share URL and, in its resumen field, the
					// origin label "Seccion <name>".
					DatosAdicionales.setUrlCompartir(itemNoticia.getUrlCompartir());
					DatosAdicionales.setResumen(String.format("Seccion %s", seccion.getNombre()));						
					((ManagerApplication)mActivity.getApplication()).setNoticiaCompartida(DatosAdicionales);
				}
			});
			
			final ImageButton ivFavorito = noticiaFavoritos;
			noticiaFavoritos.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// The time is taken on every click but only stored when the item becomes
					// saved.
					fechaActual = formatNotice.format(new Date());
					Noticia noticiaSeleccionada = (Noticia)finalConvertView.getTag();
					// Toggles the tagged item: saved turns to "0" with the empty icon; unsaved
					// turns to "1" with the filled icon and the current time as its saved date.
					if (noticiaSeleccionada.getGuardada().equals("1")) {
						ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
						noticiaSeleccionada.setGuardada("0");
					} else {
						ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
						noticiaSeleccionada.setGuardada("1");
						noticiaSeleccionada.setFechaGuardada(fechaActual);
					}
					// When the write fails, the item is reset to unsaved and the empty icon
					// whichever way it was toggled, and an alert is shown.
					if (!actualizaciones.GuardarNoticia(noticiaSeleccionada, String.format("Seccion %s", seccion.getNombre()))) {
						ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
						noticiaSeleccionada.setGuardada("0");
						((MasterActivity)mActivity).showAlert(mActivity.getString(R.string.mensaje_eliminar_favorito), false);
					}
				}
			});
			
			vistas.add(vistaNoticia);
		}
	}
	
	/**
	 * Makes one row per indicator with its name, value and trend arrow. Smartphones put the rows
	 * into the page list; tablets collect them for the home right column, headed by a title.
	 */
	public void VistaIndicadores() {
		for (Indicador itemIndicador : indicadores) {
			LinearLayout vistaIndicador = (LinearLayout) mInflater.inflate(R.layout.item_indicador, null);
			TextView indicadorNombre = (TextView) vistaIndicador.findViewById(R.id.txtNombreIndicador);
			TextView indicadorValor = (TextView) vistaIndicador.findViewById(R.id.txtValorIndicador);
			ImageView indicadorImagen = (ImageView) vistaIndicador.findViewById(R.id.ivTendenciaIndicador);
	
			indicadorNombre.setText(itemIndicador.getNombreIndicador());
			indicadorValor.setText(itemIndicador.getValor());
			// Trend 1 shows up, 2 down and 3 equal; any other value leaves the arrow without a
			// background. getTendencia must not be null because longValue is called on it.
			switch ((int) itemIndicador.getTendencia().longValue()) {
			case 1:
				indicadorImagen.setBackgroundResource(R.drawable.arriba);
				break;
			case 2:
				indicadorImagen.setBackgroundResource(R.drawable.abajo);
				break;
			case 3:
				indicadorImagen.setBackgroundResource(R.drawable.igual);
				break;
			}
			if (smartphone){
				vistas.add(vistaIndicador);
			}
			else{
				vistasIndicadores.add(vistaIndicador);
			}
		}
		//Si no es smartphone se inserta el título
		if(!smartphone){
			TextView vistaTitulo = (TextView) mInflater.inflate(R.layout.item_titulo, null);
			// The tablet title text is the first entry of the left-menu string array.
			vistaTitulo.setText(mActivity.getResources().getStringArray(R.array.array_list_left_menu)[0]);
			// Inserted at index 0 after the loop, so onPostExecute can treat element 0 as the
			// title.
			vistasIndicadores.add(0,vistaTitulo);
		}
	}
	
	/**
	 * Loads events from the start of today, sorts them with ComparadorEventoFecha and builds one
	 * card per event, or a single centred message when there are none.
	 */
	public void VistaEventos() {
		
		GregorianCalendar calendario = new GregorianCalendar();
		calendario.setTime(new Date());
		// Subtracting the current hour, minute, second and millisecond from now gives local
		// midnight: 14:35:20.500 minus 14 h, 35 min, 20 s and 500 ms becomes 00:00:00.000 of the
		// same day.
		calendario.add(Calendar.HOUR_OF_DAY, -calendario.get(Calendar.HOUR_OF_DAY));
		calendario.add(Calendar.MINUTE, -calendario.get(Calendar.MINUTE));
		calendario.add(Calendar.SECOND, -calendario.get(Calendar.SECOND));
		calendario.add(Calendar.MILLISECOND, -calendario.get(Calendar.MILLISECOND));		
		
		// Replaces the eventos list passed to the constructor with the query result, and that
		// replaced list is what a paginator-created task receives.
		eventos = consultas.ConsultarEventosLegis(calendario.getTimeInMillis());
		Collections.sort(eventos, new ComparadorEventoFecha());
		// An empty result gets a centred title row as the only view, so the page is never blank.
		if (eventos.size() == 0){
			TextView vistaTitulo = (TextView) mInflater.inflate(R.layout.item_titulo, null); 
			vistaTitulo.setText(mActivity.getString(R.string.msj_sin_eventos));
			vistaTitulo.setGravity(Gravity.CENTER);
			vistas.add(vistaTitulo);
		}
		for (int i = 0; i < eventos.size(); i++) {
			Evento itemEvento = eventos.get(i);
			LinearLayout vistaEvento = (LinearLayout) mInflater.inflate(R.layout.item_evento_dia, null);
			RelativeLayout llVistaEvento = (RelativeLayout) vistaEvento.findViewById(R.id.llEvento);
			TextView tvTituloEvento = (TextView) vistaEvento.findViewById(R.id.tvTituloEvento);
			TextView tvHoraEvento = (TextView) vistaEvento.findViewById(R.id.tvHoraEvento);
			TextView tvLugarEvento = (TextView) vistaEvento.findViewById(R.id.tvLugarEvento);
			TextView tvDescripcionEvento = (TextView) vistaEvento.findViewById(R.id.tvDescripcionEvento);
			TextView tvEmpresaEvento = (TextView) vistaEvento.findViewById(R.id.tvEmpresaEvento);
			ImageView ivEditar = (ImageView) vistaEvento.findViewById(R.id.ivEditar);
			LinearLayout llEmpresaEvento = (LinearLayout) vistaEvento.findViewById(R.id.llEmpresaEvento);
			
			// Every card gets the same background, a visible place line, and a hidden edit icon
			// and company row.
			llVistaEvento.setBackgroundResource(R.drawable.layout_background_legis);
			tvTituloEvento.setText(itemEvento.getTitulo());
			// An empty value shows "Por confirmar", and the label is bold through HTML.
			String valor = (itemEvento.getValor().length() > 0)?itemEvento.getValor():"Por confirmar";
			tvDescripcionEvento.setText(Html.fromHtml("<b>Valor:</b> " + valor));
			tvLugarEvento.setVisibility(View.VISIBLE);
			ivEditar.setVisibility(View.GONE);
			llEmpresaEvento.setVisibility(View.GONE);
			
			Date fechaInicial = new Date();
			Date fechaFinal = new Date();
			// Start and end are epoch milliseconds; only the start date reaches the screen.
			fechaInicial.setTime(itemEvento.getTiempoInicial());
			fechaFinal.setTime(itemEvento.getTiempoFinal());				
			String fecha = sdfFecha.format(fechaInicial);
			
			// Shows the start date followed by the event's own hour text, or "Hora por confirmar"
			// when that text is empty, for example "12/03/2020 Hora por confirmar".
			tvHoraEvento.setText(fecha + " " + ((itemEvento.getHora().length()>0)? itemEvento.getHora():"Hora por confirmar"));
			tvEmpresaEvento.setText("");
			tvLugarEvento.setText(itemEvento.getLugar());
			vistas.add(vistaEvento);
		}
	}
	
	/**
	 * Builds the favourites list from storage: a default image when empty, otherwise one card per
	 * saved item with share, remove and open handlers.
	 */
	public void VistaFavoritos() {
		
		// Replaces the favoritos field; onPostExecute uses this list's size to show or hide the
		// clear-all bar.
		favoritos = consultas.ConsultarNoticiasGuardadas();
		if (favoritos.size() == 0){
			LinearLayout vistaSinFavoritos = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
			CustomImageView sinFavoritos = (CustomImageView) vistaSinFavoritos.findViewById(R.id.ivImagenDefecto);
			// The empty-state image differs by device: fav01 on smartphones, fav02 on tablets.
			if (smartphone)
				sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav01));
			else
				sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav02));
			vistas.add(vistaSinFavoritos);
		} else {
			for (int i = 0; i < favoritos.size(); i++) {
				final Noticia noticia = favoritos.get(i);
				final LinearLayout vistaFavorito = (LinearLayout) mInflater.inflate(R.layout.item_favorito, null);
				TextView tvFavoritoTitulo = (TextView) vistaFavorito.findViewById(R.id.tvTituloFavNoticia);
				TextView tvFavoritoFecha = (TextView) vistaFavorito.findViewById(R.id.tvFechaFavNoticia);
				CustomImageView ivFavoritoImagen = (CustomImageView) vistaFavorito.findViewById(R.id.ivImagenFavNoticia);
				ImageButton ibFavoritoRemover = (ImageButton) vistaFavorito.findViewById(R.id.ivBorrarFavorito);
				ImageButton ibFavoritoCompartir = (ImageButton) vistaFavorito.findViewById(R.id.ivCompartir);				
				
				// Without a thumbnail URL the card keeps the image view's layout default, with no
				// placeholder and no download.
				if (!noticia.getUrlImagenMini().equals("")) {
					ivFavoritoImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
					((MasterActivity)mActivity).DescargaImagenMini(noticia, ivFavoritoImagen);
				}
				tvFavoritoTitulo.setText(Html.fromHtml(noticia.getTitulo()));
				tvFavoritoFecha.setText(((MasterActivity)mActivity).ObtenerFechaFormato(noticia.getFecha()));				
				vistaFavorito.setTag(noticia);
				
				ibFavoritoCompartir.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						
						String url = String.format(mActivity.getString(R.string.url_compartir_facebook), noticia.get_id());
						
						shareIntent.putExtra(Intent.EXTRA_TEXT, noticia.getTitulo() + "\n" + url);
						mActivity.startActivityForResult(Intent.createChooser(shareIntent, "Compartir vínculo..."), 0xFF);
						
						Noticia DatosAdicionales = new Noticia();
						DatosAdicionales.setUrlCompartir(noticia.getUrlCompartir());
						// The origin label for shares made from this page is "Favoritos" rather
						// than a section name.
						DatosAdicionales.setResumen("Favoritos");						
						((ManagerApplication)mActivity.getApplication()).setNoticiaCompartida(DatosAdicionales);
					}
				});
				ibFavoritoRemover.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						
						// Unsaves the item with origin "Favoritos" and sends a
						// RemoverNoticiaFavorito usage event carrying the item title, then removes
						// just this card.
						noticia.setGuardada("0");
	 					actualizaciones.GuardarNoticia(noticia, "Favoritos");
	 					// The JSON metadata is passed to the bundle as a string, next to the event
	 					// name, two empty fields and "Favoritos".
	 					JSONObject jsonArg = ((MasterActivity)mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.RemoverNoticiaFavorito, noticia.getTitulo());
	 					Bundle bundle = ((MasterActivity)mActivity).ObtenerBundleLogos(Constant.USOS_LOGOS.RemoverNoticiaFavorito.name(), "", "", "Favoritos", jsonArg.toString());
	 					((MasterActivity)mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.RemoverNoticiaFavorito, bundle);
	 					layout.removeView(vistaFavorito);
	 					// When the last card goes, the layout is left empty, so the clear-all bar
	 					// is hidden and the default image is shown, matching the clear-all
	 					// handler.
	 					if (layout.getChildCount() == 0){
	 						rlBorrarTodos.setVisibility(View.GONE);
	 						layout.removeAllViews();
	 						LinearLayout myView = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
							CustomImageView sinFavoritos = (CustomImageView) myView.findViewById(R.id.ivImagenDefecto);
							if (smartphone)
								sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav01));
							else
								sinFavoritos.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_msj_fav02));
	 						layout.addView(myView);
	 					}
					}
				});
				vistaFavorito.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the stored favourites again on every click.
						List<Noticia> favoritos = consultas.ConsultarNoticiasGuardadas();
						Noticia noticiaSeleccionada = (Noticia)v.getTag();
						for (int j = 0; j < favoritos.size(); j++) {
							Long x = noticiaSeleccionada.get_id();
							Long y = favoritos.get(j).get_id();
							if (String.valueOf(x).equals(String.valueOf(y))) {
								break;
							}
						}
						
						Intent intentNoticia = new Intent(mActivity,NoticiaActivity.class);
						intentNoticia.putExtra("noticia", noticiaSeleccionada.get_id());
						// The favourites section id is passed for news opened from favorites.
						intentNoticia.putExtra("seccion", Constant.SECCION_FAVORITOS);
						intentNoticia.putExtra("titulo", "Favoritos");
						intentNoticia.putExtra("origen", "Favoritos");
						((ManagerApplication) mActivity.getApplication()).setNoticiaActual((Noticia) v.getTag());
						mActivity.startActivity(intentNoticia);
						
					}
				});
				vistas.add(vistaFavorito);	
			}
		}
	}
	
	/**
	 * Builds one page of a section: at most LIMITE_NOTICIAS_SECCION items from offset, with the
	 * same item layouts and handlers as home. When the section holds more than one page, a
	 * paginator row follows.
	 */
	public void VistaSeccion(int position) {
		Seccion seccion;
		if (smartphone) {
			seccion = seccionesPager.get(position);
		} else {
			seccion = seccionesPager.get(position);
		}
		
		
		final Seccion seccionFinal = seccion;
		// The limited query gives this page's items, while the full query is used only to count
		// the total for the paginator.
		final List<Noticia> noticias = consultas.ConsultarNoticiasSeccionLimitada(seccion, Constant.LIMITE_NOTICIAS_SECCION, offset);
		final List<Noticia> noticiasCompletas = consultas.ConsultarNoticiasSeccion(seccion);
		int cantidadMostrar = noticias.size();
		final int finalCount;
		
		Publicidad publicidad = consultas.ConsultarPublicidadAleatoria();
		funciones = new  Functions(mActivity);
		//Se verifican si efectivamente hay una noticia de publicidad
    	if(!(publicidad.get_id() == null)){
    		// The count grows by one when an advertisement exists; that count feeds the paginator
    		// text and the next-page check but not the number of item views.
    		cantidadMostrar++;
	    }
    		
		for (int i = 0; i < cantidadMostrar && i < noticias.size(); i++) {
			final Noticia itemNoticia = noticias.get(i);
			LinearLayout vistaNoticia;
			TextView noticiaTitulo, noticiaFecha, noticiaResumen;
			ImageButton noticiaCompartir, noticiaFavoritos;
			
			if (i == 0) {
				if (!itemNoticia.getUrlImagenGrande().equals("")) {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_primera_noticia, null);
					noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivImagenNoticia);
					noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
					noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
					noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
					noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
					if (smartphone)
						ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_1024x500));
					else
						ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_1024x500));
					((MasterActivity)mActivity).DescargaImagenGrande(itemNoticia, ivNoticiaImagen);
				} else if (!itemNoticia.getUrlImagenMini().equals("")) {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia, null);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivResumenNoticia);
					ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
					((MasterActivity)mActivity).DescargaImagenMini(itemNoticia, ivNoticiaImagen);					
					noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
					noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
					noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
					noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
					noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
				} else {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_primera_noticia, null);
					noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivImagenNoticia);
					noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
					noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
					noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
					noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
					ivNoticiaImagen.setVisibility(View.GONE);
				}
				noticiaTitulo.setText(Html.fromHtml(itemNoticia.getTitulo()));
				noticiaResumen.setText(Html.fromHtml(itemNoticia.getResumen()));
			} else {
				if (itemNoticia.getUrlImagenMini().equals("")) {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia_resumen, null);
				} else {
					vistaNoticia = (LinearLayout) mInflater.inflate(R.layout.item_listview_noticia, null);
					CustomImageView ivNoticiaImagen = (CustomImageView) vistaNoticia.findViewById(R.id.ivResumenNoticia);
					ivNoticiaImagen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
					((MasterActivity)mActivity).DescargaImagenMini(itemNoticia, ivNoticiaImagen);
				}			
				noticiaTitulo = (TextView) vistaNoticia.findViewById(R.id.txtTituloNoticia);
				noticiaFecha = (TextView) vistaNoticia.findViewById(R.id.txtFechaNoticia);
				noticiaResumen = (TextView) vistaNoticia.findViewById(R.id.txtResumenNoticia);
				noticiaCompartir = (ImageButton) vistaNoticia.findViewById(R.id.ivCompartir);
				noticiaFavoritos = (ImageButton) vistaNoticia.findViewById(R.id.ivFavorito);
				noticiaTitulo.setText(Html.fromHtml(itemNoticia.getTitulo()));
				noticiaResumen.setText(Html.fromHtml(itemNoticia.getResumen()));
			}		
			noticiaFecha.setText(((MasterActivity) mActivity).ObtenerFechaFormato(itemNoticia.getFecha()));
			// As on home, the tag carries the Noticia the handlers act on. Here the intent title
			// is the section name instead of an empty string.
			vistaNoticia.setTag(itemNoticia);
			vistaNoticia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Noticia noticiaSeleccionada = (Noticia)v.getTag();
					for (int j = 0; j < noticias.size(); j++) {
						Long x = noticiaSeleccionada.get_id();
						Long y = noticias.get(j).get_id();
						if (String.valueOf(x).equals(String.valueOf(y))) {
							break;
						}
					}
					
					Intent intentNoticia = new Intent(mActivity,NoticiaActivity.class);
					intentNoticia.putExtra("noticia", noticiaSeleccionada.get_id());
					intentNoticia.putExtra("seccion", seccionFinal.get_id());
					intentNoticia.putExtra("titulo", seccionFinal.getNombre());
					intentNoticia.putExtra("origen", String.format("Seccion %s", seccionFinal.getNombre()));
					((ManagerApplication) mActivity.getApplication()).setNoticiaActual((Noticia) v.getTag());
					mActivity.startActivity(intentNoticia);
				}
			});
			
			if (itemNoticia.getGuardada().equals("1")) {
				noticiaFavoritos.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
			} else {
				noticiaFavoritos.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
			}
			
			noticiaCompartir.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					
					String url = String.format(mActivity.getString(R.string.url_compartir_facebook), itemNoticia.get_id());
					
					shareIntent.putExtra(Intent.EXTRA_TEXT, itemNoticia.getTitulo() + "\n" + url);
					mActivity.startActivityForResult(Intent.createChooser(shareIntent, "Compartir vínculo..."), 0xFF);
					
					Noticia DatosAdicionales = new Noticia();
					DatosAdicionales.setUrlCompartir(itemNoticia.getUrlCompartir());
					DatosAdicionales.setResumen(String.format("Seccion %s", seccionFinal.getNombre()));
					((ManagerApplication)mActivity.getApplication()).setNoticiaCompartida(DatosAdicionales);
				}
			});
			
			final LinearLayout finalConvertView = vistaNoticia;
			final ImageButton ivFavorito = noticiaFavoritos;
			noticiaFavoritos.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					fechaActual = formatNotice.format(new Date());
					// Same toggle and failure reset as on home, with origin "Seccion <name>".
					Noticia noticiaSeleccionada = (Noticia)finalConvertView.getTag();
					if (noticiaSeleccionada.getGuardada().equals("1")) {
						ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
						noticiaSeleccionada.setGuardada("0");
					} else {
						ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
						noticiaSeleccionada.setGuardada("1");
						noticiaSeleccionada.setFechaGuardada(fechaActual);				
					}				
					
					if (!actualizaciones.GuardarNoticia(noticiaSeleccionada, String.format("Seccion %s", seccionFinal.getNombre()))) {
						ivFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_01);
						noticiaSeleccionada.setGuardada("0");
						((MasterActivity)mActivity).showAlert(mActivity.getString(R.string.mensaje_eliminar_favorito), false);
					}
				}
			});
			
			vistas.add(vistaNoticia);
		}
		
		// The paginator appears only when the section has more items than one page holds, and it
		// is added last so it sits below the items.
		if (noticiasCompletas.size() > Constant.LIMITE_NOTICIAS_SECCION) {
			LinearLayout vistaPaginador = (LinearLayout) mInflater.inflate(R.layout.item_paginador_noticia, null);
			TextView txtCantidad = (TextView) vistaPaginador.findViewById(R.id.txtCantidad);
			Button btnAnterior = (Button) vistaPaginador.findViewById(R.id.btnAnterior);
			Button btnSiguiente = (Button) vistaPaginador.findViewById(R.id.btnSiguiente);
			// Fills the count text with first shown, last shown and total: with offset 10, ten
			// items, no advertisement and 25 stored, it gets 11, 20 and 25.
			txtCantidad.setText(String.format(mActivity.getString(R.string.cantidad_articulos), offset + 1, offset + cantidadMostrar, noticiasCompletas.size()));
			
			btnAnterior.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					// Previous only acts past the first page and reloads one page size earlier
					// into the same root view.
					if (offset > 0) {
						// On API 11 and later the task runs on the thread-pool executor; earlier
						// versions use plain execute.
						if (Build.VERSION.SDK_INT >= 11)
						{
							new PintarPagePortadaAsyncTask(mActivity, home, indicadores, eventos, favoritos, seccionesPager, vista,
									position,smartphone,soloRecientesTablet,(offset - Constant.LIMITE_NOTICIAS_SECCION)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
						} else {
							new PintarPagePortadaAsyncTask(mActivity, home, indicadores, eventos, favoritos, seccionesPager, vista,
									position,smartphone,soloRecientesTablet,(offset - Constant.LIMITE_NOTICIAS_SECCION)).execute(new String[0]);
						}
					}
				}
			});
			
			// Copied into finals because the anonymous listener needs fixed values for the total
			// and the shown count.
			final int max = noticiasCompletas.size();
			finalCount = cantidadMostrar;
			btnSiguiente.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					// Next acts only while items remain beyond this page: with offset 20, five
					// shown and 25 in total, 25 is not below 25, so nothing happens.
					if (offset + finalCount < max) {
						if (Build.VERSION.SDK_INT >= 11)
						{
							new PintarPagePortadaAsyncTask(mActivity, home, indicadores, eventos, favoritos, seccionesPager, vista,
									position,smartphone,soloRecientesTablet,(offset + Constant.LIMITE_NOTICIAS_SECCION)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
						} else {
							new PintarPagePortadaAsyncTask(mActivity, home, indicadores, eventos, favoritos, seccionesPager, vista,
									position,smartphone,soloRecientesTablet,(offset + Constant.LIMITE_NOTICIAS_SECCION)).execute(new String[0]);
						}
					}
				}
			});
			
			// Added after the item loop so the paginator is the last view in the list.
			vistas.add(vistaPaginador);
		}
	}

}

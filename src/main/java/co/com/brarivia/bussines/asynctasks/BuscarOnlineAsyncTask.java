/*
 * Fills the online search panel. onPreExecute clears the panel and hides it behind its progress
 * bar, doInBackground produces the result list from params[0], and onPostExecute adds each Noticia
 * as a row. Rows use the same layouts as the local search but get no click listener. The activity
 * must be a MasterActivity, because onPostExecute casts it for image download and date formatting.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.customviews.CustomImageView;
import co.com.brarivia.util.Functions;

import java.util.ArrayList;
import java.util.List;

public class BuscarOnlineAsyncTask extends AsyncTask<String, Integer, List<Noticia>> {

    Functions funciones;
    private Activity mActivity;
    private LinearLayout llBusquedaOnline;
    private ProgressBar pBarBusquedaOnline;
    /**
     * Stays hidden even when the list is empty; see the else branch at the end of onPostExecute.
     */
    private TextView tvNoSearchOnline;

    public BuscarOnlineAsyncTask(Activity actividad, LinearLayout llBusquedaOnline, ProgressBar pBarBusquedaOnline, TextView tvNoSearchOnline) {
        this.mActivity = actividad;
        this.llBusquedaOnline = llBusquedaOnline;
        this.pBarBusquedaOnline = pBarBusquedaOnline;
        this.tvNoSearchOnline = tvNoSearchOnline;
        funciones = new Functions(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The panel is emptied and made invisible while its progress bar shows, so old rows are
        // gone before new ones arrive.
        llBusquedaOnline.removeAllViews();
        llBusquedaOnline.setVisibility(View.INVISIBLE);
        tvNoSearchOnline.setVisibility(View.GONE);
        pBarBusquedaOnline.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<Noticia> doInBackground(String... params) {
        List<Noticia> listaFiltradas = new ArrayList<Noticia>();
        // Calling execute with no parameters throws ArrayIndexOutOfBoundsException.
        String busqueda = params[0];
        return listaFiltradas;
    }

    @Override
    protected void onPostExecute(List<Noticia> result) {
        super.onPostExecute(result);
        // Mostrar resultados de la búsqueda online
        pBarBusquedaOnline.setVisibility(View.GONE);
        // With results the panel becomes visible again before any row is added.
        if (result.size() > 0) {
            llBusquedaOnline.setVisibility(View.VISIBLE);
            LayoutInflater inflater = mActivity.getLayoutInflater();
            LinearLayout layoutItem = null;
            TextView fechaNoticia=null;
            ImageButton ibCompartir=null;
            ImageButton ibFavorito=null;
            TextView tituloNoticia=null;
            CustomImageView imagenNoticia=null;
            TextView resumenNoticia=null;

            for (int u = 0; u < result.size(); u++){
                Noticia noticia = result.get(u);
                // An empty mini-image URL selects the text-only layout; otherwise the image layout
                // is used.
                if (noticia.getUrlImagenMini().equals("")) {
                    layoutItem = (LinearLayout) inflater.inflate(R.layout.item_listview_noticia_resumen, null);
                } else {
                    layoutItem = (LinearLayout) inflater.inflate(R.layout.item_listview_noticia, null);
                    CustomImageView ivImagenResumen = (CustomImageView) layoutItem.findViewById(R.id.ivResumenNoticia);
                    // The logo placeholder shows until DescargaImagenMini replaces it.
                    ivImagenResumen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
                    ((MasterActivity) mActivity).DescargaImagenMini(noticia, ivImagenResumen);
                }
                fechaNoticia = (TextView) layoutItem.findViewById(R.id.txtFechaNoticia);
                ibCompartir = (ImageButton) layoutItem.findViewById(R.id.ivCompartir);
                ibFavorito = (ImageButton) layoutItem.findViewById(R.id.ivFavorito);
                tituloNoticia = (TextView) layoutItem.findViewById(R.id.txtTituloNoticia);
                imagenNoticia = (CustomImageView) layoutItem.findViewById(R.id.ivResumenNoticia);
                resumenNoticia = (TextView) layoutItem.findViewById(R.id.txtResumenNoticia);

                // Share and favourite actions are hidden in search rows.
                ibCompartir.setVisibility(View.GONE);
                ibFavorito.setVisibility(View.GONE);
                tituloNoticia.setText(Html.fromHtml(noticia.getTitulo()));
                resumenNoticia.setText(Html.fromHtml(noticia.getResumen()));
                // The date text comes from MasterActivity's formatter.
                fechaNoticia.setText(((MasterActivity) mActivity).ObtenerFechaFormato(noticia.getFecha()));

                // The row keeps its Noticia as a tag, but no click listener reads it here.
                layoutItem.setTag(noticia);
                llBusquedaOnline.addView(layoutItem);
            }
        }else{
            // An empty list leaves the no-results text hidden and shows the panel with no rows.
            tvNoSearchOnline.setVisibility(View.GONE);
            llBusquedaOnline.setVisibility(View.VISIBLE);
            pBarBusquedaOnline.setVisibility(View.GONE);
        }
    }
}

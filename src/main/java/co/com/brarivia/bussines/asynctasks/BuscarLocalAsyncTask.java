/*
 * Runs a news search for the term in params[0]. onPreExecute clears the stored news and resets
 * both result panels. When online, doInBackground fetches matching news and stores it, then
 * filters every stored news item with BuscarCoincidencias. onPostExecute logs the search with the
 * joined titles and the result count through MasterActivity helpers, then adds one row per result
 * to the device panel, and tapping a row opens NoticiaActivity. termino is set in doInBackground
 * and read again in onPostExecute, and the activity must be a MasterActivity.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.ActualizarTablasDataBase;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.DescargaDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.activities.NoticiaActivity;
import co.com.brarivia.ui.customviews.CustomImageView;
import co.com.brarivia.util.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BuscarLocalAsyncTask extends AsyncTask<String, Integer, List<Noticia>>{

    Functions funciones;
    /**
     * Set from params[0] in doInBackground and reused in onPostExecute for the log bundle.
     */
    private String termino="";
    private Activity mActivity;
    private LinearLayout llBusquedaDispositivo;
    private ProgressBar pBarBusquedaDispositivo;
    private TextView tvNoSearchDispositivo;
    private LinearLayout llBusquedaOnline;
    private ProgressBar pBarBusquedaOnline;
    private TextView tvNoSearchOnline;

    private DescargaDatos descargas;
    private Actualizar actualizardb;
    private ActualizarTablasDataBase actualiza;

    public BuscarLocalAsyncTask(Activity actividad, LinearLayout llBusquedaDispositivo, ProgressBar pBarBusquedaDispositivo, TextView tvNoSearchDispositivo, LinearLayout llBusquedaOnline, ProgressBar pBarBusquedaOnline, TextView tvNoSearchOnline) {
        this.mActivity = actividad;
        this.llBusquedaDispositivo = llBusquedaDispositivo;
        this.pBarBusquedaDispositivo = pBarBusquedaDispositivo;
        this.tvNoSearchDispositivo = tvNoSearchDispositivo;
        this.llBusquedaOnline = llBusquedaOnline;
        this.pBarBusquedaOnline = pBarBusquedaOnline;
        this.tvNoSearchOnline = tvNoSearchOnline;
        funciones = new Functions(mActivity);
        // Helpers are built once here: downloads, stored-news cleanup and the table update that
        // saves the fetched results.
        descargas = new DescargaDatos(mActivity);
        actualizardb = new Actualizar(mActivity);
        actualiza = new ActualizarTablasDataBase(mActivity, funciones);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Limpiar la base de datos de noticias
        actualizardb.LimpiarBaseDatosNoticias();

        // The device panel is emptied and hidden behind its progress bar; the online panel is
        // emptied but stays visible, with its own bar hidden.
        llBusquedaDispositivo.removeAllViews();
        llBusquedaDispositivo.setVisibility(View.INVISIBLE);
        tvNoSearchDispositivo.setVisibility(View.GONE);
        pBarBusquedaDispositivo.setVisibility(View.VISIBLE);

        llBusquedaOnline.removeAllViews();
        tvNoSearchOnline.setVisibility(View.GONE);
        llBusquedaOnline.setVisibility(View.VISIBLE);
        pBarBusquedaOnline.setVisibility(View.GONE);
    }

    @Override
    protected List<Noticia> doInBackground(String... params) {
        List<Noticia> listaFiltradas = new ArrayList<Noticia>();

        // Only the first parameter is used; calling execute with none throws
        // ArrayIndexOutOfBoundsException.
        termino = params[0];
        GenericReturn search;

        // Offline, the fetch is skipped and filtering runs on whatever news is currently stored.
        if (funciones.isNetworkAvailable()) {
            search = descargas.BuscarTermino(termino);
            if (!search.exception) {
                // Saves the fetched results so that ConsultarTodasNoticias below can find them.
                GenericReturn actualizar = actualiza.ActualizarNoticiasBusqueda(search.data);
                if (!actualizar.exception) {
                    actualizar.exception = false;
                    actualizar.codOperation = 0;
                    actualizar.message = "";
                }
            }
        }

        ConsultarDatos consultas = new ConsultarDatos(mActivity);

        // Every stored item is tested, and matches keep the order in which they are stored.
        List<Noticia> todasLasNoticias = consultas.ConsultarTodasNoticias();
        for (Noticia newsActual : todasLasNoticias) {
            if (BuscarCoincidencias(termino, newsActual)) {
                listaFiltradas.add(newsActual);
            }
        }
        return listaFiltradas;
    }

    @Override
    protected void onPostExecute(List<Noticia> result) {
        super.onPostExecute(result);
        int i = 0;
        StringBuilder titulos = new StringBuilder();
        // Titles are joined with commas and no spaces, e.g. "A,B,C".
        for (i = 0; i < result.size(); i++) {
            titulos.append(result.get(i).getTitulo());
            if (i < result.size() - 1) {
                titulos.append(",");
            }
        }
        String titulosFinal = titulos.toString();
        // Anything over 254 characters becomes its first 251 characters plus "...", so a
        // 300-character string ends up with exactly 254.
        titulosFinal = titulosFinal.length() > 254 ? titulosFinal.substring(0,251)+"..." : titulosFinal;

        JSONObject metadatas = ((MasterActivity) mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.Busqueda, titulosFinal);
        // The bundle carries the usage name, the term, the result count as text, the origin
        // "Busqueda" and the metadata JSON.
        Bundle bundle = ((MasterActivity) mActivity).ObtenerBundleLogos(Constant.USOS_LOGOS.Busqueda.name(), termino, String.valueOf(result.size()), "Busqueda", metadatas.toString());
        ((MasterActivity) mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.Busqueda, bundle);

        // Mostrar resultados del dispositivo
        pBarBusquedaDispositivo.setVisibility(View.GONE);
        llBusquedaDispositivo.setVisibility(View.VISIBLE);
        // No matches leave only the no-results text shown in the device panel.
        if (result.size() > 0) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            LinearLayout layoutItem = null;
            TextView fechaNoticia=null;
            ImageButton ibCompartir=null;
            ImageButton ibFavorito=null;
            TextView tituloNoticia=null;
            TextView resumenNoticia=null;

            for (int u = 0; u < result.size(); u++){
                Noticia noticia = result.get(u);
                // Items with an empty mini-image URL use the text-only layout; the others show the
                // logo placeholder until DescargaImagenMini fills the image.
                if (noticia.getUrlImagenMini().equals("")) {
                    layoutItem = (LinearLayout) inflater.inflate(R.layout.item_listview_noticia_resumen, null);
                } else {
                    layoutItem = (LinearLayout) inflater.inflate(R.layout.item_listview_noticia, null);
                    CustomImageView ivImagenResumen = (CustomImageView) layoutItem.findViewById(R.id.ivResumenNoticia);
                    ivImagenResumen.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.logo_180x120));
                    ((MasterActivity) mActivity).DescargaImagenMini(noticia, ivImagenResumen);
                }
                fechaNoticia = (TextView) layoutItem.findViewById(R.id.txtFechaNoticia);
                ibCompartir = (ImageButton) layoutItem.findViewById(R.id.ivCompartir);
                ibFavorito = (ImageButton) layoutItem.findViewById(R.id.ivFavorito);
                tituloNoticia = (TextView) layoutItem.findViewById(R.id.txtTituloNoticia);
                resumenNoticia = (TextView) layoutItem.findViewById(R.id.txtResumenNoticia);

                // Share and favourite buttons are hidden in search rows.
                ibCompartir.setVisibility(View.GONE);
                ibFavorito.setVisibility(View.GONE);
                tituloNoticia.setText(Html.fromHtml(noticia.getTitulo()));
                resumenNoticia.setText(Html.fromHtml(noticia.getResumen()));
                fechaNoticia.setText(((MasterActivity) mActivity).ObtenerFechaFormato(noticia.getFecha()));

                // The Noticia goes in the row's tag so the listener reads it back from the clicked
                // view rather than from the loop variable.
                layoutItem.setTag(noticia);
                layoutItem.setOnClickListener(new View.OnClickListener() {// Abrir la noticia seleccionada
                    @Override
                    public void onClick(View v) {
                        long noticia_id;
                        // The id goes in the intent and the whole Noticia is stored in the
                        // application before NoticiaActivity starts.
                        noticia_id = ((Noticia) v.getTag()).get_id();
                        Intent intent;
                        intent = new Intent(mActivity, NoticiaActivity.class);
                        intent.putExtra("noticia", noticia_id);
                        intent.putExtra("seccion", Constant.SECCION_BUSQUEDA);
                        intent.putExtra("titulo", "");
                        intent.putExtra("origen", "Busqueda");
                        ((ManagerApplication) mActivity.getApplication()).setNoticiaActual((Noticia) v.getTag());
                        mActivity.startActivity(intent);
                    }
                });
                llBusquedaDispositivo.addView(layoutItem);
            }
        }else{
            tvNoSearchDispositivo.setVisibility(View.VISIBLE);
            llBusquedaDispositivo.setVisibility(View.VISIBLE);
            pBarBusquedaDispositivo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when every space-separated word of the trimmed term appears in the title
     * plus the summary. Matching ignores case, and the accented vowels listed below are folded to
     * plain ones on both sides first.
     */
    public boolean BuscarCoincidencias(String termino, Noticia noticia) {
        String terminoAProcesar = termino.trim();
        String cadenaActual= noticia.getTitulo() + " " + noticia.getResumen();
        // Lowercase vowels with an acute, grave, diaeresis or circumflex accent become the plain
        // vowel, e.g. "económica" becomes "economica".
        cadenaActual = cadenaActual.replaceAll("[á|à|ä|â]", "a").replaceAll("[é|è|ë|ê]", "e")
                .replaceAll("[í|ì|ï|î]", "i").replaceAll("[ó|ò|ö|ô]", "o").replaceAll("[ú|ù|ü|û]", "u");
        Pattern pat;
        // Pattern.quote wraps the whole term in \Q...\E, so after splitting on spaces the first
        // word keeps \Q and the last keeps \E; the loop strips both before quoting each word
        // again. "impuesto renta" becomes "\Qimpuesto" and "renta\E", which end up as "impuesto"
        // and "renta".
        String patronBusqueda = Pattern.quote(terminoAProcesar.replaceAll("[á|à|ä|â]", "a").replaceAll("[é|è|ë|ê]", "e")
                .replaceAll("[í|ì|ï|î]", "i").replaceAll("[ó|ò|ö|ô]", "o").replaceAll("[ú|ù|ü|û]", "u"));
        String[] patrones = patronBusqueda.split(" ");
        // A blank term leaves one empty word, which matches any text, so every news item is
        // returned.
        boolean coincide = false;
        //Comparar cada valor de patrón con el texto en donde puede haber match
        for (String patron : patrones) {
            pat = Pattern.compile(Pattern.quote(patron.replace("\\E", "").replace("\\Q", "")),
                    Pattern.CASE_INSENSITIVE);
            coincide = pat.matcher(cadenaActual).find();
            // Stops at the first missing word, leaving coincide false.
            if (coincide == false) {
                break;
            }
        }
        if (coincide) {
            return true;
        } else {
            return false;
        }
    }

}

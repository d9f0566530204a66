/*
 * Pages news articles in a ViewPager. The constructor builds the article list once from local
 * queries, according to the section id: recent items resolved to their articles, saved articles, a
 * single article for search or internal-news sections, or the articles of a regular section. Each
 * page inflates view_noticia, adds it to the pager at once, and hands it with the whole list and
 * its position to PintarPageNoticiaAsyncTask to fill in. The page count is fixed at construction.
 */
package co.com.brarivia.bussines.adapters;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.bussines.asynctasks.PintarPageNoticiaAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Reciente;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.util.Functions;

import java.util.ArrayList;
import java.util.List;

public class NoticiaViewPagerAdapter extends PagerAdapter {

    LayoutInflater mInflater;
    FragmentActivity mActivity;
    /**
     * Cached list size, returned by getCount.
     */
    Integer tamano;
    Long idSeccion;
    List<Noticia> noticiasPager;
    ConsultarDatos consultas;
    InsertarDatos actualizaciones;
    Functions funciones;

    public NoticiaViewPagerAdapter(FragmentActivity activity, Long idSeccion, Integer idNoticia) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();
        this.idSeccion = idSeccion;
        consultas = new ConsultarDatos(activity);
        actualizaciones = new InsertarDatos(activity);
        if (idSeccion == Constant.SECCION_RECIENTES) {
            List<Reciente> recientes = consultas.ConsultarRecientes();
            noticiasPager = new ArrayList<>();
            for (Reciente reciente : recientes) {
                // Each Reciente is resolved to its Noticia by code, so the pages keep the order
                // returned by ConsultarRecientes.
                Noticia n = consultas.ConsultarNoticia(reciente.getCodNoticia());
                noticiasPager.add(n);
            }
        } else if (idSeccion == Constant.SECCION_FAVORITOS) {
            List<Noticia> recientes = consultas.ConsultarNoticiasGuardadas();
            noticiasPager = new ArrayList<>();
            for (Noticia noticia : recientes) {
                noticiasPager.add(noticia);
            }
        } else if (idSeccion == Constant.SECCION_BUSQUEDA || idSeccion == Constant.SECCION_NOTICIA_INTERNA) {
            // idNoticia is unboxed to int and widened to long, so a null idNoticia throws
            // NullPointerException in these two sections.
            Noticia n = consultas.ConsultarNoticia((long) (int) idNoticia);
            noticiasPager = new ArrayList<>();
            noticiasPager.add(n);
        } else {
            // The Seccion carries only the id; its other fields are empty strings and 0.
            noticiasPager = consultas.ConsultarNoticiasSeccion(new Seccion(idSeccion, "", "", "", "", "", "", 0));
        }
        tamano = noticiasPager.size();
    }

    @Override
    public int getCount() {
        return tamano;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's view is its own key, because instantiateItem returns the layout itself.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any exception while inflating or starting the task returns null and adds nothing to the
        // container.
        try {
            RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.view_noticia, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new PintarPageNoticiaAsyncTask(mActivity, layout, noticiasPager, position, idSeccion).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new PintarPageNoticiaAsyncTask(mActivity, layout, noticiasPager, position, idSeccion).execute();
            // The layout is added right away, while the async task fills its content later.
            container.addView(layout);
            return layout;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

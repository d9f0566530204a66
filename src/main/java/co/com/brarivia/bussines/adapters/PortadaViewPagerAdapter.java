/*
 * Builds the front-page ViewPager. The constructor loads the home section, the indicators, the
 * events queried from today's local midnight, the saved articles and the section list, then fixes
 * the page count. instantiateItem picks a layout per position, with one arrangement for phones and
 * another for tablets, and marks the events and favourites pages with string tags. Every page
 * receives the same loaded lists through PintarPagePortadaAsyncTask, which fills it in. Data is
 * loaded only once per adapter.
 */
package co.com.brarivia.bussines.adapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.com.brarivia.R;
import co.com.brarivia.bussines.asynctasks.PintarPagePortadaAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.Indicador;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.util.Functions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PortadaViewPagerAdapter extends PagerAdapter {

    LayoutInflater mInflater;
    Activity mActivity;
    Integer tamano;
    Seccion home;
    List<Indicador> indicadores;
    List<Evento> eventos;
    List<Noticia> favoritas;
    List<Seccion> seccionesPager;
    Boolean smartphone;
    ConsultarDatos consultas;
    InsertarDatos actualizaciones;
    Functions funciones;

    public PortadaViewPagerAdapter(Activity activity, boolean esSmartphone) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();
        smartphone = esSmartphone;
        consultas = new ConsultarDatos(activity);
        actualizaciones = new InsertarDatos(activity);

        // Subtracting each field's current value zeroes the time of day: 14:35:20.500 loses 14 h,
        // 35 min, 20 s and 500 ms, giving 00:00:00.000 of the same day for the events query.
        GregorianCalendar fechaActual = new GregorianCalendar();
        fechaActual.setTime(new Date());
        fechaActual.add(Calendar.HOUR_OF_DAY, -fechaActual.get(Calendar.HOUR_OF_DAY));
        fechaActual.add(Calendar.MINUTE, -fechaActual.get(Calendar.MINUTE));
        fechaActual.add(Calendar.SECOND, -fechaActual.get(Calendar.SECOND));
        fechaActual.add(Calendar.MILLISECOND, -fechaActual.get(Calendar.MILLISECOND));
        home = consultas.ConsultarSeccionHome();
        indicadores = consultas.ConsultarIndicadores();
        eventos = consultas.ConsultarEventosLegis(fechaActual.getTimeInMillis());
        favoritas = consultas.ConsultarNoticiasGuardadas();
        // Phones get one page per section plus indicators, events and favourites; tablets get
        // sections plus events and favourites. With 5 sections, a phone has 8 pages and a tablet
        // has 7.
        if (esSmartphone) {
            seccionesPager = consultas.ConsultarSecciones();
            tamano = seccionesPager.size() + 3;
        } else {
            seccionesPager = consultas.ConsultarSecciones();
            tamano = seccionesPager.size() + 2;
        }
    }

    @Override
    public int getCount() {
        return tamano;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            RelativeLayout layout;
            if (smartphone) {
                // Phone order: positions 0 to size-1 are sections, size is indicators, size+1 is
                // events and size+2 is favourites. With 5 sections these are 0–4, 5, 6 and 7.
                if (position == seccionesPager.size()) {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_indicadores, null);
                } else if (position == seccionesPager.size() + 1) {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_eventos, null);
                    layout.setTag("eventos");
                } else if (position == seccionesPager.size() + 2) {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_favoritos, null);
                    layout.setTag("favoritos");
                } else {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_seccion, null);
                }
            } else {
                // On tablets position 0 is tested first, so the cover replaces the first section
                // page: with 5 sections, 0 is the cover, 1–4 are sections, 5 is events and 6 is
                // favourites. With no sections, position 0 is the cover and 1 is favourites.
                if (position == 0) {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_portada, null);
                } else if (position == seccionesPager.size()) {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_eventos, null);
                    layout.setTag("eventos");
                } else if (position == seccionesPager.size() + 1) {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_favoritos, null);
                    layout.setTag("favoritos");
                } else {
                    layout = (RelativeLayout) mInflater.inflate(R.layout.view_seccion, null);
                }
            }
            // Every page gets the full lists plus its position; which content is drawn is left to
            // the task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new PintarPagePortadaAsyncTask(mActivity, home, indicadores, eventos, favoritas, seccionesPager, layout, position, smartphone, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new PintarPagePortadaAsyncTask(mActivity, home, indicadores, eventos, favoritas, seccionesPager, layout, position, smartphone, false).execute();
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

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
}

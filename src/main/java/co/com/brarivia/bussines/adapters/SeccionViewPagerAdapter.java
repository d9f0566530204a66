/*
 * Supplies ViewPager pages for the news sections. The section list is read once from
 * ConsultarDatos in the constructor, and its size fixes getCount. instantiateItem inflates a
 * view_seccion layout and passes it, with the list and the position, to
 * PintarPageSeccionesAsyncTask on the thread pool. It then adds the layout to the container at
 * once, so the page is in place before its content is filled.
 */
package co.com.brarivia.bussines.adapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.com.brarivia.R;
import co.com.brarivia.bussines.asynctasks.PintarPageSeccionesAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Seccion;

import java.util.List;

/**
 * Sections pager: one page per section with news, in the order of ConsultarListaSecciones, each
 * filled by PintarPageSeccionesAsyncTask.
 */
public class SeccionViewPagerAdapter extends PagerAdapter {

    LayoutInflater mInflater;
    Activity mActivity;
    List<Seccion> seccionesPager;

    public SeccionViewPagerAdapter(Activity activity) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();
        seccionesPager = new ConsultarDatos(activity).ConsultarSecciones();
    }

    @Override
    public int getCount() {
        return seccionesPager.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key object of each page is its own view, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.view_seccion, null);
        new PintarPageSeccionesAsyncTask(mActivity, layout, seccionesPager, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is all the cleanup here; the page is built anew, with a new task, if
        // the pager returns to it.
        container.removeView((View) object);
    }
}

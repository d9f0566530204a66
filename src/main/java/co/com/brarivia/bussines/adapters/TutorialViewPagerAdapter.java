/*
 * Provides the tutorial's ViewPager pages, each a plain ImageView built in code from the PAGINAS
 * drawable array, whose length fixes the page count. The smartphone flag given at construction
 * picks the scale type for every page. The page view itself is the key object that
 * isViewFromObject compares.
 */
package co.com.brarivia.bussines.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.com.brarivia.R;

/**
 * The calendar tutorial: exactly three pages of artwork. On a smartphone each picture fills the
 * page's width; on a tablet it keeps its own size, centred.
 */
public class TutorialViewPagerAdapter extends PagerAdapter {

    private static final int[] PAGINAS = {R.drawable.tutorial_1, R.drawable.tutorial_2, R.drawable.tutorial_3};

    Activity mActivity;
    Boolean smartphone;

    public TutorialViewPagerAdapter(Activity activity, boolean smartphone) {
        this.mActivity = activity;
        this.smartphone = smartphone;
    }

    @Override
    public int getCount() {
        return PAGINAS.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView pagina = new ImageView(mActivity);
        pagina.setImageResource(PAGINAS[position]);
        // FIT_CENTER scales the picture up or down to fit the page, while CENTER_INSIDE only
        // scales it down, so smaller artwork keeps its own size.
        pagina.setScaleType(smartphone ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE);
        container.addView(pagina);
        return pagina;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

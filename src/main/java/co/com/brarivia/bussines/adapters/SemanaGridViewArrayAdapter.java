package co.com.brarivia.bussines.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.com.brarivia.entities.DiaCalendario;

import java.util.List;

/**
 * Week grid: the seven days drawn as the month grid draws its days (name, number, event counts,
 * today's border), each cell tagged with its own holder.
 */
public class SemanaGridViewArrayAdapter
        extends BaseAdapter {
    List<DiaCalendario> rowItems;
    private MesGridViewArrayAdapter dias;

    public SemanaGridViewArrayAdapter(Activity activity, List<DiaCalendario> rowItems) {
        this.rowItems = rowItems;
        this.dias = new MesGridViewArrayAdapter(activity, rowItems);
    }

    public class ViewHolder {
        public DiaCalendario diaCalendario;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Seven cells at most, so each is drawn anew rather than recycled.
        View celda = dias.getView(position, null, parent);
        ViewHolder holder = new ViewHolder();
        holder.diaCalendario = rowItems.get(position);
        celda.setTag(holder);
        return celda;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
}

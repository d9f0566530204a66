/*
 * Shows CalculoUVT results in item_ley_uvt rows. A row is inflated only when none can be recycled,
 * and its two TextViews are looked up again on each bind. A result marked as a range prints its
 * start and end; any other result prints its single amount; both end in "uvt".
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.entities.CalculoUVT;

import java.util.List;

/**
 * Lists the laws found by the UVT calculator in item_ley_uvt rows: the law's name and its amount
 * in UVT, or its range.
 */
public class LeyesUVTListViewArrayAdapter
        extends BaseAdapter {
    private Activity activity;
    List<CalculoUVT> rowItems;
    Integer valorUVT;

    public LeyesUVTListViewArrayAdapter(Activity activity, List<CalculoUVT> rowItems, Integer valorUVT) {
        this.activity = activity;
        this.rowItems = rowItems;
        this.valorUVT = valorUVT;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_ley_uvt, null);
        }
        // Example: a range from 10 to 20 shows "10 - 20 uvt", and an amount of 15 shows "15 uvt".
        // The values are concatenated as they come, with no number formatting.
        CalculoUVT calculo = (CalculoUVT) getItem(position);
        ((TextView) convertView.findViewById(R.id.tvLeyUVT)).setText(calculo.getLeyUVT());
        ((TextView) convertView.findViewById(R.id.tvCantidadSimpleUVT)).setText(calculo.isRango()
                ? calculo.getInicioRangoUvt() + " - " + calculo.getFinRangoUvt() + " uvt"
                : calculo.getCantidadUVT() + " uvt");
        return convertView;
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
        // The id is the first index of an equal item.
        return rowItems.indexOf(getItem(position));
    }
}

package co.com.brarivia.bussines.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter for entities: each row is the TextView of the given layout, showing the item's
 * label and tagged with the item itself, so callers read the chosen entity from the row's tag.
 */
public abstract class EtiquetaSpinnerArrayAdapter<T> extends ArrayAdapter<T> {

    private final LayoutInflater mInflater;
    private final int resource;
    private int dropDownResource;

    public EtiquetaSpinnerArrayAdapter(Context context, int resource, List<T> items) {
        super(context, resource, items);
        this.mInflater = LayoutInflater.from(context);
        this.resource = resource;
        this.dropDownResource = resource;
    }

    /**
     * The text shown for an item.
     */
    protected abstract String etiqueta(T item);

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        this.dropDownResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fila(position, convertView, parent, resource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return fila(position, convertView, parent, dropDownResource);
    }

    private View fila(int position, View convertView, ViewGroup parent, int layout) {
        TextView fila = (TextView) (convertView != null ? convertView : mInflater.inflate(layout, parent, false));
        T item = getItem(position);
        fila.setText(etiqueta(item));
        fila.setTag(item);
        return fila;
    }
}

package co.com.brarivia.bussines.adapters;

import android.app.Activity;

import co.com.brarivia.entities.AnioUVT;

import java.util.List;

/**
 * Taxable years of the UVT calculator; the placeholder with id 0 asks for a choice.
 */
public class AnioUVTSpinnerArrayAdapter extends EtiquetaSpinnerArrayAdapter<AnioUVT> {

    public AnioUVTSpinnerArrayAdapter(Activity context, int resource, List<AnioUVT> items) {
        super(context, resource, items);
    }

    @Override
    protected String etiqueta(AnioUVT item) {
        return item.get_id() == 0 ? "Seleccione el año..." : String.valueOf(item.getNombreAnio());
    }
}

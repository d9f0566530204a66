/*
 * Spinner of TipoAviso values: the base adapter builds and tags each row, and this subclass only
 * supplies the description as the row's text.
 */
package co.com.brarivia.bussines.adapters;

import android.content.Context;

import co.com.brarivia.entities.TipoAviso;

import java.util.List;

/**
 * Notice times of an event, by description.
 */
public class AvisoSpinnerArrayAdapter extends EtiquetaSpinnerArrayAdapter<TipoAviso> {

    public AvisoSpinnerArrayAdapter(Context context, int resource, List<TipoAviso> items) {
        super(context, resource, items);
    }

    @Override
    protected String etiqueta(TipoAviso item) {
        return item.getDescripcion();
    }
}

/*
 * Spinner of TipoRepeticion values: the base adapter inflates each row and tags it with its item,
 * and this subclass supplies only the description shown.
 */
package co.com.brarivia.bussines.adapters;

import android.content.Context;

import co.com.brarivia.entities.TipoRepeticion;

import java.util.List;

/**
 * Repetition types of an event, by description.
 */
public class RepeticionSpinnerArrayAdapter extends EtiquetaSpinnerArrayAdapter<TipoRepeticion> {

    public RepeticionSpinnerArrayAdapter(Context context, int resource, List<TipoRepeticion> items) {
        super(context, resource, items);
    }

    @Override
    protected String etiqueta(TipoRepeticion item) {
        return item.getDescripcion();
    }
}

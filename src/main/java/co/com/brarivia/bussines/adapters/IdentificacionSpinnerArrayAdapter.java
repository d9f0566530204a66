/*
 * Spinner of TipoIdentificacion values: the base adapter inflates each row and tags it with its
 * type, and this subclass supplies only the description as the label.
 */
package co.com.brarivia.bussines.adapters;

import android.content.Context;

import co.com.brarivia.entities.TipoIdentificacion;

import java.util.List;

/**
 * Identification types of a company, by description.
 */
public class IdentificacionSpinnerArrayAdapter extends EtiquetaSpinnerArrayAdapter<TipoIdentificacion> {

    public IdentificacionSpinnerArrayAdapter(Context context, int resource, List<TipoIdentificacion> items) {
        super(context, resource, items);
    }

    @Override
    protected String etiqueta(TipoIdentificacion item) {
        return item.getDescripcion();
    }
}

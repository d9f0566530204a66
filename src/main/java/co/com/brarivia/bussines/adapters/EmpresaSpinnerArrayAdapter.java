/*
 * Spinner of Empresa values: the base adapter inflates each row, labels it and tags it with the
 * company, and this subclass supplies only the name as the label.
 */
package co.com.brarivia.bussines.adapters;

import android.content.Context;

import co.com.brarivia.entities.Empresa;

import java.util.List;

/**
 * Companies an event may belong to, by name.
 */
public class EmpresaSpinnerArrayAdapter extends EtiquetaSpinnerArrayAdapter<Empresa> {

    public EmpresaSpinnerArrayAdapter(Context context, int resource, List<Empresa> items) {
        super(context, resource, items);
    }

    @Override
    protected String etiqueta(Empresa item) {
        return item.getNombre();
    }
}

/*
 * Feeds an autocomplete field with LeyUVT entries. The full list is kept apart in leyes, while the
 * ArrayAdapter's own list holds only the current matches. getFilter builds one Filter lazily:
 * performFiltering scans leyes off the UI thread, and publishResults swaps the matches into the
 * adapter's list on the UI thread. Both the typed text and each law name pass through normalizar,
 * so they compare the same way.
 */
package co.com.brarivia.bussines.adapters;

import android.app.Activity;
import android.widget.Filter;

import co.com.brarivia.entities.LeyUVT;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the law search field: the laws whose name holds the typed text (case and accents
 * aside). Each row is tagged with its LeyUVT and a chosen row writes the law's name in the field.
 */
public class CalculoUVTSpinnerArrayAdapter extends EtiquetaSpinnerArrayAdapter<LeyUVT> {

    private final List<LeyUVT> leyes;
    private Filter filtro;

    public CalculoUVTSpinnerArrayAdapter(Activity context, int resource, List<LeyUVT> items) {
        // Both lists are separate copies because publishResults clears the adapter's list, which
        // must not empty leyes or the caller's list.
        super(context, resource, new ArrayList<>(items));
        this.leyes = new ArrayList<>(items);
    }

    @Override
    protected String etiqueta(LeyUVT item) {
        return item.getNomLeyUvt();
    }

    /**
     * Example: "Año" becomes "ano": NFD splits ñ into n plus a combining tilde, and the \p{M}
     * pattern removes the tilde.
     */
    private static String normalizar(CharSequence texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.getDefault());
    }

    @Override
    public Filter getFilter() {
        if (filtro == null) {
            filtro = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<LeyUVT> encontradas = new ArrayList<>();
                    // A null constraint becomes the empty string, which every normalized name
                    // contains, so all laws are listed.
                    String buscado = constraint == null ? "" : normalizar(constraint);
                    for (LeyUVT ley : leyes) {
                        if (normalizar(ley.getNomLeyUvt()).contains(buscado)) {
                            encontradas.add(ley);
                        }
                    }
                    FilterResults resultados = new FilterResults();
                    resultados.values = encontradas;
                    resultados.count = encontradas.size();
                    return resultados;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Notification is paused while clear and addAll run, so the list is redrawn
                    // once by the explicit call that follows.
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<LeyUVT>) results.values);
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    return ((LeyUVT) resultValue).getNomLeyUvt();
                }
            };
        }
        return filtro;
    }
}

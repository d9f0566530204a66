/*
 * Turns a list of MesCalendario into grid cells. getView inflates item_mes_calendario only when
 * there is no cell to reuse, caches the TextViews in a ViewHolder set as the view's tag, and then
 * fills them from the month returned by getItem. mostrarCantidad formats each of the three counts
 * into its string resource and hides the line when the count is zero. The same three counts decide
 * whether the no-events message shows and whether the month name is dimmed.
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.entities.MesCalendario;

import java.util.List;

/**
 * Year grid with one cell per MesCalendario: the month's name and its tax, personal and corporate
 * event counts, or the no-events text when all three are zero.
 */
public class AnioGridViewArrayAdapter
        extends BaseAdapter {
    private Activity activity;
    List<MesCalendario> rowItems;

    public AnioGridViewArrayAdapter(Activity activity, List<MesCalendario> rowItems) {
        this.activity = activity;
        this.rowItems = rowItems;
    }

    /**
     * The cached views are looked up once per inflated cell. mesCalendario is rewritten on every
     * bind, so after a cell is recycled it names the month now shown.
     */
    public class ViewHolder {

        TextView tvMes;
        TextView tvEventosTributarios;
        TextView tvEventosPersonales;
        TextView tvEventosCorporativos;
        TextView tvMensajeSineventos;
        public MesCalendario mesCalendario;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_mes_calendario, null);
            holder = new ViewHolder();
            holder.tvMes = (TextView) convertView.findViewById(R.id.tvMes);
            holder.tvEventosTributarios = (TextView) convertView.findViewById(R.id.tvEventosTributarios);
            holder.tvEventosPersonales = (TextView) convertView.findViewById(R.id.tvEventosPersonales);
            holder.tvEventosCorporativos = (TextView) convertView.findViewById(R.id.tvEventosCorporativos);
            holder.tvMensajeSineventos = (TextView) convertView.findViewById(R.id.tvMensajeSineventos);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MesCalendario mes = (MesCalendario) getItem(position);
        holder.tvMes.setText(mes.getNombre());
        mostrarCantidad(holder.tvEventosTributarios, R.string.txt_eventos_tributario, mes.getCantidadEventosTributarios());
        mostrarCantidad(holder.tvEventosPersonales, R.string.txt_eventos_personales, mes.getCantidadEventosPersonales());
        mostrarCantidad(holder.tvEventosCorporativos, R.string.txt_eventos_corporativos, mes.getCantidadEventosLegis());
        // Example: counts 0, 2, 0 make sinEventos false, so only the personal line shows, the
        // message is hidden and the name stays fully opaque; counts 0, 0, 0 show the message at
        // half alpha.
        boolean sinEventos = mes.getCantidadEventosTributarios() == 0 && mes.getCantidadEventosPersonales() == 0
                && mes.getCantidadEventosLegis() == 0;
        holder.tvMensajeSineventos.setVisibility(sinEventos ? View.VISIBLE : View.GONE);
        holder.tvMes.setAlpha(sinEventos ? 0.5f : 1.0f);

        holder.mesCalendario = mes;
        return convertView;
    }

    /**
     * formato must be a string resource with one integer placeholder, because String.format fills
     * it with cantidad. A zero count hides the view instead of showing 0.
     */
    private void mostrarCantidad(TextView tv, int formato, int cantidad) {
        tv.setText(String.format(activity.getString(formato), cantidad));
        tv.setVisibility(cantidad == 0 ? View.GONE : View.VISIBLE);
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
        // The id is the first index holding an equal item, so it equals position unless an earlier
        // element is equal to this one.
        return rowItems.indexOf(getItem(position));
    }
}

/*
 * Supplies the rows of a side menu: each string in the list becomes a text row with a left-hand
 * icon. The icon is chosen by the adapter's mode and the row's position. getView reuses recycled
 * row views through a ViewHolder kept as the view tag, reads the label through getItem, sets the
 * icon and then the text. The mode is fixed in the constructor.
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.com.brarivia.R;

import java.util.List;

public class MenuArrayAdapter
        extends BaseAdapter {
    Context context;
    List<String> rowItems;

    public static final int SECCIONES = 1;

    public static final int CALENDARIO = 2;

    /**
     * Mode that picks the icon table in getView; only SECCIONES (1) and CALENDARIO (2) set icons,
     * so the default 0 or any other value shows plain text rows.
     */
    int tipo = 0;

    public MenuArrayAdapter(Activity context, List<String> rowItems, int tipo) {
        this.context = context;
        this.rowItems = rowItems;
        this.tipo = tipo;
    }

    /* private view holder class */
    private class ViewHolder {
        TextView tvNombre;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated and its TextView looked up once; recycled rows get the same
        // holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            // Inflating with a null parent applies no layout params from the list, which is the
            // lint warning suppressed on the method.
            convertView = mInflater.inflate(R.layout.item_menu_listview, null);
            holder = new ViewHolder();
            holder.tvNombre = (TextView) convertView.findViewById(R.id.itemMenuTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String nombre = (String) getItem(position);
        // A position with no matching case leaves the drawable of the recycled view unchanged,
        // because setCompoundDrawablesWithIntrinsicBounds is not called for it.
        switch (tipo) {
            case SECCIONES:
                switch (position) {
                    case 0:
                        // Row 0 shows either the close-session or the login icon: a label that
                        // contains "cerrar" in any letter case, such as "Cerrar sesión", gets
                        // close_sesion_48, and any other label gets ico_iniciar_sesion_01.
                        if (nombre.toLowerCase().contains("cerrar"))
                            holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_sesion_48, 0, 0, 0);
                        else
                            holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_iniciar_sesion_01, 0, 0, 0);
                        break;
                    case 1:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_configuracion_sm, 0, 0, 0);
                        break;
                    case 2:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_favoritos_sm, 0, 0, 0);
                        break;
                    case 3:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_iniciar_sesion_01, 0, 0, 0);
                        break;
                    case 4:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_ayuda_sm, 0, 0, 0);
                        break;
                }
                break;

            case CALENDARIO:
                // Calendar menu icons are assigned to positions 0 through 5.
                switch (position) {
                    case 0:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ad_enterprise_48, 0, 0, 0);
                        break;
                    case 1:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_event_48, 0, 0, 0);
                        break;
                    case 2:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_ayuda_sm, 0, 0, 0);
                        break;
                    case 3:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_enterprise_48, 0, 0, 0);
                        break;
                    case 4:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_configuracion_sm, 0, 0, 0);
                        break;
                    case 5:
                        holder.tvNombre.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_home_sm, 0, 0, 0);
                        break;
                }
                break;
        }
        holder.tvNombre.setText(nombre);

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
        // Returns the index of the first equal string, so duplicate labels share an id: in
        // ["A","B","A"], position 2 yields id 0.
        return rowItems.indexOf(getItem(position));
    }

}

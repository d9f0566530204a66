/*
 * Binds Evento items to item_evento_dia rows, reusing inflated rows through a ViewHolder kept as
 * the view's tag. The constructor used decides the time format: with a DialogoDiaCalendario the
 * row shows only the start and end hours, and without one the start date comes first. The
 * lowercased tipoFecha picks the edit icon and the row background. mostrarTexto hides the place
 * and the description when they are empty. The holder keeps the event last bound, so a click
 * handler can read it from the row's tag.
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.ui.dialogs.DialogoDiaCalendario;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists events in item_evento_dia rows: title, time, place, description and companies. Personal
 * events (type containing "p") show the edit mark. Inside the day dialog only the hours are
 * shown; elsewhere (the next events) the date comes first.
 */
public class DiaListViewArrayAdapter
        extends BaseAdapter {
    FragmentActivity mActivity;
    List<Evento> rowItems;
    DialogoDiaCalendario dialogo;
    /**
     * Each adapter owns its formatters. SimpleDateFormat is not thread-safe, so these are for
     * getView on the UI thread only. The hours use Locale.US, which gives the AM/PM marker in
     * English.
     */
    SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    SimpleDateFormat sdfHora = new SimpleDateFormat("hh:mm a", Locale.US);

    public DiaListViewArrayAdapter(FragmentActivity context, DialogoDiaCalendario dialogo, List<Evento> rowItems) {
        this.mActivity = context;
        this.rowItems = rowItems;
        this.dialogo = dialogo;
    }

    /**
     * With this constructor dialogo stays null, and getView reads that as a list outside the day
     * dialog, so it prefixes the date.
     */
    public DiaListViewArrayAdapter(FragmentActivity context, List<Evento> rowItems) {
        this.mActivity = context;
        this.rowItems = rowItems;
    }

    public class ViewHolder {
        RelativeLayout llEvento;
        TextView tvTituloEvento;
        TextView tvHoraEvento;
        TextView tvLugarEvento;
        TextView tvDescripcionEvento;
        TextView tvEmpresaEvento;
        LinearLayout llEmpresaEvento;
        ImageView ivEditar;
        public Evento evento;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mActivity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_evento_dia, null);
            holder = new ViewHolder();
            holder.llEvento = (RelativeLayout) convertView.findViewById(R.id.llEvento);
            holder.tvTituloEvento = (TextView) convertView.findViewById(R.id.tvTituloEvento);
            holder.tvHoraEvento = (TextView) convertView.findViewById(R.id.tvHoraEvento);
            holder.tvLugarEvento = (TextView) convertView.findViewById(R.id.tvLugarEvento);
            holder.tvDescripcionEvento = (TextView) convertView.findViewById(R.id.tvDescripcionEvento);
            holder.tvEmpresaEvento = (TextView) convertView.findViewById(R.id.tvEmpresaEvento);
            holder.llEmpresaEvento = (LinearLayout) convertView.findViewById(R.id.llEmpresaEvento);
            holder.ivEditar = (ImageView) convertView.findViewById(R.id.ivEditar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Evento evento = (Evento) getItem(position);
        // A null tipoFecha becomes "", which contains neither "c" nor "p", so the row gets no edit
        // icon and the default background.
        String tipo = evento.getTipoFecha() == null ? "" : evento.getTipoFecha().toLowerCase();

        holder.tvTituloEvento.setText(evento.getTitulo());
        Date inicio = new Date(evento.getTiempoInicial());
        Date fin = new Date(evento.getTiempoFinal());
        // Example: 9:00 to 10:30 gives "09:00 AM - 10:30 AM". Without a dialog, the start date in
        // dd/MM/yyyy and a space are put in front of it.
        String horas = sdfHora.format(inicio) + " - " + sdfHora.format(fin);
        holder.tvHoraEvento.setText(dialogo == null ? sdfFecha.format(inicio) + " " + horas : horas);
        mostrarTexto(holder.tvLugarEvento, evento.getLugar());
        mostrarTexto(holder.tvDescripcionEvento, evento.getDescripcion());
        String empresas = evento.getNombreEmpresa();
        holder.tvEmpresaEvento.setText(empresas);
        holder.llEmpresaEvento.setVisibility(empresas == null || empresas.isEmpty() ? View.GONE : View.VISIBLE);
        holder.ivEditar.setVisibility(tipo.contains("p") ? View.VISIBLE : View.GONE);

        // The "c" test runs first, so a type holding both letters gets the corporate background
        // and still shows the edit icon from the "p" test above.
        if (tipo.contains("c")) {
            holder.llEvento.setBackgroundResource(R.drawable.layout_background_legis);
        } else if (tipo.contains("p")) {
            holder.llEvento.setBackgroundColor(0xFFE0F2F2);
        } else {
            holder.llEvento.setBackgroundColor(0xFFF3F3F3);
        }

        holder.evento = evento;
        return convertView;
    }

    /**
     * The text is set even when the view is hidden, so a recycled row never keeps the previous
     * event's text.
     */
    private void mostrarTexto(TextView tv, String texto) {
        tv.setText(texto);
        tv.setVisibility(texto == null || texto.isEmpty() ? View.GONE : View.VISIBLE);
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
        // The id is the first index of an equal event, so it matches position unless an earlier
        // event is equal.
        return rowItems.indexOf(getItem(position));
    }
}

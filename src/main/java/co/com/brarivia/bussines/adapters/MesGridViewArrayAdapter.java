/*
 * Renders one grid cell per calendar day. Each cell shows an abbreviation plus the day number and
 * three event counts by type, with a "no events" message only when all three counts are zero.
 * Empty days are drawn at half opacity, and the cell whose date matches today gets a highlighted
 * border. Row views are recycled through a ViewHolder tag, so each bind sets visibility, opacity
 * and background explicitly. The holder also exposes the bound DiaCalendario as a public field.
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.entities.DiaCalendario;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MesGridViewArrayAdapter
        extends BaseAdapter {
    private Activity activity;
    List<DiaCalendario> rowItems;
    /**
     * Uses the pattern dd/MM/yyyy for the round trip that strips the time of day from the current
     * date in getView.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public MesGridViewArrayAdapter(Activity activity, List<DiaCalendario> rowItems) {
        this.activity = activity;
        this.rowItems = rowItems;
    }

    public class ViewHolder {

        TextView tvDia;
        TextView tvEventosTributarios;
        TextView tvEventosPersonales;
        TextView tvEventosCorporativos;
        TextView tvMensajeSineventos;
        /**
         * Reassigned on every bind, so it always refers to the day shown in this recycled view.
         */
        public DiaCalendario diaCalendario;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mes_calendario, null);
            holder = new ViewHolder();
            holder.tvDia = (TextView) convertView.findViewById(R.id.tvMes);
            holder.tvEventosTributarios = (TextView) convertView.findViewById(R.id.tvEventosTributarios);
            holder.tvEventosPersonales = (TextView) convertView.findViewById(R.id.tvEventosPersonales);
            holder.tvEventosCorporativos = (TextView) convertView.findViewById(R.id.tvEventosCorporativos);
            holder.tvMensajeSineventos = (TextView) convertView.findViewById(R.id.tvMensajeSineventos);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiaCalendario dia = (DiaCalendario) getItem(position);

        holder.tvDia.setText(dia.getAbreviatura() + " " + dia.getDiaNumero());

        int eventosTributarios = dia.getCantidadEventosTributarios();
        int eventosPersonales = dia.getCantidadEventosPersonales();
        int eventosLegis = dia.getCantidadEventosCorporativos();

        // Each localized resource pattern receives the count as its only format argument.
        holder.tvEventosTributarios.setText(String.format(activity.getString(R.string.txt_eventos_tributario), eventosTributarios));
        holder.tvEventosPersonales.setText(String.format(activity.getString(R.string.txt_eventos_personales), eventosPersonales));
        holder.tvEventosCorporativos.setText(String.format(activity.getString(R.string.txt_eventos_corporativos), eventosLegis));

        // When a day has no events of any type, the message is shown, all three count lines are
        // hidden and the cell is dimmed.
        if (eventosTributarios == 0 && eventosLegis == 0 && eventosPersonales == 0) {
            holder.tvMensajeSineventos.setVisibility(View.VISIBLE);
            holder.tvEventosTributarios.setVisibility(View.GONE);
            holder.tvEventosPersonales.setVisibility(View.GONE);
            holder.tvEventosCorporativos.setVisibility(View.GONE);
            // View.setAlpha exists only from Honeycomb on; older devices get the same visual
            // result from setAlphaForView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.tvDia.setAlpha(0.5f);
                holder.tvMensajeSineventos.setAlpha(0.5f);
            } else
            {
                setAlphaForView(holder.tvDia,0.5f);
                setAlphaForView(holder.tvMensajeSineventos,0.5f);
            }
        } else {
            // Opacity is restored to 1 here because a recycled view may still be dimmed from an
            // empty day it showed before.
            holder.tvMensajeSineventos.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.tvDia.setAlpha(1.0f);
                holder.tvMensajeSineventos.setAlpha(1.0f);
            }else
            {
                setAlphaForView(holder.tvDia,1.0f);
                setAlphaForView(holder.tvMensajeSineventos,1.0f);
            }

            // Each count line is visible only when its count is nonzero: counts of 2 tributary, 0
            // personal and 1 corporate show the tributary and corporate lines only.
            if (eventosTributarios == 0)
                holder.tvEventosTributarios.setVisibility(View.GONE);
            else
                holder.tvEventosTributarios.setVisibility(View.VISIBLE);

            if (eventosPersonales == 0)
                holder.tvEventosPersonales.setVisibility(View.GONE);
            else
                holder.tvEventosPersonales.setVisibility(View.VISIBLE);

            if (eventosLegis == 0)
                holder.tvEventosCorporativos.setVisibility(View.GONE);
            else
                holder.tvEventosCorporativos.setVisibility(View.VISIBLE);
        }

        // Formatting today and parsing it back through dd/MM/yyyy drops the time. If parsing
        // failed, date would keep the current time, which the day, month and year comparison below
        // ignores anyway.
        GregorianCalendar cal = new GregorianCalendar();
        Date date = new Date();
        try {
            date = sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);

        // getFecha() must hold dd/MM/yyyy: characters 0–2 give the day, 3–5 the month and 6–10 the
        // year. Calendar.MONTH is zero-based, hence the +1. A shorter string throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        if (((Integer.parseInt(dia.getFecha().substring(0, 2))) == cal.get(Calendar.DAY_OF_MONTH))
                &&
                ((Integer.parseInt(dia.getFecha().substring(3, 5))) == (cal.get(Calendar.MONTH) + 1))
                &&
                ((Integer.parseInt(dia.getFecha().substring(6, 10))) == cal.get(Calendar.YEAR))
                ) {
            convertView.setBackgroundResource(R.drawable.layout_border_fecha_actual);
        } else {
            // The else branch resets the plain border, so a recycled view that once showed today
            // does not keep the highlight.
            convertView.setBackgroundResource(R.drawable.layout_border_edittext);
        }

        holder.diaCalendario = dia;

        return convertView;
    }

    /**
     * Emulates setAlpha: an animation from alpha to the same alpha with zero duration, and
     * fillAfter keeps that transformation applied, so the view stays at that opacity.
     */
    private void setAlphaForView(View v, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        v.startAnimation(animation);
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
        // indexOf returns the first element equal to this item, so equal days would share the id
        // of the earliest one.
        return rowItems.indexOf(getItem(position));
    }
}

/*
 * Builds the drawer's whole structure once, in the constructor, from ConsultarDatos queries. It
 * fills two parallel lists: grupos holds the group titles, and hijos holds each group's child
 * titles at the same index. agregarGrupo is the only writer, so the two lists keep the same
 * length. The expandable-list callbacks only index these lists; groups render with item_titulo and
 * children with simple_spinner_dropdown_item, and both roots are cast to TextView.
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Seccion;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu. Group 0 is the sections heading with one child per pager section, in pager
 * order; then one childless group per extra page (listaPortada), each opening its page; last, the
 * tools heading with the tools as children. Rows are plain TextViews, whose text the drawer's
 * click handler compares with the tool names.
 */
public class ExpandableDrawerArrayAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<String> grupos = new ArrayList<>();
    private List<List<String>> hijos = new ArrayList<>();

    public ExpandableDrawerArrayAdapter(Activity activity, List<String> listaPortada) {
        this.activity = activity;
        ConsultarDatos consultas = new ConsultarDatos(activity);

        List<String> tipos = consultas.ConsultarTipoSecciones();
        List<String> secciones = new ArrayList<>();
        for (Seccion seccion : consultas.ConsultarSecciones()) {
            secciones.add(seccion.getNombre());
        }
        // When no section types come back, the heading is an empty string but the group still
        // exists, so group 0 stays the sections group and the page groups keep their positions.
        agregarGrupo(tipos.isEmpty() ? "" : tipos.get(0), secciones);
        // Each page gets an empty child list, not null, so getChildrenCount returns 0 for it.
        for (String portada : listaPortada) {
            agregarGrupo(portada, new ArrayList<String>());
        }
        agregarGrupo(activity.getString(R.string.botón_herramientas), consultas.ConsultarListaHerramientas());
    }

    private void agregarGrupo(String nombre, List<String> listaHijos) {
        grupos.add(nombre);
        hijos.add(listaHijos);
    }

    @Override
    public int getGroupCount() {
        return grupos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return hijos.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grupos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hijos.get(groupPosition).get(childPosition);
    }

    /**
     * The ids are plain positions, which fits hasStableIds returning false. Child ids repeat from
     * one group to the next.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The cast requires the root of item_titulo to be a TextView, both for a new row and for a
        // recycled one.
        TextView fila = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_titulo, null));
        fila.setText((String) getGroup(groupPosition));
        return fila;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView fila = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.simple_spinner_dropdown_item, null));
        fila.setText((String) getChild(groupPosition, childPosition));
        return fila;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so taps on sections and tools reach the drawer's
        // child-click handler.
        return true;
    }
}

/*
 * Lists the user's companies, each row with a name, a creation date and a delete button. Tapping
 * delete opens a confirmation AlertDialog; accepting runs EliminarEmpresaAsyncTask with the
 * company id and the adapter's dialogo. The constructor used decides the row layout: with a
 * DialogoMisEmpresas the rows use item_mi_empresa, and without one they use
 * item_mi_empresa_inicio. Rows are recycled through a ViewHolder tag.
 */
package co.com.brarivia.bussines.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.bussines.asynctasks.EliminarEmpresaAsyncTask;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.ui.dialogs.DialogoMisEmpresas;

import java.util.List;

public class MisEmpresasListViewArrayAdapter
        extends BaseAdapter {
    FragmentActivity mActivity;
    List<Empresa> rowItems;
    /**
     * Stays null with the two-argument constructor; getView tests it to pick the layout, and it is
     * passed as-is, possibly null, to the delete task.
     */
    DialogoMisEmpresas dialogo;

    public MisEmpresasListViewArrayAdapter(FragmentActivity context, DialogoMisEmpresas dialogo, List<Empresa> rowItems) {
        this.mActivity = context;
        this.rowItems = rowItems;
        this.dialogo = dialogo;
    }

    public MisEmpresasListViewArrayAdapter(FragmentActivity context, List<Empresa> rowItems) {
        this.mActivity = context;
        this.rowItems = rowItems;
    }

    public class ViewHolder {
        TextView tvNombreEmpresa;
        TextView tvFechaCreacion;
        Button btnEliminar;
        public Empresa empresa;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) mActivity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The layout is chosen only on inflation; dialogo does not change after construction,
            // so recycled rows always match.
            if (dialogo == null)
                convertView = mInflater.inflate(R.layout.item_mi_empresa_inicio, null);
            else
                convertView = mInflater.inflate(R.layout.item_mi_empresa, null);
            holder = new ViewHolder();
            holder.tvNombreEmpresa = (TextView) convertView.findViewById(R.id.tvTituloEmpresa);
            holder.tvFechaCreacion = (TextView) convertView.findViewById(R.id.tvFechaCreacion);
            // Both layouts must define tvTituloEmpresa, tvFechaCreacion and btnEliminarEmpresa; a
            // missing id leaves a null holder field, and the setText or setOnClickListener calls
            // below would then throw.
            holder.btnEliminar = (Button) convertView.findViewById(R.id.btnEliminarEmpresa);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listeners capture this row's company. The click listener is
        // replaced on every bind, so a recycled button acts on the company it currently shows.
        final Empresa info = (Empresa) getItem(position);
        holder.empresa = info;
        holder.tvNombreEmpresa.setText(info.getNombre());
        holder.tvFechaCreacion.setText(info.getFechaCreacion());
        holder.btnEliminar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("Eliminar empresa")
                        .setMessage("Esta seguro que desea eliminar la empresa \"" + info.getNombre() + "\"")
                        .setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                EliminarEmpresaAsyncTask task = new EliminarEmpresaAsyncTask(mActivity, dialogo, info.get_id());
                                // From Honeycomb on, plain execute() runs AsyncTasks one at a time
                                // on a single background thread; the thread pool executor lets the
                                // deletion run alongside other tasks.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                else
                                    task.execute();
                            }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog, which AlertDialog does on any button
                            // press.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Nada
                            }
                        })
                        .show();
            }
        });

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
        // Gives the index of the first equal element, so equal companies would share the id of the
        // earliest one.
        return rowItems.indexOf(getItem(position));
    }

}

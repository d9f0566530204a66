/*
 * Ties a Long id to an Android View and to a list of child ObligacionCheckBox objects, so a caller
 * can walk from any node down through its children and reach each widget.
 */
package co.com.brarivia.entities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings("ALL")
public class ObligacionCheckBox {

    private Long _id;
    private View vista;
    private List<ObligacionCheckBox> Hijos;

    public ObligacionCheckBox() {

    }

    /**
     * The two constructors differ only in the static type of the view, CheckBox or TextView. Both
     * store it as a plain View, so callers of getVista must cast before using CheckBox methods.
     */
    public ObligacionCheckBox(Long _id, CheckBox vista, List<ObligacionCheckBox> hijos) {
        this._id = _id;
        this.vista = vista;
        Hijos = hijos;
    }

    public ObligacionCheckBox(Long _id, TextView vista, List<ObligacionCheckBox> hijos) {
        this._id = _id;
        this.vista = vista;
        Hijos = hijos;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public View getVista() {
        return vista;
    }

    /**
     * Accepts only a CheckBox, so a TextView can be set through the constructor but not through
     * this setter.
     */
    public void setVista(CheckBox vista) {
        this.vista = vista;
    }

    public List<ObligacionCheckBox> getHijos() {
        return Hijos;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getHijos.
     */
    public void setHijos(List<ObligacionCheckBox> hijos) {
        Hijos = hijos;
    }
}

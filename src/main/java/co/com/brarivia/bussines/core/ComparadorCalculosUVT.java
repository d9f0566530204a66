package co.com.brarivia.bussines.core;

import co.com.brarivia.entities.CalculoUVT;

import java.util.Comparator;

/**
 * Clase auxiliar para ordenar los calculos de UVT
 */
public class ComparadorCalculosUVT implements Comparator<CalculoUVT> {

    /**
     * Sorts ascending by getLeyUVT using its natural order.
     */
    public int compare(CalculoUVT prev, CalculoUVT next){
        return prev.getLeyUVT().compareTo(next.getLeyUVT());
    }

}

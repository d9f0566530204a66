/*
 * Pairs two Long codes, CodNoticia and CodMedio, with getters and setters. It has no id of its own
 * and only Java's implicit constructor, so both codes start null.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class NoticiaMedio {

    private Long CodNoticia;
    private Long CodMedio;

    public Long getCodNoticia() {
        return CodNoticia;
    }

    public void setCodNoticia(Long codNoticia) {
        CodNoticia = codNoticia;
    }

    public Long getCodMedio() {
        return CodMedio;
    }

    public void setCodMedio(Long codMedio) {
        CodMedio = codMedio;
    }

}

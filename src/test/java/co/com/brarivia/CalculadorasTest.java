/*
 * Robolectric tests that sign in through App, open the two calculators from the main screen's
 * drawer, and drive their forms by setting fields and clicking buttons. They read the results back
 * from text views, toasts, a WebView and the intents the activity starts. The UVT test converts in
 * both directions and checks which laws get listed. The two interest tests share intereses(),
 * which opens the calculator, and datos(), which fills its form with one fixed amount, name and
 * NIT and presses Calcular. Each press is preceded by a toast reset, so the assertions read only
 * the toast that press produced.
 */
package co.com.brarivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import co.com.brarivia.entities.AnioUVT;
import co.com.brarivia.ui.activities.CalculadoraInteresesActivity;
import co.com.brarivia.ui.activities.CalculadoraUvtActivity;
import co.com.brarivia.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CalculadorasTest {

    /** Signs in from the start; the drawer's tools 1 and 2 are the calculators. */
    static MainActivity principal() throws Exception {
        // App.iniciar gives the main screen, and the session must be open before the drawer's
        // tools are used.
        MainActivity main = App.iniciar();
        App.iniciarSesion(main);
        return main;
    }

    static String lineas(View v) {
        // Collects every text under the view into one string, so contains() checks and failure
        // messages see the whole list at once.
        return App.textos(v).toString();
    }

    @Test
    public void uvtCalculatorConvertsBothWaysAndListsTheMatchingLaws() throws Exception {
        MainActivity main = principal();
        // Drawer group 4, child 1 is the entry that opens the UVT calculator, as the next line's
        // expected type shows.
        NoticiasTest.clickHijo((ExpandableListView) main.findViewById(R.id.exListViewLeftDrawer), 4, 1);
        CalculadoraUvtActivity uvt = App.siguiente(main, CalculadoraUvtActivity.class);
        Button calcular = (Button) uvt.findViewById(R.id.btnCalcular);
        // Calcular stays disabled until a year is chosen in the spinner.
        assertFalse("no year chosen yet", calcular.isEnabled());

        Spinner anios = (Spinner) uvt.findViewById(R.id.spinnerAnioUvt);
        // Scans every year in the adapter and selects 2026. If no item matches, nothing is
        // selected and the next assertion on the button fails.
        for (int i = 0; i < anios.getAdapter().getCount(); i++) {
            if (((AnioUVT) anios.getAdapter().getItem(i)).getNombreAnio() == 2026) {
                anios.setSelection(i);
            }
        }
        // Idling lets the spinner's selection callback run and enable Calcular before it is
        // checked.
        App.idle();
        assertTrue(calcular.isEnabled());

        EditText valor = (EditText) uvt.findViewById(R.id.edtUVT);
        // Clears earlier toasts so the latest one can only come from this click.
        ShadowToast.reset();
        calcular.performClick();
        assertEquals("No ha ingresado ningún valor!", ShadowToast.getTextOfLatestToast());

        // 10 UVT of 2026 (52,374 each) are 523,740 pesos, rounded to the thousand.
        valor.setText("10");
        calcular.performClick();
        View leyes = uvt.findViewById(R.id.lvLeyes);
        // 523,740 has 740 above the thousand, so it rounds up to 524,000 and is shown with a
        // dollar sign and comma grouping.
        assertEquals("$524,000", ((TextView) uvt.findViewById(R.id.tvValorPesosUVT)).getText().toString());
        assertTrue(lineas(leyes), lineas(leyes).contains("Estatuto Tributario art. 639 - Sanción mínima"));
        // A range is listed when it holds the amount: 2,500 UVT lie in 1,700 to 4,100.
        valor.setText("2500");
        calcular.performClick();
        // Both bounds of the 1,700 to 4,100 range appear, and the lower bound counts as inside
        // (">=") while the upper does not ("<").
        assertTrue(lineas(leyes), lineas(leyes).contains(">= 1,700 uvt") && lineas(leyes).contains("< 4,100 uvt"));
        // The range starting at 1,090 does not hold 2,500, so it must not be listed.
        assertFalse(lineas(leyes), lineas(leyes).contains(">= 1,090 uvt"));

        // Pesos to UVT: 73,323,600 pesos are 1,400 UVT, an amount and a range.
        ((Spinner) uvt.findViewById(R.id.spinnerCalculoPesosUvt)).setSelection(1);
        // Idles so the mode change from the spinner takes effect before the next value is
        // calculated.
        App.idle();
        valor.setText("73323600");
        calcular.performClick();
        assertTrue(lineas(leyes), lineas(leyes).contains("Estatuto Tributario art. 592 - No obligados a declarar renta"));
        assertTrue(lineas(leyes), lineas(leyes).contains("Estatuto Tributario art. 241 - Tarifa renta personas naturales"));

        // A law chosen in the search field lists its amounts.
        ((Spinner) uvt.findViewById(R.id.spinnerCalculoPesosUvt)).setSelection(0);
        App.idle();
        AutoCompleteTextView ley = (AutoCompleteTextView) uvt.findViewById(R.id.myautocomplete);
        // The text has no accent, yet it still matches "Sanción mínima", so the suggestion filter
        // ignores accents.
        ley.setText("sancion");
        App.idle();
        ListAdapter sugerencias = ley.getAdapter();
        assertEquals(1, sugerencias.getCount());
        // The row is built with no recycled view and no parent; the cast shows each suggestion row
        // is a plain TextView.
        View fila = sugerencias.getView(0, null, null);
        assertEquals("Estatuto Tributario art. 639 - Sanción mínima", ((TextView) fila).getText().toString());
        // Calls the click listener directly with a null parent, as a tap on row 0 would, to pick
        // that law.
        ley.getOnItemClickListener().onItemClick(null, fila, 0, 0);
        // Picking the law lists its own amounts, here the 10 UVT minimum.
        assertTrue(lineas(leyes), lineas(leyes).contains("10 uvt"));
    }

    static CalculadoraInteresesActivity intereses() throws Exception {
        MainActivity main = principal();
        // Drawer group 4, child 2 opens the interest calculator.
        NoticiasTest.clickHijo((ExpandableListView) main.findViewById(R.id.exListViewLeftDrawer), 4, 2);
        return App.siguiente(main, CalculadoraInteresesActivity.class);
    }

    /**
     * Sets the dates as button text; the calculator reads them from there, so no date picker needs
     * to be opened.
     */
    static void datos(CalculadoraInteresesActivity calculadora, String vence, String pago) {
        ((EditText) calculadora.findViewById(R.id.editTextImpuesto)).setText("1000000");
        ((EditText) calculadora.findViewById(R.id.editTextNombre)).setText("Comercial Andina");
        ((EditText) calculadora.findViewById(R.id.editTextNit)).setText("900123456");
        ((Button) calculadora.findViewById(R.id.btnFechaVencimiento)).setText(vence);
        ((Button) calculadora.findViewById(R.id.btnFechaPago)).setText(pago);
        ShadowToast.reset();
        calculadora.findViewById(R.id.btnCalcular).performClick();
    }

    @Test
    public void interestCalculatorComputesDaysTableInterestAndTotalAndRefusesAnEarlyPayment() throws Exception {
        final CalculadoraInteresesActivity calculadora = intereses();
        // A payment date earlier than the due date is refused with a toast.
        datos(calculadora, "20/05/2025", "15/03/2025");
        assertEquals("La fecha de pago debe ser igual o posterior a la de vencimiento.", ShadowToast.getTextOfLatestToast());
        // A zero amount, shown as "$0" once the field loses focus, is refused.
        EditText impuesto = (EditText) calculadora.findViewById(R.id.editTextImpuesto);
        impuesto.setText("0");
        // Invokes the focus-lost listener by hand, because it is what reformats the field, turning
        // "0" into "$0".
        impuesto.getOnFocusChangeListener().onFocusChange(impuesto, false);
        calculadora.findViewById(R.id.btnCalcular).performClick();
        assertEquals("$0", impuesto.getText().toString());
        assertEquals("Escriba el valor del impuesto.", ShadowToast.getTextOfLatestToast());

        // 66 days at 25.62 % a year: 1,000,000 × 0.2562 / 365 × 66 = 46,326, rounded to 46,000.
        datos(calculadora, "15/03/2025", "20/05/2025");
        // A valid form makes the results block visible.
        assertEquals(View.VISIBLE, calculadora.findViewById(R.id.rlResultados).getVisibility());
        // From 15/03 to 20/05: March gives 16 days (16th to 31st), April 30 and May 20, so 16 + 30
        // + 20 = 66.
        assertTrue(((TextView) calculadora.findViewById(R.id.tvDiasMora)).getText().toString().contains("66"));
        final WebView tabla = (WebView) calculadora.findViewById(R.id.webViewIntereses);
        // The monthly table is loaded into the WebView asynchronously, so the test waits for
        // loadDataWithBaseURL to have been called.
        App.esperar("the monthly table", () -> shadowOf(tabla).getLastLoadDataWithBaseURL() != null);
        // A second wait follows, because the WebView becomes visible only after it takes over from
        // its placeholder.
        App.esperar("the table in place of its placeholder", tabla::isShown);
        String html = shadowOf(tabla).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Mar - 2025") && html.contains("Abr - 2025") && html.contains("May - 2025"));
        // Each month's row carries its own day count, matching the 16, 30 and 20 of the 66-day
        // total.
        assertTrue(html, html.contains("<td>16</td>") && html.contains("<td>30</td>") && html.contains("<td>20</td>"));
        assertTrue(((TextView) calculadora.findViewById(R.id.tvIntereses)).getText().toString().contains("46,000"));
        // The total is the tax plus the interest: 1,000,000 + 46,000 = 1,046,000.
        assertTrue(((TextView) calculadora.findViewById(R.id.tvTotal)).getText().toString().contains("1,046,000"));

        View resultados = calculadora.findViewById(R.id.rlResultados);
        // The results repeat the entered amount, already formatted, together with both dates.
        assertTrue(App.textos(resultados).containsAll(java.util.Arrays.asList("$1,000,000", "15/03/2025", "20/05/2025")));

        // Limpiar hides the results and leaves the form's labels as they were.
        View formulario = calculadora.findViewById(R.id.editTextImpuesto).getRootView();
        calculadora.findViewById(R.id.btnLimpiarDatos).performClick();
        assertEquals(View.GONE, resultados.getVisibility());
        for (String etiqueta : new String[] {"Obligación", "Contribuyente", "Fecha de vencimiento", "Fecha de pago"}) {
            assertTrue(etiqueta, App.conTexto(formulario, etiqueta).isShown());
        }
        // After clearing, the result-side obligation label is hidden while the form labels above
        // stay visible.
        assertFalse(calculadora.findViewById(R.id.tvObligacion).isShown());
        assertEquals("", ((EditText) calculadora.findViewById(R.id.editTextImpuesto)).getText().toString());
    }

    @Test
    public void sharingTheInterestReportWritesItAndSendsItWithTheSummary() throws Exception {
        final CalculadoraInteresesActivity calculadora = intereses();
        datos(calculadora, "15/03/2025", "20/05/2025");
        final WebView tabla = (WebView) calculadora.findViewById(R.id.webViewIntereses);
        // The share button is pressed only after the monthly table has loaded.
        App.esperar("the monthly table", () -> shadowOf(tabla).getLastLoadDataWithBaseURL() != null);
        calculadora.findViewById(R.id.ivCompartir).performClick();
        // The share is started for a result, and the actual send intent travels inside it under
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult enviado = shadowOf(calculadora).getNextStartedActivityForResult();
        assertEquals(254, enviado.requestCode);
        Intent correo = enviado.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        assertTrue(correo.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Comercial Andina"));
        // The attached stream URI points at a local file, so the test can read the report straight
        // from disk.
        File reporte = new File(((Uri) correo.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("ReporteCIM.html", reporte.getName());
        // The written report carries the NIT that datos() entered.
        assertTrue(new String(java.nio.file.Files.readAllBytes(reporte.toPath()), "UTF-8").contains("900123456"));
    }
}

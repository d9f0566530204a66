package co.com.brarivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.bussines.asynctasks.BuscarLocalAsyncTask;
import co.com.brarivia.bussines.core.CalcularLiquidadorIntereses;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.CrearEditarEmpresa;
import co.com.brarivia.bussines.core.CrearEditarEvento;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.CalculoUVT;
import co.com.brarivia.entities.Calculo;
import co.com.brarivia.entities.InteresMoratorio;
import co.com.brarivia.entities.LeyUVT;
import co.com.brarivia.entities.Mes;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.entities.Uvt;
import co.com.brarivia.util.Ziper;

/** The rules the jobs rest on, each case through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    private Activity activity;

    @Before
    public void crear() {
        App.preparar();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    private String empresa(String nombre, String tipo, String numero, String digito) {
        GenericReturn gr = new CrearEditarEmpresa(activity).ValidarDatos(nombre, new TipoIdentificacion(1L, tipo), numero, digito);
        return gr.exception ? gr.message : "ok";
    }

    @Test
    public void companyValidationChecksTheNitAndItsCheckDigit() {
        assertEquals("ok", empresa("Andina", "NIT", "900123456", "8"));
        assertEquals("El dígito de verificación no corresponde al NIT.", empresa("Andina", "NIT", "900123456", "7"));
        // Remainders 0 and 1 are the digit itself; the others give 11 minus the remainder.
        assertEquals("ok", empresa("Andina", "NIT", "800000008", "0"));
        assertEquals("ok", empresa("Andina", "NIT", "800000001", "1"));
        assertEquals("ok", empresa("Andina", "NIT", "12", "9"));
        assertEquals("Escriba el dígito de verificación.", empresa("Andina", "NIT", "900123456", ""));
        assertEquals("El dígito de verificación no es válido.", empresa("Andina", "NIT", "900123456", "x"));
        assertEquals("El número de identificación es muy corto.", empresa("Andina", "NIT", "9", "1"));
        assertEquals("Los dos últimos caracteres del número deben ser dígitos.", empresa("Andina", "Cédula", "12345AB", ""));
        assertEquals("El número de identificación no es válido.", empresa("Andina", "Cédula", "12A45", ""));
        assertEquals("ok", empresa("Andina", "Pasaporte", "AB1234", ""));
        assertEquals("Escriba el nombre de la empresa.", empresa("", "NIT", "900123456", "8"));
    }

    private String evento(String titulo, String desde, String hasta, String horaDesde, String horaHasta, long tipo, String dias) {
        GenericReturn gr = new CrearEditarEvento(activity).ValidarDatos(titulo, "", desde, hasta, horaDesde, horaHasta, tipo, dias);
        return gr.exception ? gr.message : "ok";
    }

    @Test
    public void eventValidationJoinsEveryFailedRule() {
        assertEquals("ok", evento("Revisión", "05/03/2027", "05/03/2027", "09:00 AM", "10:00 AM", 1, ""));
        assertEquals("El título debe tener al menos cuatro letras.", evento("Rev", "05/03/2027", "05/03/2027", "09:00 AM", "10:00 AM", 1, ""));
        assertEquals(Arrays.asList("Escriba el título del evento.", "Elija la fecha inicial.", "Elija la fecha final.",
                "Elija la hora inicial.", "Elija la hora final."), Arrays.asList(evento("", "", "", "", "", 1, "").split("\n")));
        assertEquals("Elija al menos un día de la semana.", evento("Revisión", "05/03/2027", "05/03/2027", "09:00 AM", "10:00 AM", 2, ""));
        assertEquals("ok", evento("Revisión", "05/03/2027", "05/03/2027", "09:00 AM", "10:00 AM", 2, "2,4"));
        assertEquals("La fecha final debe ser posterior a la inicial.", evento("Revisión", "05/03/2027", "04/03/2027", "09:00 AM", "10:00 AM", 1, ""));
        assertEquals("La hora final debe ser posterior a la inicial.", evento("Revisión", "05/03/2027", "05/03/2027", "02:00 PM", "10:00 AM", 1, ""));
    }

    @Test
    public void searchMatchesEveryWordIgnoringCaseAndAccents() {
        BuscarLocalAsyncTask buscar = new BuscarLocalAsyncTask(activity, null, null, null, null, null, null);
        Noticia noticia = new Noticia();
        noticia.setTitulo("Régimen de transición en Bogotá");
        noticia.setResumen("La reforma fija nuevas tarifas.");
        assertTrue(buscar.BuscarCoincidencias("regimen BOGOTA", noticia));
        assertTrue(buscar.BuscarCoincidencias("tarifas transición", noticia));
        assertFalse(buscar.BuscarCoincidencias("régimen simple", noticia));
    }

    @Test
    public void newsDatesAreReadInEachAcceptedFormat() {
        Noticia noticia = new Noticia();
        noticia.setFecha("2026-12-03 09:30:00");
        assertEquals("03-12-2026 09:30:00", noticia.getFecha());
        noticia.setFecha("12/25/2020 02:15:00 PM");
        assertEquals("25-12-2020 14:15:00", noticia.getFecha());
        noticia.setFecha("2020/12/25 08:00:00");
        assertEquals("25-12-2020 08:00:00", noticia.getFecha());
        noticia.setFecha("");
        assertEquals("01-01-2000 00:00:00", noticia.getFecha());
    }

    @Test
    public void lateInterestCountsDaysPerMonthAndUsesEachYearsLength() {
        DBAdapter bd = DBManager.getInstance(activity);
        bd.createInteresMoratorio(Arrays.asList(
                new InteresMoratorio(1L, "2024/12/01 00:00:00", "2024/12/31 23:59:59", "36,6"),
                new InteresMoratorio(2L, "2025/01/01 00:00:00", "2025/01/31 23:59:59", "36.5")));
        CalcularLiquidadorIntereses calcular = new CalcularLiquidadorIntereses(activity);
        assertEquals("No hay tasas de interés para el año 2023.", calcular.ObtenerRangos("2023/12/20 23:59:59", "2025/01/10 23:59:59"));
        assertEquals("La fecha de pago debe ser igual o posterior a la de vencimiento.",
                calcular.VerificarFechas("2024/12/19 23:59:59", "2024/12/20 23:59:59"));
        assertNull(calcular.VerificarFechas("2024/12/20 23:59:59", "2024/12/20 23:59:59"));

        assertNull(calcular.ObtenerRangos("2024/12/20 23:59:59", "2025/01/10 23:59:59"));
        List<Calculo> anios = calcular.ObtenerTotalCalculos(calcular.ObtenerCalculoMeses("2024/12/20 23:59:59", "2025/01/10 23:59:59"),
                "2024/12/20 23:59:59", "2025/01/10 23:59:59", "1000000");
        Mes diciembre = anios.get(0).getMeses().get(11);
        Mes enero = anios.get(1).getMeses().get(0);
        // The due day is left out, the payment day counted: 11 days of December, 10 of January.
        assertEquals(Integer.valueOf(11), diciembre.getCantidadDias());
        assertEquals(Integer.valueOf(10), enero.getCantidadDias());
        // 2024 has 366 days: 1,000,000 × 0.366 / 366 × 11; 2025 has 365: × 0.365 / 365 × 10.
        assertEquals(Long.valueOf(11000), diciembre.getValor());
        assertEquals(Long.valueOf(10000), enero.getValor());
        assertNull(anios.get(1).getMeses().get(1).getCantidadDias());
    }

    @Test
    public void uvtAmountsMatchTheNearestThresholdAndTiesGoDown() {
        DBAdapter bd = DBManager.getInstance(activity);
        bd.createLeyUVT(Arrays.asList(new LeyUVT(1L, "Ley cien"), new LeyUVT(2L, "Ley doscientos")));
        bd.createUvt(Arrays.asList(new Uvt(1L, 7, "100", 1), new Uvt(2L, 7, "200", 2)));
        ConsultarDatos consultas = new ConsultarDatos(activity);
        TextView tope = new TextView(activity);
        assertEquals("Ley doscientos", leyes(consultas.ConsultarCalculoUVTByValorAnio(7L, "160", true, tope)));
        assertEquals("Ley cien", leyes(consultas.ConsultarCalculoUVTByValorAnio(7L, "150", true, tope)));
        assertEquals("Ley cien", leyes(consultas.ConsultarCalculoUVTByValorAnio(7L, "20", true, tope)));
        assertEquals("Ley doscientos", leyes(consultas.ConsultarCalculoUVTByValorAnio(7L, "900", true, tope)));
    }

    private static String leyes(List<CalculoUVT> calculos) {
        StringBuilder b = new StringBuilder();
        for (CalculoUVT c : calculos) {
            b.append(b.length() == 0 ? "" : ",").append(c.getLeyUVT());
        }
        return b.toString();
    }

    @Test
    public void theNewsPackageUnpacksWithItsFolders() throws Exception {
        File carpeta = activity.getFilesDir();
        File zip = new File(carpeta, "documentos.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("7.htm"));
            out.write("<h1>Siete</h1>".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("g/sub/7.png"));
            out.write(new byte[]{1, 2, 3});
        }
        new Ziper().DescomprimirAll(zip.getPath(), "", carpeta.getPath());
        assertEquals("<h1>Siete</h1>", new String(java.nio.file.Files.readAllBytes(new File(carpeta, "7.htm").toPath()), "UTF-8"));
        assertEquals(3, new File(carpeta, "g/sub/7.png").length());
    }
}

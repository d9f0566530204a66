/*
 * Keeps process-wide state for the app in one Application subclass: login session data, screen
 * refresh flags, the current and stacked news items, references to background update tasks, the
 * visible activity, log file names, interest-rate data and calendar filters. onCreate stores the
 * instance in a static field that getInstance returns, and attachBaseContext installs multidex
 * support before that. Other code shares these values through public fields or plain getters and
 * setters, and each setter stores the given value as is, so any caller may read or replace them at
 * any time.
 */
package co.com.brarivia.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;

import co.com.brarivia.bussines.asynctasks.ActualizarCalendarioAsyncTask;
import co.com.brarivia.bussines.asynctasks.ActualizarContenidoAsyncTask;
import co.com.brarivia.bussines.asynctasks.TimerLogTask;
import co.com.brarivia.entities.Calculo;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.InteresMoratorio;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.TipoEvento;

import java.util.ArrayList;
import java.util.List;

public class ManagerApplication extends MultiDexApplication {

    /**
     * Singleton pattern
     */
    private static ManagerApplication singleton;

    /*
     *  variables para datos de sesion
     */
    private String token = "";
    /**
     * Session strings start as empty strings, so their getters return "" rather than null until a
     * setter runs, for example before login.
     */
    private String user = "";
    private String userName = "";
    private String ip = "";
    private String idDispositivo = "";
    private String nombreDispositivo = "";
    private String tipoDispositivo = "";
    /**
     * Public as well as exposed through getGuidSesion and setGuidSesion; direct access and the
     * accessors read and write the same field.
     */
    public String guidSesion = "";
    private String sistemaOperativo = "";


    /**
     * These flags are Boolean objects, not primitives; a setter may store null, and unboxing a
     * null flag in a condition throws NullPointerException.
     */
    public Boolean refrescarMain = false;
    public Boolean refrescarSecciones = false;
    public Boolean refrescarNoticia = false;
    public Boolean refrescarCalendario = false;



    /**
     * Has no initializer, so it is null until setVisualizacionDefault runs, unlike the session
     * strings above.
     */
    public String visualizacionDefault;

    public Boolean paginaInicioCalendario = true;

    public Noticia noticiaActual;

    /**
     * The getter hands out this same list, so changes a caller makes to it are seen by every other
     * reader; setStackNoticias swaps in a new list reference instead.
     */
    public List<Noticia> stackNoticias = new ArrayList<>();

    /**
     * Task references stay null until a caller stores a running task, which lets other screens
     * reach that task through the application object.
     */
    public ActualizarContenidoAsyncTask tareaActualizacion = null;
    public TimerLogTask tareaTimer = null;
    public ActualizarCalendarioAsyncTask tareaCalendario = null;

    /**
     * Null until setActivity is called; nothing here clears it when that activity ends.
     */
    public FragmentActivity activity;

    /**
     * Starts as an empty string; setActividadActual writes this capitalized field directly.
     */
    public String ActividadActual = "";
    public Boolean actividadActiva = true;

    /**
     * Unlike the other lists this one starts null, so getListaDocsLog returns null until a list is
     * set and callers must check for it.
     */
    public ArrayList<String> listaDocsLog = null;

    public String mensajeErrorZip = "";

    /**
     * Both interest lists start empty, so reading them before they are filled yields zero items
     * rather than null.
     */
    public List<InteresMoratorio> rangoIntereses = new ArrayList<>();
    public List<Calculo> calculosIntereses = new ArrayList<>();

    public Noticia noticiaCompartida;
    
    /**
     * Calendar filter lists start empty; their setters replace the list reference, which may then
     * be null if null is passed.
     */
    public List<TipoEvento> tipoEventoFitro = new ArrayList<>();
    public List<Empresa> empresaFiltro = new ArrayList<>();
    public List<Obligacion> obligacionesFiltro = new ArrayList<>();

    /**
     * Returns the static reference assigned in onCreate; it is an instance method, so the caller
     * needs an application reference already, and the field is null before onCreate has run.
     */
    public ManagerApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate so the stored instance is the one the platform has just created
        // for this process.
        singleton = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support while the base context is attached, which happens before
        // onCreate, so classes kept in secondary dex files can load once the app starts running
        // code.
        MultiDex.install(this);
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }



    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNombreDispositivo() {
        return nombreDispositivo;
    }

    public void setNombreDispositivo(String nombreDispositivo) {
        this.nombreDispositivo = nombreDispositivo;
    }

    public String getIdDispositivo() {
        return idDispositivo;
    }

    public void setIdDispositivo(String idDispositivo) {
        this.idDispositivo = idDispositivo;
    }

    public String getTipoDispositivo() {
        return tipoDispositivo;
    }

    public void setTipoDispositivo(String tipoDispositivo) {
        this.tipoDispositivo = tipoDispositivo;
    }

    public String getSistemaOperativo() {
        return sistemaOperativo;
    }

    public void setSistemaOperativo(String sistemaOperativo) {
        this.sistemaOperativo = sistemaOperativo;
    }

    /**
     * Returns the user field that setUser writes; there is no getter named getUser.
     */
    public String getUser_2() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getGuidSesion() {
        return guidSesion;
    }

    /**
     * Writes the same public guidSesion field that other code can also assign directly.
     */
    public void setGuidSesion(String guidSesion) {
        this.guidSesion = guidSesion;
    }

    public Boolean getRefrescarMain() {
        return refrescarMain;
    }

    public void setRefrescarMain(Boolean refrescarMain) {
        this.refrescarMain = refrescarMain;
    }

    public Boolean getRefrescarSecciones() {
        return refrescarSecciones;
    }

    public void setRefrescarSecciones(Boolean refrescarSecciones) {
        this.refrescarSecciones = refrescarSecciones;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getRefrescarNoticia() {
        return refrescarNoticia;
    }

    public void setRefrescarNoticia(Boolean refrescarNoticia) {
        this.refrescarNoticia = refrescarNoticia;
    }

    public Noticia getNoticiaActual() {
        return noticiaActual;
    }

    public void setNoticiaActual(Noticia noticiaActual) {
        this.noticiaActual = noticiaActual;
    }

    public List<Noticia> getStackNoticias() {
        return stackNoticias;
    }

    /**
     * Replaces the shared stack with the given list, so callers holding the old list no longer see
     * updates made through this object.
     */
    public void setStackNoticias(List<Noticia> stackNoticias) {
        this.stackNoticias = stackNoticias;
    }

    public ActualizarContenidoAsyncTask getTareaActualizacion() {
        return tareaActualizacion;
    }

    public void setTareaActualizacion(ActualizarContenidoAsyncTask tareaActualizacion) {
        this.tareaActualizacion = tareaActualizacion;
    }

    public ActualizarCalendarioAsyncTask getTareaCalendario() {
        return tareaCalendario;
    }

    public void setTareaCalendario(ActualizarCalendarioAsyncTask tareaCalendario) {
        this.tareaCalendario = tareaCalendario;
    }


    public String getActividadActual() {
        return ActividadActual;
    }

    public void setActividadActual(String actividadActual) {
        ActividadActual = actividadActual;
    }

    public Boolean getActividadActiva() {
        return actividadActiva;
    }

    public void setActividadActiva(Boolean actividadActiva) {
        this.actividadActiva = actividadActiva;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * May return null, since listaDocsLog has no initial list.
     */
    public ArrayList<String> getListaDocsLog() {
        return listaDocsLog;
    }

    public void setListaDocsLog(ArrayList<String> listaDocsLog) {
        this.listaDocsLog = listaDocsLog;
    }

    public String getMensajeErrorZip() {
        return mensajeErrorZip;
    }

    public void setMensajeErrorZip(String mensajeErrorZip) {
        this.mensajeErrorZip = mensajeErrorZip;
    }

    public List<InteresMoratorio> getRangoIntereses() {
        return rangoIntereses;
    }

    /**
     * Replaces the interest range list reference; later getRangoIntereses calls return the new
     * list.
     */
    public void setRangoIntereses(List<InteresMoratorio> rangoIntereses) {
        this.rangoIntereses = rangoIntereses;
    }

    public Boolean getRefrescarCalendario() {
        return refrescarCalendario;
    }

    public void setRefrescarCalendario(Boolean refrescarCalendario) {
        this.refrescarCalendario = refrescarCalendario;
    }

    public List<TipoEvento> getTipoEventoFitro() {
        return tipoEventoFitro;
    }

    public void setTipoEventoFitro(List<TipoEvento> tipoEventoFitro) {
        this.tipoEventoFitro = tipoEventoFitro;
    }

    public List<Empresa> getEmpresaFiltro() {
        return empresaFiltro;
    }

    public void setEmpresaFiltro(List<Empresa> empresaFiltro) {
        this.empresaFiltro = empresaFiltro;
    }

    public List<Obligacion> getObligacionesFiltro() {
        return obligacionesFiltro;
    }

    public void setObligacionesFiltro(List<Obligacion> obligacionesFiltro) {
        this.obligacionesFiltro = obligacionesFiltro;
    }

    public String getVisualizacionDefault() {
        return visualizacionDefault;
    }

    public void setVisualizacionDefault(String visualizacionDefault) {
        this.visualizacionDefault = visualizacionDefault;
    }

    public TimerLogTask getTareaTimer() {
        return tareaTimer;
    }

    public void setTareaTimer(TimerLogTask tareaTimer) {
        this.tareaTimer = tareaTimer;
    }

    public Noticia getNoticiaCompartida() {
        return noticiaCompartida;
    }

    public void setNoticiaCompartida(Noticia noticiaCompartida) {
        this.noticiaCompartida = noticiaCompartida;
    }

    public Boolean getPaginaInicioCalendario() {
        return paginaInicioCalendario;
    }

    /**
     * Stores the given Boolean, which replaces the initial true and may be null.
     */
    public void setPaginaInicioCalendario(Boolean paginaInicioCalendario) {
        this.paginaInicioCalendario = paginaInicioCalendario;
    }

    public List<Calculo> getCalculosIntereses() {
        return calculosIntereses;
    }

    /**
     * Replaces the list of interest calculations; the previous list is no longer reachable through
     * this object.
     */
    public void setCalculosIntereses(List<Calculo> calculosIntereses) {
        this.calculosIntereses = calculosIntereses;
    }
}

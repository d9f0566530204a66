/*
 * Builds the year, month and week views of an event calendar, plus the header text for the period
 * on screen. ObtenerFechaVisualizar formats a date and remembers it in fechaActual. The next and
 * previous methods shift a copy of that date by one period and format it again, so they work only
 * after ObtenerFechaVisualizar has set fechaActual. The ConsultarCalendario methods split a period
 * into months or days and count events in groups T, P and C, using the filters held on the
 * application object. ObtenerProximosEventos lists upcoming events with the names of their
 * companies joined in.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.CalendarioAnio;
import co.com.brarivia.entities.DiaCalendario;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.MesCalendario;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.TipoEvento;
import co.com.brarivia.util.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class GenerarCalendario {

	private Activity mActivity=null;
	private DBAdapter dbAdapter=null;
	private Functions funciones;
	ManagerApplication appContext;
	/**
	 * Holds the result of the last ConsultarCalendarioAnio, Mes or Semana call and is replaced on
	 * each one.
	 */
	public CalendarioAnio calendario;
	private SimpleDateFormat sdf;

	/**
	 * Base date for the next and previous methods. When a caller passes its own Calendar to
	 * ObtenerFechaVisualizar, that same object is stored here.
	 */
	public Calendar fechaActual;

	public GenerarCalendario(Activity pActivity)
	{
		mActivity = pActivity;
        dbAdapter = DBManager.getInstance(mActivity);
		funciones = new Functions(mActivity);
		appContext =(ManagerApplication) mActivity.getApplication();
		sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
	}

	/*##########################################################################################################*
	 * ##################################### METODOS PARA FECHA DEL CALENDARIO ####################################
	 ##########################################################################################################*/
	public List<String> ObtenerFechaVisualizar(int pTipoCalendario,Calendar pCalendar)
	{
		// For types 0, 1 and 2 the result has five strings: a label, the year, the zero-based
		// month, a week value and the day of month; any other type gives an empty list. With no
		// date given, a copy of the remembered date is used so formatting cannot alter it, and the
		// first call starts from now.
		if (pCalendar==null)
		{
			if (fechaActual==null)
			{
				pCalendar = new GregorianCalendar();
                pCalendar.setTime(new Date());
			}
			else
			{
				pCalendar = (Calendar) fechaActual.clone();
			}
		}

		List<String> fecha=new ArrayList<String>();
		switch (pTipoCalendario) 
		{
			// Year view: the label is the year number alone.
			case 0:
				fecha.add(String.valueOf(pCalendar.get(Calendar.YEAR)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.YEAR)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.MONTH)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.WEEK_OF_YEAR)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.DAY_OF_MONTH)));
				break;
				
			// Month view: the label is the long month name in the default locale, capitalised,
			// followed by " de " and the year.
			case 1:
				int mes = pCalendar.get(Calendar.MONTH);
				pCalendar.set(pCalendar.get(Calendar.YEAR), mes, pCalendar.get(Calendar.DAY_OF_MONTH));
				
				String fecha_min = pCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG,Locale.getDefault());
				fecha_min += " de "+String.valueOf(pCalendar.get(Calendar.YEAR));
				fecha_min = String.valueOf(fecha_min.charAt(0)).toUpperCase()+fecha_min.substring(1);
				
				fecha.add(fecha_min);
				fecha.add(String.valueOf(pCalendar.get(Calendar.YEAR)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.MONTH)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.WEEK_OF_YEAR)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.DAY_OF_MONTH)));
				break;
				
			case 2:
				Calendar mIniSemana;
				Calendar mFinSemana;
				// Weeks run Sunday to Saturday here. DAY_OF_WEEK numbers Sunday 1 to Saturday 7,
				// so the start is diaActual-1 days back and the end is 7-diaActual days ahead; a
				// Wednesday (4) gives 3 days each way.
				pCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
				int diaActual = pCalendar.get(Calendar.DAY_OF_WEEK);
				
				if (diaActual==Calendar.SUNDAY) 
				{
					mIniSemana = new GregorianCalendar();
					mIniSemana = (Calendar) pCalendar.clone();
				}
				else
				{
					mIniSemana = new GregorianCalendar();
					mIniSemana = (Calendar) pCalendar.clone();
					mIniSemana.add(Calendar.DATE, -(diaActual-1));
				}
				
				if (diaActual==Calendar.SATURDAY) 
				{
					mFinSemana = new GregorianCalendar();
					mFinSemana = (Calendar) pCalendar.clone();
				}
				else
				{
					mFinSemana = new GregorianCalendar();
					mFinSemana = (Calendar) pCalendar.clone();
					mFinSemana.add(Calendar.DATE, 7-diaActual);
				}
				String fecha_m = "";
				// A week inside one month names that month once with both day numbers. Otherwise
				// both ends get month, day and year, which also covers a week that crosses into a
				// new year.
				if (mIniSemana.get(Calendar.MONTH)==mFinSemana.get(Calendar.MONTH))
				{
					String mesActual = mIniSemana.getDisplayName(Calendar.MONTH, Calendar.LONG,Locale.getDefault());
					mesActual = String.valueOf(mesActual.charAt(0)).toUpperCase()+mesActual.substring(1);
					fecha_m = mesActual +" "+ mIniSemana.get(Calendar.DAY_OF_MONTH)+" al "+ mFinSemana.get(Calendar.DAY_OF_MONTH);
					fecha_m += " de "+String.valueOf(mFinSemana.get(Calendar.YEAR));
				}
				else
				{
					String mesInicio = mIniSemana.getDisplayName(Calendar.MONTH, Calendar.LONG,Locale.getDefault());
					String mesFin = mFinSemana.getDisplayName(Calendar.MONTH, Calendar.LONG,Locale.getDefault());
					mesFin = String.valueOf(mesFin.charAt(0)).toUpperCase()+mesFin.substring(1);
					mesInicio = String.valueOf(mesInicio.charAt(0)).toUpperCase()+mesInicio.substring(1);
					fecha_m = mesInicio +" "+ mIniSemana.get(Calendar.DAY_OF_MONTH)+" de "+ mIniSemana.get(Calendar.YEAR)+" a ";
					fecha_m += mesFin +" "+ mFinSemana.get(Calendar.DAY_OF_MONTH)+" de "+ mFinSemana.get(Calendar.YEAR);
				}
				
				fecha.add(String.valueOf(fecha_m));
				fecha.add(String.valueOf(pCalendar.get(Calendar.YEAR)));
				fecha.add(String.valueOf(pCalendar.get(Calendar.MONTH)));
				
				int anioS = pCalendar.get(Calendar.YEAR);
				// With Sunday first, the last days of December can fall in week 1 of the next
				// year, and the key then takes the next year. Week 1 seen in December gives year+1
				// followed by 01; week 7 gives the year followed by 07.
				if (pCalendar.get(Calendar.MONTH)==Calendar.DECEMBER && pCalendar.get(Calendar.WEEK_OF_YEAR)==1) 
				{
					anioS = pCalendar.get(Calendar.YEAR)+1;
				}
				
				fecha.add(String.valueOf(String.valueOf(anioS)+String.format("%02d", pCalendar.get(Calendar.WEEK_OF_YEAR))));
				fecha.add(String.valueOf(pCalendar.get(Calendar.DAY_OF_MONTH)));
				break;

			default:
				break;
		}
		
		// Stored even for an unknown type, so the next and previous calls still have a base date.
		fechaActual = pCalendar;
		
		return fecha;
	}

	public List<String> ObtenerFechaSiguienteVisualizar(int pTipoCalendario)
	{
		// Works on a copy, so fechaActual changes only through the call at the end. Adding a month
		// clamps the day: from the 31st into a 30-day month gives the 30th, and that day carries
		// forward.
		Calendar fecha = new GregorianCalendar();
		fecha = (Calendar) fechaActual.clone();
		switch (pTipoCalendario) {
			case 0:
				fecha.add(Calendar.YEAR, 1);
				break;
			case 1:
				fecha.add(Calendar.MONTH, 1);
				break;
			case 2:
				fecha.add(Calendar.WEEK_OF_YEAR, 1);
				break;

			default:
				break;
		}
		return ObtenerFechaVisualizar(pTipoCalendario,fecha);
	}
        
	public List<String> ObtenerFechaAnteriorVisualizar(int pTipoCalendario)
	{
		// Mirror of ObtenerFechaSiguienteVisualizar, stepping one period back.
		Calendar fecha = new GregorianCalendar();
		fecha = (Calendar) fechaActual.clone();
		switch (pTipoCalendario) {
			case 0:
				fecha.add(Calendar.YEAR, -1);
				break;
			case 1:
				fecha.add(Calendar.MONTH, -1);
				break;
			case 2:
				fecha.add(Calendar.WEEK_OF_YEAR, -1);
				break;

			default:
				break;
		}
		return ObtenerFechaVisualizar(pTipoCalendario,fecha);
	}

	/*##########################################################################################################*
	 * ##################### METODOS PARA GENERAR Y OBTENER TIRAS DEL CALENDARIO(ANIO,MES,SEMANA) #################
	 ##########################################################################################################*/
	public CalendarioAnio ConsultarCalendario(int pAnio,int pMes,int pDia,int pTipoCalendario)
	{
		// An unknown type returns the CalendarioAnio made here, with nothing set on it.
		CalendarioAnio datos=new CalendarioAnio();

		switch (pTipoCalendario) 
		{
			case 0:
				datos=ConsultarCalendarioAnio(pAnio);
				break;
			case 1:
				datos=ConsultarCalendarioMes(pAnio,pMes);
				break;
			case 2:
				datos=ConsultarCalendarioSemana(pAnio,pMes,pDia);
				break;

			default:
				break;
		}

		return datos;
	}
	public CalendarioAnio ConsultarCalendarioAnio(int pAnio)
	{
		calendario = new CalendarioAnio();
		List<MesCalendario> MesesDelAnio = new ArrayList<MesCalendario>();

		// One entry per month, indexed 0 to 11 like Calendar.MONTH.
		for (int i = 0; i < 12; i++)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
			// A new GregorianCalendar holds the current time, and set() keeps its milliseconds, so
			// the bounds below carry the current millisecond count until it is removed.
			Calendar mes = new GregorianCalendar();
			mes.set(pAnio, i, 1);

			Long TiempoInicial =(long) 0;
			Long TiempoFinal =(long) 0;

			Calendar tiempoInicial = new GregorianCalendar();
			Calendar tiempoFinal = new GregorianCalendar();
			// Bounds span the first day at 00:00:00 to the last day at 23:59:59.
			tiempoInicial.set(mes.get(Calendar.YEAR), mes.get(Calendar.MONTH), mes.getActualMinimum(Calendar.DAY_OF_MONTH),0,0,0);
			tiempoFinal.set(mes.get(Calendar.YEAR), mes.get(Calendar.MONTH), mes.getActualMaximum(Calendar.DAY_OF_MONTH),23,59,59);

			TiempoInicial = tiempoInicial.getTimeInMillis();
			TiempoFinal = tiempoFinal.getTimeInMillis();

			// Moves the start to .000 and the end to .999. With 437 ms left over, the start loses
			// 437 and the end gains 562, so the range covers the whole last second.
			TiempoInicial=TiempoInicial-tiempoInicial.get(Calendar.MILLISECOND);
			TiempoFinal=TiempoFinal+(tiempoFinal.get(Calendar.MILLISECOND)<999?(999-tiempoFinal.get(Calendar.MILLISECOND)):0);

			// Filters are read on every pass, so counts follow the filters in force at call time.
			// The same range is queried once per group code, and only the list sizes are kept.
			List<TipoEvento> tiposSelect = appContext.getTipoEventoFitro();
			List<Empresa> empresasSelect = appContext.getEmpresaFiltro();
			List<Obligacion> ObligacionesSelect= appContext.getObligacionesFiltro();
			
			int cantidadT = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"T").size();
			int cantidadP = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"P").size();
			int cantidadC = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"C").size();
			// Each month gets its index, its long localized name, its first day as dd/MM/yyyy and
			// the three counts.
			MesesDelAnio.add(new MesCalendario(i, mes.getDisplayName(Calendar.MONTH,Calendar.LONG, Locale.getDefault()), sdf.format(mes.getTime()),cantidadT,cantidadP,cantidadC));
		}
		calendario.setAnio(pAnio);
		calendario.setMeses(MesesDelAnio);

		return calendario;
	}
	
	public CalendarioAnio ConsultarCalendarioMes(int pAnio,int pMes)
	{
		calendario = new CalendarioAnio();
		List<DiaCalendario> DiasDelMes = new ArrayList<DiaCalendario>();

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
		
		Calendar mes = new GregorianCalendar();
		mes.set(pAnio, pMes, 1);
		// 28 to 31, depending on the month and on leap years.
		int NumeroDias = mes.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		Calendar dia = new GregorianCalendar();
		dia.set(pAnio, pMes, 1);

		for (int i = 0; i < NumeroDias; i++)
		{
			int Year = dia.get(Calendar.YEAR);
			int DiaYear = dia.get(Calendar.DAY_OF_YEAR);
			// Year followed by the day of year padded to three digits: day 45 of year Y gives
			// Y045, that is Y*1000+45. The padding keeps the codes of one year in order.
			int codigo = Integer.parseInt(String.valueOf(Year)+String.format("%03d", DiaYear));
			int dd = dia.get(Calendar.DATE);
			String dow = dia.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());
			Long TiempoInicial =(long) 0;
			Long TiempoFinal =(long) 0;

			Calendar tiempoInicial = new GregorianCalendar();
			Calendar tiempoFinal = new GregorianCalendar();
			tiempoInicial.set(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DATE),0,0,0);
			tiempoFinal.set(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DATE),23,59,59);

			TiempoInicial = tiempoInicial.getTimeInMillis();
			TiempoFinal = tiempoFinal.getTimeInMillis();

			TiempoInicial=TiempoInicial-tiempoInicial.get(Calendar.MILLISECOND);
			TiempoFinal=TiempoFinal+(tiempoFinal.get(Calendar.MILLISECOND)<999?(999-tiempoFinal.get(Calendar.MILLISECOND)):0);
			
			List<TipoEvento> tiposSelect = appContext.getTipoEventoFitro();
			List<Empresa> empresasSelect = appContext.getEmpresaFiltro();
			List<Obligacion> ObligacionesSelect= appContext.getObligacionesFiltro();
			
			int cantidadT = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"T").size();
			int cantidadP = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"P").size();
			int cantidadC = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"C").size();
			
			// Day entries get an empty event list; only the counts are filled here.
			DiasDelMes.add(new DiaCalendario(codigo, dd, dow, sdf.format(dia.getTime()),new ArrayList(),cantidadT,cantidadP,cantidadC));

			dia.add(Calendar.DATE, 1);
		}

		calendario.setAnio(pAnio);
		calendario.setDias(DiasDelMes);

		return calendario;
	}
	public CalendarioAnio ConsultarCalendarioSemana(int pAnio,int pMes,int pDia)
	{
		calendario = new CalendarioAnio();
		List<DiaCalendario> DiasDelMes = new ArrayList<DiaCalendario>();

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
		
		Calendar semana = new GregorianCalendar();
		// pMes is zero-based, as Calendar expects.
		semana.set(pAnio, pMes, pDia);

		Calendar mIniSemana = new GregorianCalendar();
		semana.setFirstDayOfWeek(Calendar.SUNDAY);
		int diaActual = semana.get(Calendar.DAY_OF_WEEK);
		// Backs up to the Sunday of the given date's week, as in ObtenerFechaVisualizar.
		if (diaActual==Calendar.SUNDAY) 
		{
			mIniSemana = (Calendar) semana.clone();
		}
		else
		{
			mIniSemana = (Calendar) semana.clone();
			mIniSemana.add(Calendar.DATE, -(diaActual-1));							
		}	
		mIniSemana.set(mIniSemana.get(Calendar.YEAR), mIniSemana.get(Calendar.MONTH), mIniSemana.get(Calendar.DAY_OF_MONTH),0,0,0);
		// Seven days from that Sunday. They may cross into another month or year; each day's code
		// and label use its own date, while setAnio below records the requested year.
		for (int i = 0; i < 7; i++)
		{
			int Year = mIniSemana.get(Calendar.YEAR);
			int DiaYear = mIniSemana.get(Calendar.DAY_OF_YEAR);
			int codigo = Integer.parseInt(String.valueOf(Year)+String.format("%03d", DiaYear));
			int dd = mIniSemana.get(Calendar.DATE);
			String dow = mIniSemana.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());
			
			Long TiempoInicial =(long) 0;
			Long TiempoFinal =(long) 0;

			Calendar tiempoInicial = new GregorianCalendar();
			Calendar tiempoFinal = new GregorianCalendar();
			tiempoInicial.set(mIniSemana.get(Calendar.YEAR), mIniSemana.get(Calendar.MONTH), mIniSemana.get(Calendar.DATE),0,0,0);
			tiempoFinal.set(mIniSemana.get(Calendar.YEAR), mIniSemana.get(Calendar.MONTH), mIniSemana.get(Calendar.DATE),23,59,59);

			TiempoInicial = tiempoInicial.getTimeInMillis();
			TiempoFinal = tiempoFinal.getTimeInMillis();

			TiempoInicial=TiempoInicial-tiempoInicial.get(Calendar.MILLISECOND);
			TiempoFinal=TiempoFinal+(tiempoFinal.get(Calendar.MILLISECOND)<999?(999-tiempoFinal.get(Calendar.MILLISECOND)):0);
			
			List<TipoEvento> tiposSelect = appContext.getTipoEventoFitro();
			List<Empresa> empresasSelect = appContext.getEmpresaFiltro();
			List<Obligacion> ObligacionesSelect= appContext.getObligacionesFiltro();
			
			int cantidadT = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"T").size();
			int cantidadP = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"P").size();
			int cantidadC = dbAdapter.fetchAllEventoTipoByFiltroAndGroup(tiposSelect,ObligacionesSelect, empresasSelect, TiempoInicial, TiempoFinal,"C").size();

			DiasDelMes.add(new DiaCalendario(codigo, dd, dow, sdf.format(mIniSemana.getTime()),new ArrayList(),cantidadT,cantidadP,cantidadC));

			mIniSemana.add(Calendar.DATE, 1);
		}

		calendario.setAnio(pAnio);
		calendario.setDias(DiasDelMes);

		return calendario;
	}

	/**
	 * Returns the month list held by datos. Of the methods here, only ConsultarCalendarioAnio
	 * fills it; the month and week methods fill the days.
	 */
	public List<MesCalendario> ObtenerListaCalendarioAnio(CalendarioAnio datos)
	{
		List<MesCalendario> mesesCalendario = new ArrayList<MesCalendario>();
		mesesCalendario = datos.getMeses();
		return mesesCalendario;
	}
	/**
	 * Days are filled by ConsultarCalendarioMes or ConsultarCalendarioSemana.
	 */
	public List<DiaCalendario> ObtenerListaCalendarioMes(CalendarioAnio datos)
	{
		List<DiaCalendario> diasCalendario = new ArrayList<DiaCalendario>();
		diasCalendario = datos.getDias();
		return diasCalendario;
	}
	public List<DiaCalendario> ObtenerListaCalendarioSemana(CalendarioAnio datos)
	{
		List<DiaCalendario> diasCalendario = new ArrayList<DiaCalendario>();
		diasCalendario = datos.getDias();
		return diasCalendario;
	}
	
	public int ObtenerCantidadEventos()
	{
		List<EventoDetalle> eventos = dbAdapter.fetchAllEvento();
		return eventos.size();
	}
	public int ObtenerCantidadEmpresas()
	{
		List<Empresa> eventos = dbAdapter.fetchAllEmpresa();
		return eventos.size();
	}
	public List<Evento> ObtenerProximosEventos()
	{
		Date fecha=new Date();
		// Grouped events from now on, at most LIMITE_EVENTOS_SIGUIENTES of them.
		List<Evento> eventos = dbAdapter.fetchNextEventosByGroup(fecha.getTime(),Constant.LIMITE_EVENTOS_SIGUIENTES);

		if (eventos.size()>0)
		{
			// Finds the grouped event that starts latest. mayor begins as an empty Evento whose id
			// is tested for null, so the first item replaces it before any start time is compared.
			Evento mayor=new Evento();
			for (Evento item : eventos) 
			{
				if (mayor.get_id()==null)
				{
					mayor=item;
				}
				if (mayor.getTiempoInicial()<item.getTiempoInicial()) 
				{
					mayor=item;
				}
			}
			
			// Ungrouped events between now and that latest start, with empty filter lists.
			List<Evento> eventosMayor = dbAdapter.fetchAllEventoByFiltro(new ArrayList<TipoEvento>(), new ArrayList<Obligacion>(),new ArrayList<Empresa>(), fecha.getTime(),mayor.getTiempoInicial());
			
			for (Evento item : eventos) 
			{
				for (Evento itemM : eventosMayor)
				{
					// An entry matches a grouped event when title, start and end are all equal.
					// Times are compared through longValue because == on two Long objects compares
					// references.
					if (item.getTitulo().toString().equals(itemM.getTitulo().toString()) 
							&& 
						item.getTiempoInicial().longValue()==itemM.getTiempoInicial().longValue() 
							&& 
						item.getTiempoFinal().longValue()==itemM.getTiempoFinal().longValue()
					) 
					{
						// The company is looked up for each matching entry; when none is found,
						// the entry adds no name.
						List<Empresa> empresa = dbAdapter.fetchEmpresa(itemM.getIdEmpresa());
						if (empresa.size()>0)
						{
							// Wrapping both sides in ", " matches whole names only. With names A
							// and Ab, ", Ab, " does not contain ", A, ", so A is still added.
							itemM.setNombreEmpresa(empresa.get(0).getNombre());
							// A name already in the joined list is not added again. Names are
							// joined with ", ".
							if ((", " + item.getNombreEmpresa() + ", ").contains(", " + itemM.getNombreEmpresa() + ", ")==false)
							{
								// An empty name takes the first company on its own, so the joined
								// text never starts with a separator.
								if (item.getNombreEmpresa().isEmpty()) 
								{
									item.setNombreEmpresa(itemM.getNombreEmpresa());
								}
								else
								{
									item.setNombreEmpresa(item.getNombreEmpresa()+", "+itemM.getNombreEmpresa());
								}
							}
						}
					}
				}
			}
		}
		// Events keep the order the query gave them, with company names merged into them.
		return eventos;
	}
}

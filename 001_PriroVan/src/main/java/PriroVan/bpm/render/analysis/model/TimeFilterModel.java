package PriroVan.bpm.render.analysis.model;

import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.model.UserQueryAdminFacade;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;
import PriroVan.bpm.render.analysis.view.DateOffsetType;
import PriroVan.bpm.render.analysis.view.DateRangeType;
import PriroVan.bpm.resources.LocaleCache;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * Modelo para el backingbean del filtro temporal.
 */
public class TimeFilterModel {

	/* campos requeridas para llenar los botones de rango de fecha fijo */

	/** Hoy. */
	private String hidFixR_1D;

	/** Ultimos 5 días. */
	private String hidFixR_5D;

	/** Ultimo mes. */
	private String hidFixR_1M;

	/** Últimos 3 meses. */
	private String hidFixR_3M;

	/** Últimos 6 meses. */
	private String hidFixR_6M;

	/** Fecha de inicio del anio actual. */
	private String hidFixR_YTD;

	/** Último año. */
	private String hidFixR_1Y;

	/** Fecha de los datos más antiguos. */
	private String hidFixR_Max;

	/** Fecha actual. */
	private String hidFixR_Today;

	/** Limite inicial para el slider de rangos de fecha personalizados. */
	private String hidMinSliderYear;

	/** Limite final para el slider de rangos de fecha personalizados. */
	private String hidMaxSliderYear;
	
	/** Rango fijo correspondiente a la fecha inicial del query. */
	private String hidFixedDateRange;
	
	/** Identificador del query editado. */
	private int idUserQuery;

	/**
	 * Constructor.
	 */
	public TimeFilterModel() {
		// The defaults are always computed first. The query's stored range is selected only when
		// the request carries "idUserQuery", and a non-numeric value there throws
		// NumberFormatException.
		initializeTimeFilter();

		FacesContext context = FacesContext.getCurrentInstance();
		// Outside a JSF request there is no context, and only the defaults are set.
		if (context != null) {
			Map params = context.getExternalContext().getRequestParameterMap();
			if(params.get("idUserQuery")!= null){
				idUserQuery = Integer.parseInt((String)params.get("idUserQuery"));
				selectDateRange();
			}
			
		}
	}

	/**
	 * Inicialización de los campos.
	 */
	private void initializeTimeFilter() {

		/* INICIALIZACIÓN DE LOS CAMPOS PARA LOS BOTONES DE LOS 'FIXED DATE RANGES' */

		// fecha de hoy (fecha actual del servidor)
		Calendar calendar = new GregorianCalendar();
		// All ranges use the server clock and are formatted as short dates in the user's UI
		// locale, which drops the time of day.
		Date currentDate = calendar.getTime();
		Locale renderLocale = LocaleCache.getUserUILocale();

		DateFormat dateFormat = PriroVan.PAL.Util.Format.DateFormat.getShortDateFormatInstance(
				renderLocale);
		// fecha de hoy
		hidFixR_Today = dateFormat.format(currentDate);

		// rango de 1 dia: inicia hoy
		hidFixR_1D = dateFormat.format(currentDate);

		// rango de 5 dias, incluyendo hoy
		calendar.setTime(currentDate);
		// The offset is -4 and not -5 because today counts as one of the five days: from the 10th
		// this gives the 6th, covering days 6 to 10.
		calendar.add(Calendar.DAY_OF_YEAR, -4); 
		hidFixR_5D = dateFormat.format(calendar.getTime());

		// fecha de hace 1 mes
		calendar.setTime(currentDate);
		// Month arithmetic clamps the day to the end of the target month, e.g. the 31st becomes
		// the 30th, or the last day of February.
		calendar.add(Calendar.MONTH, -1);
		hidFixR_1M = dateFormat.format(calendar.getTime());

		// fecha de hace 3 meses
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -3);
		hidFixR_3M = dateFormat.format(calendar.getTime());

		// fecha de hace 6 meses
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -6);
		hidFixR_6M = dateFormat.format(calendar.getTime());
		
		//  fecha del inicio del año actual
		calendar.setTime(currentDate);
		// This replaces the calendar with the first of January of the current year at midnight.
		// The later steps reset it with setTime, so the swap does not affect them.
		calendar = new GregorianCalendar(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
		hidFixR_YTD = dateFormat.format(calendar.getTime());
		
		// fecha de hace 1 año 
		calendar.setTime(currentDate);
		calendar.add(Calendar.YEAR, -1);
		hidFixR_1Y = dateFormat.format(calendar.getTime());
		
		// Obtiene las fechas extremas de los datos
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		// Element 0 is taken as the oldest data date and element 1 as the newest.
		Date[] dtmExtremeDates = facade.getDateRange();
		
		// Fecha inicial del rango
		calendar.setTime(dtmExtremeDates[0]);
		hidFixR_Max = dateFormat.format(calendar.getTime());
		// The slider is padded one year on each side: data spanning years Y1 to Y2 gives slider
		// bounds Y1-1 to Y2+1.
		hidMinSliderYear = String.valueOf(calendar.get(Calendar.YEAR) - 1);
		// Fecha final del rango
		calendar.setTime(dtmExtremeDates[1]);
		hidMaxSliderYear = String.valueOf(calendar.get(Calendar.YEAR) + 1);
	}
	
	/**
	 * Selecciona el rango de fecha actual del query.
	 */
	private void selectDateRange(){
		UserQueryAdminFacade facade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
		UserQueryTO query = facade.find(idUserQuery);

		DateOffsetType type = DateOffsetType.parseType(query.getIdFromOffsetType());

		// When the stored offset matches no fixed range, this stays null and the getter falls back
		// to the year-to-date default.
		DateRangeType dateRangeType = DateRangeType.parseType(type, query.getFromOffsetLength());
		if (dateRangeType != null) {
			hidFixedDateRange = dateRangeType.name();
		}
	}
	
	/* setters y getters */
	public String getHidFixR_1D() {
		return hidFixR_1D;
	}

	public String getHidFixR_5D() {
		return hidFixR_5D;
	}

	public String getHidFixR_1M() {
		return hidFixR_1M;
	}

	public String getHidFixR_3M() {
		return hidFixR_3M;
	}

	public String getHidFixR_6M() {
		return hidFixR_6M;
	}

	public String getHidFixR_YTD() {
		return hidFixR_YTD;
	}

	public String getHidFixR_1Y() {
		return hidFixR_1Y;
	}

	public String getHidFixR_Max() {
		return hidFixR_Max;
	}

	public String getHidFixR_Today() {
		return hidFixR_Today;
	}

	public String getHidMinSliderYear() {
		return hidMinSliderYear;
	}

	public String getHidMaxSliderYear() {
		return hidMaxSliderYear;
	}
	
	public String getHidFixedDateRange(){
		if(hidFixedDateRange != null){
			return hidFixedDateRange;
		} else {
			// Used when no query was requested or its offset matched no fixed range.
			return "FixR_YTD"; // por defecto
		}
	}
	

}

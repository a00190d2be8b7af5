/*
 * Renders a date or date-time model control as HTML. An editable control becomes a text input with
 * a calendar button. A read-only control becomes the formatted value followed by a hidden input
 * that carries it back to the server. The constructor fixes whether time is shown, which drives
 * both the preset property and how the bounds are formatted. render registers the control in the
 * session page cache before writing any markup.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * Implementacion para el rendern en HTML del elemento Fecha HTML Date
 * 
 */
public class HTMLDate extends HTMLControlLabel
{

	private Logger log = LoggerFactory.getLogger(HTMLText.class);

	/**
	 * Set once in the constructor when the model is a DateTime. It selects the shortdatetime
	 * preset, the date-time format for the bounds and the flag passed to the calendar script.
	 */
	boolean hour = false;

	public HTMLDate(Date control)
	{
		super(control);
		if (control instanceof DateTime)
		{
			hour = true;
			addProperty("preset", "shortdatetime");
		}
		else
		{
			addProperty("preset", "shortdate");
		}
	}

	/**
	 * Used only for the min and max bounds; the current value goes through HTMLFormatUtil instead.
	 */
	private String formatDate(Locale renderLocale, java.util.Date date)
	{
		log.logParameters("formatDate", date);

		String ret;

		if (hour)
			ret = DateFormat.getShortDateTime(renderLocale, date);
		else
			ret = DateFormat.getShortDate(renderLocale, date);

		log.logReturnValue("formatDate", ret);
		return ret;
	}

	@Override
	public void render(RenderContext context)
	{
		log.logParameters("render", new Object[] { context });

		PriroVanServletContext servcontext = (PriroVanServletContext) context;

		Date date = (Date) getControl();

		// Registration comes first so the page cache knows this control before any markup is
		// written. At this point the focus can also move to it if it is the first editable
		// control.
		addSession(servcontext);

		if (date.getEditable())
			renderEditable(context);
		else
		{
			renderReadOnly(context);
		}
	}

	/*
	 * Render del control editable con su botón de calendario
	 */
	public void renderEditable(RenderContext context)
	{

		try
		{
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();

			// Control Date
			Date date = (Date) getControl();

			// Obtiene el valor del control date
			java.util.Date value = null;
			// If reading or casting the value throws, value stays null and the conversion below
			// receives null.
			try {
				value = (java.util.Date) date.getValue();
			}
			catch (Exception e) {}				
			
			// Convert from server format to client format
			value = DateFormat.serverDateToClientDate(value);
			
			// Obtiene los valores máximos y mínimos del control date
			java.util.Date maxValue = (java.util.Date) date.getMaxValue();
			java.util.Date minValue = (java.util.Date) date.getMinValue();
			
			// Objeto de formateo
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			
			// Locale for render...
			Locale renderLocale = LocaleCache.getUserUILocale();

			/* Escritura del control */
			out.print("<table border=0 cellpading=0 cellspacing=0>");
			out.print("<tr><td>");
			out.print("<input type=text");
			out.print(" id=\"" + getControlName() + "\"");
			out.print(" name=\"" + getControlName() + "\"");
			out.print(" CLASS=\"mask BgInput\"");
			out.print(" req=" + (date.getRequired() ? "1" : "0"));
			out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(String.valueOf(date.getDisplayName())) + "\"");
			out.print(" helpText=\"" + (date.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(date.getHelpText()) : "") + "\"");
			// Writes the preset chosen in the constructor as a preset='...' attribute on the
			// input.
			renderProperty(context, "preset");
			// Bounds appear as attributes only when they are set, formatted with the user's UI
			// locale.
			if (maxValue != null)
				out.print(" maxValue=\"" + formatDate(renderLocale, maxValue) + "\" ");
			if (minValue != null)
				out.print(" minValue=\"" + formatDate(renderLocale, minValue) + "\" ");
			out.print(" value='" + htmlFormatUtil.formatToHTML(value, getControl()) + "'");
			out.print("></td><td>");
			
			out.print("<A class=\"so-BtnLink\" ");
			// The script arguments are the form name, this input's id, the button name, whether
			// time is shown, the event, then min day, month and year, then max day, month and
			// year.
			out.print("onclick=\"showCalendar('bizagiform','" + getControlName() +"','BTN_date'," + Boolean.valueOf(hour).toString() + ", event");
			
			if (minValue != null)
			{
				Calendar minValueCalendar = Calendar.getInstance();
				minValueCalendar.setTime(minValue);
				
				// Day, Month, Year
				out.print("," + minValueCalendar.get(Calendar.DAY_OF_MONTH));
				// Calendar.MONTH counts from zero, so index 2 is written as 3 to give the script a
				// 1-based month.
				out.print("," + (minValueCalendar.get(Calendar.MONTH) + 1)); 
				out.print("," + minValueCalendar.get(Calendar.YEAR));
			}
			else 
				out.print(",null,null,null");
			
			if (maxValue != null)
			{
				// Max Day, Max Month, Max Year
				Calendar maxValueCalendar = Calendar.getInstance();
				maxValueCalendar.setTime(maxValue);
				
				// Day, Month, Year
				out.print("," + maxValueCalendar.get(Calendar.DAY_OF_MONTH));
				out.print("," + (maxValueCalendar.get(Calendar.MONTH) + 1)); 
				out.print("," + maxValueCalendar.get(Calendar.YEAR));
			}
			else 
				out.print(",null,null,null");
			
			
			out.print(");return false;\" href=\"javascript:void(0);\" tabindex=\"-1\">");
			out.print("<IMG height=\"16\" src=\"../../img/tools/cal.gif\" width=\"16\" align=\"absMiddle\" border=\"0\" name=\"BTN_date\">");
			out.print("</a></td></tr></table>");
			
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Render del valor de solo lectura junto con su control oculto
	 */
	public void renderReadOnly(RenderContext context)
	{

		try
		{
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			// Objeto formato
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
		
			// Control Date
			Date date = (Date) getControl();
			// Unlike renderEditable, this read has no guard, so a value that is not a
			// java.util.Date throws here.
			java.util.Date value = (java.util.Date) date.getValue();
			value = DateFormat.serverDateToClientDate(value);
			
			/* Imprime el valor */
			out.println(htmlFormatUtil.formatToReadOnlyHTML(value, getControl()));
			
			String controlname = getControlName();
			
			// The hidden field keeps the plain control name only when the value came from a
			// default. Otherwise it is renamed with an h_ prefix.
			if (! date.getIsFromDefaultValue()) 
			{
				controlname = "h_" + getControlName();
			}
			
			/* Crea un elemento oculto con el valor del control a ser enviado al server */
			out.print("<input type=hidden");
			out.print(" id=" + controlname);
			out.print(" name=" + controlname);
			out.print(" value='" + htmlFormatUtil.formatToHTML(value, getControl()) + "'");
			out.println("/>");
			
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
}

/*
 * Writes a titled HTML table to the servlet response: a title row spanning all columns, a header
 * row of column titles, then one row per entry of the values map with alternating gridline1 and
 * gridline2 classes. Callers set columns, values and title before render; every title and cell
 * passes through HTMLFormatUtil.encodeToHTML.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class HTMLGrid {
	
	private Collection<HTMLGridColumn> columns;
	
	/**
	 * Maps each row key to the cell strings of that row; rows are written in the HashMap's
	 * iteration order, not insertion order, and cell counts are not checked against the column
	 * count.
	 */
	private HashMap<Object, ArrayList<String>> values;
	
	private String title;
	
	public void render(RenderContext context) {
		try{
		// Render requires a PriroVanServletContext; any other RenderContext fails this cast with
		// ClassCastException.
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = servcontext.getResponse().getWriter();
		
		// With no columns nothing is written, not even the table tag; once columns are set, values
		// must be non-null.
		if(this.getColumns() == null || getColumns().size() == 0){
			return;
		}
		
		out.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"300px\">");
		
		
		// A null or empty title is replaced by a single space and stored back into the field.
		title = (title == null || title.equals("")) ? " " : title;
		out.println("<tr><td colspan=\"" + getColumns().size() + "\" align=\"center\">");
		out.println("<b>" + HTMLFormatUtil.encodeToHTML(title) + "</b><BR>");
		out.println("</td></tr>");
		
		out.println("<tr>");
		for (HTMLGridColumn gc : this.getColumns()) {
			out.print("<td class=\"ListHeaderLinks\" valign=\"top\" style=\"\">");
			out.print("&nbsp;");
			out.print(HTMLFormatUtil.encodeToHTML(gc.getTitle()));
			out.println("</td>");	
		}
		
		
		out.println("</tr>");
		
		int rowIndex = 0;
		// fill grid rows with data
		for (Object key : this.getValues().keySet()) {
			String rowClassName = "gridline1";
			
			// Odd row indexes get gridline2, so rows 0, 2 and 4 use gridline1.
			if ((rowIndex % 2) == 1) {
                rowClassName = "gridline2";
            }
			
			out.println("<tr class=\"" + rowClassName + "\">");
			
			for (String data : this.getValues().get(key)) {
				out.println("<td>");
				out.println(HTMLFormatUtil.encodeToHTML(data));
				out.println("</td>");	
			}
			
			out.println("</tr>");
			rowIndex++;
		}
		
		out.println("</table>");
		
		}catch(IOException e){
			throw new PriroVanRuntimeException(e);
		}
	}

	public Collection<HTMLGridColumn> getColumns() {
		return columns;
	}

	public void setColumns(Collection<HTMLGridColumn> columns) {
		this.columns = columns;
	}

	public HashMap<Object, ArrayList<String>> getValues() {
		return values;
	}

	public void setValues(HashMap<Object, ArrayList<String>> values) {
		this.values = values;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

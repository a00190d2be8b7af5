package PriroVan.bpm.render.view;

import PriroVan.bpm.render.view.html.HTMLWritter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the servlet implementation for a render context
 * It will write the form into a servlet response
 */
public class PriroVanServletContext extends RenderContext {

	/**
	 * Stays null when ContextFactory was given a null servlet.
	 */
	private ServletContext servletContext;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private HTMLWritter htmlWritter;
	private boolean formOpened;
	private boolean calledFromAjax;
	private String formAction;
	/**
	 * null means no container id has been recorded yet. formOpened and calledFromAjax start false.
	 */
	private Integer lastGroupId = null;
	
	public ServletContext getServletContext() {
		return servletContext;
	}
	
	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}
	
	public HttpServletRequest getRequest() {
		return request;
	}
	
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	public HttpServletResponse getResponse() {
		return response;
	}
	
	public void setResponse(HttpServletResponse response) {
		this.response = response;
		// getHtmlWritter returns null until the first setResponse. Each call replaces the writer
		// with a new one built from this context, so set the response before writing any HTML.
		this.htmlWritter = new HTMLWritter(this);
	}
	
	public String toString()
	{
		// Returns the class description, the same for every instance. It shows no request or
		// render state.
		return PriroVanServletContext.class.toString();
	}
	
	/**
	 * Indicates if an HTML form is already opened in the response's
	 * output stream
	 * @return True if a form was already opened
	 */
	public boolean isFormOpened() {
		return formOpened;
	}

	/**
	 * Indicates if an HTML form is already opened in the response's
	 * output stream
	 * @param formOpened True if a form was already opened
	 */
	public void setFormOpened(boolean formOpened) {
		this.formOpened = formOpened;
	}

	/**
	 * This class will be used to write all html
	 * to the response stream
	 */
	public HTMLWritter getHtmlWritter() {
		// Null until setResponse has been called.
		return htmlWritter;
	}

	/**
	 * Indicates if this render context was called 
	 * using an Ajax call
	 * @return True if called using an Ajax call
	 */
	public boolean isCalledFromAjax() {
		return calledFromAjax;
	}

	/**
	 * Indicates if this render context was called 
	 * using an Ajax call
	 * @param value True if called using an Ajax call
	 */
	public void setCalledFromAjax(boolean value) {
		this.calledFromAjax = value;
	}
	
	/**
	 * Last container's id stored for checking purposes
	 * @return Last container's id
	 */
	public Integer getLastGroupId() {
		return lastGroupId;
	}
	
	/**
	 * Last container's id stored for checking purposes
	 * @param lastGroupId Last container's id
	 */
	public void setLastGroupId(Integer lastGroupId) {
		this.lastGroupId = lastGroupId;
	}
	
	/**
	 * Action value for the rendered view
	 * @return an action string
	 */
	public String getFormAction() {
		return formAction;
	}

	/**
	 * Sets the action for the rendered view
	 * @param formAction an action string
	 */
	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	
}

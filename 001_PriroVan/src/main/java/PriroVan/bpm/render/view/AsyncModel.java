/*
 * Holds the inputs for one check of whether a case has asynchronous tasks, and runs that check. A
 * caller sets the case id, locale and action, then calls processRequest, which routes VERIFYASYNCH
 * to verifyAsynchCase. The facade's answer is kept in asyncInfo and read back through
 * getAsynchronousTaskInfo.
 */
package PriroVan.bpm.render.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.AsynchTaskInfo;

import java.util.Locale;

public class AsyncModel  {

	private Logger log = LoggerFactory.getLogger(AsyncModel.class);
	private int					idCase;
	private Actions				action;
	private AsynchTaskInfo 		asyncInfo;
	private Locale				i18nLocale;
	/**
	 * Any action other than VERIFYASYNCH throws IllegalArgumentException, and a null action makes
	 * the switch throw NullPointerException.
	 */
	public void processRequest() 
	{
		Actions enumAction = getAction();
		switch (enumAction) {
		
			case VERIFYASYNCH: 			verifyAsynchCase();
										break;
			
			default: throw new IllegalArgumentException("Action " + enumAction + " not supported");
		}
	}

	/**
	 * Verifies if a specific case contains asynchronous tasks
	 */
	public void verifyAsynchCase(){
		
		// Check if the case has any asynchronous task
		AsynchFacade asynchFacade = ViewServiceLocator.getInstance().getAsyncFacade();
		// Overwrites any earlier result, so getAsynchronousTaskInfo returns null until this has
		// run once.
		asyncInfo = asynchFacade.containsAsynchActivities(getIdCase(), i18nLocale);
	}
	/*
	 * *******************************************************************************************************************************
	 * GETTERS AND SETTERS
	 * *******************************************************************************************************************************
	 */
	
	public int getIdCase() {
		return idCase;
	}

	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}

	public Actions getAction() {
		return action;
	}

	public void setAction(Actions action) {
		this.action = action;
	}
	
	public AsynchTaskInfo getAsynchronousTaskInfo() {
		return asyncInfo;
	}

	public Locale getI18nLocale() {
		return i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}
	
}

/*
 * Stand-in for the workflow engine's data-access service locator: hands out the engine's data facades,
 * and the portal's own theme facade through the naming context (ejb/BAWPThemeFacade).
 */
package PriroVan.WFES.DA;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.WFES.DA.entities.CommentFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.FavoriteFacade;
import PriroVan.WFES.DA.entities.UserStatisticsFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;

import javax.naming.NamingException;

public class WorkFlowServiceLocator {

	private static final WorkFlowServiceLocator INSTANCE = new WorkFlowServiceLocator();

	public static WorkFlowServiceLocator getInstance() {
		return INSTANCE;
	}

	public CommentFacade getCommentFacade() {
		return new CommentFacade();
	}

	public CurrentassigneeFacade getCurrentassigneeFacade() {
		return new CurrentassigneeFacade();
	}

	public FavoriteFacade getFavoriteFacade() {
		return new FavoriteFacade();
	}

	public UserStatisticsFacade getUserStatisticsFacade() {
		return new UserStatisticsFacade();
	}

	public WfcaseFacade getWfcaseFacade() {
		return new WfcaseFacade();
	}

	public WorkitemFacade getWorkitemFacade() {
		return new WorkitemFacade();
	}

	/** The work portal's theme facade, looked up by name. */
	@SuppressWarnings("unchecked")
	public <T> T getBAWPThemeFacade() {
		try {
			return (T) PriroVanContext.getContext().lookup("java:comp/env/ejb/BAWPThemeFacade");
		} catch (NamingException e) {
			throw new IllegalStateException(e);
		}
	}
}

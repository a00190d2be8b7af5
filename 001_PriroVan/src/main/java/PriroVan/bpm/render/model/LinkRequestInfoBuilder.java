/*
 * Fills a link request's info from the control that fired it. For a LINK action it finds the
 * clicked HTML link in the page cache, copies the link's display form and pop-up flag, and builds
 * an XPath context by joining the cache's XPath base with the form, grid-row or link XPath. For
 * return and save-link actions it points the request back to the parent page's XPath and display
 * form. Other actions leave the request info unchanged.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLLink;

public class LinkRequestInfoBuilder extends AbstractRequestInfoBuilder {

	private static final Logger log = LoggerFactory.getLogger(LinkRequestInfoBuilder.class);

	private Link link;

	/**
	 * Constructor m√©todo LinkRequestInfoBuilder
	 * 
	 * @param contextType
	 * @param action
	 */
	public LinkRequestInfoBuilder(EContextType contextType, Actions action) {
		super(contextType, action);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see PriroVan.bpm.render.model.AbstractRequestInfoBuilder#buildRequestInfo()
	 */
	@Override
	protected void buildRequestInfo() {
		log.logParameters("buildRequestInfo");

		// Obtener idControlRequest para obtener el control que se disparo
		int idRender = getPageCache().getIdControlRequest();

		// The request info must be a LinkRequestInfo, or this cast throws ClassCastException
		// before any action is handled.
		LinkRequestInfo reqInfo = (LinkRequestInfo) getRequestInfo();

		try {
			switch (getAction()) {
			
			// --------------------------- Handle link-button action ---------------------------------

			case LINK:
				HTMLLink htmlLink = (HTMLLink) getPageCache().getControl(idRender);
				link = (Link) htmlLink.getControl();

				reqInfo.setButtonType(ButtonType.LINK);

				// Precedence, lowest to highest: empty, then the enclosing form's XPath, then the
				// link's own non-empty XPath, then the grid-row XPath.
				String xpathBase = "";

				if (htmlLink.getParentContainer() != null) {
					GenericControl formControl = htmlLink.getParentContainer().getControl();
					if (formControl instanceof Form) {
						xpathBase = ((Form) formControl).getXpath();
					}
				}

				// Is the link inside a grid, then get the grid row xpath
				if (contextValues.containsKey("h_idGridLinkXPath")) {
					xpathBase = contextValues.get("h_idGridLinkXPath").toString();
				} else if (link.getXpath() != null && link.getXpath().length() > 0) {
					xpathBase = link.getXpath();
				}

				reqInfo.setIdDisplayForm(link.getIdDisplayForm());
				reqInfo.setIdFormRequested(link.getIdDisplayForm());
				reqInfo.setOpenAsPopUp(link.getOpenAsPopUp());

				// Link requested, buid the XPath.
				// Edition of entity from link.
				String xPath = "";
				// With a cache base of "case" and xpathBase "order.line" the result is
				// "case.order.line". An empty base yields xpathBase alone, and an empty xpathBase
				// yields the base alone.
				if (getPageCache().getXPathBase() != null && getPageCache().getXPathBase().length() > 0) {
					xPath = getPageCache().getXPathBase();
					if (xpathBase != null && xpathBase.length() > 0) {
						xPath += "." + xpathBase;
					}
				} else {
					xPath = xpathBase;
				}

				if (log.isDebugEnabled()) {
					log.debug("XPathContext para el link: %s", xPath);
				}
				requestInfo.setXPathContext(xPath);

				break;

			case RETURNLINK:
			case RETURNLINKFROMPOPUP:
			case SAVELINK:
				// The page cache must hold a parent page here, since its page and display form are
				// read without checks.
				Page parentPage = getPageCache().getParentPage().getHtmlPage().getPage();
				reqInfo.setXPathContext(parentPage.getXPath());
				reqInfo.setIdFormRequested(parentPage.getDisplayForm().getId());

				break;

			default:
				break;
			}
		} catch (ControlNotFoundException ex) {
			// The checked lookup failure is rethrown unchecked, because buildRequestInfo declares
			// no exceptions.
			throw new RuntimeException(ex);
		}
	}
}

package PriroVan.bpm.render.controllers;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridFilter;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.NotRendereableException;
import PriroVan.bpm.render.view.RenderFactory;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLFilterFrame;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The grid controller (GridController.do): sorts a grid of the current page and renders it again
 * (h_action=sortgrid), shows the filter of one of its columns (h_action=showGridFilter), or applies that
 * filter and renders the grid again (h_action=applyfilter).
 */
public class GridController extends BaseController {

	private Logger log = LoggerFactory.getLogger(GridController.class);

	@Override
	protected void processRequest(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		log.logParameters("processRequest", new Object[] { request, response });
		response.setContentType("text/html;charset=UTF-8");
		try {
			HTMLJoinGrid grid = (HTMLJoinGrid) getCurrentPageCache(request).getControl(
					Integer.parseInt(request.getParameter("h_idrender")));

			if ("sortgrid".equals(request.getParameter("h_action"))) {
				grid.sort(Integer.parseInt(request.getParameter("h_colindex")),
						Boolean.parseBoolean(request.getParameter("h_ascending")));
				grid.render(ContextFactory.getServletContext(this, request, response, null, null));
			} else if ("applyfilter".equals(request.getParameter("h_action"))) {
				// the filter of GridFilter.jsp: the operation and the value on its column
				grid.applyFilter(Integer.parseInt(request.getParameter("h_colIndex")), request.getParameter("operation"),
						request.getParameter("value"));
				grid.render(ContextFactory.getServletContext(this, request, response, null, null));
			} else if ("showGridFilter".equals(request.getParameter("h_action"))) {
				int colIndex = Integer.parseInt(request.getParameter("h_colIndex"));
				HTMLFilterFrame filterFrame = new HTMLFilterFrame();
				filterFrame.setHtmlControl((HTMLControl) RenderFactory.getInstance().getControlFactory(RenderType.HTML)
						.getControl(((JoinGrid) grid.getControl()).getColumns().get(colIndex).getControl()));
				filterFrame.setIdRender(grid.getId());
				filterFrame.setColIndex(colIndex);
				JoinGridFilter filter = grid.getUserFilter(colIndex);
				filterFrame.setNewFilter(filter == null);
				if (filter != null) {
					filterFrame.setValue(filter.getValue());
					filterFrame.setOperation(filter.getOperation());
				}
				filterFrame.processData();
				request.setAttribute("filterFrame", filterFrame);
				request.getRequestDispatcher("GridFilter.jsp").forward(request, response);
			}
		} catch (ControlNotFoundException ex) {
			throw new ServletException(ex);
		} catch (NotRendereableException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}
}

package PriroVan.bpm.render.contentmanager.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ResponseInfo;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class in charge of the rendering process for a script response: a page that runs the script in the
 * content manager window.
 */
class ScriptResponseRenderer extends ResponseRenderer {

	private final static Logger log = LoggerFactory.getLogger(ScriptResponseRenderer.class);

	private String scriptCode;

	ScriptResponseRenderer(ResponseInfo responseInfo, PriroVanServletContext context, String scriptCode) {
		super(responseInfo, context);
		this.scriptCode = scriptCode;
	}

	@Override
	public void renderResponse(HttpServletRequest request, HttpServletResponse response) throws IOException {
		log.logParameters("renderResponse", new Object[] { request, response });
		response.setContentType("text/html; charset=UTF-8");
		response.setCharacterEncoding("UTF-8");

		PrintWriter out = response.getWriter();
		out.println("<html><head>");
		out.println("<script language=\"javascript\">");
		out.println(this.scriptCode);
		out.println("</script>");
		out.println("</head><body></body></html>");
		out.flush();
	}
}

/*
 * Writes a CaseInfo element holding four fixed values, followed by Creator, Activity and Process
 * sub-elements in that order. IdCase and IdWorkItem come from the page on the response info, not
 * from the summary. RadicationNumber and SolutionDate come from the CaseSummary, with the date
 * formatted as DATETIME. Each sub-element is opened and closed by its own helper. Activity and
 * Process share renderSummary because they expose the same Summary fields.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.CaseSummary;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLCaseSummary extends XMLControl
{

	public XMLCaseSummary (CaseSummary control){
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		CaseSummary caseSummary = (CaseSummary)getControl();

		renderContext.startElement("CaseInfo");

		// String.valueOf writes the ids as decimal text.
		renderContext.writeSingleElement("IdCase", String.valueOf(renderContext.getResponseInfo().getPage().getIdCase()));
		renderContext.writeSingleElement("IdWorkItem", String.valueOf(renderContext.getResponseInfo().getPage().getIdWorkitem()));
		renderContext.writeSingleElement("RadicationNumber", String.valueOf(caseSummary.getRadicationNumber()));
		renderContext.writeSingleElement("SolutionDate", XMLUtil.formatToXML(caseSummary.getSolutionDate(), DataType.DATETIME));

		renderUserSummary(renderContext, caseSummary.getCreatorInfo());
		renderTaskSummary(renderContext, caseSummary.getTaskInfo());
		renderProcessSummary(renderContext, caseSummary.getProcessInfo());

		renderContext.endElement();
	}

	/**
	 * The creator's id, user name, domain and full name are written as child elements of Creator.
	 */
	private void renderUserSummary(XMLRenderContext renderContext, CaseSummary.UserSummary creatorSummary){
		renderContext.startElement("Creator");
		renderContext.writeSingleElement("Id", String.valueOf(creatorSummary.getId()));
		renderContext.writeSingleElement("UserName", creatorSummary.getUsername());
		renderContext.writeSingleElement("Domain", creatorSummary.getDomain());
		renderContext.writeSingleElement("FullName", creatorSummary.getFullName());
		renderContext.endElement();
	}

	private void renderTaskSummary(XMLRenderContext renderContext, CaseSummary.TaskSummary taskSummary){
		renderContext.startElement("Activity");
		renderSummary(renderContext, taskSummary);
		renderContext.endElement();
	}

	private void renderProcessSummary(XMLRenderContext renderContext, CaseSummary.ProcessSummary processSummary){
		renderContext.startElement("Process");
		renderSummary(renderContext, processSummary);
		renderContext.endElement();
	}

	/**
	 * A null summary still leaves the element opened by the caller, so the output holds an empty
	 * Activity or Process element rather than none.
	 */
	private void renderSummary(XMLRenderContext renderContext, CaseSummary.Summary summary){
		if (summary != null){
			renderContext.writeSingleElement("Id", String.valueOf(summary.getId()));
			renderContext.writeSingleElement("Name", summary.getName());
			renderContext.writeSingleElement("DisplayName", summary.getDisplayName());
			renderContext.writeSingleElement("Description", summary.getDescription());
			renderContext.writeSingleElement("HelpText", summary.getHelpText());
			renderContext.writeSingleElement("HelpURL", summary.getUrlHelp());
		}
	}

}

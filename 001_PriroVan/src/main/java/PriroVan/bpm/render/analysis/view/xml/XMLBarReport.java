/*
 * Chosen by RenderFactory for Bar reports. All rendering is inherited from AbstractXMLSeries.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.analysis.model.reports.AbstractBaseReport;

public class XMLBarReport extends AbstractXMLSeries {

    public XMLBarReport(AbstractBaseReport baseReport) {
        super(baseReport);
    }
}

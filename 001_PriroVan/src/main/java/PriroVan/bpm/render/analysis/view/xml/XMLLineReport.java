/*
 * Chosen by RenderFactory for Line reports. All rendering is inherited from AbstractXMLSeries.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.analysis.model.reports.AbstractBaseReport;

public class XMLLineReport extends AbstractXMLSeries {

    public XMLLineReport(AbstractBaseReport baseReport) {
        super(baseReport);
    }
}

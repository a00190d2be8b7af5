/*
 * Chosen by RenderFactory for Column reports. All rendering is inherited from AbstractXMLSeries.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.analysis.model.reports.AbstractBaseReport;

public class XMLColumnReport extends AbstractXMLSeries {

    public XMLColumnReport(AbstractBaseReport baseReport) {
        super(baseReport);
    }
}

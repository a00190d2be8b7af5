/*
 * Chosen by RenderFactory for Area reports. All rendering is inherited from AbstractXMLSeries.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.analysis.model.reports.AbstractBaseReport;

public class XMLAreaReport extends AbstractXMLSeries {

    public XMLAreaReport(AbstractBaseReport baseReport) {
        super(baseReport);
    }
}

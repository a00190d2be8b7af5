/*
 * Picks the XML renderer for a query-form control. getControl first unwraps an InternalField to
 * the control it holds, then tests that control's type against each known kind. Each matching test
 * replaces the previous pick, and the result is null when nothing matches. A single factory
 * instance is created lazily by getInstance.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.queryform.Check;
import PriroVan.bpm.render.model.controls.queryform.Date;
import PriroVan.bpm.render.model.controls.queryform.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.queryform.List;
import PriroVan.bpm.render.model.controls.queryform.Numeric;
import PriroVan.bpm.render.model.controls.queryform.Text;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.xml.XMLControl;

/**
* This class create the controls.
*/
public class XMLControlFactory {

	private static final Logger log = LoggerFactory
			.getLogger(XMLControlFactory.class);

	private static XMLControlFactory instance;

	public static XMLControlFactory getInstance() {
		if(instance == null) {
			instance = new XMLControlFactory();
		}
		return instance;
	}

	public ControlRender getControl(GenericControl control) {

		GenericControl genControl;
		if(control instanceof InternalField) {
			InternalField internalControl = (InternalField)control;
			// Only one level is unwrapped: an internal control that is itself an InternalField is
			// not unwrapped again.
			genControl = internalControl.getInternalControl();
		}
		else {
			genControl = control;
		}
		XMLControl xmlControl = null;

		if((Object) genControl instanceof List) {

			List list = (List) genControl;
			switch (list.getRenderType()) {
				case COMBO:
					xmlControl = new XMLComboBox((Control)genControl);
					break;
				case RADIO:
					xmlControl = new XMLRadio((Control)genControl);
					break;
				// Render types other than COMBO and RADIO leave the pick null unless a later test
				// matches.
				default:
					break;
			}
		}

		if(genControl instanceof Date) {

			xmlControl = new XMLDate((Date)genControl);
		}

		if(genControl instanceof Text) {

			xmlControl = new XMLText((Text)genControl);
		}

		if(genControl instanceof JoinSearchDialog) {
			xmlControl = new XMLJoinSearchDialog((JoinSearchDialog)genControl);
		}

		if(genControl instanceof Check) {

			xmlControl = new XMLCheck((Check)genControl);
		}

		// As the last test, Numeric wins over any earlier match for a control that is of more than
		// one of these types.
		if(genControl instanceof Numeric) {
			xmlControl = new XMLNumeric((Numeric)genControl);
		}

		return xmlControl;
	}
}

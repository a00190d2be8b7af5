/*
 * Chooses the XML renderer for a model control by testing its runtime type in a fixed order. It
 * returns the renderer for the first match, or throws NotRendereableException when nothing
 * matches. Pages, forms, groups and tabs are also passed through decorateContainer after they are
 * built. Query-form and internal-field controls are handed to the query-form package's own
 * factory. One shared instance is created lazily by getInstance.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.Button;
import PriroVan.bpm.render.model.controls.CaseSummary;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.ExtendedText;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinSearch;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.view.ControlFactory;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.NotRendereableException;

public class XMLControlFactory extends ControlFactory 
{	
	
	/**
	 * Created on the first getInstance call and reused after that; the private constructor leaves
	 * getInstance as the only way to get one.
	 */
	private static XMLControlFactory instance = null;
	
	private XMLControlFactory()
	{
	
	}
	
	public static XMLControlFactory getInstance()
	{
		if (instance == null)
		{
			instance = new XMLControlFactory();
		}
		return instance;
	}
	
	public ControlRender  getControl(GenericControl control) throws NotRendereableException
	{	
		if (control instanceof Page) 
		{
			XMLPage xmlPage = new XMLPage((Page)control);
			// For pages the value returned by decorateContainer is kept and cast back to XMLPage,
			// while the Form and Container branches ignore it.
			xmlPage = (XMLPage) decorateContainer((Page)control,xmlPage);
			return xmlPage;
		}		
		else if ( (control instanceof InternalField) || (control instanceof QFControl)){
			// Written fully qualified because the query-form factory has the same simple name as
			// this class.
			return PriroVan.bpm.render.view.xml.queryform.XMLControlFactory.getInstance().getControl(control);
		}
		else if (control instanceof Button) {
			return new XMLButton((Button)control);
		}		
		else if (control instanceof Check) {
			return new XMLCheck((Check)control);
		}		
		else if (control instanceof DateTime) {
			// DateTime is tested before Date because a DateTime is also a Date, as XMLDateTime
			// passes it to XMLDate's Date constructor; testing Date first would give it the plain
			// Date renderer.
			return new XMLDateTime((DateTime)control);
		}	
		else if (control instanceof Date) {
			return new XMLDate((Date)control);
		}
		else if (control instanceof Form) {
			XMLForm xmlForm = new XMLForm((Form) control);
			decorateContainer((Form) control, xmlForm);
			return xmlForm;
		}
		else if (control instanceof Hidden) {
			return new XMLHidden((Hidden)control);
		}
		else if (control instanceof Label) {
			return new XMLLabel((Label)control);
		}
		else if (control instanceof Numeric) {
			return new XMLNumeric((Numeric)control);
		}
		else if (control instanceof Money) {
			return new XMLMoney((Money)control);
		}
		else if (control instanceof ExtendedText) {
			return new XMLExtendedText((ExtendedText)control);
		}
		else if (control instanceof Text) {
			return new XMLText((Text)control);
		}		
		else if (control instanceof YesNo) {
			return new XMLYesNo((YesNo)control);
		}
		else if (control instanceof Container) {			
			Container container = (Container)control;
			XMLContainer xmlContainer = null;
			
			// Only GROUP and TAB produce a renderer; any other container type leaves xmlContainer
			// null when it is decorated and returned.
			switch(((Container) container).getContainerType())
			{
				case GROUP:
					xmlContainer = new XMLGroup((Container) container);
					break;
				case TAB:
					xmlContainer = new XMLTab((Container) container);
					break;
			}
			decorateContainer((Container) control, xmlContainer);
			return xmlContainer;			
		}		
		// Combos
		else if (control instanceof List) {			
			List list = (List)control;
			
			XMLControl xmlControl = null;
			// COMBODYNAMIC and COMBOFAVORITES cast the control to the matching subclass, and a
			// render type outside these five returns null instead of throwing.
			switch (list.getRenderType()) {
				case COMBO:
					xmlControl = new XMLComboBox((Control)control);
					break;
				case RADIO:				
					xmlControl = new XMLRadio((Control)control);
					break;
				case COMBOINPUT:
					xmlControl = new XMLComboInput((Control)control);
					break;
				case COMBODYNAMIC:
					xmlControl = new XMLDynamicCombo((DynamicCombo)control);
					break;
				case COMBOFAVORITES:
					xmlControl = new XMLFavoritesCombo((FavoritesCombo)control);
					break;
			}		
			return xmlControl;
		}	
		else if (control instanceof Association) {
			return new XMLAssociation((Association)control);
		}	
		else if (control instanceof JoinSearch) {
			return new XMLJoinSearch((JoinSearch)control);
		}
		else if (control instanceof JoinSearchDialog) {
			return new XMLJoinSearchDialog((JoinSearchDialog)control);
		}
		else if (control instanceof Letter) {
			return new XMLLetter((Letter)control);
		}	
		else if (control instanceof Link) {
			return new XMLLink((Link)control);
		}
		else if (control instanceof Upload) {
			return new XMLUpload((Upload)control);
		}		
		else if (control instanceof SearchList) {
			return new XMLSearchList((SearchList)control);
		}
		else if (control instanceof UserField) {
			return new XMLUserField((UserField)control);
		}
		else if (control instanceof JoinGrid) {
			
			// A JoinGrid that is neither SM nor MM returns nothing here and falls through to the
			// CaseSummary test and then to the exception.
			if (control instanceof JoinGridSM)
				return new XMLJoinGridSM((JoinGrid)control);
			if (control instanceof JoinGridMM)
				return new XMLJoinGridMM((JoinGrid)control); 			
		}
		// Reached only when no earlier branch returned, which includes that JoinGrid fall-through.
		if (control instanceof CaseSummary) {
			return new XMLCaseSummary((CaseSummary)control);
		}
		throw new NotRendereableException();
	}
}

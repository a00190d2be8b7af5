/*
 * Builds a pick-list input for a user property that holds a list of related entities. Selected
 * values bind to the user attribute as a List and pass through BaseEntityConverter. The options
 * come from the inherited getSelectItems.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.UserPropertyTO;

import java.util.List;

import org.apache.myfaces.custom.picklist.HtmlSelectManyPicklist;
import org.apache.myfaces.custom.selectitems.UISelectItems;

public class ManyToManyControlBuilder extends RelationControlBuilder {
	
	
	private static final Logger log = LoggerFactory.getLogger(ManyToManyControlBuilder.class);
	
	public ManyToManyControlBuilder(UserPropertyTO userProperty) {
		super(userProperty);
	}

	@Override
	protected void buildControl() {
		log.logParameters("buildControl");
		
		HtmlSelectManyPicklist menu = new HtmlSelectManyPicklist();
		
		// The client id must be set here, because build() checks it afterwards and the error
		// message uses it as its for target, for example mmControl_5.
		fieldControl.setClientId("mmControl_" + userProperty.getIdUserProperty());
			
		menu.setId(fieldControl.getClientId());
		menu.setValueExpression("value", getValueExpression(List.class));
		menu.setConverter(new BaseEntityConverter());
		menu.setSize(4);
		// The add-all and remove-all buttons are hidden, so items can only be moved one at a time.
		menu.setRemoveAllButtonStyle("display:none");
		menu.setAddAllButtonStyle("display:none");
		UISelectItems items = getSelectItems(false);		
		menu.getChildren().add(items);	
		
		addControl(menu);
		
		if (userProperty.isRequired()) {
			menu.setRequired(true);
			menu.setRequiredMessage(" * Required");
		}
		
		// Read-only properties, such as the organization property DynamicUserModel locks, show as
		// a disabled pick list.
		if (userProperty.isEditable() == false) {
			menu.setDisabled(true);
		}
	}

}

/*
 * Builds the label and edit controls for one user property on a JSF form, following a fixed
 * sequence that subclasses plug into. build() creates the label, wraps the edit area in a panel
 * group, lets the subclass add its input control, and then attaches an error message. Input
 * controls bind through EL to the matching attribute of UserModel.wfUser.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.metadata.entities.UserPropertyTO;
import PriroVan.bpm.render.localization.ResourceManager;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlMessage;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.context.FacesContext;

import org.apache.myfaces.component.html.ext.HtmlOutputText;

public abstract class AbstractControlBuilder {
    protected UserPropertyTO userProperty;
    protected UIFieldControl fieldControl;
    protected ExpressionFactory expressionFactory;
    protected FacesContext facesInstance;

    /**
     * The object must be created during a JSF request, because it reads the current FacesContext
     * and its Application right away.
     */
    public AbstractControlBuilder(UserPropertyTO userProperty) {
        this.userProperty = userProperty;
        fieldControl = new UIFieldControl();
        facesInstance = FacesContext.getCurrentInstance();
        Application application = facesInstance.getApplication();
        expressionFactory = application.getExpressionFactory();
    }

    /**
     * The order matters: the panel group has to exist before buildControl and buildMessage add
     * children to it, and the message needs the client id that buildControl sets.
     */
    public final void build() {
        buildLabel();
        buildGroup();
        buildControl();

        // Subclasses must set the field control's client id in buildControl; without it the
        // message below would have no component to point at.
        if (this.fieldControl.getClientId() == null) {
            throw new IllegalStateException("Implementation error the property Id is empty");
        }
        buildMessage();
    }

    private void buildGroup() {
        HtmlPanelGroup group = new HtmlPanelGroup();
        fieldControl.setEditControl(group);
    }

    protected void buildMessage() {
        HtmlMessage msg = new HtmlMessage();
        // The message id is made unique per property, for example msg_5 for property id 5.
        msg.setId("msg_" + userProperty.getIdUserProperty());
        msg.setFor(fieldControl.getClientId());
        msg.setStyle("color:red;");
        addControl(msg);
    }

    protected abstract void buildControl();

    public UIFieldControl getControl() {
        return fieldControl;
    }

    protected void buildLabel() {
        HtmlOutputText text = new HtmlOutputText();

        // Required properties get a bold label. Making the input itself required is left to the
        // subclass.
        if (userProperty.isRequired()) {
            text.setStyle("font-weight:bold;");
        }

        ResourceManager resourceManager = new ResourceManager();

        String label = resourceManager.getMetadataResourceValue(EMetadataType.USERPROPERTY, "userPropertyDisplayName",
                userProperty.getIdUserProperty(), userProperty.getLabel());

        text.setValue(label);
        fieldControl.setLabelControl(text);
    }

    protected ValueExpression getValueExpression(Class expectedClass) {
        // For an attribute name of email this builds #{UserModel.wfUser.email}, which reads and
        // writes that attribute of the user bean.
        String expression = String.format("#{UserModel.wfUser.%s}", userProperty.getAttributeName());
        ValueExpression valExpression = expressionFactory.createValueExpression(facesInstance.getELContext(),
                expression, expectedClass);
        return valExpression;
    }

    /**
     * This only works after buildGroup has installed the panel group as the edit control, so
     * subclasses call it from buildControl or later.
     */
    public void addControl(UIComponent control) {
        HtmlPanelGroup group = fieldControl.getEditControl();
        group.getChildren().add(control);
    }

}

/*
 * Backs the user edit screen by filling JSF panels with input controls generated from
 * user-property metadata. When the view binds a panel through its setter, a panel that is still
 * nearly empty is filled with a label and an edit control for each visible property of the
 * matching panel type. Controls come from UserPropertyControlFactory. The number of visible
 * additional-information properties is counted once and cached. save() runs the inherited save and
 * then redirects to the user list. A validation failure is shown as a message on the offending
 * field, and no redirect happens.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.EPanel;
import PriroVan.bpm.metadata.entities.UserPropertyFacade;
import PriroVan.bpm.metadata.entities.UserPropertyTO;

import java.io.IOException;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Used to manage WFUser screen.
 */
public class DynamicUserModel extends UserModel {

    private static Logger log = LoggerFactory.getLogger(DynamicUserModel.class);

    /**
     * The view sets these panels through component binding. They are held here so the getters can
     * return the same instances.
     */
    private UIPanel panelBasic;
    private UIPanel panelOrganizations;
    private UIPanel panelUserConfiguration;
    private UIPanel panelAdditionalInformation;
    /**
     * A value of -1 means the properties have not been counted yet; after the first call the count
     * is cached for the life of this bean.
     */
    private int additionalInformationSize = -1;

    /**
     * @return the panelOrganizations
     */
    public UIPanel getPanelOrganizations() {
        return panelOrganizations;
    }

    /**
     * @param panelOrganizations
     *            the panelOrganizations to set
     */
    public void setPanelOrganizations(UIPanel panelOrganizations) {
        this.panelOrganizations = panelOrganizations;
        // A panel with at most one child is treated as not yet filled, so binding the panel again
        // after it is filled does not add the controls a second time.
        if (panelOrganizations.getChildCount() <= 1) {
            initializePanel(EPanel.ORGANIZATION, panelOrganizations);
        }
    }

    /**
     * @return the panelUserConfiguration
     */
    public UIPanel getPanelUserConfiguration() {
        return panelUserConfiguration;
    }

    /**
     * @param panelUserConfiguration
     *            the panelUserConfiguration to set
     */
    public void setPanelUserConfiguration(UIPanel panelUserConfiguration) {
        this.panelUserConfiguration = panelUserConfiguration;
        if (panelUserConfiguration.getChildCount() <= 1) {
            initializePanel(EPanel.USERCONFIGURATION, panelUserConfiguration);
        }
    }

    /**
     * @return the panelAdditionalInformation
     */
    public UIPanel getPanelAdditionalInformation() {
        return panelAdditionalInformation;
    }

    public int getAdditionalInformationSize() {
        if (additionalInformationSize == -1) {
            // The cache is set to 0 before the facade is queried, so if the query throws, later
            // calls return 0 instead of trying again.
            additionalInformationSize = 0;

            UserPropertyFacade userPropertyFacade = UserAdminServiceLocator.getInstance().getUserPropertyFacade();

            Set<UserPropertyTO> properties = userPropertyFacade.getUserProperties(EPanel.ADDITIONALINFORMATION);

            for (UserPropertyTO prop : properties) {
                if (prop.isVisible()) {
                    additionalInformationSize++;
                }
            }
        }
        return additionalInformationSize;
    }

    /**
     * @param panelAdditionalInformation
     *            the panelAdditionalInformation to set
     */
    public void setPanelAdditionalInformation(UIPanel panelAdditionalInformation) {
        this.panelAdditionalInformation = panelAdditionalInformation;
        if (panelAdditionalInformation.getChildCount() <= 1) {
            initializePanel(EPanel.ADDITIONALINFORMATION, panelAdditionalInformation);
        }
    }

    /**
     * Initialize a panel based on the properties associated to it
     * 
     * @param panelType
     * @param panel
     */
    private void initializePanel(EPanel panelType, UIPanel panel) {
        log.logParameters("initializePanel", new Object[] { panelType, panel });
        // A null panel is skipped without any error.
        if (panel != null) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("The panel %s is going to be initialized.", panelType.toString()));
            }
            UserPropertyFacade userPropertyFacade = UserAdminServiceLocator.getInstance().getUserPropertyFacade();

            Set<UserPropertyTO> properties = userPropertyFacade.getUserProperties(panelType);
            UserPropertyControlFactory factory = new UserPropertyControlFactory();
            for (UserPropertyTO prop : properties) {
                if (prop.isVisible()) {
                    if (panelType.equals(EPanel.ORGANIZATION)) {
                        // In the organization panel, a property whose related entity id is 9 is
                        // made read-only when the user belongs to exactly one organization; the
                        // builders then disable that input.
                        if (prop.getIdEntityRelated().getIdEnt().intValue() == 9
                                && getWfUser().getOrganizations().size() == 1) {
                            prop.setEditable(false);
                        }
                    }
                    UIFieldControl control = factory.getControl(prop);

                    // The label is added before its edit control, so the panel's children
                    // alternate label, control, label, control in property order.
                    panel.getChildren().add(control.getLabelControl());
                    panel.getChildren().add(control.getEditControl());
                }
            }

        }
    }

    /**
     * @return the panelBasic
     */
    public UIPanel getPanelBasic() {
        return panelBasic;
    }

    /**
     * @param panelBasic
     *            the panelBasic to set
     */
    public void setPanelBasic(UIPanel panelBasic) {
        this.panelBasic = panelBasic;
        if (panelBasic.getChildCount() <= 1) {
            initializePanel(EPanel.BASIC, panelBasic);
        }
    }

    @Override
    public String save() {
        log.logParameters("save");
        try {
            // The parent save throws UserValidationException on invalid input, which skips the
            // redirect and goes to the catch below.
            String ret = super.save();
            FacesContext currentInstance = FacesContext.getCurrentInstance();
            final HttpServletResponse response = (HttpServletResponse) currentInstance.getExternalContext().getResponse();
            final HttpServletRequest request = (HttpServletRequest) currentInstance.getExternalContext().getRequest();
            String url = request.getContextPath();
            // For example, context path /app and user id 7 give
            // /app/App/Admin/ListUsers.jsp?idUser=7, and &sendPasswordEmail=true is added when the
            // email-password flag is on.
            url = url + "/App/Admin/ListUsers.jsp?idUser=" + getCurrentIdUser();
            if (this.getEmailPassword()) {
                if (log.isDebugEnabled()) {
                    log.debug("The sendemail flag is enabled and the email screen will be shown");
                }
                // Show the confirm send email message
                url += "&sendPasswordEmail=true";
            }
            response.sendRedirect(url);
            // The redirect has already been sent, so JSF is told to skip rendering this view.
            currentInstance.responseComplete();

            return ret;
        } catch (UserValidationException ex) {
            FacesContext instance = FacesContext.getCurrentInstance();
            FacesMessage message = new FacesMessage(ex.getMessage());
            // The message is attached to the client id carried by the exception, so it appears
            // next to the failing field, and the empty outcome keeps the user on the form.
            instance.addMessage(ex.getClientId(), message);
            return "";
        } catch (IOException ex) {
            // An IOException from sendRedirect is wrapped in an unchecked exception, because
            // save() cannot declare it.
            throw new RuntimeException(ex);
        }
    }

    public String getActionCaption() {
        // The caption follows the new-user flag: Add for a user being created, Update for an
        // existing one.
        if (isNewUser()) {
            return "Add";
        }

        return "Update";
    }

}

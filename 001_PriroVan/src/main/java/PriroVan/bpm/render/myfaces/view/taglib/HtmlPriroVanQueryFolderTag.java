/*
 * Builds a query folder component and copies the four string attributes of the tag into its
 * attribute map. Each attribute is copied only when it was set on the tag, so an attribute left
 * out never puts a key into the map. getRendererType returns null, which under JSF means the
 * component renders itself rather than using a separate renderer.
 */
package PriroVan.bpm.render.myfaces.view.taglib;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentTag;

/**
 * This class allows to create a query folder in the gui and relate the model
 * component with the ui component.<br>
 *
 *
 */

public class HtmlPriroVanQueryFolderTag extends UIComponentTag {
    private String idFolder;
    private String queryName;
    private String queryDescription;
    private String url;

    public String getComponentType() {
        return "HtmlPriroVanQueryFolder";
    }

    @Override
    protected void setProperties(UIComponent component) {
        super.setProperties(component);

        // A null check guards every put, so an attribute left out never adds a key.
        if (idFolder != null) {
            component.getAttributes().put("idFolder", idFolder);
        }

        if (queryName != null) {
            component.getAttributes().put("queryName", queryName);
        }

        if (queryDescription != null) {
            component.getAttributes().put("queryDescription", queryDescription);
        }

        if (url != null) {
            component.getAttributes().put("url", url);
        }
    }

    public String getIdFolder() {
        return idFolder;
    }

    public void setIdFolder(String idFolder) {
        this.idFolder = idFolder;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public String getQueryDescription() {
        return queryDescription;
    }

    public void setQueryDescription(String queryDescription) {
        this.queryDescription = queryDescription;
    }

    /**
     * A null renderer type makes JSF let the component encode itself.
     */
    @Override
    public String getRendererType() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

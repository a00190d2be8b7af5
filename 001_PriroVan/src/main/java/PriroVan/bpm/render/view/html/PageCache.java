/*
 * Stores one page's HTML controls in two indexes, one keyed by a number (htmlControls) and one
 * keyed by name (namesMap), plus a free key/value cache and links to a parent page and case info.
 * addControl fills both indexes, and getControl and getControlByName read them. cleanup first
 * releases grid references and then clears all three maps. invalidate clears only the numeric
 * index, so name lookups and cached values survive it.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.IncludeFact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

public class PageCache implements Serializable
{

    private static final Logger log = LoggerFactory.getLogger(PageCache.class);

    private HTMLPage htmlPage;
    /**
     * Keyed by the control's own id, or by a generated negative id when there is none.
     */
    private Hashtable<Integer, HTMLControl> htmlControls;
    // El valor del nombre es el xpath o el id del control. 
    // Si un control está en una grilla entonces el xpath será XpathPadre.XpathHijo
    private Hashtable<String, HTMLControl> namesMap;
    private PageCache parentPage;
    private HashMap<String, Object> valuesCache;
    private int idControlRequest;
    private int id;
    private CaseInfo caseInfo;
    /**
     * Only ever decremented, so generated keys run -1, -2, -3 and stay apart from any positive
     * control id.
     */
    private int internalId = 0;

    /**
     * htmlPage stays null until setHtmlPage is called, so getXPathBase throws NullPointerException
     * before that.
     */
    public PageCache(int id)
    {
        htmlControls = new Hashtable<Integer, HTMLControl>();
        namesMap = new Hashtable<String, HTMLControl>();
        setValuesCache(new HashMap<String, Object>());
        this.id = id;
    }

    public String getXPathBase()
    {
        return htmlPage.getPage().getXPath();
    }

    public HTMLPage getHtmlPage()
    {
        return htmlPage;
    }

    public void setHtmlPage(HTMLPage htmlPage)
    {
        this.htmlPage = htmlPage;
    }

    public Hashtable<Integer, HTMLControl> getHtmlControls()
    {
        return htmlControls;
    }

    public HTMLControl getControlByName(String name) throws ControlNotFoundException
    {
        log.logParameters("getControlByName", name);
        // A name containing a dot is treated as an xpath and converted with HTMLUtil.xpathToHTMLID
        // before the lookup.
        if (name.indexOf(".") != -1)
            name = HTMLUtil.xpathToHTMLID(name);
        final HTMLControl res = namesMap.get(name);
        // A missing entry raises ControlNotFoundException instead of returning null.
        if (res == null)
            throw new ControlNotFoundException("name: " + name);

        log.logReturnValue("getControlByName", res);
        return res;
    }

    public HTMLControl getControl(int idRender) throws ControlNotFoundException
    {
        final HTMLControl res = htmlControls.get(idRender);
        if (res == null)
            throw new ControlNotFoundException("idRender: " + idRender);

        return res;
    }

    public void addControl(HTMLControl control)
    {
        addControl(control, null);
    }

    public void addControl(HTMLControl control, String customName)
    {
        log.logParameters("addControl", control);
        int key = 0;
        String xpathName = null;
        // A Control uses its own id, or a generated id when that id is 0. An IncludeFact always
        // gets a generated id. Any other wrapped type is rejected.
        if (control.getControl() instanceof Control)
        {
            key = ((Control) control.getControl()).getId();
            if (key == 0)
                key = getNextInternalId();
            xpathName = ((Control) control.getControl()).getXpath();
        }
        else if (control.getControl() instanceof IncludeFact)
        {
            key = getNextInternalId();
        }
        else
        {
            throw new IllegalArgumentException("the control "
                    + control.getControl().getClass().getName() + " is not a cacheable control instance");
        }

        // The control is stored only when a custom name or its own control name exists, with the
        // custom name taking precedence. Otherwise it is added to neither map, and the xpath read
        // above is never used.
        if (customName != null || control.getControlName() != null)
        {
            if (customName != null)
            {
                xpathName = customName;
            }
            else
            {
                xpathName = control.getControlName();
            }

            // A key that is already present has its earlier control replaced.
            htmlControls.put(key, control);

            // An ECMUpload and an HTMLIncludeFact always get a name entry. Any other Control gets
            // one only if it is editable or comes from a default value, so other controls can be
            // reached by id but not by name.
            if ((Object) control.getControl() instanceof ECMUpload)
            {
                namesMap.put(xpathName, control);
            }
            else if (control.getControl() instanceof Control)
            {
                if (((Control) control.getControl()).getEditable()
                        || ((Control) control.getControl()).getIsFromDefaultValue())
                    namesMap.put(xpathName, control);
            }
            else if (control instanceof HTMLIncludeFact)
            {
                namesMap.put(xpathName, control);
            }
        }
    }

    public PageCache getParentPage()
    {
        return parentPage;
    }

    public void setParentPage(PageCache parentPage)
    {
        this.parentPage = parentPage;
    }

    public HashMap<String, Object> getValuesCache()
    {
        return valuesCache;
    }

    private void setValuesCache(HashMap<String, Object> valuesCache)
    {
        this.valuesCache = valuesCache;
    }

    /**
     * The cache is a plain HashMap, so a repeated key overwrites the earlier value.
     */
    public void addCachedValue(String key, Object value)
    {
        valuesCache.put(key, value);
    }

    public Object getCachedValue(String key)
    {
        return valuesCache.get(key);
    }

    public void cleanup()
    {
        log.logParameters("cleanup");
        // Grids are collected and told to clean their references before the maps are cleared,
        // because afterwards they can no longer be found through htmlControls.
        Collection<HTMLJoinGrid> grids = getAllGrids(this.getHtmlControls());
        for (HTMLJoinGrid grid : grids)
        {
            grid.cleanReferences();
        }

        namesMap.clear();
        htmlControls.clear();
        valuesCache.clear();
    }

    /**
     * namesMap and valuesCache are left untouched, so getControlByName can still return controls
     * after this call.
     */
    public void invalidate()
    {
        this.getHtmlControls().clear();
    }

    private Collection<HTMLJoinGrid> getAllGrids(Hashtable<Integer, HTMLControl> controls)
    {
        log.logParameters("getAllGrids", controls);
        ArrayList<HTMLJoinGrid> result = new ArrayList<HTMLJoinGrid>();
        for (HTMLControl control : controls.values())
        {
            if (control instanceof HTMLJoinGrid)
            {
                result.add((HTMLJoinGrid) control);
            }
        }
        log.logReturnValue("getAllGrids", result);
        return result;
    }

    /**
     * synchronized makes the decrement and the read atomic on this instance, so concurrent
     * addControl calls receive distinct ids.
     */
    private synchronized int getNextInternalId()
    {
        internalId--;
        return internalId;
    }

    public CaseInfo getCaseInfo()
    {
        return caseInfo;
    }

    public void setCaseInfo(CaseInfo caseInfo)
    {
        this.caseInfo = caseInfo;
    }

    public int getIdControlRequest()
    {
        return idControlRequest;
    }

    public void setIdControlRequest(int idControlRequest)
    {
        this.idControlRequest = idControlRequest;
    }

    public int getId()
    {
        return id;
    }
}

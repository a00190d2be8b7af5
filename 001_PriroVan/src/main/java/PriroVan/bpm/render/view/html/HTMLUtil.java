/*
 * Static helpers for the HTML view layer. They map a control's data type to a preset name and find
 * the session's page cache, or the ancestor named by the h_pagecache parameter. They convert
 * dotted paths with [id = n] filters to and from HTML ids that use double underscores, and turn a
 * key object into quote-free JSON and back. They also rebuild a request's parameters as a
 * query-like string. The only shared state is the static logger and the session attribute
 * "pagecache".
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.PriroVanServletContext;

import Vision.Defs.EDataType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HTMLUtil {

    private static Logger log = LoggerFactory.getLogger(HTMLUtil.class);
    
    public static String getPresetText(Control control){
        log.logParameters("getPresetText");
        return getPresetText(control.getDataType());
    }

    /**
     * Every check runs and none returns early, so the last match wins. Text and VarChar both give
     * "texto", and any type not listed falls through to the default below.
     */
    public static String getPresetText(int datatype) {
        log.logParameters("getPresetText", datatype);
        String res = null;

        if (datatype == EDataType.Text.value__) {
            res = "texto";
        }

        if (datatype == EDataType.BigInt.value__) {
            res = "bigint";
        }

        if (datatype == EDataType.Int.value__) {
            res = "int";
        }

        if (datatype == EDataType.SmallInt.value__) {
            res = "smallint";
        }

        if (datatype == EDataType.TinyInt.value__) {
            res = "tinyint";
        }

        if (datatype == EDataType.Decimal.value__) {
            res = "decimal";
        }

        if (datatype == EDataType.Numeric.value__) {
            res = "numeric";
        }

        if (datatype == EDataType.Float.value__) {
            res = "float";
        }

        if (datatype == EDataType.Real.value__) {
            res = "real";
        }

        if (datatype == EDataType.VarChar.value__) {
            res = "texto";
        }
        
        if (res == null) res = "number";

        log.logReturnValue("getPresentText", res);
        return res;
    }
    
    public static PageCache getCurrentPageCache(HttpServletRequest request) {
        log.logParameters("getCurrentPageCache", request);
        PageCache pageCache = (PageCache)request.getSession().getAttribute("pagecache");
        log.logReturnValue("getCurrentPageCache", pageCache);
        return pageCache;
    }
    
    /**
     * Walks parent links from the session's current cache until one has the requested id. The
     * result is null if no ancestor matches or the session holds no cache. A non-numeric
     * h_pagecache throws NumberFormatException before any lookup.
     */
    public static PageCache getRequestPageCache(HttpServletRequest request) throws NumberFormatException {
        if(request.getParameter("h_pagecache") != null){
            int idPageCache = Integer.parseInt(request.getParameter("h_pagecache"));
    
            PageCache pageCache = getCurrentPageCache(request);
    
            if (pageCache != null) {
                while (pageCache != null && pageCache.getId() != idPageCache) {
                    pageCache = pageCache.getParentPage();
                }
            }
    
            return pageCache;
            
        } else {
            return getCurrentPageCache(request);
        }
    }
    /**
     * Example: "a__b__3__c" becomes "a.b.3.c", with tokens a, b, 3 and c. Numeric tokens get no
     * leading dot, so the filter attaches to the segment before it: ".a.b[id = 3].c", then "a.b[id
     * = 3].c".
     */
    public static String HTMLIDToXPath(String htmlId){
        log.logParameters("HTMLIDToXPath", htmlId);
        // When the id starts with the search-list prefix, exactly two characters are removed.
        if (htmlId.startsWith(MagicFormDefs.pfxSearchList)){
            htmlId = htmlId.substring(2);
        }
        htmlId = htmlId.replaceAll("__", "\\.");
        StringTokenizer tokenizer = new StringTokenizer(htmlId, ".");
        StringBuffer result = new StringBuffer();
        while(tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
            if (BAUtil.isNumber(token)){
                token = "[id = " + token + "]";
            } else {
                result.append(".");
            }
            result.append(token);
        }
        // Drops the leading dot that was added before the first non-numeric token.
        String res = result.substring(1);
        log.logReturnValue("HTMLIDToXPath", res);
        return res;
    }
    
    /**
     * Uses the cache in the current session directly, so a page cache must already be stored
     * there; lookup failures come from getControl.
     */
    public static HTMLControl getHTMLControlById(int id, PriroVanServletContext servletContext) throws ControlNotFoundException {
        log.logParameters("getHTMLControl", id, servletContext);
        HTMLControl htmlControl = null;
        
        PageCache pageCache = HTMLUtil.getCurrentPageCache(servletContext.getRequest());
        
        htmlControl = pageCache.getControl(id);
        
        log.logReturnValue("getHTMLControl", htmlControl);
        return htmlControl;
    }
    
    /**
     * Writes the key's concrete class name under "class", then each bean property by name.
     * getPKFromJSON reads this back.
     */
    public static String getJSONFromPK(Object id) throws JSONException {
     Collection<String> names = BAPropertyUtils.getPropertyNames(id);
     JSONObject json = new JSONObject();
     json.put( "class" , id.getClass().getName() );
     for( String name: names ){
      json.put( name , PropertyUtils.getProperty( id , name ) );
     }
     String key = json.toString();
     // The pattern matches a double quote, so every quote becomes "==" and the result holds no
     // double quotes.
     key = key.replaceAll( "\\\"" , "==" );
     return key;
    }
    
    /**
     * Reverses getJSONFromPK: turns "==" back into quotes, loads the class named under "class",
     * and creates an instance. The class must extend EntityPK, or asSubclass throws
     * ClassCastException.
     */
    public static Object getPKFromJSON(String html) throws JSONException, BABeanUtilsException {
     html = html.replaceAll( "==" , "\"" );
     JSONObject json = new JSONObject( html );
     String clazz = json.getString( "class" );
     try {
      // Loads the class without initializing it; newInstance needs an accessible no-argument
      // constructor.
      Object pk = Class.forName( clazz, false, HTMLUtil.class.getClassLoader() ).asSubclass( EntityPK.class ).newInstance();
      Object value = pk;
      Iterator iter = json.keys();
      while( iter.hasNext() ){
       String key = (String) iter.next();
       if( !key.equals( "class" )  ) {
        // Each key except "class" is set as a property of the new key object, with the value JSON
        // parsed for it.
        PropertyUtils.setProperty( pk , key.toString() , json.get( key ) );
       }
      }
      return value;
     }
     catch( java.lang.InstantiationException ex ) {
      throw new java.lang.RuntimeException( ex );
     } catch( IllegalAccessException ex ) {
      throw new java.lang.RuntimeException( ex );
     } catch( ClassNotFoundException ex ) {
      throw new java.lang.RuntimeException( ex );
     }
    }
    
    /**
     * Inverse of HTMLIDToXPath. Example: "a.b[id = 3].c" becomes "a__b[id = 3]__c". The loop takes
     * "[id = 3]", trims "3" after the '=', and replaces the filter with "__3", giving
     * "a__b__3__c". It repeats until no '[' remains.
     */
    public static String xpathToHTMLID(String xpath) {
        log.logParameters("xpathToHTMLID", xpath);
        xpath = xpath.replaceAll("\\.", "__");
        while(xpath.indexOf("[") > -1){
            String cond = xpath.substring(xpath.indexOf("["), xpath.indexOf("]") + 1);
            String id = cond.substring(cond.indexOf("=") + 1, cond.length() - 1).trim();
            
            // The brackets are escaped so replaceAll matches the filter text literally rather than
            // as a character class.
            cond = cond.replaceAll("\\[", "\\\\[");
            cond = cond.replaceAll("\\]", "\\\\]");
            xpath = xpath.replaceAll(cond, "__" + id);
        }
        log.logReturnValue("xpathToHTMLID", xpath);
        return xpath;
    }
    
    /**
     * Returns the raw query string when there is one. Otherwise it rebuilds pairs from the
     * parameter map as key=v1,v2 joined by '&', with values appended as the map holds them. An
     * empty map gives an empty string.
     */
    public static String getRequestedParameters(PriroVanServletContext context) {
        log.logParameters("getRequestedParameters", context);
        //--> Return value
        String parameters = null;

        String queryString = context.getRequest().getQueryString();
        
        if (queryString == null){
        
            StringBuilder formValues = new StringBuilder();
            
            Set<Map.Entry<String, String[]>> entries = context.getRequest().getParameterMap().entrySet();
            
            for(Map.Entry<String, String[]> entry : entries){
                
                if(formValues.length() > 0 ) formValues.append("&");
                
                formValues.append(entry.getKey());
                
                formValues.append("=");
                
                String [] value = null;
                
                value = entry.getValue();
                
                for(int i = 0 ; i < value.length ; i ++){
                    
                    String encodedValue = value[i];                
                    
                    if (i != 0) formValues.append(",");
                    
                    formValues.append(encodedValue);
                }
            }
            
            parameters = formValues.toString();
        } else {
            
            parameters = context.getRequest().getQueryString();
        }

        return parameters;
    }
}

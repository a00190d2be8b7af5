/*
 * Supplies a JSF page with the list of processes and holds the id of the selected process as a
 * plain string. getWfClasses queries the report metadata facade on every call and wraps each
 * Wfclass in a WfClassVO. Each WfClassVO pairs the display name with a JSON string that packs the
 * process id and its entity id.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.WFES.DA.entities.WfClassEntity;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DimensionAdminModel {

  /** Selected process id */
  private String idWfClass;
  
  public List<WfClassVO> getWfClasses() {
    ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
    // The facade result is cast through a raw List, so element types are checked only when the
    // loop reads each element.
    List<Wfclass> wfClasses = (List) facade.getWfClasses();
    List<WfClassVO> wfClassVOs = new ArrayList<WfClassVO>();
    // Builds one value object per process in the facade's order; with no processes the page gets
    // an empty list.
    for(Wfclass w : wfClasses)
      wfClassVOs.add(new WfClassVO(w));
    return wfClassVOs;
  }

  public void setIdWfClass(String idWfClass) {
    this.idWfClass = idWfClass;
  }

  public String getIdWfClass() {
    return this.idWfClass;
  }
  
  public static class WfClassVO {
    private String wfClsDisplayName;
    private String jsonId;

    WfClassVO(Wfclass w) {
      try {
        this.wfClsDisplayName = w.getWfClsDisplayName();
        
        JSONObject jsData = new JSONObject();
        jsData.put("IdWfClass", w.getIdWfClass());
        WfClassEntity ent = w.getWfClassEntity();
        // A process without an entity gets -1, giving for example
        // {"IdWfClass":7,"IdProcessEntity":-1}.
        jsData.put("IdProcessEntity", ent != null ? ent.getIdEnt().intValue() : -1);

        this.jsonId = jsData.toString();
      } catch (JSONException ex) {
        // Rethrown unchecked with only the message, so the original JSONException is not kept as
        // the cause.
        throw new RuntimeException(ex.getMessage());
      }  
    }

    public String getWfClsDisplayName() {
      return wfClsDisplayName;
    }

    public void setWfClsDisplayName(String wfClsDisplayName) {
      this.wfClsDisplayName = wfClsDisplayName;
    }

    public String getJsonId() {
      return jsonId;
    }

    public void setJsonId(String jsonId) {
      this.jsonId = jsonId;
    }
  }
}

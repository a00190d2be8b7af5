/*
 * Builds the data for a dimension filter in the analysis views. The constructor captures slicer,
 * container, workflow and report-set identifiers from the current JSF request. The query methods
 * pass those values, plus the logged-in user's id, to the report metadata facade. getDimensions
 * also replaces the name and description of built-in dimensions with localized resource strings,
 * chosen by report-set type and dimension type.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.da.query.vo.Member;
import PriroVan.analysis.defs.DimensionType;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

public class DimensionFilterModel {
	
	private static final Logger log = LoggerFactory.getLogger(DimensionFilterModel.class);
	private String slicerIndex;
	private String containerId;
	private String slicerJSON;
	private Integer idWorkflow;
	private Integer idWfClass;
	private Integer reportSetId;
	/**
	 * Derived from reportSetId in the constructor; setReportSetId does not recompute it.
	 */
	private ReportSetType reportSetType;

	public DimensionFilterModel() {
		// Outside a JSF request there is no context, so every field stays null until set through
		// the setters.
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null){
			Map<String, String> params = context.getExternalContext().getRequestParameterMap();
			this.slicerIndex = params.get("slicerIndex");
			// When the plain parameter is absent, the hid-prefixed one is used instead; if both
			// are sent, the plain value wins.
			if(this.slicerIndex == null) {
				this.slicerIndex = params.get("hidSlicerIndex");
			}
			this.containerId = params.get("containerId");
			if(this.containerId == null) {
				this.containerId = params.get("hidContainerId");
			}
			
			this.slicerJSON = params.get("slicerJSON");
			// Missing, empty or literal "undefined" values become null; any other non-numeric text
			// makes Integer.parseInt throw NumberFormatException, e.g. "12" gives 12 but "abc"
			// makes construction fail.
			this.idWfClass = params.get("idWfClass") != null &&
							 !params.get("idWfClass").isEmpty() &&
							 !params.get("idWfClass").equals("undefined") ? 
									 Integer.parseInt(params.get("idWfClass")): null;
			this.idWorkflow = params.get("idWorkflow") != null &&
							 !params.get("idWorkflow").isEmpty() &&
							 !params.get("idWorkflow").equals("undefined") ? 
									 Integer.parseInt(params.get("idWorkflow")): null;
			// Only presence is checked, so an empty ReportSetId makes parseInt throw; without this
			// parameter both reportSetId and reportSetType stay null.
			if (params.get("ReportSetId")!=null){
				this.reportSetId = Integer.parseInt(params.get("ReportSetId"));
				this.reportSetType = ReportSetType.parseType(this.reportSetId);
			}
		}
	}

	/**
	 * Obtiene los diferentes tipos de dimensiones para los reportes.
	 */
	public List<DimensionTO> getDimensions() {
		
		// The user id scopes the query; the returned list is then localized in place before it is
		// logged and returned.
		ReportMetadataFacade dimDAO = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		AuthenticationManager manager = new AuthenticationManager();		
		int idUser = manager.getCurrentUserInfo().getId();
		List<DimensionTO> result =  (List) dimDAO.getDimensions(this.reportSetType,this.idWfClass, this.idWorkflow, idUser);
		
		buildDimDescription(result);
		log.logReturnValue("getDimensions", result);
		return  result;
	}
	
	/**
	 * Obtiene los miembros de las dimensiones.
	 */
	public List<Member> getDimensionMembers(int idDimension, boolean isAdministrable, String filter) 
	{
		// Unlike getDimensions, members come back as the facade returns them; this overload
		// narrows them by a text filter, the next by parent member id.
		ReportMetadataFacade dimDAO = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		AuthenticationManager manager = new AuthenticationManager();		
		int idUser = manager.getCurrentUserInfo().getId();
		List<Member> result =  (List) dimDAO.getDimensionMembers(idDimension,isAdministrable, idUser, filter);
		log.logReturnValue("getDimensionMembers", result);
		return  result;		
	}
	
	/**
	 * Same lookup as the filter overload, but restricted to the children of the member whose id is
	 * idParent.
	 */
	public List<Member> getDimensionMembers(int idDimension, boolean isAdministrable, int idParent) 
	{
		ReportMetadataFacade dimDAO = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		AuthenticationManager manager = new AuthenticationManager();		
		int idUser = manager.getCurrentUserInfo().getId();
		List<Member> result =  (List) dimDAO.getDimensionMembers(idDimension,isAdministrable, idUser, idParent);
		log.logReturnValue("getDimensionMembers", result);
		return  result;
	}
	
	public String getSlicerIndex() {
		return slicerIndex;
	}

	public void setSlicerIndex(String slicerIndex) {
		this.slicerIndex = slicerIndex;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getSlicerJSON() {
		return slicerJSON;
	}

	public void setSlicerJSON(String slicerJSON) {
		this.slicerJSON = slicerJSON;
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	public Integer getIdWfClass() {
		return idWfClass;
	}

	public void setIdWfClass(Integer idWfClass) {
		this.idWfClass = idWfClass;
	}
	
	public Integer getReportSetId() {
		return this.reportSetId;
	}

	/**
	 * Only the id changes here; reportSetType, which buildDimDescription switches on, keeps the
	 * value derived in the constructor.
	 */
	public void setReportSetId(Integer reportSetId) {
		this.reportSetId = reportSetId;
	}
	
	

	/**
	 * Administrable and user-defined dimensions keep their stored texts; every other dimension
	 * gets a resource-key suffix chosen by the report-set type.
	 */
	private void buildDimDescription(List<DimensionTO> result) {		
		for(DimensionTO to:result){
			if (!to.isAdministrable() && !to.isUserDefined())
				switch (this.reportSetType) {
				case PROCESS_BAM:
				case PROCESS_ANALYTICS:
					buildDescription(to,"RepProcess");
					break;

				case TASK_BAM:
				case RESOURCE_MONITOR_BAM:
					buildDescription(to,"RepTaskBAM");
					break;

				case TASK_ANALYTICS:
					buildDescription(to,"RepTaskAnalytics");
					break;

				}
		}
		
	}
	
	/**
	 * Builds the description key from a per-type prefix and the suffix, e.g. AREA under
	 * PROCESS_BAM reads "GRDimDesc_Area_RepProcess"; the display-name key depends only on the
	 * dimension type.
	 */
	private void buildDescription(DimensionTO to, String sufix){
		String desc = to.getDimDescription();
		String name = to.getDimDisplayName();				
		
		switch (to.getDimensionType()) {
		case AREA:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_Area_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_Area");
			break;
		case LOCATION:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_Loc_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_Location");
			break;
		case POSITION:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_Pos_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_Position");
			break;
			
		case ROLE:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_Role_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_Role");
			break;
			
		case SKILL:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_Skill_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_Skill");
			break;
			
		case USER:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_User_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_User");
			break;
		case TEAM:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_MyTeam_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_MyTeam");
			break;
		case SUBORDINATES:
			desc = CResourceManager.get_RM().GetString("GRDimDesc_MySubs_"+sufix);
			name = CResourceManager.get_RM().GetString("GRDimName_MySubordinates");
			break;
		}
		
		// Dimension types without a case keep their original texts, so these setters write the
		// same values back.
		to.setDimDescription(desc);
		to.setDimDisplayName(name);
		
	}
	
}

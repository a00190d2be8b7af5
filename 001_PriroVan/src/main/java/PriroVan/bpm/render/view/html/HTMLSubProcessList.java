package PriroVan.bpm.render.view.html;

import PriroVan.Defs.EProcessState;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.model.ProcessInfo;
import PriroVan.bpm.render.model.controls.SubProcessList;
import PriroVan.bpm.render.view.RenderContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that renders parent/child process info on html. <br/>
 * Uses the grid renderer to display processes info in a tabular format.
 * 
 * 
 */
public class HTMLSubProcessList extends HTMLControl{
	/**
	 * Constructor
	 */
	public HTMLSubProcessList(SubProcessList subProcessList){
		super(subProcessList);
	}

	/**
	 * @see PriroVan.bpm.render.view.html.HTMLControl#render(PriroVan.bpm.render.view.RenderContext)
	 */
	@Override
	public void render (RenderContext context){
		// Obtains the sub processes information
		SubProcessList subProcessList = (SubProcessList)this.getControl();
		String title = CResourceManager.get_RM().GetString("SubProcesses");
		// Processes are grouped by workflow class id, and each group becomes its own grid.
		Map<Integer, Collection<ProcessInfo>> processesMap = subProcessList.getSubProcesses();
		Map<Integer, Collection<CustomizedColumnInfo>> custColumnsMap = subProcessList.getCustColumns();

		// With no sub processes nothing is written, not even the title.
		if(processesMap == null || processesMap.size() == 0 )
			return;

		// Renders the tables
		boolean first = true;
		// Only the first grid gets the title, and later grids get an empty one; grid order follows
		// the returned map's key order.
		for (Integer idWFClass: processesMap.keySet()){
			// A class with no entry in the custom column map gets no custom columns, but the
			// custom column map itself must not be null here.
			this.renderSubProcessTable(context, title, processesMap.get(idWFClass), custColumnsMap.get(idWFClass));
			if(first){
				first = false;
				title = "";
			}
		}
	}

	/**
	 * Method that renders the sub processes for a workflow
	 * 
	 * @param context Render context
	 * @param title Title for the tab
	 * @param processes Workflow processes
	 * @param custColumns Workflow customized columns
	 */
	private void renderSubProcessTable(RenderContext context, String title, Collection<ProcessInfo> processes, Collection<CustomizedColumnInfo> custColumns){
		// Gets the columns
		ArrayList<HTMLGridColumn> columns = new ArrayList<HTMLGridColumn>();
		// Column order is state, radication number, workflow, then custom columns; each row below
		// adds its cells in the same order.
		HTMLGridColumn gridColumn = null;

		// Process state
		gridColumn = new HTMLGridColumn();
		gridColumn.setTitle(CResourceManager.get_RM().GetString("ProcessState"));
		columns.add(gridColumn);	

		// Radication number
		gridColumn = new HTMLGridColumn();
		gridColumn.setTitle(CResourceManager.get_RM().GetString("RadNumber"));
		columns.add(gridColumn);	

		// Workflow related
		gridColumn = new HTMLGridColumn();
		gridColumn.setTitle(CResourceManager.get_RM().GetString("SubProcess"));
		columns.add(gridColumn);	

		// Customized columns
		if (custColumns != null)
			for (CustomizedColumnInfo custColumn: custColumns){
				gridColumn = new HTMLGridColumn();
				gridColumn.setTitle(custColumn.getDisplayName());
				columns.add(gridColumn);
			}

		// Obtains the values
		HashMap<Object, ArrayList<String>> values = new HashMap<Object, ArrayList<String>>();
		HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
		// Rows are keyed by case id in a HashMap, so a repeated case id replaces the earlier row
		// and insertion order is not kept.
		for(ProcessInfo processInfo: processes){

			// Obtains the values
			ArrayList<String> data = new ArrayList<String>();

			// For 'ProcessState' column
			data.add(this.getRenderImgByTaskState(processInfo));

			// For 'Radication number' column
			data.add(this.getSubProcessLink(processInfo.getRadicationNumber(), processInfo.getIdCase()));

			// For 'Workflow related'
			data.add(processInfo.getWfClsDisplayName());

			// For 'Customized columns' - in case it's necessary
			Collection<Object> customValues = processInfo.getCustomValues();
			// A null custom value becomes an empty cell so later values stay under their own
			// columns.
			if(customValues != null){
				for (Object value: customValues){
					if(value != null){

						// The value is converted with net2java before it is formatted for
						// read-only display.
						Object javaValue = BAPropertyUtils.net2java(value);
						String htmlValue = htmlFormatUtil.formatToReadOnlyHTML(javaValue);

						data.add(htmlValue);
					}
					else 
						data.add("");
				}
			}

			// Stores the data
			values.put(processInfo.getIdCase(), data);
		}

		// Obtains the grid
		HTMLGrid subProcessesGrid = new HTMLGrid();
		subProcessesGrid.setColumns(columns);
		subProcessesGrid.setValues(values);
		subProcessesGrid.setTitle (title);

		// Renders the grid
		subProcessesGrid.render(context);
	}

	/**
	 * Method that obtains the correspondent icon of the process
	 * 
	 * @param processInfo Process information
	 * @return String
	 */
	private String getRenderImgByTaskState(ProcessInfo processInfo){
		// Open processes are iconed by task expiry state, and closed ones by process state.
		String imgCode = "";

		ETaskState state = processInfo.getTaskState();
		// For an open process the task state must not be null, since its value__ is read below.
		if (!processInfo.isIsClosed())
		{
			// Set the icon
			if (state.value__ == ETaskState.ExtendedExpired.value__)
			{
				imgCode = "<img src=\"../../img/lista/CaseBlack.png\" alt=\"" + CResourceManager.get_RM().GetString("AltExtendedExpired") + "\" border=\"0\">";
			}
			else if (state.value__ == ETaskState.Expired.value__)
			{
				imgCode = "<img src=\"../../img/lista/CaseRed.png\" alt=\"" + CResourceManager.get_RM().GetString("AltExpired") + "\" border=\"0\">";
			}
			else if (state.value__ == ETaskState.ExpiresToday.value__)
			{
				imgCode = "<img src=\"../../img/lista/CaseYellow.png\" alt=\"" + CResourceManager.get_RM().GetString("AltTodayExpiration") + "\" border=\"0\">";
			}
			else 
			{
				// Any open task state not matched above, including any that are not listed, shows
				// the green icon.
				imgCode = "<img src=\"../../img/lista/CaseGreen.png\" alt=\"" + CResourceManager.get_RM().GetString("AltFutureExpiration") + "\" border=\"0\">";
			}
		}
		else
		{
			// Set the icon
			if (ConvertUtil.equalEnum(processInfo.getProcessState(), EProcessState.Aborted))
			{
				imgCode = "<img src=\"../../img/lista/bombilloanulado.gif\" alt=\"" + CResourceManager.get_RM().GetString("AltAborted") + "\" border=\"0\">";
			}
			else if (ConvertUtil.equalEnum(processInfo.getProcessState(), EProcessState.CancelledByException))
			{
				imgCode = "<img src=\"../../img/lista/cancelledexcep.gif\" alt=\"" + CResourceManager.get_RM().GetString("AltCancelled") + "\" border=\"0\">";
			}
			else if (ConvertUtil.equalEnum(processInfo.getProcessState(), EProcessState.CancelledByCompensation))
			{
				imgCode = "<img src=\"../../img/lista/cancelledcompen.gif\" alt=\"" + CResourceManager.get_RM().GetString("AltCompensated") + "\" border=\"0\">";
			}
			else
			{
				// Closed processes that were not aborted or cancelled show the closed (padlock)
				// icon.
				imgCode = "<img src=\"../../img/lista/bombillocandado.gif\" alt=\"" + CResourceManager.get_RM().GetString("AltClosed") + "\" border=\"0\">";
			}
		}

		return imgCode;
	}

	/**
	 * Method that creates a hyperlink to load the process information
	 * 
	 * @param radNumber Radication number
	 * @param idCase Case ID
	 * 
	 * @return String
	 */
	private String getSubProcessLink(String radNumber, int idCase){
		// The link reloads the case through the controller; the radication number is inserted as
		// given.
		return "<a href=\"Controller.do?h_action=loadtask" + "&h_idCase=" + idCase + "\">" + radNumber + "</a>";
	}
}

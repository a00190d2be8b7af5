package PriroVan.bpm.render.admin.controller;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.admin.model.MetadataModel;
import PriroVan.bpm.render.analysis.controller.AbstractHandler;
import PriroVan.bpm.wfes.metadata.model.MDAdminException;
import PriroVan.bpm.wfes.metadata.vo.BaseVO;
import PriroVan.bpm.wfes.metadata.vo.TaskVO;
import PriroVan.bpm.wfes.metadata.vo.WorkflowVO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class who represents the manager of all the workflow and task
 */
@SuppressWarnings("rawtypes")
public class WorkflowHandler extends AbstractHandler {

	private static final Logger log = LoggerFactory.getLogger(WorkflowHandler.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see PriroVan.bpm.render.admin.controller.AbstractHandler#processRequest(javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) {

		PrintWriter out = null;
		String result = "";
		MetadataModel model = new MetadataModel();
		// The action parameter must be numeric: a missing or non-numeric value throws
		// NumberFormatException here, before the try, so no response body is written.
		int idAction = Integer.parseInt(request.getParameter("action"));
		ActionType action = ActionType.parseType(idAction);
		String operation;

		try {

			switch (action) {
			case WORKFLOW_EDITION:
				// The op parameter is required and matched ignoring case.
				operation = request.getParameter("op");
				if (operation.equalsIgnoreCase("getTasks")) {
					result = getWorkflowTasks(request, model);
				} else if (operation.equalsIgnoreCase("updateWorkflow")) {
					result = processWorkflowMD(request, model);
				} else if (operation.equalsIgnoreCase("updateTask")) {
					result = processTaskMD(request, model);
				} else {
					// UnsupportedOperationException is not caught below, but the finally block
					// still writes the current result, an empty string, before it propagates.
					throw new UnsupportedOperationException("Not supported " + operation);
				}
				break;
			default:
				throw new UnsupportedOperationException("Not supported " + action);
			}

		} catch (MDAdminException e) {

			// Metadata errors are answered in the body as {"ERROR": message} instead of being
			// thrown.
			JSONObject data = new JSONObject();
			try {
				data.put("ERROR", e.getMessage());
			} catch (JSONException ex) {
				throw new PriroVanRuntimeException(ex);
			}
			result = data.toString();

		} finally {
			// This runs on every outcome, so the response always gets the result text, even when
			// an unchecked exception is on its way out; the writer is closed afterwards.
			try {
				out = response.getWriter();
				out.print(result);
				out.close();

			} catch (IOException ex) {
				// Only the message of the IOException is kept in the rethrown exception.
				throw new RuntimeException(ex.getMessage());
			}
		}
	}

	/**
	 * Method who retrieve the tasks can be updated from one workflow.
	 * 
	 * @param request
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unchecked")
    private String getWorkflowTasks(HttpServletRequest request, MetadataModel model) {

		// Only idWorkflow and duration are read from the request to select the tasks.
		WorkflowVO vo = buildWorkflowVO(request);
		List<TaskVO> taskVOs = model.getTasks(vo);
		String result = buildTaskResponse(taskVOs);
		return result;
	}

	/**
	 * Method who update the estimated duration for a workflow process
	 * 
	 * @param request
	 * @param model
	 * @return
	 * @throws MDAdminException
	 */
	private String processWorkflowMD(HttpServletRequest request, MetadataModel model) throws MDAdminException {

		WorkflowVO vo = buildWorkflowVO(request);
		vo = model.editWorkflow(vo);
		JSONObject data = new JSONObject();
		try {
			data.put("Workflow", buildResponse(vo));
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		return data.toString();
	}

	/**
	 * Method who update the estimated duration for a task
	 * 
	 * @param request
	 * @param model
	 * @return
	 * @throws MDAdminException
	 */
	private String processTaskMD(HttpServletRequest request, MetadataModel model) throws MDAdminException {

		TaskVO vo = buildTaskVO(request);
		vo = model.editTask(vo);

		JSONObject data = new JSONObject();
		try {
			data.put("Task", buildResponse(vo));
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		return data.toString();
	}

	/**
	 * Method who build a {@link WorkflowVO} from the request
	 * 
	 * @param request
	 */
	private WorkflowVO buildWorkflowVO(HttpServletRequest request) {

		WorkflowVO vo = new WorkflowVO();

		// A missing or empty value, or "-1", leaves the id unset on the VO; a non-numeric value
		// throws NumberFormatException.
		if (request.getParameter("idWorkflow") != null && !request.getParameter("idWorkflow").isEmpty()
				&& !request.getParameter("idWorkflow").equals("-1")) {
			vo.setId(Integer.parseInt(request.getParameter("idWorkflow")));
		}

		// Duration follows the same rule: missing, empty or "-1" leaves it unset.
		if (request.getParameter("duration") != null && !request.getParameter("duration").isEmpty()
				&& !request.getParameter("duration").equals("-1")) {
			vo.setEstDuration(Integer.parseInt(request.getParameter("duration")));
		}

		return vo;
	}

	/**
	 * Method who builds a {@link TaskVO} from the request
	 * 
	 * @param request
	 * @return
	 */
	private TaskVO buildTaskVO(HttpServletRequest request) {

		TaskVO vo = new TaskVO();

		// Same rule as for workflows: missing, empty or "-1" leaves the task id unset.
		if (request.getParameter("idTask") != null && !request.getParameter("idTask").isEmpty()
				&& !request.getParameter("idTask").equals("-1")) {
			vo.setId(Integer.parseInt(request.getParameter("idTask")));
		}

		if (request.getParameter("duration") != null && !request.getParameter("duration").isEmpty()
				&& !request.getParameter("duration").equals("-1")) {
			vo.setEstDuration(Integer.parseInt(request.getParameter("duration")));
		}

		return vo;

	}

	/**
	 * Method who build the generic response fot the {@link BaseVO} using the json language
	 * 
	 * @param vo
	 * @return
	 */
	private JSONObject buildResponse(BaseVO vo) {

		JSONObject data = new JSONObject();
		try {

			data.put("id", vo.getId());
			data.put("name", vo.getDisplayName());

			// A null description is sent as "" so the description key is always present in the
			// JSON.
			data.put("description", vo.getDescription() != null ? vo.getDescription() : "");
			// Duration is sent as text, e.g. 40 becomes "40".
			data.put("duration", String.valueOf(vo.getEstDuration()));
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		return data;
	}

	/**
	 * Method who builds the string as response from a set of {@link TaskVO}
	 * 
	 * @param taskVOs
	 * @return
	 */
	private String buildTaskResponse(List<TaskVO> taskVOs) {

		String result = null;

		try {
			JSONObject data = new JSONObject();
			JSONArray tasks = new JSONArray();
			JSONObject task = new JSONObject();

			// An empty list gives {"Tasks":[]}.
			for (TaskVO taskVO : taskVOs) {
				task = buildResponse(taskVO);
				// Tasks carry idTaskType besides the common fields from buildResponse.
				task.put("idTaskType", taskVO.getIdTaskType());
				tasks.put(task);

			}
			data.put("Tasks", tasks);
			result = data.toString();
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		return result;
	}

}

package PriroVan.bpm.render.admin.model;

import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.wfes.metadata.model.MDAdminException;
import PriroVan.bpm.wfes.metadata.model.MDAdminFacade;
import PriroVan.bpm.wfes.metadata.vo.TaskVO;
import PriroVan.bpm.wfes.metadata.vo.WorkflowVO;

import java.util.List;

/**
 * Class who represents the model of all the metadata operations
 */
public class MetadataModel {

	/**
	 * Edits a workflow used the {@link MDAdminFacade}
	 * 
	 * @param vo
	 * @return
	 * @throws MDAdminException
	 */
	@SuppressWarnings("unchecked")
	public WorkflowVO editWorkflow(WorkflowVO vo) throws MDAdminException {

		// The facade is looked up on every call. The VO it returns is what callers get back, and
		// they use it instead of the one they passed in.
		MDAdminFacade facade = ViewServiceLocator.getInstance().getMDAdminFacade();

		vo = facade.editWorkflow(vo);
		return vo;
	}

	/**
	 * Edits a task used the {@link MDAdminFacade}
	 * 
	 * @param vo
	 * @return
	 * @throws MDAdminException
	 */
	@SuppressWarnings("unchecked")
	public TaskVO editTask(TaskVO vo) throws MDAdminException {

		// Same lookup as editWorkflow; the returned VO replaces the one that was passed in.
		MDAdminFacade facade = ViewServiceLocator.getInstance().getMDAdminFacade();

		vo = facade.editTask(vo);
		return vo;
	}

	/**
	 * Gets the tasks can be update for the workflow
	 * 
	 * @param vo
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<TaskVO> getTasks(WorkflowVO vo) {

		// The list comes straight from the facade without any filtering here.
		MDAdminFacade facade = ViewServiceLocator.getInstance().getMDAdminFacade();

		List<TaskVO> taskVOs = facade.getTasks(vo);
		return taskVOs;
	}

}

/* Stand-in for the workflow engine's process metadata value object (PriroVan.bpm.wfes.metadata.vo.WorkflowVO). */
package PriroVan.bpm.wfes.metadata.vo;

public class WorkflowVO extends BaseVO {
}

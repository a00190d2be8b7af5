/* Stand-in for the workflow engine's query value object of a list of cases (PriroVan.WFES.Query.vo.ProcessesInfo), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.List;

public class ProcessesInfo {

	public List<ProcessInfo> processesInfo = new ArrayList<ProcessInfo>();
}

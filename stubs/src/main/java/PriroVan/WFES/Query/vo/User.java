/* Stand-in for the workflow engine's query value object of a work item assignee (PriroVan.WFES.Query.vo.User), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

public class User {

	public int id;
	public String fullName;
	public String name;
	public String domain;
	public int positionId;
	public int areaId;
	public int locationId;
	public String positionName;
	public String locationName;
	public String areaName;
}

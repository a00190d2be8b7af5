/* Stand-in for the workflow engine's query value object of a point of a transition line in the process diagram (PriroVan.WFES.Query.vo.Point), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

public class Point {

	public int xPos;
	public int yPos;
}

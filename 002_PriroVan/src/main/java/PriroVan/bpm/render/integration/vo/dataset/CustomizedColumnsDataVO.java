package PriroVan.bpm.render.integration.vo.dataset;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The result of a customized columns case query: headers, the rows of the page and all case ids.
 */
public class CustomizedColumnsDataVO {

	private LinkedHashMap<Integer, MetadataVO> headers;
	private List<CaseDataInfo> data;
	private List<Integer> allCases;

	public LinkedHashMap<Integer, MetadataVO> getHeaders() {
		return headers;
	}

	public void setHeaders(LinkedHashMap<Integer, MetadataVO> headers) {
		this.headers = headers;
	}

	public List<CaseDataInfo> getData() {
		return data;
	}

	public void setData(List<CaseDataInfo> data) {
		this.data = data;
	}

	public List<Integer> getAllCases() {
		return allCases;
	}

	public void setAllCases(List<Integer> allCases) {
		this.allCases = allCases;
	}

}

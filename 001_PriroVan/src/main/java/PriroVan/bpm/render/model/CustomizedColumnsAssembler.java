package PriroVan.bpm.render.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the customized columns a process shows in its sub-process lists, and keeps them by process.
 */
public class CustomizedColumnsAssembler {

	private static Logger log = LoggerFactory.getLogger(CustomizedColumnsAssembler.class);

	private final Map<Integer, Collection<CustomizedColumnInfo>> cache = new HashMap<Integer, Collection<CustomizedColumnInfo>>();

	/**
	 * @param idWFClass the process (workflow class)
	 * @return its customized columns in their order, or null when it has none
	 */
	public synchronized Collection<CustomizedColumnInfo> GetSubProcessCustomizedColumns(Integer idWFClass) {
		log.logParameters("GetSubProcessCustomizedColumns", idWFClass);
		if (!cache.containsKey(idWFClass)) {
			Collection<CustomizedColumnInfo> columns = new ArrayList<CustomizedColumnInfo>();
			for (Map<String, Object> row : EngineStore.get().find("customizedcolumns", "idWFClass", idWFClass)) {
				CustomizedColumnInfo column = new CustomizedColumnInfo();
				column.setDisplayName((String) row.get("displayName"));
				column.setXpath((String) row.get("xpath"));
				column.setInternal(Boolean.TRUE.equals(row.get("internal")));
				columns.add(column);
			}
			cache.put(idWFClass, columns.isEmpty() ? null : columns);
		}
		return cache.get(idWFClass);
	}
}

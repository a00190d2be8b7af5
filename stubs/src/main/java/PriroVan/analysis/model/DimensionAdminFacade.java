/*
 * Stand-in for the BAM analytics engine's EJB that administers user dimensions
 * (PriroVan.analysis.model.DimensionAdminFacade): the entity tree they are picked from (the process
 * entity of a process and the entities and boolean attributes reached from it, read from the
 * engine's "entities" metadata; paths as AnalyticsStore.pathEntity reads them) and the user
 * dimensions kept in the "dimensions" table.
 */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.defs.DimensionType;
import PriroVan.analysis.model.vo.DimensionNode;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.bpm.defs.EntType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DimensionAdminFacade {

	private static final String TABLE = "dimensions";
	private static Logger log = LoggerFactory.getLogger(DimensionAdminFacade.class);

	/** The root of the tree: the process entity of the process class; refuses a process that does not exist. */
	public DimensionNode findProcessNode(int idWfClass) {
		Map<String, Object> process = AnalyticsStore.process(idWfClass);
		if (process == null) {
			throw new IllegalArgumentException("The process " + idWfClass + " does not exist");
		}
		Map<String, Object> entity = AnalyticsStore.entity(process.get("entityId"));
		DimensionNode node = new DimensionNode();
		node.setEntRelatedName(entity != null ? AnalyticsStore.text(entity, "displayName", "name") : AnalyticsStore.processName(process));
		if (entity != null) {
			node.setIdEntity(AnalyticsStore.integer(entity, "id"));
			node.setEntType(EntType.valueOf(AnalyticsStore.text(entity, "type")));
			node.setSrcPath(AnalyticsStore.text(entity, "name"));
			node.setSrcDisplayPath(AnalyticsStore.text(entity, "displayName", "name"));
		}
		return node;
	}

	/** The children of an entity node: the entities its relations lead to and its boolean attributes. */
	public List<DimensionNode> findDimensionNodes(int idEnt, String srcPath, String srcDisplayPath) {
		log.logParameters("findDimensionNodes", idEnt, srcPath, srcDisplayPath);
		List<DimensionNode> nodes = new ArrayList<DimensionNode>();
		Map<String, Object> entity = AnalyticsStore.entity(idEnt);
		if (entity == null) {
			return nodes;
		}
		int index = 0;
		for (Map<String, Object> attribute : AnalyticsStore.attributes(entity)) {
			index++;
			String name = String.valueOf(attribute.get("name"));
			Map<String, Object> related = AnalyticsStore.related(entity, name);
			DimensionNode node = new DimensionNode();
			node.setSrcPath(srcPath + "." + name);
			node.setSrcDisplayPath(srcDisplayPath + "." + name);
			node.setAttributeSrc(name);
			if (related != null && !Boolean.TRUE.equals(attribute.get("collection"))) {
				node.setSrcPath(srcPath + "." + name + "." + related.get("name") + ".id");
				node.setIdEntity(AnalyticsStore.integer(related, "id"));
				node.setEntType(EntType.valueOf(AnalyticsStore.text(related, "type")));
				node.setEntRelatedName(AnalyticsStore.text(related, "displayName", "name"));
				nodes.add(node);
			} else if (AnalyticsStore.isBoolean(entity, name)) {
				node.setAttributeNode(true);
				node.setIdAttrib(idEnt * 1000 + index);
				nodes.add(node);
			}
		}
		return nodes;
	}

	/** The dimensions the user defined. */
	public List<DimensionTO> findDimensions(int idUser) {
		List<DimensionTO> dimensions = new ArrayList<DimensionTO>();
		for (Map<String, Object> row : EngineStore.get().find(TABLE, "idUser", idUser)) {
			if (Boolean.parseBoolean(AnalyticsStore.text(row, "administrable"))) {
				dimensions.add(AnalyticsStore.dimension(row));
			}
		}
		return dimensions;
	}

	public DimensionTO find(Integer idDimension) {
		Map<String, Object> row = EngineStore.get().findOne(TABLE, "id", idDimension);
		return row == null ? null : AnalyticsStore.dimension(row);
	}

	/** Saves a new user dimension; its name must be unique among the user's. */
	public DimensionTO create(DimensionTO dimension) throws DimensionAdminException {
		log.logParameters("create", dimension);
		checkName(dimension);
		Map<String, Object> row = toRow(dimension);
		EngineStore.get().insert(TABLE, row);
		return AnalyticsStore.dimension(row);
	}

	public DimensionTO edit(DimensionTO dimension) throws DimensionAdminException {
		log.logParameters("edit", dimension);
		checkName(dimension);
		EngineStore.get().delete(TABLE, "id", dimension.getId());
		Map<String, Object> row = toRow(dimension);
		EngineStore.get().insert(TABLE, row);
		return AnalyticsStore.dimension(row);
	}

	public void remove(Integer idDimension) {
		log.logParameters("remove", idDimension);
		EngineStore.get().delete(TABLE, "id", idDimension);
	}

	private void checkName(DimensionTO dimension) throws DimensionAdminException {
		for (DimensionTO other : findDimensions(dimension.getIdUser() != null ? dimension.getIdUser() : -1)) {
			if (other.getDimName() != null && other.getDimName().equalsIgnoreCase(dimension.getDimName())
					&& !other.getId().equals(dimension.getId())) {
				throw new DimensionAdminException("A dimension named " + dimension.getDimName() + " already exists");
			}
		}
	}

	private static Map<String, Object> toRow(DimensionTO dimension) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", dimension.getId());
		row.put("idUser", dimension.getIdUser());
		row.put("dimName", dimension.getDimName());
		row.put("dimDisplayName", dimension.getDimDisplayName());
		row.put("dimDescription", dimension.getDimDescription());
		row.put("idWfClass", dimension.getIdWfclass());
		row.put("srcEntityPath", dimension.getSrcEntityPath());
		row.put("displayEntityPath", dimension.getDisplayEntityPath() != null ? dimension.getDisplayEntityPath()
				: dimension.getSrcEntityPath());
		row.put("dimensionType", DimensionType.USER_DEFINED.name());
		row.put("administrable", true);
		return row;
	}
}

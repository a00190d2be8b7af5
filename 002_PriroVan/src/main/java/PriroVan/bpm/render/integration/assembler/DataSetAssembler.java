package PriroVan.bpm.render.integration.assembler;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.render.integration.vo.Favorite;
import PriroVan.bpm.render.integration.vo.FavoriteType;
import PriroVan.bpm.render.integration.vo.ProcessInfo;
import PriroVan.bpm.render.integration.vo.Processes;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.List;

import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;

/**
 * Builds the work portal value objects from the engine's data sets.
 */
public class DataSetAssembler {

	private static DataSetAssembler instance;

	private DataSetAssembler() {
	}

	public static DataSetAssembler getInstance() {
		if (instance == null) {
			instance = new DataSetAssembler();
		}
		return instance;
	}

	/**
	 * Builds the process list of the inbox from the engine's process data set (one row
	 * a workflow with the count of the user's cases: idWorkflow, idWFClass, guidWFClass,
	 * wfClsDisplayName, path, count, category, icon).
	 * @param dataSet process data of the user
	 * @param color inbox color asked (task state)
	 * @param onlyFavorites keep only the user's favorite processes
	 * @param user current user
	 * @param favorites favorites of the user (may be null)
	 * @param resourceManager localizes the process names
	 * @return the processes
	 */
	public Processes getProcessFromDataSet(DataSet dataSet, String color, Boolean onlyFavorites, CUser user,
			List<Favorite> favorites, ResourceManager resourceManager) {
		Processes processes = new Processes();
		processes.setTaskState(color);
		if (dataSet == null || dataSet.get_Tables().get_Count() == 0) {
			return processes;
		}
		DataTable table = dataSet.get_Tables().get_Item(0);
		for (int i = 0; i < table.get_Rows().get_Count(); i++) {
			DataRow row = table.get_Rows().get_Item(i);
			ProcessInfo info = new ProcessInfo();
			info.setIdWorkFlow(toInteger(value(table, row, "idWorkflow")));
			info.setGuidWFClass(toText(value(table, row, "guidWFClass")));
			String name = toText(value(table, row, "wfClsDisplayName"));
			Integer idWFClass = toInteger(value(table, row, "idWFClass"));
			if (resourceManager != null && idWFClass != null) {
				name = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSDisplayName", idWFClass, name);
			}
			info.setName(name);
			info.setPath(toText(value(table, row, "path")));
			info.setCount(toInteger(value(table, row, "count")));
			info.setCategory(toText(value(table, row, "category")));
			info.setIcon(toText(value(table, row, "icon")));
			Favorite favorite = findFavorite(favorites, info.getGuidWFClass());
			if (favorites != null) {
				info.setIsFavorite(favorite != null);
				info.setGuidFavorite(favorite != null ? favorite.getGuidFavorite() : null);
			}
			if (onlyFavorites != null && onlyFavorites && favorite == null) {
				continue;
			}
			processes.getProcessInfo().add(info);
		}
		return processes;
	}

	private Favorite findFavorite(List<Favorite> favorites, String guidWFClass) {
		if (favorites == null || guidWFClass == null) {
			return null;
		}
		for (Favorite favorite : favorites) {
			if (FavoriteType.WFCLASS.equals(favorite.getFavoriteType()) && guidWFClass.equalsIgnoreCase(favorite.getIdObject())) {
				return favorite;
			}
		}
		return null;
	}

	private Object value(DataTable table, DataRow row, String column) {
		return table.get_Columns().Contains(column) ? row.get_Item(column) : null;
	}

	private Integer toInteger(Object value) {
		return value == null || value.toString().isEmpty() ? null : Integer.valueOf(value.toString());
	}

	private String toText(Object value) {
		return value == null ? null : value.toString();
	}
}

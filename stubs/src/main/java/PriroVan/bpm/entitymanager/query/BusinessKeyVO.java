/* Stand-in for the entity manager's business key value (BusinessKeyVO): the key of an instance loaded from an external source. */
package PriroVan.bpm.entitymanager.query;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class BusinessKeyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer idEntity;
	private final String entName;
	private final LinkedHashMap<String, Object> businessKeys;

	public BusinessKeyVO(Integer idEntity, String entName, LinkedHashMap<String, Object> businessKeys) {
		this.idEntity = idEntity;
		this.entName = entName;
		this.businessKeys = businessKeys;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public String getEntName() {
		return entName;
	}

	/** The key attributes and their values. */
	public LinkedHashMap<String, Object> getBusinessKeys() {
		return businessKeys;
	}
}

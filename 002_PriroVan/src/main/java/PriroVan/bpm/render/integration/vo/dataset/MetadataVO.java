package PriroVan.bpm.render.integration.vo.dataset;

/**
 * A column (header) of a case query result.
 */
public class MetadataVO {

	private String displayName;
	private String dataType;
	private String fieldName;
	private String fieldValue;
	private Integer order;
	private Boolean isOrdered;
	private Integer orderValue;
	private String idAttrib;
	private Boolean isParametricField;
	private Integer countRecords;
	private String fieldFilterName;
	private String fieldFilterDataType;

	/**
	 * @param displayName localized column name
	 * @param dataType data type of the column
	 * @param fieldName internal field used to order by the column
	 * @param fieldValue column name in the query result
	 * @param order order type (0 ascending, 1 descending)
	 * @param isOrdered whether the result is ordered by the column
	 * @param orderValue position in the order
	 * @param idAttrib internal attribute name
	 */
	public MetadataVO(String displayName, String dataType, String fieldName, String fieldValue, Integer order,
			Boolean isOrdered, Integer orderValue, String idAttrib) {
		this.displayName = displayName;
		this.dataType = dataType;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
		this.order = order;
		this.isOrdered = isOrdered;
		this.orderValue = orderValue;
		this.idAttrib = idAttrib;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Boolean getIsOrdered() {
		return isOrdered;
	}

	public void setIsOrdered(Boolean isOrdered) {
		this.isOrdered = isOrdered;
	}

	public Integer getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(Integer orderValue) {
		this.orderValue = orderValue;
	}

	public String getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(String idAttrib) {
		this.idAttrib = idAttrib;
	}

	public Boolean getIsParametricField() {
		return isParametricField;
	}

	public void setIsParametricField(Boolean isParametricField) {
		this.isParametricField = isParametricField;
	}

	public Integer getCountRecords() {
		return countRecords;
	}

	public void setCountRecords(Integer countRecords) {
		this.countRecords = countRecords;
	}

	public String getFieldFilterName() {
		return fieldFilterName;
	}

	public void setFieldFilterName(String fieldFilterName) {
		this.fieldFilterName = fieldFilterName;
	}

	public String getFieldFilterDataType() {
		return fieldFilterDataType;
	}

	public void setFieldFilterDataType(String fieldFilterDataType) {
		this.fieldFilterDataType = fieldFilterDataType;
	}

}

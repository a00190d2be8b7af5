package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

/**
 * 
 * Contenedor de la información necesaria para la construcción de una columna dinamica
 * 
 */
public class DynamicColumnBuilderContext {

	/** 
	 * Valuebinding a usar para pedir los datos a cada columna en el modo filtrado
	 * 	
	 */
	private String gridModelSource = null;

	/** 
	 * Nombre de la variable standard usada por dataTable para iterar los datos del grid
	 * Ejemplo: row
	 */
	private String dataTableVar = null;

    /**
     * Both values are plain strings that the builders join into EL paths. For example,
     * dataTableVar "row" plus a column name "amount" gives "row.amount". Neither is checked, so a
     * null ends up in the path as the text "null".
     */
    public DynamicColumnBuilderContext(String gridModelSource, String dataTableVar) {
        this.gridModelSource = gridModelSource;
        this.dataTableVar = dataTableVar;
    }


    public String getGridModelSource() {
        return gridModelSource;
    }

    public void setGridModelSource(String gridModelSource) {
        this.gridModelSource = gridModelSource;
    }

    public String getDataTableVar() {
        return dataTableVar;
    }

    public void setDataTableVar(String dataTableVar) {
        this.dataTableVar = dataTableVar;
    }


}

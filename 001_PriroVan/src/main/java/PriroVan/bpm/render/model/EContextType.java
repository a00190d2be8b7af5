package PriroVan.bpm.render.model;

/*****************************************************************
 * Class that represents the context/type of application
 */
public enum EContextType {
    /** The context type Process */
    PROCESS,
    /** The context type Entities */
    ENTITYMANAGEMENT,
    /** The context type Queries */
    QUERIES
}

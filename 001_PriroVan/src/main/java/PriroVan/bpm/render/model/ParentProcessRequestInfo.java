package PriroVan.bpm.render.model;

/**
 * A request to load the parent process of the current case.
 */
@SuppressWarnings("serial")
public class ParentProcessRequestInfo extends RequestInfo {


}

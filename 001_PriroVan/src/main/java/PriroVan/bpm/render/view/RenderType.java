package PriroVan.bpm.render.view;

/**
 * enumeración que describe el medio de renderizado que se requiere
 * HTML: Renderiza con el formato del presente rweb.
 * HTMLPRINTABLE: Imprime el contenido de la plantilla en la cual se encuentra alojado.
 * XML: Renderiza al formato de rweb3.
 * 
 *
 */
public enum RenderType {
	/**
	 * JQUERY has no case in RenderFactory.getControlFactory, which rejects it.
	 */
	HTML, HTMLPRINTABLE, XML, JQUERY
}

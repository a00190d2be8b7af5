package PriroVan.bpm.render.view.html.dialog;

import PriroVan.bpm.render.view.html.PageCache;

/**
 * Clase DialogPageCache responsable de almacenar en memoria todos los elementos
 * de un dialogo para futura referencias en las peticiones que son hechas para
 * los dialogos en el servidor de aplicaciones.
 * <p>
 * Esta clase extiende de
 * {@link PriroVan.bpm.render.view.html.PageCache PageCache }
 * 
 */
public class DialogPageCache extends PageCache {
	
	/**
	 * Crea una nueva instancia de la clase {@link DialogPageCache }
	 * con el id del dialogo especificado
	 */
	public DialogPageCache(int renderid) {
		// Passes renderid unchanged to PageCache; this class adds no state or behaviour of its
		// own.
		super(renderid);
	}

}

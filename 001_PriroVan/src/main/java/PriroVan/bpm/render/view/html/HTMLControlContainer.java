package PriroVan.bpm.render.view.html;

import PriroVan.bpm.render.view.ControlRenderContainer;

import java.util.Collection;

/**
 * Containers expose their child HTML controls as a collection that callers can read or replace.
 */
public interface HTMLControlContainer extends ControlRenderContainer {
	/**
	 * Método que permite recorrer los elementos hijo de un contenedor
	 */
	public Collection<HTMLControl> getControls(); 
	
	/**
	 * Método que permite establecer los elementos hijos de un contenedor
	 */
	public void setControls(Collection<HTMLControl> controls);
}

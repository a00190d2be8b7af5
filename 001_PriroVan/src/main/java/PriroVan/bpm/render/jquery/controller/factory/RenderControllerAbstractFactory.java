package PriroVan.bpm.render.jquery.controller.factory;

import PriroVan.bpm.render.jquery.controller.impl.AbstractController;
import PriroVan.bpm.render.jquery.util.Action;

/**
 * Abstract Factory Controller
 */
public abstract class RenderControllerAbstractFactory {
	
	/**
	 * Current instance
	 */
	private static RenderControllerAbstractFactory renderControllerAbstractFactory;
	
	/**
	 * Default constructor
	 */
	protected RenderControllerAbstractFactory() 
	{	
	}
	
	/**
	 * Returns a controller abstract factory
	 * @return the shared factory instance
	 */
	public static RenderControllerAbstractFactory getInstance()
	{
		// The first call creates the instance and later calls return that same object. The
		// concrete type is always DefaultRenderControllerFactory.
		if (renderControllerAbstractFactory==null)
			renderControllerAbstractFactory = new DefaultRenderControllerFactory();
		return renderControllerAbstractFactory;
	}

	/**
	 * Retorna un controller basado en la accion solicitada
	 * @param action accion solicitada
	 * @return return AbstractController
	 */
	public abstract AbstractController getController(Action action);	
	
	/**
	 * Retorna un controller para leer archivos
	 * @return AbstractController
	 */
	public abstract AbstractController getRenderFileController();
	
	/**
	 * Controlador para múltiples acciones.
	 * @return AbstractController
	 */
	public abstract AbstractController getMultiActionController();
}

/*
 * Maps a requested Action to a newly built controller and also supplies separate controllers for
 * file rendering and for multiple actions. RenderControllerAbstractFactory.getInstance creates
 * this class as its shared factory, so callers reach these methods through that instance. Every
 * call builds a new controller, so no controller state is shared between requests.
 */
package PriroVan.bpm.render.jquery.controller.factory;

import PriroVan.bpm.render.jquery.controller.impl.AbstractController;
import PriroVan.bpm.render.jquery.controller.impl.Controller;
import PriroVan.bpm.render.jquery.controller.impl.MultiActionController;
import PriroVan.bpm.render.jquery.controller.impl.ProcessPropertyController;
import PriroVan.bpm.render.jquery.controller.impl.RenderFileController;
import PriroVan.bpm.render.jquery.controller.impl.SaveFileController;
import PriroVan.bpm.render.jquery.controller.impl.UploadFileController;
import PriroVan.bpm.render.jquery.controller.impl.UploadLetterController;
import PriroVan.bpm.render.jquery.util.Action;

/**
 * Controller Abstract Factory
 */
public class DefaultRenderControllerFactory extends RenderControllerAbstractFactory{
	
	/**
	 * Retorna un controller basado en el parametro renderAction
	 * @param renderAction accion solicitada
	 * @return AbstractController
	 */
	@Override
	public AbstractController getController(Action renderAction)
	{
		AbstractController renderController = null;		
		// A null Action makes this switch throw NullPointerException before any case is tried.
		switch(renderAction)
		{
			case PROCESSPROPERTYVALUE:
				renderController = new ProcessPropertyController();
				break;
			case ADDFILE:
				renderController = new UploadFileController();
				break;
			case UPDATELETTER:
				renderController = new UploadLetterController();
				break;
			case SAVEFILE:
				renderController = new SaveFileController();
				break;
			// Every Action not listed above, including ones added later, falls back to the generic
			// Controller.
			default:
				renderController = new Controller();
		}
		return renderController;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.jquery.controller.factory.RenderControllerAbstractFactory#getRenderFileController()
	 */
	@Override
	public AbstractController getRenderFileController() {
		// A new instance on each call, like getController.
		return new RenderFileController();
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.jquery.controller.factory.RenderControllerAbstractFactory#getMultiActionController()
	 */
	@Override
	public AbstractController getMultiActionController() {
		return new MultiActionController();
	}
}

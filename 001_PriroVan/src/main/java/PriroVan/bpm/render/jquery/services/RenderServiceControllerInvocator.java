package PriroVan.bpm.render.jquery.services;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.decorator.BaseRestServiceDecorator;
import PriroVan.bpm.render.jquery.controller.impl.IController;
import PriroVan.bpm.render.jquery.controller.session.ControllerFacade;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Implementación de {@link IRestServiceInvocator} con la
 * funcionalidad para invocar las operaciones de los servicios REST de Render.
 * <br/> <br/>
 * En esta implementación también se incluye la funcionalidad para
 * realizar/rellenar los llamados/parámetros del contexto de invocación.
 */
public class RenderServiceControllerInvocator extends BaseRestServiceDecorator
{
	/**
	 * Nombre del JNDI para obtener el ControllerFacade
	 */
	private static final String JNDI_NAME = "java:comp/env/ejb/ControllerFacade";
	
	/**
	 * Instancia de clase
	 */
	private static RenderServiceControllerInvocator instance;
	
	/**
	 * Contexto del servidor de aplicaciones
	 */
	private InitialContext context;
	
	/**
	 * Constructor por defecto
	 * @throws NamingException
	 */
	private RenderServiceControllerInvocator() throws NamingException 	{
		// A naming failure here reaches callers of getInstace as a RuntimeException.
		context = PriroVanContext.getContext();
	}
	
	/**
	 * Singletoon instance
	 * @return RenderServiceControllerInvocator
	 */
	public static RenderServiceControllerInvocator getInstace()	{
		// Built on first use and reused afterwards, so the InitialContext is shared by all
		// callers.
		if(instance == null)
		{
			try
			{
				instance = new RenderServiceControllerInvocator();
			}
			catch (NamingException e)
			{
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	/**
	 * Implementación del método {@link IRestServiceInvocator#processRequest(IController, ServiceParameter)}
	 */
	public Object processRequest(IController controller, ServiceParameter serviceParameter)	{
		// The facade is looked up first, so a lookup failure throws before preCall runs.
		ControllerFacade controllerFacade = getControllerFacade();
		preCall(serviceParameter);
		// The LicenseValidatorWeb check runs after preCall and before the facade handles the
		// request.
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
		Object result = controllerFacade.processRequest(controller, serviceParameter);
		// postCall is skipped if the facade throws, because there is no finally block.
		postCall(serviceParameter);
		return result;
	}

	/**
	 * Obtiene el ControllerFacade
	 * @return ControllerFacade instance
	 */
	private ControllerFacade getControllerFacade()	{
		ControllerFacade facade = null;
		try
		{
			// A JNDI lookup happens on every request. The result is not cached.
			facade = (ControllerFacade)context.lookup(JNDI_NAME);
		}
		catch (NamingException e)
		{
			throw new RuntimeException(e);
		}
		return facade;
	}
}

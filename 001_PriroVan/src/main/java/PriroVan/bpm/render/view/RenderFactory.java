package PriroVan.bpm.render.view;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.html.HTMLControlFactory;
import PriroVan.bpm.render.view.html.printable.HTMLPrintableVersionControlFactory;
import PriroVan.bpm.render.view.xml.XMLControlFactory;

/**
 * Fábrica para la construcción de diferentes formatos de riderizado.
 * 
 */

public class RenderFactory {
	
	/**
	 * instancia del singleton
	 */
	private static RenderFactory instance;
    
    private transient Logger log = LoggerFactory.getLogger(RenderFactory.class);

	
    /**
     * Se implementa el método Singleton.
     * @return la instancia única de RenderFactory
     */
	public static RenderFactory getInstance(){
		// The instance is created lazily on first call and reused afterwards.
		if (instance == null){
			instance = new RenderFactory();
		}
		return instance;
	}

	/**
     * Constructor por defecto.
     */
	private RenderFactory(){}

	
	/**
	 * Se selecciona qué fabrica utilizar (HTML o XML)
	 * @param renderType - Tipo de renderizado que se solicita.
	 * @return ControlFactory - La fabrica seleccionada
	 */
	public ControlFactory getControlFactory(RenderType renderType){
        log.logParameters("getControlFactory",new Object[] {renderType});
		ControlFactory controlFactory = null;

		// A null renderType throws NullPointerException at the switch. JQUERY has no factory and
		// reaches the default case.
		switch(renderType){
			case HTML:
                controlFactory = HTMLControlFactory.getInstance();
				break;
			case HTMLPRINTABLE:
				controlFactory = HTMLPrintableVersionControlFactory.getInstance();
				break;
			case XML:
				controlFactory = XMLControlFactory.getInstance();
				break;
			default:
				throw new PriroVanRuntimeException("Invalid Render Type:" + renderType.toString());
		}
        log.logReturnValue("getControlFactory",controlFactory);
		return controlFactory;
	}
}

package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.dialog.HTMLSearchDialog;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * HTMLControl
 * 
 *         Implementación de la clase de render html de la clase generica
 *         ControlRender
 */
public abstract class HTMLControl extends ControlRender implements Serializable
{

	/**
	 * Propiedades HTML tipo clave valor
	 */
	private Hashtable<String, HTMLControlProperty> properties = new Hashtable<String, HTMLControlProperty>();

	/**
	 * parent que contiene al control
	 */
	private HTMLContainer parentControl = null;

	private HTMLPage parentPage = null;

	private Logger log = LoggerFactory.getLogger(HTMLControl.class);

	/*
	 * Constructores 
	 */

	/**
	 * Constructor
	 * 
	 * @param genericControl
	 *             control del modelo
	 */
	public HTMLControl(GenericControl genericControl)
	{
		super(genericControl);

		// Asignación del nombre del control en xpath
		if (genericControl instanceof Control)
		{
			Control control = (Control) genericControl;
			String xPath = control.getXpath();

			// Asignación del id del control como nombre en el Render HTML
			if (xPath != null)
			{
				// The HTML id comes from the xpath. Controls without an xpath fall back to
				// "h_TempName_" plus the model id, for example "h_TempName_42". Non-Control models
				// keep whatever name the base render sets.
				setControlName(HTMLUtil.xpathToHTMLID(xPath));
			}
			else
			{
				// Nombre de control por defecto: h_TempName_
				String name = "h_TempName_" + control.getId();
				setControlName(name);
			}
		}
	}

	/**
	 * focus en el primer elemento
	 * 
	 * @param context
	 */
	protected void changeFocus(PriroVanServletContext context)
	{
		// Asigna el foco al primer control editable
		PageCache cache = (PageCache) context.getRequest().getSession().getAttribute("pagecache");
		// A control that is not attached to a page never takes focus.
		if (this.getParentPage() == null)
			return;

		// A current focus of 0 means no control has focus yet, so only the first editable control
		// rendered on the page claims it.
		if (this.getParentPage().getCurrentFocus() == 0)
		{
			// Search dialogs always take the first editable control. Other pages do so only when
			// the page cache has no requested control id, which is 0.
			if (getParentPage() instanceof HTMLSearchDialog
					|| (getParentPage() != null && cache.getIdControlRequest() == 0))
			{
				GenericControl gc = this.getControl();
				if (gc instanceof Control)
				{
					Control c = (Control) gc;
					if (c.getEditable())
					{
						this.getParentPage().setCurrentFocus(this.getId());
					}
				}
			}
		}
	}

	/**
	 * add sesion
	 * 
	 * @param context
	 */
	protected void addSession(PriroVanServletContext context)
	{

		log.logParameters("addSession", new Object[] { context });
		// Only model Controls are registered in the page cache. Registration happens before the
		// focus check.
		if (getControl() instanceof Control)
		{
			PageCache cache = (PageCache) context.getRequest().getSession().getAttribute("pagecache");
			cache.addControl(this);
			// Asigna el foco al primer control editable
			changeFocus(context);
		}
	}

	/**
	 * add sesion con prefijo
	 * 
	 * @param context
	 * @param customName
	 */
	protected void addSession(PriroVanServletContext context, String customName)
	{

		log.logParameters("addSession", new Object[] { context, customName });
		if (getControl() instanceof Control)
		{
			PageCache cache = (PageCache) context.getRequest().getSession().getAttribute("pagecache");
			// Same as the single-argument version, but the cache stores the control under the
			// given custom name.
			cache.addControl(this, customName);
			// Asigna el foco al primer control editable
			changeFocus(context);
		}
	}

	/**
	 * Este se usa para obtener la propiedad de un elemento
	 * 
	 * @param key
	 *            llave que se usa para el elemento
	 * @return propiedad del elemento
	 */
	public HTMLControlProperty getProperty(String key)
	{

		log.logParameters("getProperty", new Object[] { key });
		HTMLControlProperty property = properties.get(key);
		log.logReturnValue("getProperty", property);
		return property;
	}

	// agrega las propiedades html para cada elemento
	/**
	 * @param key
	 * @param value
	 */
	public void addProperty(String key, String value)
	{
		log.logParameters("addProperty", new Object[] { key, value });
		addProperty(key, key, value);
	}

	/**
	 * @param key
	 * @param propertyName
	 * @param value
	 */
	public void addProperty(String key, String propertyName, String value)
	{
		log.logParameters("addProperty", new Object[] { key, propertyName, value });
		// Keys are unique and a duplicate key throws. Different keys may share an HTML attribute
		// name, such as "labelalign" and "valuealign", which both render as "align".
		if (properties.containsKey(key))
		{
			throw new IllegalArgumentException("The key is already in the properties hash");
		}

		HTMLControlProperty property = new HTMLControlProperty();
		property.setPropertyName(propertyName);
		property.setPropertyValue(value);
		properties.put(key, property);
	}

	/**
	 * Renderiza una propiedad especifica de este control
	 * 
	 * @param context
	 *            contexto de render
	 * @param key
	 *            key de la propiedad
	 */
	public void renderProperty(RenderContext context, String key)
	{
		renderProperty(context, key, key);
	}

	/**
	 * Renderiza una propiedad especifica de este control con un nombre de
	 * atributo personalizado
	 * 
	 * @param context
	 *            contexto de render
	 * @param key
	 *            key de la propiedad
	 * @param htmlattribute
	 *            nombre de atributo personalizado
	 */
	public void renderProperty(RenderContext context, String key, String htmlattribute)
	{

		log.logParameters("renderProperty", new Object[] { context, key });
		try
		{
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			HTMLControlProperty property = getProperty(key);
			// A missing key prints nothing. A present value is HTML-encoded, wrapped in single
			// quotes and preceded by a space, so it can be appended inside an open tag.
			if (property != null)
			{
				out.print(" " + htmlattribute + "='" + HTMLFormatUtil.encodeToHTML(property.getPropertyValue()) + "'");
			}
		}
		catch (IOException e)
		{
			// Writer failures surface as unchecked runtime exceptions.
			throw new PriroVanRuntimeException(e);
		}
	}

	protected String getJSPropChangeCtrl()
	{

		log.logParameters("getJSPropChangeCtrl", new Object[] {});
		// By default no property-change script is produced.
		return "";
	}

	public int getId()
	{

		log.logParameters("getId", new Object[] {});
		// Returns -1 when the model is not a Control.
		int id = -1;
		if (getControl() instanceof Control)
		{
			id = ((Control) getControl()).getId();
		}
		log.logReturnValue("getId", id);
		return id;
	}

	/**
	 * Retorna al parent de primer nivel
	 * 
	 * @return
	 */
	public HTMLContainer getParentContainer()
	{
		HTMLContainer parent = parentControl;
		if (parent != null)
		{
			// Climbs while the next ancestor is an HTMLForm. With parent P inside form F1 inside
			// form F2 inside container C, the result is F2.
			while (parent.getParentContainer() != null && parent.getParentContainer() instanceof HTMLForm)
			{
				parent = parent.getParentContainer();

			}
		}
		return parent;
	}

	public HTMLContainer getParentControl()
	{
		return parentControl;
	}

	public void setParentControl(HTMLContainer parentControl)
	{
		this.parentControl = parentControl;
	}

	public String getFocusName()
	{
		log.logParameters("getFocusName", new Object[] {});
		// Focus is addressed by the same name used as the HTML id and name.
		String focusName = getControlName();
		log.logReturnValue("getFocusName", focusName);
		return focusName;
	}

	/**
	 * Tipo de control preset
	 * 
	 * @param dataType
	 * @return
	 */
	protected String getPreset(DataType dataType)
	{
		log.logParameters("getPreset", new Object[] { dataType });
		String preset;
		// A null dataType throws NullPointerException at the switch.
		switch (dataType)
		{
			case TEXT:
			case CHAR:
			case VARCHAR:
				preset = "texto";
				break;
			case INT:
				preset = "int";
				break;
			case FLOAT:
				preset = "float";
				break;

			case DECIMAL:
				preset = "decimal";
				break;
			case NUMERIC:
				preset = "numeric";
				break;
			case TINYINT:
				preset = "tinyint";
				break;
			case SMALLINT:
				preset = "smallint";
				break;
			case SMALLDATETIME:
			case DATETIME:
				// Dates and booleans share the plain text preset.
				preset = "texto";
				break;
			case BIGINT:
				preset = "bigint";
				break;
			case BOOLEAN:
				preset = "texto";
				break;
			case REAL:
				preset = "real";
				break;
			default:
				throw new IllegalArgumentException(dataType + " preset not supported");

			// These types, and any type not listed, have no preset and throw.
			case MONEY:
			case BINARY:
			case VARBINARY:
			case IMAGE:
			case GUID:
				throw new IllegalArgumentException(dataType + " preset not supported");
		}

		log.logReturnValue("getPreset", preset);
		return preset;

	}

	/**
	 * @return the parentPage
	 */
	public HTMLPage getParentPage()
	{
		return parentPage;
	}

	/**
	 * @param parentPage
	 *            the parentPage to set
	 */
	public void setParentPage(HTMLPage parentPage)
	{
		this.parentPage = parentPage;
	}
}

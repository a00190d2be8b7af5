/*
 * Helpers that bind JSF component properties and actions to EL expressions built in the current
 * FacesContext, and that evaluate such expressions. setProperty uses a value binding for text that
 * is a value reference and a plain attribute otherwise. setValueBinding and setActionExpression do
 * nothing when given a null expression. formatELCode and removeELCode wrap and unwrap text in the
 * #{} delimiters. Every method that touches FacesContext needs a current faces request.
 */
package PriroVan.bpm.render.myfaces.commons;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.webapp.UIComponentTag;

public class TagUtil
{

	private static final Logger log = LoggerFactory.getLogger(TagUtil.class);
	
	/**
	 * Set the value expression for the specify viewer and property
	 */
	public static void setValueBinding(UIComponent viewer, String propertyName, String expression)
	{
		log.logParameters("setValueBinding", new Object[] { viewer, propertyName, expression });
		if (expression != null)
		{
			FacesContext context = FacesContext.getCurrentInstance();
			ValueExpression vex = context.getApplication().getExpressionFactory().createValueExpression(
					context.getELContext(), expression, Object.class);
			viewer.setValueExpression(propertyName, vex);
		}
	}

	/**
	 * Set the action expression for the specify command
	 */
	public static void setActionExpression(UICommand viewer, String actionExpression, Class<?> returnType)
	{
		log.logParameters("setActionExpression", new Object[] { viewer, actionExpression, returnType });
		if (actionExpression != null)
		{
			FacesContext context = FacesContext.getCurrentInstance();
			MethodExpression methodEx = context.getApplication().getExpressionFactory().createMethodExpression(
					context.getELContext(), actionExpression, Object.class, new Class[] {});
			viewer.setActionExpression(methodEx);
		}
	}

	/**
	 * Add #{} keycode to use in an expression
	 */
	public static String formatELCode(String expression)
	{
		return String.format("#{%s}", expression);
	}

	/**
	 * Remove #{} keycode to use in an expression
	 */
	public static String removeELCode(String ELExpression)
	{
		// Every occurrence of #{ and } is removed, not only the outer pair; e.g. #{bean.name}
		// gives bean.name.
		String expression = ELExpression.replace("#{", "");
		expression = expression.replace("}", "");
		return expression;
	}

	/**
	 * Evaluate an object based on a expression of a view component
	 * 
	 */
	public static Object evalExpression(UIComponent component, String propertyName)
	{

		log.logParameters("evalExpression", new Object[] { component, propertyName });

		Object value = null;

		// Get value from binding
		ValueExpression valueExp = component.getValueExpression(propertyName);
		// Precondition: the component must have a value expression bound for propertyName,
		// otherwise getValueExpression returns null and this line throws.
		value = valueExp.getValue(FacesContext.getCurrentInstance().getELContext());

		log.logReturnValue("evalExpression", value);

		return value;
	}

	public static Object evalExpression(String elExpression, Class type)
	{

		log.logParameters("evalExpression", elExpression);

		Object value = null;

		// Get value from binding

		FacesContext context = FacesContext.getCurrentInstance();
		ValueExpression vex = context.getApplication().getExpressionFactory().createValueExpression(
				context.getELContext(), elExpression, type);
		// Evaluation errors are caught and printed, so the method returns null both on failure and
		// when the expression yields null.
		try
		{
			value = vex.getValue(context.getELContext());
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}

		log.logReturnValue("evalExpression", value);

		return value;
	}

	public static void setProperty(UIComponent component, String propertyName, String propertyValue)
	{
		log.logParameters("setProperty", new Object[] { component, propertyName, propertyValue });

		if (propertyValue != null)
		{
			// Text in #{...} or ${...} form is bound as an expression, anything else is stored as
			// a literal attribute, and a null value is ignored.
			if (UIComponentTag.isValueReference(propertyValue))
			{
				setValueBinding(component, propertyName, propertyValue);
			}
			else
			{
				component.getAttributes().put(propertyName, propertyValue);
			}
		}

	}
	
	 public static String getUniqueId() {
	     // Asks the current view root for an id unique within that view.
	     String uniqueId = FacesContext.getCurrentInstance().getViewRoot().createUniqueId();
		 return uniqueId;
	 }

}

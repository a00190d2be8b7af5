/*
 * Base class for the three script renderers. It translates render expressions from their condition
 * syntax into JavaScript and builds the appearance commands. parseRenderExpression runs a fixed
 * sequence of passes: field references become GetTypedValue calls, comma decimals become dot
 * decimals, listed functions get field names instead of values, and quoted date strings become
 * Date expressions. The command builders fill a <name> placeholder from a control name, a
 * context-prefixed path or a group id. Grid expressions switch to the Grid variants of the calls.
 * Control names are found by looking up controls by id in the servlet context.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.PAL.Util.CommonUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.RenderExpression;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HTMLRenderExpressionCode extends HTMLControl
{
	private Logger log = LoggerFactory.getLogger(HTMLRenderExpressionCode.class);	
	
	public HTMLRenderExpressionCode(RenderExpressionCollection renderExpressionCollection)
    {
		super(renderExpressionCollection);
    }
	
	/**
	 * Turns one token into JavaScript. Quoted strings and the listed function names are returned
	 * unchanged. Any other token becomes a field read with dots replaced by "__" and the XPath
	 * context as a prefix. For example, context order and token customer.name give
	 * GetTypedValue("order__customer__name"); an empty context adds no prefix.
	 */
	private String replaceRender(RenderExpression renderExpression, String sValue)
	{
		log.logParameters("ReplaceRender", new Object[] {renderExpression, sValue});
		boolean bIsQuoted 	= sValue.startsWith("\"") && sValue.endsWith("\"");
		boolean bisFunction = (sValue.equals("BAIsBlank") || sValue.equals("BABeginString") || sValue.equals("BAContainsString") || sValue.equals("BAIsChecked") || 
				sValue.equals("BAYesSelected") || sValue.equals("BANoSelected") || sValue.equals("BAFileUploaded") || sValue.equals("BALetterEdited") 
				|| sValue.equals("BANow") || sValue.equals("BAIsInvalidEmail") || sValue.equals("BAIsTrue") || sValue.equals("BAIsFalse") || sValue.equals("BADate")); 
		String sReturnValue = sValue;
		
		if (!bIsQuoted && !bisFunction)
		{
			String sContext = renderExpression.getXpathContext().length() > 0? renderExpression.getXpathContext() + "__": renderExpression.getXpathContext();
			sReturnValue = String.format("GetTypedValue(\"%s%s\")", sContext, sValue.replaceAll("\\.", "__").trim());
		}

		log.logReturnValue("ReplaceRender", sReturnValue);		
		return sReturnValue;
	}

	protected String parseRenderExpression(RenderExpression renderExpression)
	{
		log.logParameters("ParseRenderExpression", new Object[] {renderExpression});
	    // Match identifiers, dotted paths and quoted strings
	    Pattern p = Pattern.compile("\"?[A-Za-z][ \\w]+(\\.[A-Za-z][\\w]+)*\"?");
	    // Create a matcher with an input string
	    Matcher m = p.matcher(renderExpression.getExpression());
		String sJavaScriptCode = renderExpression.getExpression();
		
		HashMap<String, String> aReplaces = new HashMap<String, String>();
		int iReplaceCount = 0;
		while(m.find())
		{
			String sMatchValue = m.group();
			sMatchValue = sMatchValue.trim();
			String sJSToWrite = replaceRender(renderExpression, sMatchValue);
			// Matches are first swapped for numbered placeholders and only then replaced with
			// their JavaScript. This keeps later replaceFirst calls from matching text inside a
			// GetTypedValue that was already inserted. The keys are distinct and closed by ">", so
			// the order of the second loop does not matter.
			String sReplaceKey = String.format("<BAEXPREPLACER%d>", iReplaceCount);
			sJavaScriptCode = sJavaScriptCode.replaceFirst(sMatchValue, sReplaceKey);
			aReplaces.put(sReplaceKey, sJSToWrite);
			iReplaceCount++;
		} 
		for( String sReplaceKey : aReplaces.keySet())
		{
			sJavaScriptCode = sJavaScriptCode.replaceFirst(sReplaceKey, aReplaces.get(sReplaceKey));
		}
		String sDecimalExpression=sJavaScriptCode;
		
		Pattern objPatternDecimal = Pattern.compile("(\\d+[,]{1}\\d+)");
		Matcher objMatcherDecimal = objPatternDecimal.matcher(sDecimalExpression);
		
		while (objMatcherDecimal.find()) {
			
			String innerExpression=sDecimalExpression.substring(0,objMatcherDecimal.start());
			
			// A comma decimal is rewritten only when an even number of double quotes comes before
			// it, that is, outside a string literal. split with -1 gives quotes+1 pieces, so an
			// odd piece count means even quotes. For example, x > 3,5 becomes x > 3.5, while "1,2"
			// is left alone.
			if (innerExpression.split("\\\"", -1).length % 2 == 1) {
				String sMatchValue = objMatcherDecimal.group();
				String sJSToWrite = CommonUtil.replaceAll(sMatchValue, ",", ".");
				
				// Swapping "," for "." keeps the length the same, so the matcher's offsets on the
				// original string still line up with the edited copy.
				sDecimalExpression = sDecimalExpression.substring(0, objMatcherDecimal.start()) + sJSToWrite + sDecimalExpression.substring(objMatcherDecimal.end());
			}
				
			
		}
		sJavaScriptCode=sDecimalExpression;
		
		//Replace the internal functions
		p = Pattern.compile("(BAIsBlank|BABeginString|BAContainsString|" +
				"BAIsChecked|BAYesSelected|BANoSelected|" +
				"BAFileUploaded|BALetterEdited|BAIsInvalidEmail|BAIsTrue|BAIsFalse)" +
				"\\(GetTypedValue\\(\"([A-Za-z][\\w]+(__[A-Za-z][\\w]+)*)\"\\)");
	    m = p.matcher(sJavaScriptCode);
	    sJavaScriptCode=m.replaceAll("$1(\"$2\"");
	    
	    //Replace the String Dates with real date expressions in javascript (dd/mm/yyyy)
		p = Pattern.compile("\"[0-9]{1,2}/[0-9]{1,2}/[0-9]{4}\"");
	    m = p.matcher(sJavaScriptCode);
	    sJavaScriptCode=m.replaceAll("new Date($0).getDateString()");

	    //Replace the String Dates with real date expressions in javascript (yyyy/mm/dd)
		p = Pattern.compile("\"[0-9]{4}/[0-9]{1,2}/[0-9]{1,2}\"");
	    m = p.matcher(sJavaScriptCode);
	    sJavaScriptCode=m.replaceAll("new Date($0).getDateString()");
	    
		log.logReturnValue("ParseRenderExpression", sJavaScriptCode);
	    return sJavaScriptCode;
	}

	/**
	 * Looks up the control with this id in the servlet context and returns its focus name. A
	 * missing control is rethrown as PriroVanRuntimeException.
	 */
	public String getFocusName(PriroVanServletContext servcontext, int nId)
	{
		log.logParameters("getFocusName", new Object[] {servcontext, nId});

		HTMLControl htmlControl = null;
		try
		{
			htmlControl = HTMLUtil.getHTMLControlById(nId, servcontext);
		}
		catch (ControlNotFoundException e)
		{
			throw new PriroVanRuntimeException("Unable to get validation control focus name");
		}
		String sFocusName = htmlControl.getFocusName();

		log.logReturnValue("getFocusName", sFocusName);
		return sFocusName;
	}	
	/**
	 * Does the same lookup as getFocusName but returns the control name.
	 */
	public String getControlName(PriroVanServletContext servcontext, int nId)
	{
    	log.logParameters("getControlName", new Object[] {servcontext, nId});
    	
		HTMLControl htmlControl = null;
		try
		{
			htmlControl = HTMLUtil.getHTMLControlById(nId, servcontext);
		}
		catch (ControlNotFoundException e)
		{
			throw new PriroVanRuntimeException("Unable to get validation control focus name");
		}
		String sControlName = htmlControl.getControlName();
		
    	log.logReturnValue("getControlName", sControlName);
		return sControlName;
	}
	/**
	 * Fills <name> with the expression's control name, falling back to the parent control's name
	 * when that is null. For grid expressions, SetRenderAppearance( is rewritten to
	 * SetGridRenderAppearance(.
	 */
	protected String parseRenderCommand(PriroVanServletContext servcontext, RenderExpression renderExpression, String sCommandSource)
	{
    	log.logParameters("parseRenderCommand", new Object[] {servcontext, renderExpression, sCommandSource});
		String sName = renderExpression.getControlName();
		
		if (sName == null)
			sName		= getControlName(servcontext, renderExpression.getParentControl().getId());

		String sCommand = sCommandSource.replaceAll("<name>", sName);
		
		if (renderExpression.isGridExpression())
		{
			sCommand = sCommand.replaceAll("SetRenderAppearance\\(", "SetGridRenderAppearance\\(");
		}
		
    	log.logReturnValue("parseRenderCommand", sCommand);
		return sCommand;
	}

	/**
	 * Builds a target command. A path has the context prefixed and its dots turned into "__"; for
	 * example, context order and path line.qty give order__line__qty. Otherwise a non-null,
	 * non-zero group id fills <name>. Otherwise the result is an empty string. Non-empty results
	 * end with a semicolon.
	 */
	protected String parseRenderCommand(PriroVanServletContext servcontext, RenderExpression renderExpression, String sPath, Integer idGroup, String sCommandSource)
	{
    	log.logParameters("parseRenderCommand", new Object[] {servcontext, renderExpression, sPath, idGroup, sCommandSource});
    	String sCommand = null;

    	if (sPath != null && sPath.length() > 0)
		{
			String sContext  = renderExpression.getXpathContext().length() > 0 ? renderExpression.getXpathContext() + "__" : renderExpression.getXpathContext();
			sPath = String.format("%s%s",sContext, sPath);
			sPath = sPath.replaceAll("\\.", "__");
			
			sCommand = sCommandSource.replaceAll("<name>", sPath) + ";";
		}
		else
		{
			if (idGroup != null && idGroup != 0)
			{
				sCommand = sCommandSource.replaceAll("<name>", idGroup.toString()) + ";";
			}
			else
			{
				sCommand = "";
			}
		}
		
    	log.logReturnValue("parseRenderCommand", sCommand);
		return sCommand;
	}
	
	protected String parseRenderResetCommand(PriroVanServletContext servcontext, String xpath)
	{
    	log.logParameters("parseRenderResetCommand", new Object[] {servcontext, xpath});
		// The name is wrapped in single quotes inside a ResetRenderAppearance call.
		String sCommand = String.format("ResetRenderAppearance('%s');", xpath);
    	log.logReturnValue("parseRenderResetCommand", sCommand);
		return sCommand;
	}
	
	protected String parseRenderResetCommand(PriroVanServletContext servcontext, RenderExpression expression)
	{
		log.logParameters("parseRenderResetCommand", new Object[] {servcontext, expression});
		String sName = expression.getControlName();
		
		
		if (sName == null)
			sName		= getControlName(servcontext, expression.getParentControl().getId());

		String sCommand	= parseRenderResetCommand(servcontext, sName);
		if (expression.isGridExpression())
		{
			sCommand = sCommand.replaceAll("ResetRenderAppearance\\(", "ResetGridRenderAppearance\\(");
		}
		log.logReturnValue("parseRenderResetCommand", sCommand);
		return sCommand;
	}
	
	/**
	 * A path gets only its own dots turned into "__" before the context is prefixed. A positive
	 * group id gives ResetGroupAppearance, and zero or a negative id gives an empty string. When
	 * there is no path and no group id, the result is null.
	 */
	protected String parseRenderResetCommand(PriroVanServletContext servcontext, RenderExpression renderExpression, String path, Integer idGroup)
	{
		log.logParameters("parseRenderResetCommand", new Object[] {servcontext, renderExpression, path, idGroup});
		String sResetCommand = null;
		
		if (path != null && path.length() > 0)
		{
			path	= path.replaceAll("\\.", "__");
			String sContext  = renderExpression.getXpathContext().length() > 0 ? renderExpression.getXpathContext() + "__" : renderExpression.getXpathContext();
			path	= String.format("%s%s",sContext, path);
			sResetCommand = parseRenderResetCommand(servcontext, path);
		}
		else
		{
			if (idGroup != null)
			{
				if (idGroup > 0)
				{
					sResetCommand = String.format("ResetGroupAppearance('%d');", idGroup);
				}
				else
				{
					sResetCommand = "";
				}
			}
		}
		
		log.logReturnValue("parseRenderResetCommand", sResetCommand);
		return sResetCommand;
	}
}

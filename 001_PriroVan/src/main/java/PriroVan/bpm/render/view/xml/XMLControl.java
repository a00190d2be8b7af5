/*
 * Writes a model control's common state into an XML render context: a set of attributes, then
 * ClientValidations, Behaviours and Actions child elements. Each render method acts only when the
 * wrapped control is a Control and does nothing otherwise. Expressions are rewritten by
 * parceRenderExpression so that bare field names gain the parent part of the control's XPath.
 * Command strings are parsed by parse into Show, Required and Color attributes. The base render
 * opens no element of its own, so subclasses open their element, call these methods, then close
 * it.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.Defs.EDisplayAlign;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.RenderAction;
import PriroVan.bpm.render.model.controls.RenderActionTarget;
import PriroVan.bpm.render.model.controls.RenderBehaviour;
import PriroVan.bpm.render.model.controls.RenderValidation;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for XML control renderers.
 */
public abstract class XMLControl extends ControlRender{

	/**
	 * Set only through setParentPage, never by the constructor, so it is null until a caller
	 * assigns it.
	 */
	private XMLPage m_parentPage;
	
	public XMLPage getParentPage() {
		return m_parentPage;
	}
	
	public void setParentPage(XMLPage page) {
		m_parentPage = page;
	}

	
	public XMLControl(GenericControl genericControl) {
		super(genericControl);
	}

	/**
	 * Attributes are written first, ahead of the child elements, so they attach to the element the
	 * caller already opened; the other methods follow the same pattern of writing attributes right
	 * after their startElement.
	 */
	public void render(RenderContext context){
		XMLRenderContext renderContext = (XMLRenderContext)context;
		if (getControl() instanceof Control){
			renderAttributes(renderContext);
			renderValidations(renderContext);
			renderBehaviours(renderContext);
			renderActions(renderContext);
		}				
	}		
	
	/**
	 * Booleans and numbers go through String.valueOf and alignments through getAlignText; the
	 * widths and text fields are written as the control returns them.
	 */
	public void renderAttributes(RenderContext context){
		XMLRenderContext renderContext = (XMLRenderContext)context;		
		if (getControl() instanceof Control){
			Control ctrl = (Control)getControl();			
			renderContext.writeAttribute("RenderId", String.valueOf(ctrl.getId()));
			renderContext.writeAttribute("DisplayName", ctrl.getDisplayName());
			renderContext.writeAttribute("Required", String.valueOf(ctrl.getRequired()));
			renderContext.writeAttribute("Editable", String.valueOf(ctrl.getEditable()));
			renderContext.writeAttribute("XPath", ctrl.getXpath());
			renderContext.writeAttribute("Description", ctrl.getDescription());
			renderContext.writeAttribute("HelpText", ctrl.getHelpText());
			renderContext.writeAttribute("LabelAlign", getAlignText(ctrl.getLabelAlign()));
			renderContext.writeAttribute("LabelWidth", ctrl.getLabelWidth());
			renderContext.writeAttribute("LineBreak", String.valueOf(ctrl.getLineBreak()));
			renderContext.writeAttribute("ValueAlign", getAlignText(ctrl.getValueAlign()));
			renderContext.writeAttribute("ValueWidth", ctrl.getValueWidth());
			renderContext.writeAttribute("DisplayOption", String.valueOf(ctrl.getDisplayType()));
			renderContext.writeAttribute("ColSpan", String.valueOf(ctrl.getColSpan()));			
			
		}
	}	
	
	public void renderValidations(XMLRenderContext context){
		if (getControl() instanceof Control){
			Control ctrl = (Control)getControl();
			if (ctrl.getClientValidations().size() > 0){
				// Build a new expression based on control name
				String sTempPrefixXPath = ctrl.getXpath();
				// Keeps the XPath up to and including its last dot, so Case.Customer.Name gives
				// Case.Customer.; a path with no dot, or whose last dot is at index 0 or 1, gives
				// an empty prefix and the expressions are written unchanged.
				sTempPrefixXPath = sTempPrefixXPath.lastIndexOf(".") > 1 ? sTempPrefixXPath.substring(0, sTempPrefixXPath.lastIndexOf(".") + 1) : "";
				
				// The wrapper is written only when at least one validation exists; each entry
				// becomes a ClientValidation with a Message attribute and an Expression child
				// holding CDATA.
				context.startElement("ClientValidations");
				for (RenderValidation validation : ctrl.getClientValidations()) {
					context.startElement("ClientValidation");
					context.writeAttribute("Message",validation.getMessage());
					context.startElement("Expression");
					if (!sTempPrefixXPath.isEmpty()) {												
						context.writeCDATA(parceRenderExpression(sTempPrefixXPath, validation.getExpression()));
					}
					else
						context.writeCDATA(validation.getExpression());
					context.endElement();
					context.endElement();
				}
				context.endElement();
			}			
		}
	}
	
	public void renderBehaviours(XMLRenderContext context){
		if (getControl() instanceof Control){
			Control ctrl = (Control)getControl();
			if (ctrl.getRenderBehaviours().size() > 0){
				// Build a new expression based on control name
				String sTempPrefixXPath = ctrl.getXpath();
				sTempPrefixXPath = sTempPrefixXPath.lastIndexOf(".") > 1 ? sTempPrefixXPath.substring(0, sTempPrefixXPath.lastIndexOf(".") + 1) : "";
				
				context.startElement("Behaviours");
				for (RenderBehaviour behaviour : ctrl.getRenderBehaviours()) {
					context.startElement("Behaviour");					
					// Command attributes are written before the Expression child is opened, so
					// they land on Behaviour.
					renderCommand(context, behaviour.getCommand());
					context.writeAttribute("ResetApparience",String.valueOf(behaviour.getResetAppearence()));
					context.startElement("Expression");
					if (!sTempPrefixXPath.isEmpty()) {												
						context.writeCDATA(parceRenderExpression(sTempPrefixXPath, behaviour.getExpression()));						
					}
					else
						context.writeCDATA(behaviour.getExpression());
					context.endElement();
					context.endElement();
				}
				context.endElement();
			}			
		}		
	}

	public void renderActions(XMLRenderContext context){		
		if (getControl() instanceof Control){
			Control ctrl = (Control)getControl();
			if (ctrl.getRenderActions().size() > 0){
				// Build a new expression based on control name
				String sTempPrefixXPath = ctrl.getXpath();
				sTempPrefixXPath = sTempPrefixXPath.lastIndexOf(".") > 1 ? sTempPrefixXPath.substring(0, sTempPrefixXPath.lastIndexOf(".") + 1) : "";
				context.startElement("Actions");
				for (RenderAction action : ctrl.getRenderActions()) {
					context.startElement("Action");
					context.writeAttribute("ResetApparience",String.valueOf(action.getResetAppearence()));
					context.startElement("Expression");
					if (!sTempPrefixXPath.isEmpty()) {												
						context.writeCDATA(parceRenderExpression(sTempPrefixXPath, action.getExpression()));
					}
					else
						context.writeCDATA(action.getExpression());
					context.endElement();
					// Each target becomes a Target element after the action's Expression, carrying
					// optional IdGroup and Path attributes and the parsed command attributes.
					for (RenderActionTarget target : action.getRenderActionTargets()) {
						context.startElement("Target");
						// A null or non-positive IdGroup omits the attribute.
						if ((target.getIdGroup() != null) && (target.getIdGroup() > 0)){
							context.writeAttribute("IdGroup", target.getIdGroup().toString());
						}
						if ((target.getPath() != null) && (target.getPath().length() > 0)){							
							// Target paths are taken as relative: with the prefix Case.Customer.
							// the path Phone becomes Case.Customer.Phone, and with an empty prefix
							// the path is written as given.
							context.writeAttribute("Path", new StringBuilder(sTempPrefixXPath).append(target.getPath()).toString());						
						}
						renderCommand(context, target.getCommand());
						context.endElement();
					}
					context.endElement();
				}
				context.endElement();
			}
		}		
	}					

	/**
	 * Parses the command and write the default style.
	 * @param context
	 * @param command
	 */
	private void renderCommand(XMLRenderContext context, String command ){			
			
			// If the command does not match, parse returns defaults, so Show and Required are
			// written as false and Color comes from a null field.
			RenderCommandInfo commandInfo = parse(command);
			context.writeAttribute("Show", String.valueOf(commandInfo.getShow()));
			context.writeAttribute("Required", String.valueOf(commandInfo.getRequired()));
			context.writeAttribute("Color", commandInfo.getColor());			
	}
	
	/**
	 * Default and Left both give left, and a code that matches none of the five values gives an
	 * empty string.
	 */
	private String getAlignText(int iAlign){
		String ret = "";
		if (iAlign == EDisplayAlign.Default.value__) 
			ret = "left";
		else if (iAlign == EDisplayAlign.Left.value__) 
			ret = "left";
		else if (iAlign == EDisplayAlign.Right.value__) 
			ret = "right";
		else if (iAlign == EDisplayAlign.Center.value__) 
			ret = "center";
		else if (iAlign == EDisplayAlign.Justify.value__) 
			ret = "justify";					
		return ret;
	}
	
	/**
	 * Adds a prefix to each expression
	 * @param prefix String that must be added to the expression
	 * @param expression String to modify
	 * @return modified expression
	 */
	private String parceRenderExpression(String prefix, String expression){
		// A match needs a leading letter followed by letters, digits, underscores or spaces, then
		// any dot-separated parts, with an optional < and double quote in front and an optional
		// quote and > behind; numbers never match.
		Pattern p = Pattern.compile("<?\"?[A-Za-z][ \\w]+(\\.[A-Za-z][\\w]+)*\\\"?>?");
		Matcher matcher = p.matcher(expression);
		// Booleans used to control replacements
		boolean endsWithGt = false;
		boolean isQuoted = false;
		boolean isFunction = false;
		// String used as current matching value
		String matchValue = null;
		String modifiedExpression = expression;
	    // Matches are found in the original expression but replaced in the working copy. With
	    // prefix Case. and expression Amount > 10, the match is Amount > with its inner space, the
	    // > is cut, the result is Case.Amount  > with two spaces, and the whole becomes
	    // Case.Amount  > 10.
	    while (matcher.find()) {
	    	matchValue = matcher.group();
			endsWithGt = false;
			// A trailing '>' without a leading '<' is cut off and appended again after the replacement
			if (!(matchValue.startsWith("<") && matchValue.endsWith(">")) && matchValue.endsWith(">")) {
				matchValue = matchValue.substring(0, matchValue.length() - 1);
				endsWithGt = true;
			}
			// Quoted literals, judged on the full match, and the listed function names are left
			// without the prefix.
			isQuoted = matcher.group().startsWith("\"") && matcher.group().endsWith("\"");
			isFunction = matchValue.equals("BAIsBlank") || matchValue.equals("BABeginString") || matchValue.equals("BAContainsString") ||
						 matchValue.equals("BAIsChecked") || matchValue.equals("BAYesSelected") || matchValue.equals("BANoSelected") ||
						 matchValue.equals("BAFileUploaded") || matchValue.equals("BALetterEdited") || matchValue.equals("BANow") ||
						 matchValue.equals("BAIsInvalidEmail") || matchValue.equals("BAIsTrue") || matchValue.equals("BAIsFalse");
			if (!isQuoted && !isFunction) {					
				matchValue = String.format("%s%s %s", prefix, matchValue, (endsWithGt) ? ">" : "");
			}
			else {					
				matchValue = matchValue + ((endsWithGt) ? ">" : "");					
			}
			// Replaces the first spot in the working copy that the matched text, read as a regular
			// expression, matches.
			modifiedExpression = modifiedExpression.replaceFirst(matcher.group(), matchValue);	
	    }     
		return modifiedExpression;
	}
	
	private RenderCommandInfo parse(String command){
		
		RenderCommandInfo commandinfo = new RenderCommandInfo();
		// Accepts only the whole string SetRenderAppearance('<name>',show,required,'color'), with
		// lowercase true or false and a color of letters and digits with an optional leading #,
		// such as '#FF0000' or ''.
		Pattern p = Pattern.compile("^SetRenderAppearance\\('<name>',(true|false),(true|false),\'(#?[A-Za-z0-9]*)\'\\)$");
		Matcher m = p.matcher(command);
		if(m.find()){
			commandinfo.setShow(m.group(1).equalsIgnoreCase("true"));
			commandinfo.setRequired(m.group(2).equalsIgnoreCase("true"));
			commandinfo.setColor(m.group(3));
		}
		
		return commandinfo;
	}
	
	/**
	 * Fields keep the Java defaults false, false and null when parse finds no match.
	 */
	private static class RenderCommandInfo {
		private boolean show;
		private boolean required;
		private String color;		
		
		public boolean getShow(){
			return show;
		}
		
		public boolean getRequired(){
			return required;
		}
		
		public String getColor(){
			return color;
		}

		private void setColor(String color) {
			this.color = color;
		}

		private void setRequired(boolean required) {
			this.required = required;
		}

		private void setShow(boolean show) {
			this.show = show;
		}		
	}
	
}

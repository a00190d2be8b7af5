/*
 * Groups several dynamic-combo renderers and walks them with a cursor: render, renderLabel and
 * setCurrentControlName all act on the control at currentControlRender. Callers advance with
 * next() while hasNext() is true. addControl resets the cursor to 0 after each append.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.view.RenderContext;

import java.util.ArrayList;
import java.util.List;

/**
 * HTML Container Object Representation
 * 
 */
public class HTMLComboContainer extends HTMLControlLabel{

	/** Behaviour attributes */
    private int currentControlRender;
    /**
     * Renderers kept in insertion order; addControl only accepts HTMLDynamicCombo instances.
     */
    private List<HTMLControlLabel> innerControls;
    
	/** Logger variable */
    private Logger log = LoggerFactory.getLogger(HTMLComboContainer.class);
   
	/** Element Constructor  */
	public HTMLComboContainer(DynamicCombo dynamicCombo) {  
		super (dynamicCombo);
        innerControls = new ArrayList<HTMLControlLabel>();
	}

	public void render(final RenderContext context) {
        log.logParameters("render", new Object[] { context });
        
        //Render
		renderCurrentControl(context);
	}

    /**
     * Renders the label of the control under the cursor; a cursor equal to or beyond the size
     * throws IndexOutOfBoundsException from List.get.
     */
    public void renderLabel(final RenderContext context, boolean isLabelOnTop) {
        log.logParameters("render", new Object[] { context });
        
        //Render the current controls
        HTMLControlLabel innerControl = innerControls.get(currentControlRender);
        innerControl.renderLabel(context, isLabelOnTop);
	}	
    	
	 public void setCurrentControlName(String controlName){
		    HTMLControl innerControl = innerControls.get(currentControlRender);
		    innerControl.setControlName(controlName);	
	 }

	public int getCurrentControlRender(){
    	return currentControlRender;
    }
    
    public void setCurrentControlRender(int currentControlRender){
    	this.currentControlRender = currentControlRender;
    }
    
    public boolean hasNext(){
    	// True while the cursor still points at a control; e.g. with 3 controls it holds for
    	// cursor 0, 1 and 2.
    	if (currentControlRender < innerControls.size())
    		return true;
    	else
    		return false;
    }
    
    public void next(){
    	currentControlRender++;
    }
    
    public void addControl(HTMLDynamicCombo htmlDC){
    	innerControls.add(htmlDC);
    	// Every add restarts iteration from the first control.
    	currentControlRender = 0;
    }
    
    public void renderMainLabel(final RenderContext context){
    	// Uses the last control added, with its label on top; an empty container throws
    	// IndexOutOfBoundsException.
    	HTMLControlLabel lastOne = innerControls.get(innerControls.size()-1);
        lastOne.renderLabel(context, true);
    }
    
    private void renderCurrentControl(final RenderContext context){
        HTMLControl innerControl = innerControls.get(currentControlRender);
        innerControl.render(context);	
    }
    
   public void setParentPageInnerControls(HTMLPage parentPage, HTMLContainer parentControl){
	   // Gives every inner control the same page and parent, not only the control under the
	   // cursor.
	   for (HTMLControlLabel innerControl:  innerControls){
		    innerControl.setParentPage(parentPage);
		    innerControl.setParentControl(parentControl);
	   }
   }
  
}

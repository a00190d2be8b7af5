/*
 * Exception for a control that cannot be found; its message reads "Control <name> not found",
 * built from the stored name.
 */
package PriroVan.bpm.render.view.html;

/**
 * Control Not Found Exception
 * 
 * 
 */
public class ControlNotFoundException extends Exception {
	
    private String controlName;
	
	public ControlNotFoundException(String controlName){
		super(controlName);
		this.controlName = controlName;
	}
	
	@Override
	public String getMessage(){
		return new StringBuilder("Control ").append(this.controlName).append(" not found").toString();
	}
}

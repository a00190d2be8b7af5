package PriroVan.bpm.render.model.controls;

/**
 * A button that runs a rule or opens an interface.
 */
public class Button extends SimpleControl {

	private int idRule;
	private int idInterface;
	private String title;

	public int getIdRule() {
		return idRule;
	}

	public void setIdRule(int idRule) {
		this.idRule = idRule;
	}

	public int getIdInterface() {
		return idInterface;
	}

	public void setIdInterface(int idInterface) {
		this.idInterface = idInterface;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

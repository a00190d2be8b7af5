package PriroVan.bpm.render.model.controls;

/**
 * A letter (document template) the user generates for the case.
 */
public class Letter extends SimpleControl {

	private boolean alwaysDisplayLink;
	private boolean generateAlways;
	private int idAttribute;
	private int idEnt;
	private int idTemplate;
	private Object key;

	public boolean getAlwaysDisplayLink() {
		return alwaysDisplayLink;
	}

	public void setAlwaysDisplayLink(boolean alwaysDisplayLink) {
		this.alwaysDisplayLink = alwaysDisplayLink;
	}

	public boolean getGenerateAlways() {
		return generateAlways;
	}

	public void setGenerateAlways(boolean generateAlways) {
		this.generateAlways = generateAlways;
	}

	public int getIdAttribute() {
		return idAttribute;
	}

	public void setIdAttribute(int idAttribute) {
		this.idAttribute = idAttribute;
	}

	public int getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(int idEnt) {
		this.idEnt = idEnt;
	}

	public int getIdTemplate() {
		return idTemplate;
	}

	public void setIdTemplate(int idTemplate) {
		this.idTemplate = idTemplate;
	}

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}
}

package PriroVan.bpm.render.view.html;

/**
 * A column of a read-only HTML grid: its title.
 */
public class HTMLGridColumn {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

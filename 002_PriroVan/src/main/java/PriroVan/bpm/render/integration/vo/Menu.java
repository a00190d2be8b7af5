package PriroVan.bpm.render.integration.vo;

import java.util.List;

/**
 * An item of the work portal menu with its sub items; menus sort by their index.
 */
public class Menu implements Comparable<Menu> {

	private String name;
	private List<Menu> submenu;
	private int index;

	public Menu() {
	}

	public Menu(String name) {
		this.name = name;
	}

	public Menu(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Menu> getSubmenu() {
		return submenu;
	}

	public void setSubmenu(List<Menu> submenu) {
		this.submenu = submenu;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int compareTo(Menu other) {
		return Integer.compare(index, other.index);
	}
}

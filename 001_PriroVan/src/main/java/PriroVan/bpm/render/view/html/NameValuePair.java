package PriroVan.bpm.render.view.html;

import java.io.Serializable;

/**
 * A value with the name it is shown with (e.g. a filter operation and its label).
 *
 * @param <T> type of the value
 */
public class NameValuePair<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private T value;

	public NameValuePair(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}
}

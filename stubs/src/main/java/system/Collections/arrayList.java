/*
 * Stand-in for the .NET-style runtime's ArrayList (System.Collections.ArrayList, converted name):
 * a java.util.ArrayList with the .NET members the converted code calls.
 */
package system.Collections;

import java.util.ArrayList;
import java.util.Collection;

public class arrayList extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	public arrayList() {
	}

	public arrayList(Collection<?> items) {
		super(items);
	}

	public int get_Count() {
		return size();
	}

	public Object get_Item(int index) {
		return get(index);
	}

	public void set_Item(int index, Object value) {
		set(index, value);
	}

	public int Add(Object value) {
		add(value);
		return size() - 1;
	}

	public boolean Contains(Object value) {
		return contains(value);
	}

	/** An enumerator over the items, positioned before the first. */
	public IEnumerator GetEnumerator() {
		return new IEnumerator() {
			private int index = -1;

			public boolean MoveNext_IEnumerator() {
				return ++index < size();
			}

			public Object get_Current_IEnumerator() {
				return get(index);
			}

			public void Reset_IEnumerator() {
				index = -1;
			}
		};
	}
}

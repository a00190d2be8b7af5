/* Stand-in for the entity manager's instance helpers (PriroVan.EntityManager.Entities.BaseEntityUtil): sorting instances by xpaths. */
package PriroVan.EntityManager.Entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BaseEntityUtil {

	private BaseEntityUtil() {
	}

	/** A copy of the list sorted by the units in turn (nulls first). */
	public static List<BaseEntity> sortList(List<BaseEntity> entities, final List<BEComparerUnit> units) {
		List<BaseEntity> sorted = new ArrayList<BaseEntity>(entities);
		Collections.sort(sorted, new Comparator<BaseEntity>() {
			public int compare(BaseEntity a, BaseEntity b) {
				for (BEComparerUnit unit : units) {
					int result = compareValues(unit.getValue(a), unit.getValue(b));
					if (result != 0) {
						return unit.getOrderType() ? result : -result;
					}
				}
				return 0;
			}
		});
		return sorted;
	}

	/** Compares two attribute values: numbers by value, others naturally or as text. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof Comparable && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareToIgnoreCase(b.toString());
	}
}

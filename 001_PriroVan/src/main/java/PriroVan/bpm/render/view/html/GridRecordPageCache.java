/*
 * A page cache identified by an int id, passed to PageCache.
 */
package PriroVan.bpm.render.view.html;

public class GridRecordPageCache extends PageCache {

	public GridRecordPageCache(int id) {
		super(id);
	}

}

/*
 * A PageCache subtype adding nothing; its id goes straight to PageCache.
 */
package PriroVan.bpm.render.view.html;

public class LinkPageCache extends PageCache {
	
	public LinkPageCache(int id) {
		super(id);
	}

}

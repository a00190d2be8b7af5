/*
 * Releases the page cache stored in an HTTP session when the container destroys that session,
 * while session creation is only logged. The cache is read from the "pagecache" session attribute
 * and cleaned up when present.
 */
package PriroVan.bpm.render.controllers;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.html.PageCache;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Session listener that cleans up the page cache of destroyed sessions.
 */
public class SessionListener implements HttpSessionListener {

    /** The log. */
    private Logger log = LoggerFactory.getLogger(SessionListener.class);

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
     */
    @Override
    public void sessionCreated(final HttpSessionEvent se) {
        log.logParameters("sessionCreated", new Object[] {se});
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
     */
    @Override
    public void sessionDestroyed(final HttpSessionEvent se) {
        log.logParameters("sessionDestroyed", new Object[] {se});

        HttpSession session = se.getSession();
        // Get the page cache
        PageCache pageCache = (PageCache) session.getAttribute("pagecache");
        if (pageCache != null) {
            pageCache.cleanup();
        }
    }
}

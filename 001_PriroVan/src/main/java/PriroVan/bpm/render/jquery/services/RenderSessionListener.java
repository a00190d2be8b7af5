package PriroVan.bpm.render.jquery.services;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * {@link HttpSessionListener} implementation for handle when sessions were 
 * create and destroyed.
 */
public class RenderSessionListener implements HttpSessionListener
{

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
	 */
	@Override
	public void sessionCreated(HttpSessionEvent hse)
	{
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
	 */
	@Override
	public void sessionDestroyed(HttpSessionEvent hse)
	{
		// Removes the LTPA cookie stored under this session's id. Nothing is stored when a session
		// is created, so only this method does any work.
		RenderService.removeLtpaCookie(hse.getSession().getId());
	}
}

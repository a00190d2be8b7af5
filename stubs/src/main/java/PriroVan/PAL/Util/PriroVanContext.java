/*
 * Stand-in for the engine platform's naming entry point (PriroVan.PAL.Util.PriroVanContext): the
 * InitialContext every service locator asks, on the naming stand-in PriroVanNamingContext.
 */
package PriroVan.PAL.Util;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;

public final class PriroVanContext {

	private PriroVanContext() {
	}

	/**
	 * An InitialContext whose lookups (java:comp/env/ejb/NAME, ejb/NAME or NAME) are all served by the
	 * naming stand-in, whatever URL context factories the container registers for "java:".
	 */
	public static InitialContext getContext() throws NamingException {
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, PriroVanContextFactory.class.getName());
		return new InitialContext(env) {
			@Override
			protected Context getURLOrDefaultInitCtx(String name) throws NamingException {
				return getDefaultInitCtx();
			}

			@Override
			protected Context getURLOrDefaultInitCtx(Name name) throws NamingException {
				return getDefaultInitCtx();
			}
		};
	}
}

/*
 * Stand-in for the application server's naming provider: the InitialContextFactory of the naming
 * stand-in PriroVanNamingContext.
 */
package PriroVan.PAL.Util;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class PriroVanContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		return new PriroVanNamingContext(environment);
	}
}

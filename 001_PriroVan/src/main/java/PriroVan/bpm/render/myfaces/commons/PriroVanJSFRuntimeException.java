/*
 * Unchecked, message-only exception used for invalid grid sort columns or filter data types.
 */
package PriroVan.bpm.render.myfaces.commons;

public class PriroVanJSFRuntimeException extends RuntimeException
{
	public PriroVanJSFRuntimeException(String string)
	{
		super(string);
	}
}

/*
 * Stand-in for the .NET-style runtime's PropertyCollection: the extended properties of a column.
 */
package system.Data;

import system.Collections.Hashtable;

public class PropertyCollection extends Hashtable {

	private static final long serialVersionUID = 1L;
}

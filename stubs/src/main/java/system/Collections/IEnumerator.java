/*
 * Stand-in for the .NET-style runtime's IEnumerator (System.Collections.IEnumerator, converted names).
 */
package system.Collections;

public interface IEnumerator {

	boolean MoveNext_IEnumerator();

	Object get_Current_IEnumerator();

	void Reset_IEnumerator();
}

/* Stand-in for the engine's session user contract (PriroVan.Defs.ICUser): the logged user and its credential. */
package PriroVan.Defs;

import PriroVan.Authentication.CCredential;

public interface ICUser {

	int get_idUser();

	CCredential get_Credential();
}

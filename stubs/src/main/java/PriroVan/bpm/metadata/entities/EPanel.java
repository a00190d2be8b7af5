/* Stand-in for the engine's user-administration panels (PriroVan.bpm.metadata.entities.EPanel): where a user property is shown. */
package PriroVan.bpm.metadata.entities;

public enum EPanel {
	BASIC, ORGANIZATION, USERCONFIGURATION, ADDITIONALINFORMATION
}

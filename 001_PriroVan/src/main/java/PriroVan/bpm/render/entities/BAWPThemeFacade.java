package PriroVan.bpm.render.entities;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Base64;
import java.util.Map;

/**
 * Work portal themes (store table "wpthemes": id, name, current, logoImage as Base64);
 * served under JNDI name BAWPThemeFacade.
 */
public class BAWPThemeFacade {

	private static Logger log = LoggerFactory.getLogger(BAWPThemeFacade.class);

	/**
	 * @return the logo image of the current theme, or null when it has none
	 */
	public byte[] getCurrentThemeLogoImage() {
		Map<String, Object> theme = EngineStore.get().findOne("wpthemes", "current", Boolean.TRUE);
		Object logo = theme == null ? null : theme.get("logoImage");
		log.debug("Current theme {} has logo: {}", theme == null ? null : theme.get("name"), logo != null);
		return logo == null ? null : Base64.getDecoder().decode(logo.toString());
	}
}

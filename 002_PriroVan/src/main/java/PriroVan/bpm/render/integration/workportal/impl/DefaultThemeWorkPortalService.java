/*
 * Answers the work portal's theme requests with small hand-built JSON strings: a fixed logo path,
 * and the current theme's logo image from BAWPThemeFacade encoded as base64 under "image".
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Util.Base64Encoder;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.bpm.render.entities.BAWPThemeFacade;
import PriroVan.bpm.render.integration.workportal.client.ThemeWorkPortalSevice;

public class DefaultThemeWorkPortalService extends BaseRestServiceImpl implements ThemeWorkPortalSevice{

	/**
	 * Returns a fixed path of the logo image.
	 */
	@Override
	public String getLogoImagePath() {		
		return "{\"url\":\"img/img/barra/logo.gif\"}";
	}

	@Override
	public String getLogoImageBytes() {
		WorkFlowServiceLocator workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
		BAWPThemeFacade wpThemeFacade = workFlowServiceLocator.getBAWPThemeFacade();
		new Base64Encoder();
		//get Values
		byte[] logoImage = wpThemeFacade.getCurrentThemeLogoImage();
		String imageString = "";
		// With no logo stored, the method returns null instead of a JSON object.
		if (logoImage!=null){
			imageString = Base64Encoder.encode(logoImage);
			return "{\"image\":\""+imageString+"\"}";
		}else {
			return null;
		}		
	}
}

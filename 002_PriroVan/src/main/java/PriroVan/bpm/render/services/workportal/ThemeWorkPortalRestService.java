/*
 * Serves the portal logo as JSON at /Theme/LogoImage. When the theme service supplies a non-null
 * string, that string is returned as is. Otherwise the default logo gif is fetched over HTTP from
 * the portal's own REST context URL, Base64-encoded and wrapped as {"image":"..."}. If that
 * fallback throws, the error is logged and the method returns null.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.Util.Base64Encoder;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.workportal.client.ThemeWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;
import PriroVan.bpm.render.jquery.controller.impl.UploadLetterController;
import PriroVan.bpm.render.services.workportal.util.WorkPortalClientUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/Theme")
public class ThemeWorkPortalRestService extends BaseRenderService {
	
	private static final Logger log = LoggerFactory
			.getLogger(UploadLetterController.class);
	
	@GET
	@Path("/LogoImage")
	@Produces(MediaType.APPLICATION_JSON)
	public String getLogoImageBytes(@Context HttpServletRequest request) {
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		ThemeWorkPortalSevice logoImage = serviceIntegrationAbstractFactory.getThemeWorkPortalService();
		// Stays null when the fallback fails, so the caller then receives an empty body.
		String result = null;
		if (logoImage.getLogoImageBytes() != null) {
			result = logoImage.getLogoImageBytes();
		}else{
			// No custom logo configured: fall back to the default image served by the portal
			try {
				String serverURL = WorkPortalClientUtil.getInstance().getRestUrlContext(request);
				URL url;
			    // The image path is appended to the context URL directly, with no separator added
			    // here.
			    url = new URL(serverURL + "img/img/barra/logo.gif");
			    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			    conn.connect();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				// Reads at most 16384 bytes per call until read returns -1. A 20000-byte image,
				// for example, takes at least two reads before end of stream.
				byte[] data = new byte[16384];
			    int nRead;
			    while ((nRead = is.read(data, 0, data.length)) != -1) {
			       buffer.write(data, 0, nRead);
			    }
			    buffer.flush();
			    byte[] defaultBytesArrayImage = buffer.toByteArray();
			    String imageString = Base64Encoder.encode(defaultBytesArrayImage);
				// Built by concatenation without escaping; Base64 output contains no quote or
				// backslash characters, so the JSON stays well formed.
				result = "{\"image\":\"" + imageString + "\"}";
			} catch (Exception e) {
				// Catches every failure in the fallback, including a bad URL, connection errors
				// and read errors, so none reaches the client as an exception.
				log.error("Problem loading Logo Image", e);
			}
		}
		return result;
	}
		

}

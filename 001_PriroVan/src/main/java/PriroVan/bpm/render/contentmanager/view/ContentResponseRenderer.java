/*
 * Streams a document held in memory to the browser as a file download. It reads the
 * ContentResponseInfo stored in the base class. It sets the content type, length and attachment
 * headers, using an encoded file name for most browsers. It then copies the bytes to the servlet
 * output stream in 4096-byte chunks.
 */
package PriroVan.bpm.render.contentmanager.view;

import PriroVan.Util.Base64Encoder;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ContentResponseInfo;
import PriroVan.bpm.render.contentmanager.ResponseInfo;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class in charge of the rendering process for the content response.
 */
class ContentResponseRenderer extends ResponseRenderer {

	private final static Logger log = LoggerFactory.getLogger(ContentResponseRenderer.class);

	ContentResponseRenderer(ResponseInfo responseInfo, PriroVanServletContext context) {
		super(responseInfo, context);
	}

	@Override
	public void renderResponse(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The cast depends on RendererFactory creating this renderer only for a
		// ContentResponseInfo.
		ContentResponseInfo contentResponseInfo = (ContentResponseInfo) super.getResponseInfo();

		// Set response headers, content and mime type
		response.setContentType(contentResponseInfo.getMimeType());
		// Headers are set before the output stream is written, since they cannot change once the
		// response is committed.
		response.setContentLength(contentResponseInfo.getFileContent().length);

		String userAgent = request.getHeader("User-Agent");
		String encodedFileName = null;

		// Encode filename
		response.setCharacterEncoding("UTF-8");

		// User agents containing "MSIE" or "Opera" get the raw file name. Every other agent,
		// including a missing header, gets a MIME encoded-word of the form =?UTF-8?B?<base64 of
		// the UTF-8 bytes>?=.
		if (userAgent != null && (userAgent.contains("MSIE") || userAgent.contains("Opera")))
			encodedFileName = contentResponseInfo.getFileName();
		else {
			// Encode file name as UTF-8 using Base64 (MIME encoded-word).
			byte[] fileNameBytes = contentResponseInfo.getFileName().getBytes("UTF-8");
			encodedFileName = new StringBuilder("=?UTF-8?B?").append(Base64Encoder.encode(fileNameBytes))
					.append("?=").toString();
		}

		response.setHeader("Content-disposition", new StringBuilder("attachment; filename=").append(encodedFileName)
				.toString());

		if (!request.getScheme().equals("https"))
			response.setHeader("Pragma", "public");
		response.setHeader("Cache-Control", "cache");
		// setHeader replaces any earlier value with the same name, so only "must-revalidate"
		// remains in Cache-Control.
		response.setHeader("Cache-Control", "must-revalidate");

		// Write the stream data into the HTTP response
		ServletOutputStream out = response.getOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(out);
		ByteArrayInputStream bais = new ByteArrayInputStream(contentResponseInfo.getFileContent());
		InputStream in = null;

		try {
			in = new BufferedInputStream(bais);

			byte[] buff = new byte[4096];
			int bytesRead;

			// read returns -1 at the end of the byte array, and each chunk writes only the
			// bytesRead bytes filled in that call.
			while (-1 != (bytesRead = in.read(buff)))
				bos.write(buff, 0, bytesRead);

			bos.flush();
		} finally {
			// Closing the buffered stream also closes the servlet output stream it wraps.
			if (bos != null)
				bos.close();
		}
	}
}

package PriroVan.bpm.render.view.html;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * A response that is not sent to a client: the render writes into the writer it is given
 * (e.g. the writer of a JSP page that includes a rendered control). Headers, status and
 * content type are kept but go nowhere.
 */
public class HTTPResponse implements HttpServletResponse {

	private PrintWriter writer;
	private String characterEncoding = "UTF-8";
	private String contentType;
	private Locale locale = Locale.getDefault();
	private int status = SC_OK;
	private int bufferSize;
	private boolean committed;
	private final Map<String, java.util.List<String>> headers = new LinkedHashMap<String, java.util.List<String>>();
	private final java.util.List<Cookie> cookies = new ArrayList<Cookie>();

	/**
	 * Sets the writer the output goes to.
	 */
	public void setWriter(PrintWriter writer) throws IOException {
		this.writer = writer;
	}

	public PrintWriter getWriter() throws IOException {
		return writer;
	}

	public ServletOutputStream getOutputStream() throws IOException {
		throw new IllegalStateException("This response writes through its writer only");
	}

	public void addCookie(Cookie cookie) {
		cookies.add(cookie);
	}

	public boolean containsHeader(String name) {
		return headers.containsKey(name);
	}

	public String encodeURL(String url) {
		return url;
	}

	public String encodeRedirectURL(String url) {
		return url;
	}

	@Deprecated
	public String encodeUrl(String url) {
		return url;
	}

	@Deprecated
	public String encodeRedirectUrl(String url) {
		return url;
	}

	public void sendError(int sc, String msg) throws IOException {
		status = sc;
		committed = true;
	}

	public void sendError(int sc) throws IOException {
		sendError(sc, null);
	}

	public void sendRedirect(String location) throws IOException {
		status = SC_FOUND;
		setHeader("Location", location);
		committed = true;
	}

	public void setDateHeader(String name, long date) {
		setHeader(name, String.valueOf(date));
	}

	public void addDateHeader(String name, long date) {
		addHeader(name, String.valueOf(date));
	}

	public void setHeader(String name, String value) {
		headers.remove(name);
		addHeader(name, value);
	}

	public void addHeader(String name, String value) {
		java.util.List<String> values = headers.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			headers.put(name, values);
		}
		values.add(value);
	}

	public void setIntHeader(String name, int value) {
		setHeader(name, String.valueOf(value));
	}

	public void addIntHeader(String name, int value) {
		addHeader(name, String.valueOf(value));
	}

	public void setStatus(int sc) {
		status = sc;
	}

	@Deprecated
	public void setStatus(int sc, String sm) {
		status = sc;
	}

	public int getStatus() {
		return status;
	}

	public String getHeader(String name) {
		java.util.List<String> values = headers.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	public Collection<String> getHeaders(String name) {
		java.util.List<String> values = headers.get(name);
		return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
	}

	public Collection<String> getHeaderNames() {
		return new ArrayList<String>(headers.keySet());
	}

	public String getCharacterEncoding() {
		return characterEncoding;
	}

	public String getContentType() {
		return contentType;
	}

	public void setCharacterEncoding(String charset) {
		this.characterEncoding = charset;
	}

	public void setContentLength(int len) {
		setIntHeader("Content-Length", len);
	}

	public void setContentLengthLong(long len) {
		setHeader("Content-Length", String.valueOf(len));
	}

	public void setContentType(String type) {
		this.contentType = type;
	}

	public void setBufferSize(int size) {
		this.bufferSize = size;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void flushBuffer() throws IOException {
		if (writer != null)
			writer.flush();
		committed = true;
	}

	public void resetBuffer() {
	}

	public boolean isCommitted() {
		return committed;
	}

	public void reset() {
		headers.clear();
		status = SC_OK;
	}

	public void setLocale(Locale loc) {
		this.locale = loc;
	}

	public Locale getLocale() {
		return locale;
	}
}

package PriroVan.bpm.render;

import static PriroVan.bpm.render.WebApp.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The started web app answers a servlet, a REST resource and a web service.
 */
public class WebAppTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	public void inboxSummaryCountsTheUsersOpenWorkItems() throws IOException {
		StringBuilder body = new StringBuilder();
		assertEquals(200, request("GET", "Rest/Inbox/Summary", null, body));
		int open = 0;
		for (Map<String, Object> workItem : EngineStore.get().find("workitems", "assignee", 1)) {
			open += "Active".equals(workItem.get("state")) ? 1 : 0;
		}
		assertEquals(open, new JSONObject(body.toString()).getJSONObject("inboxSummary").getInt("all"));
	}

	@Test
	public void createCasesWebServiceAddsACase() throws IOException {
		int cases = EngineStore.get().table("cases").size();
		StringBuilder body = new StringBuilder();
		String info = "&lt;Cases&gt;&lt;Case&gt;&lt;domain&gt;domain&lt;/domain&gt;&lt;userName&gt;admin&lt;/userName&gt;"
				+ "&lt;Process&gt;PurchaseRequest&lt;/Process&gt;&lt;/Case&gt;&lt;/Cases&gt;";
		assertEquals(200, request("POST", "webservices/WorkflowEngineSOA",
				"<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
						+ "<ns2:createCasesAsString xmlns:ns2=\"http://SOA.PriroVan/\"><arg0>" + info
						+ "</arg0></ns2:createCasesAsString></S:Body></S:Envelope>", body));
		assertEquals(cases + 1, EngineStore.get().table("cases").size());
		assertTrue(body.toString(), body.toString().contains("processId&gt;" + (EngineStore.get().nextId("cases") - 1) + "&lt;"));
	}

	@Test
	public void sessionlessAppRequestIsSentToTheLoginPageWithoutASession() throws IOException {
		CookieHandler cookies = CookieHandler.getDefault();
		CookieHandler.setDefault(null);
		try {
			HttpURLConnection page = WebApp.open("GET", "App/Admin/License.jsf", null);
			assertEquals(302, WebApp.answer(page, null));
			assertTrue(page.getHeaderField("Location"), page.getHeaderField("Location").endsWith("/PriroVan/prirovan/authentication/login.jsp"));
			assertNull(page.getHeaderField("Set-Cookie"));
		} finally {
			CookieHandler.setDefault(cookies);
		}
	}

	@Test
	public void formControllerIsGuardedByTheLicence() throws IOException {
		StringBuilder body = new StringBuilder();
		assertEquals(500, request("GET", "app/listadetalle/Controller.do?h_action=loadtask&h_idCase=3", null, body));
		assertTrue(body.toString().contains("LicenseViolationException"));
	}
}

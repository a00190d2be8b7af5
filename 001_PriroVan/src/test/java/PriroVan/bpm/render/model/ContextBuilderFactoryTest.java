package PriroVan.bpm.render.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import PriroVan.bpm.render.view.Actions;

/** ContextBuilderFactory and the context builders: the h_ values of a request to the process, entity and query contexts. */
public class ContextBuilderFactoryTest {

	private static RequestContext build(EContextType type, Actions action, Object... pairs) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], pairs[i + 1]);
		}
		AbstractContextBuilder builder = ContextBuilderFactory.getContext(type, action, values);
		builder.build();
		return builder.getRequestContext();
	}

	@Test
	public void processContextOfACaseOrOfANewCase() {
		ArrayList<Integer> routing = new ArrayList<Integer>(Arrays.asList(4, 6));
		ProcessRequestContext next = (ProcessRequestContext) build(EContextType.PROCESS, Actions.NEXT,
				"h_idCase", "7", "h_idWorkitem", "12", "h_userBasedRouting", routing, "h_idwfclass", "3");
		assertEquals(7, next.getIdCase());
		assertEquals(12, next.getIdWorkItem());
		assertSame(routing, next.getAlTransitionIds());
		assertEquals(0, next.getIdWfClass());
		ProcessRequestContext newCase = (ProcessRequestContext) build(EContextType.PROCESS, Actions.NEWCASE, "h_idCase", "7", "h_idwfclass", "3");
		assertEquals(3, newCase.getIdWfClass());
		assertEquals(0, newCase.getIdCase());
	}

	@Test
	public void entityContextNeedsTheEntity() {
		EntityManagementRequestContext entity = (EntityManagementRequestContext) build(EContextType.ENTITYMANAGEMENT,
				Actions.EDITENTITY, "h_identity", "15", "h_surrogatekey", "1001");
		assertEquals(15, entity.getIdEntity());
		assertEquals(1001, entity.getSurrogateKey());
		try {
			build(EContextType.ENTITYMANAGEMENT, Actions.EDITENTITY, "h_idform", "40");
			fail("entity context without entity");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void queryContextWithOutputColumnsAndUsers() {
		QueriesRequestContext query = (QueriesRequestContext) build(EContextType.QUERIES, Actions.EXECUTEQUERY,
				"h_idQueryForm", "9", "h_AllAppsSearch", "true", "I_USERS", "on", "U_Order__Lines__Qty", "2", "P_Order__Total", "1",
				"h_FinalUsers", "3,5");
		assertEquals(9, query.getIdQueryForm());
		assertEquals(Boolean.TRUE, query.getAllAppsSearch());
		assertTrue(query.getAllUsers());
		assertEquals(Integer.valueOf(2), query.getOutPutValues().get("Order.Lines.Qty"));
		assertEquals(2, query.getOutPutValues().size());
		assertEquals(Arrays.asList("3", "5"), query.getUsers());
		assertEquals(0, query.getGroups().size());
		GraphicalAnalysisQueriesRequestContext analysis = (GraphicalAnalysisQueriesRequestContext) build(EContextType.QUERIES,
				Actions.SAVEGRAPHICALANALYSIS, "h_idQueryForm", "9", "SV_CubeName", "Sales");
		assertEquals("Sales", analysis.getCubeName());
		assertEquals(9, analysis.getIdQueryForm());
	}
}

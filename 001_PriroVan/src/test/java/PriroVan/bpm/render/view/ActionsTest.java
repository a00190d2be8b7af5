package PriroVan.bpm.render.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Actions.parseAction and SearchActions.parseAction: the action parameter of a request to the action the controllers switch on. */
public class ActionsTest {

	@Test
	public void parsesTheMappedValueIgnoringCase() {
		assertEquals(Actions.SETGRIDPAGE, Actions.parseAction("SetGridPage"));
		assertEquals(Actions.SHOWPRINTABLEVERSION, Actions.parseAction("printableversion"));
		assertEquals(Actions.SUBMITONCHANGE, Actions.parseAction("submitandsave"));
		assertEquals(Actions.LOADEDITGRAPHICALANALYSIS, Actions.parseAction("loadeditgraphicalanalisys"));
		assertEquals(SearchActions.SHOWDIALOG, SearchActions.parseAction("showDialog"));
	}

	@Test
	public void refusesEmptyUnknownAndUnmappedActions() {
		for (String action : new String[] { null, "  ", "nosuchaction", "SORTGRID", "showprintableversion" }) {
			try {
				Actions.parseAction(action);
				fail("accepted " + action);
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			SearchActions.parseAction("showdialog");
			fail("search actions are case sensitive");
		} catch (IllegalArgumentException expected) {
		}
	}
}

package PriroVan.bpm.render.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import PriroVan.bpm.render.view.Actions;

/** ModelFactory: the model that serves a request, by grid context, request info kind and context type. */
public class ModelFactoryTest {

	@Test
	public void modelPerRequestKind() {
		RequestInfo plain = new RequestInfo();
		AbstractModel model = ModelFactory.getModel(EContextType.PROCESS, Actions.NEXT, plain, false);
		assertEquals(GeneralModel.class, model.getClass());
		assertSame(plain, model.getRequestInfo());
		assertEquals(GridModel.class, ModelFactory.getModel(EContextType.PROCESS, Actions.NEXT, plain, true).getClass());
		assertEquals(GridModel.class, ModelFactory.getModel(EContextType.PROCESS, Actions.REMOVEGRID, new RemoveRequestInfo(), false).getClass());
		assertEquals(LinkModel.class, ModelFactory.getModel(EContextType.QUERIES, Actions.SAVELINK, new LinkRequestInfo(), false).getClass());
		assertEquals(QueryModel.class, ModelFactory.getModel(EContextType.QUERIES, Actions.EXECUTEQUERY, plain, false).getClass());
	}
}

package PriroVan.bpm.render.view.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.render.model.controls.Button;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.ProcessAsyncProcessingControl;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.RenderFactory;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.html.printable.HTMLPrintableVersionControlFactory;

/** RenderFactory, HTMLControlFactory and ControlFactory.decorateContainer: which render each control of a form gets. */
public class HTMLControlFactoryTest {

	private static final HTMLControlFactory FACTORY = HTMLControlFactory.getInstance();

	private static Text text(int maxLength, int size) {
		Text text = new Text();
		text.setMaxLength(maxLength);
		text.setSize(size);
		return text;
	}

	@Test
	public void renderChosenByControlType() {
		assertSame(FACTORY, RenderFactory.getInstance().getControlFactory(RenderType.HTML));
		assertSame(HTMLPrintableVersionControlFactory.getInstance(), RenderFactory.getInstance().getControlFactory(RenderType.HTMLPRINTABLE));
		// long texts become text areas unless a size under 60 is set
		assertEquals(HTMLTextArea.class, FACTORY.getControl(text(60, 0)).getClass());
		assertEquals(HTMLTextArea.class, FACTORY.getControl(text(200, 80)).getClass());
		assertEquals(HTMLText.class, FACTORY.getControl(text(60, 20)).getClass());
		assertEquals(HTMLText.class, FACTORY.getControl(text(59, 0)).getClass());
		assertEquals(HTMLMoney.class, FACTORY.getControl(new Money()).getClass());
		List list = new List();
		assertEquals(HTMLCombobox.class, FACTORY.getControl(list).getClass());
		list.setRenderType(ComboType.RADIO);
		assertEquals(HTMLRadio.class, FACTORY.getControl(list).getClass());
		list.setRenderType(ComboType.COMBOFAVORITES);
		try {
			FACTORY.getControl(list);
			fail("favorites render type on a plain list");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void containersDecoratedWithTheirControls() throws Exception {
		Container tab = new Container();
		tab.setContainerType(ContainerType.TAB);
		tab.addControl(text(20, 0));
		tab.addControl(new Button());
		HTMLContainer html = (HTMLContainer) FACTORY.getControl(tab);
		assertEquals(HTMLTab.class, html.getClass());
		ArrayList<HTMLControl> controls = new ArrayList<HTMLControl>(html.getControls());
		assertEquals(HTMLButton.class, controls.get(1).getClass());
		assertSame(html, controls.get(0).getParentControl());
		// the printable version leaves buttons out
		assertEquals(1, ((HTMLControlContainer) HTMLPrintableVersionControlFactory.getInstance().getControl(tab)).getControls().size());
		// nothing after an asynchronous task is shown
		Container group = new Container();
		group.addControl(new ProcessAsyncProcessingControl());
		group.addControl(new Numeric());
		controls = new ArrayList<HTMLControl>(((HTMLContainer) FACTORY.getControl(group)).getControls());
		assertEquals(1, controls.size());
		assertEquals(HTMLAsyncProcessingControl.class, controls.get(0).getClass());
	}
}

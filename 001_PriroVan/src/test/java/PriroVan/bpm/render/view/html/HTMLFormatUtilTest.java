package PriroVan.bpm.render.view.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.resources.LocaleCache;

/** HTMLFormatUtil: control values to the text a form shows and posts, and posted text back to values, per data type and control. */
public class HTMLFormatUtilTest {

	private static final Locale DEFAULT = Locale.getDefault();
	private static final Date JAN_18 = new GregorianCalendar(2011, 0, 18, 10, 20).getTime();

	@Before
	public void usLocale() {
		Locale.setDefault(Locale.US);
		LocaleCache.setUserUILocale(Locale.US);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(DEFAULT);
		LocaleCache.setUserUILocale(null);
	}

	private static Numeric numeric(Numeric control, DataType type, boolean editable) {
		control.setDataType(type.getValue());
		control.setEditable(editable);
		return control;
	}

	private static void fails(Runnable call) {
		try {
			call.run();
			fail("no error");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void formatsByDataTypeAndControl() {
		final HTMLFormatUtil util = new HTMLFormatUtil();
		assertEquals("1,234,567", util.formatToHTML(1234567, DataType.INT));
		assertEquals("true", util.formatToHTML(Boolean.TRUE, DataType.BOOLEAN));
		assertEquals("1/18/2011 10:20 AM", util.formatToHTML(JAN_18, DataType.DATETIME));
		fails(() -> util.formatToHTML(new byte[1], DataType.BINARY));
		assertEquals("O&#39;Brien &lt;b&gt; &quot;x&quot;", util.formatToHTML("O'Brien <b> \"x\"", new Text()));
		assertEquals("1", util.formatToHTML(Boolean.TRUE, new Check()));
		assertEquals("0", util.formatToHTML(Boolean.FALSE, new YesNo()));
		// editable numbers are not grouped, read-only ones are; read-only money is currency
		assertEquals("1234567", util.formatToHTML(1234567, numeric(new Numeric(), DataType.INT, true)));
		assertEquals("1,234,567", util.formatToHTML(1234567, numeric(new Numeric(), DataType.INT, false)));
		assertEquals("$1,234.50", util.formatToHTML(1234.5, numeric(new Money(), DataType.MONEY, false)));
		assertEquals("1/18/2011", util.formatToHTML(JAN_18, new PriroVan.bpm.render.model.controls.Date()));
		assertEquals("1/18/2011 10:20 AM", util.formatToHTML(JAN_18, new DateTime()));
		assertEquals("1,500", util.formatToHTML(1500, new List()));
		fails(() -> util.formatToHTML("x", new Label()));
	}

	@Test
	public void formatsReadOnlyDates() {
		PriroVan.bpm.render.model.controls.Date date = new PriroVan.bpm.render.model.controls.Date();
		assertEquals("Tuesday, January 18, 2011", new HTMLFormatUtil().formatToReadOnlyHTML(JAN_18, date));
		date.setDateFormat("dddd dd/MM/yyyy");
		assertEquals("Tuesday 18/01/2011", new HTMLFormatUtil().formatToReadOnlyHTML(JAN_18, date));
		// a full date without a comma after the day name gets one
		LocaleCache.setUserUILocale(Locale.FRANCE);
		assertEquals("mardi, 18 janvier 2011", new HTMLFormatUtil().formatToReadOnlyHTML(JAN_18));
	}

	@Test
	public void readsPostedValues() {
		final HTMLFormatUtil util = new HTMLFormatUtil();
		assertEquals(Boolean.TRUE, util.formatFromHTML(new Check(), "true"));
		assertEquals(Boolean.FALSE, util.formatFromHTML(new YesNo(), "0"));
		assertEquals(1234, util.formatFromHTML(numeric(new Numeric(), DataType.INT, true), "1234"));
		assertEquals(1234L, util.formatFromHTML(numeric(new Numeric(), DataType.BIGINT, true), "1234"));
		assertEquals(12.5, util.formatFromHTML(numeric(new Numeric(), DataType.DECIMAL, true), "12.5"));
		assertEquals(Arrays.asList(3, 5), util.formatFromHTML(new SearchList(), "3;;5;"));
		List list = new List();
		list.setDataType(DataType.INT.getValue());
		assertEquals(42, util.formatFromHTML(list, "42"));
		assertEquals(JAN_18, util.formatFromHTML(new DateTime(), "1/18/2011 10:20 AM"));
		assertEquals(new GregorianCalendar(2011, 0, 18).getTime(),
				util.formatFromHTML(new PriroVan.bpm.render.model.controls.Date(), "1/18/2011"));
		assertEquals(Boolean.TRUE, util.formatFromHTML(DataType.BOOLEAN, "1"));
		assertEquals(1234, util.formatFromHTML(DataType.INT, "1,234"));
		try {
			util.formatFromHTML(new PriroVan.bpm.render.model.controls.Date(), "31/31/2011");
			fail("bad date read");
		} catch (PriroVanRuntimeException expected) {
		}
		fails(() -> util.formatFromHTML((GenericControl) new Label(), "x"));
		fails(() -> util.formatFromHTML(DataType.BINARY, "x"));
	}
}

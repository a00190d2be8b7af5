package PriroVan.bpm.render.view.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import PriroVan.bpm.defs.DataType;

/** XMLUtil: values of a form to the text of the XML render, by data type. */
public class XMLUtilTest {

	@Test
	public void formatsByDataType() throws Exception {
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2011-01-18 10:20:30.045");
		String zone = new SimpleDateFormat("Z").format(date);
		// milliseconds, and a colon in the zone offset
		assertEquals("2011-01-18T10:20:30.045" + zone.substring(0, 3) + ":" + zone.substring(3), XMLUtil.formatToXML(date, DataType.DATETIME));
		assertEquals("", XMLUtil.formatToXML(null, DataType.DATETIME));
		assertEquals("1234.5", XMLUtil.formatToXML(1234.5, DataType.MONEY));
		assertNull(XMLUtil.formatToXML(new byte[] { 1 }, DataType.BINARY));
	}
}

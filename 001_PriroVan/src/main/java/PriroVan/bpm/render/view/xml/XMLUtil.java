package PriroVan.bpm.render.view.xml;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.defs.DataType;

import java.text.SimpleDateFormat;
import java.util.Date;

import system.BOolean;
import system.DOuble;
import system.DateTime;
import system.Int16;
import system.Int32;
import system.Int64;
import system.Xml.XmlConvert;

public class XMLUtil{
	
	/**
	 * SimpleDateFormat is not thread-safe, which is why toXMLDateTime, its only user, is
	 * synchronized.
	 */
	private final static SimpleDateFormat XML_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	
	/**
	 * Formats a value to its XML text according to the given data type
	 * @param val value to format
	 * @param dataType data type of the value
	 * @return the XML text, empty if the value is null, null for unsupported types
	 */
	public static String formatToXML(Object val, DataType dataType){
		
		String result = null;
		// A null value gives "" before the switch, which would throw on a null dataType.
		if(val == null){
			result = "";
		}else {
			switch(dataType){				
			
	    		case MONEY:
	    		case REAL:
	    		case FLOAT:
	    		case NUMERIC:
	    		case DECIMAL:
	    		case BIGINT:
	    		case INT:
	    		case SMALLINT:
	    		case TINYINT:
	    		case BOOLEAN:
	    		case VARCHAR:
	    		case TEXT:
	    			result = val.toString();
	    			break;
	    			
	    		case SMALLDATETIME:
	    		case DATETIME:
	    			// A DateTime is converted to a Java value first; anything that is still not a
	    			// Date makes the cast below throw.
	    			if(val instanceof DateTime)
	    				val = BAPropertyUtils.net2java(val);
	    			result = toXMLDateTime((Date)val);
	    			break;
	    		// Unlisted types leave the result null.
	    		default:
	    			break;
			}
		}
		
		return result;
	}
	
	/**
	 * Formats a value to its XML text after converting it to its .NET type
	 * @param val value to format
	 * @return the XML text, empty if the value is null
	 */
	public static String formatToXML(Object val){
		
		// The null check runs after conversion, so a value converted to null also yields "".
		val = BAPropertyUtils.java2net(val);
		if(val == null)
			return "";		
		
		if(val instanceof Int16)
			return XmlConvert.ToString((Int16)val);
		
		if(val instanceof Int32)
			return XmlConvert.ToString((Int32)val);
		
		if(val instanceof Int64)
			return XmlConvert.ToString((Int64)val);
		
		if(val instanceof DOuble)
			return XmlConvert.ToString((DOuble)val);
		
		if(val instanceof BOolean)
			return XmlConvert.ToString((BOolean)val);
		
		if(val instanceof DateTime)
			return XmlConvert.ToString((DateTime)val);
			
		// Types not matched above fall back to String.valueOf.
		return String.valueOf(val);
	}
	
	/**
	 * Converts a date to xml date format
	 * 
	 * @param date Date object to convert
	 * 
	 * @return String representing the date in xml format
	 */
	private static synchronized String toXMLDateTime(Date date){
		
		// The pattern ends in a four-digit offset, so "+0530" becomes "+05:30".
		StringBuilder s = new StringBuilder(XML_DATE_FORMAT.format(date));

		// The zone offset comes as +0000; it is changed to +00:00

		// find the location of the last two digits of the zone offset
		int start = s.length() - 2;

		// put the colon between them
		return s.replace(start, s.length(), ":" + s.subSequence(start, start + 2)).toString();

	}
}

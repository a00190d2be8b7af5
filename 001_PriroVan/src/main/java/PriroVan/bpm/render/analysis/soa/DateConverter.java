/*
 * Serializes Date values for XStream as text in the yyyy/MM/dd HH:mm:ss pattern. canConvert
 * accepts Date and its subclasses, and reading text back into a Date is not supported.
 */
package PriroVan.bpm.render.analysis.soa;

import com.thoughtworks.xstream.converters.SingleValueConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Transforma un objeto Date a string en el formato especificado 
 */
public class DateConverter implements SingleValueConverter {

    public String toString(Object obj) {
    	// A fresh formatter per call, since SimpleDateFormat is not thread-safe.
    	DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    	Date date = (Date)obj;
    	return formatter.format(date);
    }

    public Object fromString(String str) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean canConvert(Class type) {
    	return Date.class.isAssignableFrom(type);
    }
}

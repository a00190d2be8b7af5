/*
 * Converts between form text and numbers for a user property, choosing the numeric type from the
 * held DataType: decimal-like types map to Double, BIGINT to Long, and the smaller integer types
 * to Integer. Going back to text, numbers are formatted with Locale.ROOT and no grouping, so the
 * output parses again with the same methods. The data type must be given through the one-argument
 * constructor, because switching on a null enum throws NullPointerException.
 */
package PriroVan.bpm.admin.users;

import PriroVan.bpm.defs.DataType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class UserPropertyConverter implements Converter, Serializable {

	private DataType dataType;
	
	public UserPropertyConverter() {
	}
	
	
	public UserPropertyConverter(DataType dataType) {
		this.dataType = dataType;
	}


	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) throws ConverterException {
		// Only this check trims; parseDouble accepts surrounding spaces, while parseInt and
		// parseLong reject them, so " 5" fails for integer types.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
		switch (dataType) {
		 case NUMERIC: case DECIMAL: case MONEY:
		 case FLOAT: case REAL:{
			 return Double.parseDouble(value);
		 }
		 
		 case BIGINT:{
			 return Long.parseLong(value);
		 }
		 
		 case TINYINT: case INT: case SMALLINT:{
			 return Integer.parseInt(value);
		 }

		default:
			throw new ConverterException(String.format("DataType %s not supported for: %s", dataType, value));
		}
		} catch (NumberFormatException e) {
			throw new ConverterException(String.format("Invalid value for DataType %s: %s", dataType, value), e);
		}
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
		if (value == null) {
			return "";
		}
		if (value instanceof Number) {
			switch (dataType) {
			 case NUMERIC: case DECIMAL: case MONEY:
			 case FLOAT: case REAL:{
				 Number decimalNumber = (Number) value;
				 NumberFormat decimalFmt = NumberFormat.getNumberInstance(Locale.ROOT);
				 decimalFmt.setGroupingUsed(false);
				 // Lifting the default three-digit fraction limit keeps 0.12345 as "0.12345"
				 // instead of "0.123".
				 decimalFmt.setMaximumFractionDigits(Integer.MAX_VALUE);
				 
				 return decimalFmt.format(decimalNumber);
			 }
			 
			 case TINYINT: case BIGINT: case INT: case SMALLINT:{
				 Number integerNumber = (Number) value;
				 // The integer format rounds half-even, so 2.5 prints as "2".
				 NumberFormat integerFmt = NumberFormat.getIntegerInstance(Locale.ROOT);
				 integerFmt.setGroupingUsed(false);
				 
				 return integerFmt.format(integerNumber);
			 }

			 default:
				throw new ConverterException(String.format("DataType %s not supported for: %s", dataType, value));
			}
		}
		else {
			throw new ConverterException(String.format("DataType %s not supported for: %s", dataType, value));
		}
		
	}
	
	
	/**
	 * Only dataType goes into the stream, and readObject reads it back in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(dataType);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		dataType = (DataType) in.readObject();
	}

}

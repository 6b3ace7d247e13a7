// Stands in for the NASA CDF Java library (gsfc.nssdc.cdf.util), which no registry serves:
// the text of the values that gsfc.nssdc.cdf.CDFData holds, as read through JCDF.
package gsfc.nssdc.cdf.util;

import java.lang.reflect.Array;

public class CDFUtils 
{
	public static String getStringData(Object data)
	{
		if (!data.getClass().isArray())
			return(data.toString());

		StringBuffer buffer = new StringBuffer("[");
		for (int i = 0; i < Array.getLength(data); i++) {
			if (i > 0)
				buffer.append(", ");
			buffer.append(Array.get(data, i));
		}
		return(buffer.append("]").toString());
	}
}

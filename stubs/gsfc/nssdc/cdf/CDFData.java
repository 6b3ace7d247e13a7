// Stands in for the NASA CDF Java library (gsfc.nssdc.cdf), which no registry serves:
// the values that Variable.getHyperDataObject read through JCDF (uk.ac.bristol.star.cdf).
package gsfc.nssdc.cdf;

public class CDFData 
{
	private Object		mData;

	CDFData(Object data)
	{
		mData = data;
	}

	public Object getRawData()
	{
		return(mData);
	}
}

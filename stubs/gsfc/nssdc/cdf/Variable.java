// Stands in for the NASA CDF Java library (gsfc.nssdc.cdf), which no registry serves:
// only the members that igpp.table.CDF calls, reading through JCDF's Variable (uk.ac.bristol.star.cdf).
package gsfc.nssdc.cdf;

import java.util.Arrays;

import uk.ac.bristol.star.cdf.DataType;
import uk.ac.bristol.star.cdf.Shaper;

public class Variable 
{
	private CDF								mCdf;
	private uk.ac.bristol.star.cdf.Variable	mVariable;

	Variable(CDF cdf, uk.ac.bristol.star.cdf.Variable variable)
	{
		mCdf = cdf;
		mVariable = variable;
	}

	public String getName()
	{
		return(mVariable.getName());
	}

	public long getNumDims()
	{
		return(mVariable.getShaper().getDimSizes().length);
	}

	public long[] getDimSizes()
	{
		return(Arrays.stream(mVariable.getShaper().getDimSizes()).asLongStream().toArray());
	}

	public long getMaxWrittenRecord()
	{
		return(mVariable.getRecordCount() - 1);
	}

	// The values of one record that the indices, counts and intervals select, in row-major order
	public CDFData getHyperDataObject(long record, long recordCount, long recordInterval,
		long[] dimIndices, long[] dimCounts, long[] dimIntervals)
		throws Exception
	{
		// recordCount and recordInterval are ignored in this stub, which reads one record, while
		// the library reads recordCount records.
		mCdf.mStatus = mVariable.hasRecord((int) record) ? 0L : 1001L;
		Object raw = mVariable.createRawValueArray();
		mVariable.readRawRecord((int) record, raw);

		Shaper     shaper = mVariable.getShaper();
		DataType   type = mVariable.getDataType();
		int        dims = (int) getNumDims();
		int        n = 1;
		for (int k = 0; k < dims; k++)
			n *= dimCounts[k];
		Object[]   values = new Object[n];
		int[]      coords = new int[dims];
		for (int i = 0; i < n; i++) {
			for (int k = dims - 1, j = i; k >= 0; k--) {
				coords[k] = (int) (dimIndices[k] + (j % dimCounts[k]) * dimIntervals[k]);
				j /= dimCounts[k];
			}
			values[i] = type.getScalar(raw, type.getArrayIndex(shaper.getArrayIndex(coords)));
		}
		return(new CDFData(n == 1 ? values[0] : values));
	}
}

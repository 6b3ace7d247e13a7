// Stands in for the NASA CDF Java library (gsfc.nssdc.cdf), which no registry serves:
// only the members that igpp.table.CDF calls, reading the file through JCDF (uk.ac.bristol.star.cdf).
package gsfc.nssdc.cdf;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Vector;

import uk.ac.bristol.star.cdf.CdfContent;
import uk.ac.bristol.star.cdf.CdfReader;

public class CDF 
{
	long                	mStatus = 0L;
	private Vector<Variable>	mVariables = new Vector<Variable>();

	public static CDF open(String path, long mode)
		throws Exception
	{
		CDF cdf = new CDF();
		File file = new File(path);
		CdfReader reader = new CdfReader(file);
		// Flag 4: the file ends with the MD5 digest of all the bytes before it
		if ((reader.getCdr().flags & 4) != 0) {
			byte[] bytes = Files.readAllBytes(file.toPath());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(bytes, 0, bytes.length - 16);
			if (!Arrays.equals(md5.digest(), Arrays.copyOfRange(bytes, bytes.length - 16, bytes.length)))
				cdf.mStatus = -2226L;
		}
		if (cdf.mStatus == 0L) {
			for (uk.ac.bristol.star.cdf.Variable v : new CdfContent(reader).getVariables()) {
				cdf.mVariables.add(new Variable(cdf, v));
			}
		}
		return(cdf);
	}

	public long getStatus()
	{
		return(mStatus);
	}

	public Vector<Variable> getVariables()
	{
		return(mVariables);
	}

	public Variable getVariable(String name)
	{
		for (Variable v : mVariables) {
			if (v.getName().equals(name))
				return(v);
		}
		throw new IllegalArgumentException("No variable named " +name);
	}

	/**
	 * Only drops the variables in this stub, while the library's close also closes the file.
	 */
	public void close()
	{
		mVariables.clear();
	}
}

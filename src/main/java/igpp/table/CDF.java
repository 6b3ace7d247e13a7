/*
 * Opens the CDF file named by the first argument, prints the name of every variable in it, and
 * when two more arguments name variables, prints their values paired record by record. The output
 * is a bracketed block with a label line and a data list of [x,y] rows. Each row reads one record
 * of each variable through a hyper read. The library status is checked after each read to tell
 * virtual records from written data. A nonzero open status skips all output except the checksum
 * message for its one known code.
 */
package igpp.table;

import gsfc.nssdc.cdf.CDFData;
import gsfc.nssdc.cdf.Variable;
import gsfc.nssdc.cdf.util.CDFUtils;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class CDF 
{
	private static String 			   	  mVersion = "1.0.0";
	private static final Logger logger = Logger.getLogger(CDF.class);
	
	public static void main (String args[])
	{
		CDF me = new CDF();
		BasicConfigurator.configure();
		
		System.out.println("Hello");
		if(args.length < 1) {
			logger.info("Version: " +mVersion);
			logger.info("Usage: " +me.getClass().getName() +" file [field]* ");
			return;
		}
		System.out.println("Arg: " +args[0]);
		String fileName  = args[0];
		String fieldNameX = null;
		String fieldNameY = null;
		// Pairing needs both names; with only one field argument after the file, neither name is
		// set and only the variable list is printed.
		if(args.length > 2) {
			fieldNameX = args[1];
			fieldNameY = args[2];
		}
		
		System.out.println("Reading " +fileName +"...");

		try {
			Variable     v      = null;
			gsfc.nssdc.cdf.CDF cdf = gsfc.nssdc.cdf.CDF.open(fileName, -1L);

			// Status zero is the only case that lists and pairs variables; any other status goes
			// to the branch that reports the checksum code and closes.
			if (cdf.getStatus()== 0L) {
				Vector 		 variables 	       = cdf.getVariables();
				System.out.println("\nVariables)\n=========================================");
				Enumeration 	 e             = variables.elements();
				while (e.hasMoreElements()) {				
					v = (Variable)e.nextElement();
					System.out.println(v.getName());	
				}
				if((fieldNameX != null) && (fieldNameY != null)) {
					// These defaults read a single value for a scalar variable; a dimensional
					// variable gets them replaced below so each record is read whole, from index
					// zero with stride one over every dimension size.
					long[]			dimIndicesX = {0};
					long[]  		dimIntervalsX = {1};
					long[]  		dimSizesX = {1};
					long[]			dimIndicesY = {0};
					long[]  		dimIntervalsY = {1};
					long[]  		dimSizesY = {1};
					Variable vX = cdf.getVariable(fieldNameX);
					Variable vY = cdf.getVariable(fieldNameY);
					System.out.println(fieldNameX +" vs. " +fieldNameY);
					System.out.println("------------------");
					if (vX.getNumDims() > 0) {
						dimSizesX=vX.getDimSizes();
						dimIntervalsX=new long[dimSizesX.length];
						dimIndicesX=new long[dimSizesX.length];
						for (int i=0; i < dimSizesX.length; i++) {
							 dimIntervalsX[i] = 1;
							 dimIndicesX[i] = 0;
						}
					}
					if (vY.getNumDims() > 0) {
						dimSizesY=vY.getDimSizes();
						dimIntervalsY=new long[dimSizesY.length];
						dimIndicesY=new long[dimSizesY.length];
						for (int i=0; i < dimSizesY.length; i++) {
							 dimIntervalsY[i] = 1;
						}
					}
					long recX = vX.getMaxWrittenRecord();
					long recY = vY.getMaxWrittenRecord();
					// A mismatch is only reported; the loop below still runs, bounded by the
					// smaller last record.
					if(recX != recY) {
						System.out.println("Variables cannot be paired. Number of records are different.");
					}
					System.out.println("{");
					System.out.println( "   label: \"" +fieldNameY +" = \",");
					System.out.println( "   data: [");
					String delim = "  "; 
					// The bound is inclusive, so with last records 4 and 6, records 0 through 4
					// are printed as five rows.
					for (int i = 0; i <= Math.min(recX, recY); i++){
						System.out.print( delim + "[");
						// The first row is prefixed by two spaces and every later row by a comma,
						// giving a comma-separated list.
						delim = ", ";
						CDFData dataX = vX.getHyperDataObject(i, 1, 1, dimIndicesX, dimSizesX, dimIntervalsX);
						// Status must be read right after each hyper read, before the next library
						// call replaces it.
						long status = cdf.getStatus();
						// 1001 = virtual record data
						if (status != 1001L){
							System.out.print( CDFUtils.getStringData(dataX.getRawData()) );
						} else {
							System.out.print("    <virtual>\n");
						}
						System.out.print( ",");
						CDFData dataY = vY.getHyperDataObject(i, 1, 1, dimIndicesY, dimSizesY, dimIntervalsY);
						status = cdf.getStatus();
						if (status != 1001L){
							System.out.print( CDFUtils.getStringData(dataY.getRawData()) );
						} else {
							System.out.print("    <virtual>\n");
						}
						System.out.println( "]");
					}
					System.out.println("   ]");	
					System.out.println("}");	
				}
				cdf.close();
			} else {
				if (cdf.getStatus()== -2226L)
					System.out.println("*** Checksum failed... the cdf file is corrupted...\n");
				if (cdf != null)
				cdf.close();
			}
		} catch (Exception e){
			System.out.println(e);
		} 
	}
}

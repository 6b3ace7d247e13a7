/*
 * Reads a delimited text table line by line, splitting each line into string values. Opening the
 * file consumes a set number of header lines and parses one of them, chosen by its line number, as
 * the field names. After that, each readRecord call parses the next line into the current values,
 * which can be fetched by position or by field name. Name line, header count and delimiters must
 * be set before open, because names are parsed only there. The command-line entry point sets these
 * from options or positional arguments and prints every value of every record.
 */
package igpp.table;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

public class Table 
{
	private String					mVersion = "1.0.0";
	private String					mOverview = "Parses a table a displays field values.";
	private String					mAcknowledge = "Development by IGPP/UCLA.";
	
	private boolean              	mVerbose = false;
	private BufferedReader 	     	mFile = null;
	/**
	 * This text is placed between brackets to form a regex character class, so the default splits
	 * on whitespace, tab, comma and vertical bar; a custom value must be valid inside a class.
	 */
	private String               	mDelimiters = "\\s\\t,|";
	private String               	mComment = "#";
	private char                 	mQuote = '"';
	private int                  	mHeaderLines = 0;
	/**
	 * One-based line number of the names line; zero means none, since header lines are counted
	 * from one.
	 */
	private int                  	mNameLine = 0;
	/**
	 * Header lines are counted too, so this equals the file line number of the last line read.
	 */
	private int                  	mRecordNumber = 0;
	private String               	mRecord = "";
	private ArrayList<String>    	mFieldNames = null;
	private ArrayList<String>    	mFieldValues = null;
	Options 				     	mAppOptions = new Options();
	               
	public Table()
	{
		mAppOptions.addOption("h", "help", false, "Dispay this text");
		mAppOptions.addOption("v", "verbose", false, "Verbose. Show status at each step.");
		mAppOptions.addOption("n", "name", true, "Name. Line number of line with field names.");
		mAppOptions.addOption("l", "header", true, "Header. Line number of line with header.");
		mAppOptions.addOption("d", "delim", true, "Delim. Field delimiter.");
	}

	public static void main (String args[])
	{
		Table me = new Table();

		// Fewer than two arguments shows help and exits without parsing.
		if(args.length < 2) {
			me.showHelp();
			return;
		}

		CommandLineParser parser = new PosixParser();

		try { 
			CommandLine   line = parser.parse(me.mAppOptions, args);
			args = line.getArgs();
		
			if (line.hasOption("v"))
				me.mVerbose = true;

			if (line.hasOption("h"))
				me.showHelp();

			if (line.hasOption("n"))
				me.setNameLine(Integer.parseInt(line.getOptionValue("n")));
			// setNameLine raises the header count, and this call then sets it outright; the names
			// are parsed only if the name line falls within the count.
			if (line.hasOption("l"))
				me.setHeaderLines(Integer.parseInt(line.getOptionValue("l")));
			if (line.hasOption("d"))
				me.setDelimiters(line.getOptionValue("d"));

			// Positional values are applied after the options, so they override -n, -l and -d;
			// after the file path they give name line, header count and delimiters.
			if (args.length > 1) {
				me.setNameLine(Integer.parseInt(args[1]));
			}

			if (args.length > 2)
				me.setHeaderLines(Integer.parseInt(args[2]));
			if (args.length > 3)
				me.setDelimiters(args[3]);

			// Name line and header count must already be set here, since open is the only place
			// field names are parsed.
			me.open(args[0]);

			ArrayList<String>    	names = me.getFieldNames();
						
			if(names == null) {
				System.out.println("No field names");
			} else {
				if (me.mVerbose) {
					System.out.println("Fields: "+names.size());
					for(String name : names) {
						System.out.println(name);
					}
				}
			}
			
			// readRecord returns -1 at end of file, on a read error or when no file is open, which
			// ends the loop.
			while(me.readRecord() != -1) {
				if (me.mVerbose) 
					System.out.println("Record: "+me.getRecordNumber());
				
				ArrayList<String>    fields = me.getFieldValues();

				for(String field : fields) {
					System.out.println(field);
				}
			}
		} catch(Exception exp) {
			exp.printStackTrace(System.out);
		}
	}

	public void showHelp()
	{
		System.out.println("");
		System.out.println(getClass().getName() +"; Version: " +mVersion);
		System.out.println(mOverview);
		System.out.println("");
		System.out.println("Usage: java " +getClass().getName() +" [options]");
		System.out.println("");
		System.out.println("Options:");
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp(getClass().getName(), mAppOptions);
		System.out.println("");
		System.out.println("Acknowledgements:");
		System.out.println(mAcknowledge);
		System.out.println("");
	}

	/**
	 * A new instance has a header count of zero, so these constructors skip no lines and read no
	 * field names.
	 */
	public Table(String pathname, String delim)
		throws FileNotFoundException, IOException
	{
		mDelimiters = delim;
		open(pathname);
	} 

	public Table(String pathname)
		throws FileNotFoundException, IOException
	{
		open(pathname);
	} 

	public void open(String pathname, String delim)
		throws FileNotFoundException, IOException
	{
		mDelimiters = delim;
		open(pathname);
	} 

	public void open(String pathname)
		throws FileNotFoundException, IOException
	{
		mFile = new BufferedReader(new FileReader(pathname)); 
		mRecordNumber = 0;
		for(int i = 0; i < mHeaderLines; ++i) {
			mRecord = mFile.readLine();
			// A file shorter than the header stops early, leaving the names unset if the name line
			// was not reached.
			if(mRecord == null)
				break;
			++mRecordNumber;
			if(mRecordNumber == mNameLine) {
				mFieldNames = parseRecord(mRecord);
			}
		}
	} 

	public void close()
	{
		// Close failures are ignored so the state is reset either way.
		try { if(mFile != null) {
			mFile.close();
		}} catch (Exception exp) {}

		mFile = null;
		mRecordNumber = 0;
	}

	public int readRecord()
	{
		if(mFile == null) {
			return(-1);
		}

		try {
			mRecord = mFile.readLine();
			if(mRecord == null)
				return(-1);

		} catch (Exception exp) {
			return(-1);
		}

		// The values are replaced for each record, and the record number rises only after a
		// successful read.
		mFieldValues = parseRecord(mRecord);

		++mRecordNumber;
		return(mRecordNumber);	
	}

	public ArrayList<String> parseRecord(String record)
	{
		if(record == null) {
			return null;
		} 
		
		int n = record.length();

		if (mVerbose)
			System.out.println("parsing: " +record);

		ArrayList<String>    valueList = new ArrayList<String>();
		boolean		     	 inQuote = false;
		char                 c = '\0';
		String 				 value = "";
		
		// Quote characters are dropped; delimiters inside quotes are kept as text
		for(int i = 0; i < n; i++) {
			c = record.charAt(i);
			// A quote can open mid-value and drops out, e.g. x"a,b"y parses as the single value
			// xa,by.
			if (inQuote) {
              if (c == mQuote) {
				 inQuote = false;
			  } else {
				 value += c;
			  }
			} else {
              // Every delimiter ends a value even right after another, so a,,b yields a, an empty
              // value and b.
              if (c == mQuote) {
				inQuote = true;
			  } else if (record.substring(i,i+1).matches("["
			   +mDelimiters +"]")) {					
				valueList.add(value);
				value = "";
			  } else {
				 value += c;
			  }
		   } 
		}
		// The last value is always added, so an empty record gives one empty value and a trailing
		// delimiter gives an empty last value.
		valueList.add(value);
		
		return(valueList);
	}

	public long getRecordNumber()
	{ 
		return(mRecordNumber); 
	}

	public void setDelimiters(String delimiters)
	{ 
		mDelimiters = delimiters; 
	}

	public String getDelimiters()
	{ 
		return(mDelimiters); 
	}

	public void setComment(String comment)
	{ 
		mComment = comment; 
	}

	public String getComment()
	{ 
		return(mComment); 
	}

	public void setQuote(char quote)
	{ 
		mQuote = quote; 
	}

	public char getQuote()
	{ 
		return(mQuote); 
	}

	public void setHeaderLines(int n)
	{ 
		mHeaderLines = n; 
	}

	public int getHeaderLines()
	{ 
		return(mHeaderLines); 
	}

	public void setNameLine(int n)
	{ 
		mNameLine = n; 
		// Keeps the header count at least the name line so open reaches the names line.
		if(mHeaderLines < n)
			mHeaderLines = n;
	}

	public int getNameLine()
	{ 
		return(mNameLine); 
	}

	public ArrayList<String> getFieldNames()
	{ 
		return(mFieldNames); 
	}

	public ArrayList<String> getFieldValues()
	{ 
		return(mFieldValues); 
	}

	public String getFieldValue(String name)
	{ 
		if(mFieldNames == null) {
			return(null);
		}

		if(!mFieldNames.contains(name)) {
			return(null);
		}

		int n = -1;
		// Finds the zero-based position of the first matching name, e.g. y among time, x, y gives
		// 2.
		for(String fieldName : mFieldNames) {
			++n;
			if(name.compareTo(fieldName) == 0) {
				break;
			}
		}

		if(mFieldValues.size() < n) {
			return(null); 
		}

		// The index lookup returns null when the current record has fewer values than that
		// position.
		return(getFieldValue(n));
	}

	public String getFieldValue(int index)
	{ 

		if(mFieldValues == null) {
			return(null);
		}

		if(mFieldValues.size() <= index) {
			return(null); 
		}

		return(mFieldValues.get(index));
	}
}

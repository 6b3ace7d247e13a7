/*
 * Runs Table on small delimited text files that write puts in a temporary folder. The tests use it
 * both from the command line and through its methods. They check that each field prints on its own
 * line, and that options placed before the path are read. They also check that a quoted field with
 * a comma stays whole, that values can be looked up by the names on a header line, and that usage
 * text appears when no arguments are given.
 */
package igpp.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableTest 
{
	@Rule
	public TemporaryFolder	mFolder = new TemporaryFolder();

	String write(String text)
		throws Exception
	{
		File file = mFolder.newFile();
		// getBytes uses the platform charset, which does not matter here because the text is plain
		// ASCII.
		Files.write(file.toPath(), text.getBytes());
		return(file.getPath());
	}

	@Test
	public void printsEachFieldOfEachRecord()
		throws Exception
	{
		String path = write("a,b\n1,2\n3,4\n");
		// The header a,b is absent from the expected text, so only the records 1,2 and 3,4 print,
		// giving four lines.
		assertEquals("1\n2\n3\n4\n", CDFTest.output(() -> Table.main(new String[] { path, "1", "1", "," })));
	}

	@Test
	public void readsOptionsBeforeTheFileAndKeepsQuotedText()
		throws Exception
	{
		String path = write("Cities\nid,city,n\n1,\"Los Angeles, CA\",2\n");
		// Neither 'Cities' nor 'id,city,n' is printed, so both header lines are skipped. The comma
		// inside the quotes does not split the city.
		String text = CDFTest.output(() -> Table.main(new String[] { "-n", "2", "-l", "2", "-d", ",", path }));
		assertEquals("1\nLos Angeles, CA\n2\n", text);
	}

	@Test
	public void findsFieldValuesByName()
		throws Exception
	{
		Table table = new Table();
		table.setNameLine(2);
		table.setHeaderLines(2);
		table.open(write("Cities\nid,city,n\n1,\"Los Angeles, CA\",2\n"), ",");
		assertEquals(Arrays.asList("id", "city", "n"), table.getFieldNames());
		// readRecord returns the field count of the record it read, here 3, and -1 once no record
		// is left.
		assertEquals(3, table.readRecord());
		assertEquals("Los Angeles, CA", table.getFieldValue("city"));
		// A name missing from the header gives null rather than an exception.
		assertNull(table.getFieldValue("state"));
		assertEquals(-1, table.readRecord());
	}

	@Test
	public void showsHelpWithoutArguments()
	{
		String text = CDFTest.output(() -> Table.main(new String[0]));
		assertTrue(text, text.contains("Usage: java igpp.table.Table"));
		assertTrue(text, !text.contains("Exception"));
	}
}

/*
 * Runs CDF.main on a sample file with two variable names and checks pieces of what it prints.
 * output swaps System.out for a buffer while a program runs, then restores it even if the program
 * throws, so later tests see the real stream. TableTest reuses output for the same purpose. The
 * checksum test changes a byte in a temporary copy, so the sample itself stays intact for the
 * other tests.
 */
package igpp.table;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CDFTest 
{
	static final String	SAMPLE = "src/test/resources/sample.cdf";

	@Rule
	public TemporaryFolder	mFolder = new TemporaryFolder();

	// What a program prints to standard output while it runs
	static String output(Runnable program)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before the buffer is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return(buffer.toString());
	}

	@Test
	public void printsPairsOfTwoVariables()
	{
		String text = output(() -> CDF.main(new String[] { SAMPLE, "Time", "Flux" }));
		// The sample's variable names are printed one per line after a line ending in '='.
		assertTrue(text, text.contains("=\nTime\nFlux\nVec\nShort\n"));
		assertTrue(text, text.contains("  [1.0,10.5]\n, [2.0,20.25]\n, [3.0,30.0]\n   ]\n}"));
	}

	@Test
	public void printsArraysAndOnlyRecordsBothHold()
	{
		String text = output(() -> CDF.main(new String[] { SAMPLE, "Vec", "Short" }));
		// Vec and Short cannot be paired, yet rows are still printed, and only two appear. Time
		// has three records, as the next check shows, so Short holds two.
		assertTrue(text, text.contains("Variables cannot be paired."));
		assertTrue(text, text.contains("  [[1.0, 2.0, 3.0],5.0]\n, [[4.0, 5.0, 6.0],6.0]\n   ]\n}"));
		text = output(() -> CDF.main(new String[] { SAMPLE, "Time", "Vec" }));
		assertTrue(text, text.contains("  [1.0,[1.0, 2.0, 3.0]]\n, [2.0,[4.0, 5.0, 6.0]]\n, [3.0,[7.0, 8.0, 9.0]]\n   ]"));
	}

	@Test
	public void reportsFailedChecksum()
		throws Exception
	{
		File copy = mFolder.newFile("changed.cdf");
		// REPLACE_EXISTING is needed because newFile already created the empty target; without it
		// the copy would fail with FileAlreadyExistsException.
		Files.copy(new File(SAMPLE).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Closing the file at the end of the try block puts the changed byte on disk before
		// CDF.main reads it.
		try (RandomAccessFile file = new RandomAccessFile(copy, "rw")) {
			file.seek(1700);	// a byte of the value 6.0
			file.write(0x41);
		}
		String text = output(() -> CDF.main(new String[] { copy.getPath(), "Time", "Flux" }));
		assertTrue(text, text.contains("*** Checksum failed"));
	}
}

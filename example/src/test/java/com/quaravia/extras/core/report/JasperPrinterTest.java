/*
 * Drives the JasperPrinter singleton with the template Main.prepareReport compiles once per class.
 * Each test starts with no PDFs in c:/tmp and no PNG pages in printed/, then counts what a call
 * leaves: printFileToPDF writes one PDF per call with rows or with null data, answers
 * PRINT_PROCESS_EXCEPTION_OTHER and writes nothing for a missing or empty template name, and
 * printFile leaves one page for two rows and one for none.
 */
package com.quaravia.extras.core.report;

import static org.junit.Assert.assertEquals;

import com.quaravia.extras.example.Main;
import com.quaravia.extras.example.model.Item;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs in example/target/run, where c:/tmp/ is a relative folder; the printer is the stand-in of
 * stubs/, which saves pages in printed/.
 */
public class JasperPrinterTest {

	private static final JasperPrinter printer = JasperPrinter.getInstance();

	private final Map<String, Object> fields = new HashMap<String, Object>();

	/**
	 * A fresh list per test, since JUnit builds a new instance for each.
	 */
	private final ArrayList<Item> rows = new ArrayList<Item>(Arrays.asList(new Item("R-1", "Pen"), new Item("R-2", "Ink")));

	@BeforeClass
	public static void prepareReport() throws Exception {
		Main.prepareReport();
	}

	@Before
	public void clearOutput() {
		// Deleting earlier output first lets each count measure this test alone.
		for (File file : files("c:/tmp", ".pdf")) {
			file.delete();
		}
		for (File file : files("printed", ".png")) {
			file.delete();
		}
		fields.put("title", "Items");
	}

	private static File[] files(String folder, final String ending) {
		File[] files = new File(folder).listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(ending);
			}
		});
		// listFiles answers null for a missing folder, counted here as empty.
		return files == null ? new File[0] : files;
	}

	@Test
	public void printFileToPDFWritesAPdfNextToTheTemplate() {
		assertEquals(PrintConstants.PRINT_PROCESS_NORMAL, printer.printFileToPDF(fields, Main.REPORT, rows));
		assertEquals(1, files("c:/tmp", ".pdf").length);
		assertEquals(PrintConstants.PRINT_PROCESS_NORMAL, printer.printFileToPDF(fields, Main.REPORT, null));
		assertEquals(2, files("c:/tmp", ".pdf").length);
	}

	@Test
	public void printFileToPDFAnswersOtherExceptionForAMissingTemplate() {
		assertEquals(PrintConstants.PRINT_PROCESS_EXCEPTION_OTHER, printer.printFileToPDF(fields, "missing.jasper", rows));
		assertEquals(PrintConstants.PRINT_PROCESS_EXCEPTION_OTHER, printer.printFileToPDF(fields, "", rows));
		assertEquals(0, files("c:/tmp", ".pdf").length);
	}

	@Test
	public void printFileSendsTheReportToTheDefaultPrinter() throws Exception {
		printer.printFile(fields, Main.REPORT, rows);
		assertEquals(1, files("printed", ".png").length);
		// Called directly to empty printed/ between the two prints; it also puts the title again.
		clearOutput();
		printer.printFile(fields, Main.REPORT, new ArrayList<Item>());
		assertEquals(1, files("printed", ".png").length);
	}
}

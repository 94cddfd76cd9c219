/*
 * Runs a demonstration against the example's Spring context and prints what each library call
 * returns, closing the context in a finally whatever run throws. run works in order: it builds a
 * Category root with three children in one transaction and moves the last child up, stores four
 * Items and soft-deletes one, pages the rest with a QueryCriteria, looks items up through the
 * descriptor registered as "item", turns a code into Code 128 text, and prints a report to PDF and
 * to the default printer. prepareReport must run before either print call.
 */
package com.quaravia.extras.example;

import com.quaravia.extras.core.lookup.ILookupClassRegistry;
import com.quaravia.extras.core.lookup.ILookupDescriptor;
import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;
import com.quaravia.extras.core.model.ValueLabelItem;
import com.quaravia.extras.core.report.JasperPrinter;
import com.quaravia.extras.core.service.ICrudService;
import com.quaravia.extras.core.service.ITreeCrudService;
import com.quaravia.extras.core.util.BarCodeUtil;
import com.quaravia.extras.example.model.Category;
import com.quaravia.extras.example.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Loads the example's context and prints what a few of the library's calls return. Run it in a
 * throwaway working directory: JasperPrinter reads and writes c:/tmp/ there.
 */
public class Main {

	public static final String CONTEXT = "example-context.xml";

	/**
	 * Name of the compiled template: prepareReport writes it into c:/tmp/, and both printer calls
	 * and JasperPrinterTest pass this name.
	 */
	public static final String REPORT = "items.jasper";

	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(CONTEXT);
		try {
			run(context);
		} finally {
			context.close();
		}
	}

	@SuppressWarnings("unchecked")
	private static void run(ClassPathXmlApplicationContext context) throws Exception {
		// The casts are unchecked; the bean names match the @Service names of CategoryService and
		// ItemService.
		final ITreeCrudService<Category> categories = (ITreeCrudService<Category>) context.getBean("categoryService");
		ICrudService<Item> items = (ICrudService<Item>) context.getBean("itemService");
		TransactionTemplate transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));

		// The moves expect the node and its siblings from one session, as a web request has.
		transaction.execute(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				Category root = categories.create(new Category("Goods"));
				root.setChildren(new LinkedHashSet<Category>());
				// After the loop child is Books, the last one created; creation order gives Food,
				// Tools and Books seqs 1, 2 and 3, so moving Books up swaps it with Tools and the
				// list prints Food, Books, Tools.
				Category child = null;
				for (String name : new String[] { "Food", "Tools", "Books" }) {
					child = new Category(name);
					child.setParent(root);
					child.setParentId(root.getId());
					categories.create(child);
					root.getChildren().add(child);
				}
				categories.moveUp(child);
				List<Category> siblings = categories.findSibling(child);
				// Sorted by Category's natural ordering, which the printed seqs follow.
				Collections.sort(siblings);
				System.out.println("Tree, after moving Books up:");
				for (Category sibling : siblings) {
					System.out.println("  seq " + sibling.getSeq() + "  " + sibling.getTreeName() + "  depth "
							+ sibling.getDepth() + "  lineage " + sibling.getLineage());
				}
				return null;
			}
		});

		List<Item> rows = new ArrayList<Item>();
		for (String[] pair : new String[][] { { "A-001", "Pen" }, { "A-002", "Pencil" }, { "A-003", "Eraser" },
				{ "B-001", "Ruler" } }) {
			rows.add(items.create(new Item(pair[0], pair[1])));
		}
		// Index 2 is A-003; taking it out of rows leaves A-001, A-002 and B-001 for the barcode
		// and the report.
		Item eraser = rows.remove(2);
		// Item is soft-deleted, so delete only sets its flag: getById still finds it and findAll
		// still counts it.
		items.delete(eraser);
		System.out.println("Soft-deleted " + eraser.getCode() + ": deleted = "
				+ items.getById(eraser.getId()).getDeleted() + ", rows still stored = " + items.findAll().size());

		// Page size 2; if only the three items here are undeleted, that makes 2 pages, page 1
		// holding B-001 and A-002.
		QueryCriteria<String, Object> criteria = new QueryCriteria<String, Object>(2);
		criteria.put("deleted", Boolean.FALSE);
		// A blank value; the criteria tests expect blank entries not to narrow the result.
		criteria.put("name", " ");
		criteria.setSort("c.code");
		criteria.setDirection("desc");
		// Pages count from 1; findByCriteria writes the page, total pages and total count back
		// into criteria, which the next line prints.
		criteria.setPage(1);
		PageResult<Item> page = items.findByCriteria(criteria);
		System.out.println("QueryCriteria page " + criteria.getPage() + " of " + criteria.getTotalPage() + " ("
				+ criteria.getTotalCount() + " items not deleted, by code desc): " + codes(page.getContents()));

		ILookupDescriptor descriptor = context.getBean(ILookupClassRegistry.class).getLookupClassDescriptor("item");
		Map<String, Object> params = new HashMap<String, Object>();
		// getQueryHql returns the HQL and fills params for it; the label argument is null, so only
		// the code "A-00" is given.
		String hql = descriptor.getQueryHql("A-00", null, null, params);
		System.out.print("Lookup item \"A-00\":");
		// buildResult turns the query rows into code and label pairs.
		for (ValueLabelItem found : descriptor.buildResult((List<?>) items.getUniversalDao().queryHql(hql, params))) {
			System.out.print("  " + found.getCode() + " " + found.getLabel());
		}
		System.out.println();

		String barcode = BarCodeUtil.StringToCode128(rows.get(0).getCode());
		System.out.println("Code 128 text of " + rows.get(0).getCode() + ": " + barcode);

		prepareReport();
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("title", "Items");
		fields.put("barcode", barcode);
		// The printer gets a copy of rows; JasperPrinterTest compares the answer with
		// PrintConstants, PRINT_PROCESS_NORMAL on success.
		String answer = JasperPrinter.getInstance().printFileToPDF(fields, REPORT, new ArrayList<Item>(rows));
		System.out.println("printFileToPDF answered " + answer + "; c:/tmp/ holds " + list(new File("c:/tmp")));
		JasperPrinter.getInstance().printFile(fields, REPORT, new ArrayList<Item>(rows));
		System.out.println("printFile sent the report to the default printer; printed/ holds " + list(new File("printed")));
	}

	/**
	 * Compiles the report template into c:/tmp/ and puts a TrueType font under the file name that
	 * JasperPrinter registers as its Code 128 font: on Linux "C:\tmp\code128.ttf" is one file of
	 * that literal name in the working directory.
	 */
	public static void prepareReport() throws Exception {
		new File("c:/tmp").mkdirs();
		OutputStream compiled = new FileOutputStream("c:/tmp/" + REPORT);
		try {
			JasperCompileManager.compileReportToStream(Main.class.getResourceAsStream("/items.jrxml"), compiled);
		} finally {
			compiled.close();
		}
		// REPLACE_EXISTING lets prepareReport run again over an existing font file.
		Files.copy(Main.class.getResourceAsStream("/net/sf/jasperreports/fonts/dejavu/DejaVuSans.ttf"),
				Paths.get("C:\\tmp\\code128.ttf"), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The codes of a list of items. */
	public static List<String> codes(List<?> items) {
		List<String> codes = new ArrayList<String>();
		for (Object item : items) {
			codes.add(((Item) item).getCode());
		}
		return codes;
	}

	private static List<String> list(File folder) {
		List<String> names = new ArrayList<String>();
		for (String name : folder.list()) {
			names.add(name);
		}
		// Sorted so the printed listing does not depend on the order File.list returns.
		Collections.sort(names);
		return names;
	}
}

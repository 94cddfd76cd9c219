/*
 * Fills a compiled JasperReports template stored under BASE_DIR and either sends it to a printer
 * or saves it as a PDF file in BASE_DIR. Both paths resolve the template through
 * getTemplateFileName, pass the field map as report parameters, and use the detail list as a bean
 * data source, or an empty data source when the list is null or empty. Callers reach the one
 * shared instance through getInstance. printFile lets a JRException reach the caller, while
 * printFileToPDF catches every exception and reports the outcome as a PrintConstants code.
 */
package com.quaravia.extras.core.report;

import com.lowagie.text.FontFactory;
import com.quaravia.extras.core.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

public class JasperPrinter {
	private static final String BASE_DIR = "c:/tmp/";
	private static JasperPrinter printer = null;

	// 得到printer实例
	public static JasperPrinter getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (printer == null) {
			printer = new JasperPrinter();
		}
		return printer;
	}

	private JasperPrinter() {
	}

	/**
	 * 选择模板文件路径
	 * 
	 * @param fileName
	 * @return
	 */
	public String getTemplateFileName(String fileName) {
		// Null or empty names give null, and other names are simply appended, so "a.jasper"
		// becomes BASE_DIR followed by "a.jasper".
		if (fileName == null || "".equals(fileName)) {
			return null;
		} else {

			return BASE_DIR + fileName;

		}
	}

	/**
	 * 向打印机提交要打印的表单
	 * 
	 * @param fieldMap
	 *            需要打印的信息内容
	 * @param templateUrl
	 *            模板文件路径
	 * @param detailList
	 *            表体
	 * @throws JRException
	 */
	public void printFile(Map<String, Object> fieldMap, String templateUrl, ArrayList<?> detailList) throws JRException {
		// 模板文件路径
		String fileName = getTemplateFileName(templateUrl);
		JRBeanCollectionDataSource sheetPartData = null;
		if (detailList != null && detailList.size() != 0) {
			sheetPartData = new JRBeanCollectionDataSource(detailList);
		}
		File jasperFile = new File(fileName);
		// Deserializes an already compiled report object from the file, so a source template
		// cannot be used here.
		JasperReport jasperReport = (JasperReport) JRLoader.loadObject(jasperFile);
		JasperPrint jasperPrint = null;
		// With no detail rows, JREmptyDataSource supplies a single empty record, so the report
		// still fills once with only its parameters.
		if (detailList != null && detailList.size() != 0) {
			jasperPrint = JasperFillManager.fillReport(jasperReport, fieldMap, sheetPartData);
			// Prints every page, from index 0 to the last index, with the print dialog turned off.
			JasperPrintManager.printPages(jasperPrint, 0, jasperPrint.getPages().size() - 1, false);
		} else {
			jasperPrint = JasperFillManager.fillReport(jasperReport, fieldMap, new JREmptyDataSource());
			JasperPrintManager.printReport(jasperPrint, false);
		}
	}

	/**
	 * 将表单导出为PDF文件
	 * 
	 * @param fileData
	 *            需要打印的信息内容
	 * @param templateUrl
	 *            模板文件路径
	 * @param list
	 *            表体集合
	 * @return PrintConstants.PRINT_PROCESS_NORMAL或PrintConstants.PRINT_PROCESS_EXCEPTION_OTHER
	 */
	public String printFileToPDF(Map<String, Object> fileData, String templateUrl, ArrayList list) {
		// Registers the font file with iText on every call and before the try, so it is in place
		// when the PDF is written.
		FontFactory.register("C:\\tmp\\code128.ttf");
		try {

			// 模板文件路径
			String fileName = getTemplateFileName(templateUrl);
			JRBeanCollectionDataSource sheetPartData = null;
			if (list != null && list.size() != 0) {
				sheetPartData = new JRBeanCollectionDataSource(list);
			}
			File jasperFile = new File(fileName);
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(jasperFile);
			JasperPrint jasperPrint = null;
			if (list != null && list.size() != 0) {
				jasperPrint = JasperFillManager.fillReport(jasperReport, fileData, sheetPartData);
			} else {
				jasperPrint = JasperFillManager.fillReport(jasperReport, fileData, new JREmptyDataSource());
			}
			// The file name starts with the time to the second; createTempFile adds digits that keep
			// two exports within the same second apart.
			File pdfFile = File.createTempFile(DateUtil.formatDate(new Date(), "yyyy-MM-dd HHmmss") + " ", ".pdf", new File(BASE_DIR));
			JasperExportManager.exportReportToPdfFile(jasperPrint, pdfFile.getPath());
		} catch (Exception e) {
			System.out.println(new Date().toString() + " -- 打印拉动单失败！请查看原因。" + e.toString());
			e.printStackTrace();

			// A failure at any step, from loading the template to writing the file, produces this
			// code rather than an exception.
			return PrintConstants.PRINT_PROCESS_EXCEPTION_OTHER;
		}

		return PrintConstants.PRINT_PROCESS_NORMAL;
	}

}

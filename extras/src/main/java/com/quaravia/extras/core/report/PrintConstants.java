/*
 * String codes for print results. The PRINT_PROCESS values describe how the submit step ended, and
 * the PRINT_STATUS values record what happened to the record after printing. Two further constants
 * hold template keys.
 */
package com.quaravia.extras.core.report;

/**
 * 提供打印相关的常量
 * 
 */
public class PrintConstants {
	// 提交打印步骤的返回结果：成功
	public final static String PRINT_PROCESS_NORMAL = "0";
	// 提交打印步骤的返回结果：程序异常
	public final static String PRINT_PROCESS_EXCEPTION = "1";
	// 提交打印步骤的返回结果：其他异常
	public final static String PRINT_PROCESS_EXCEPTION_OTHER = "2";
	// 打印成功后的记录更新：提交异常失败
	public final static String PRINT_STATUS_NOT_PRINT = "00";
	// 打印成功后的记录更新：启动打印失败
	public final static String PRINT_STATUS_FAIL = "01";
	// 打印成功后的记录更新：数据更新失败
	public final static String PRINT_STATUS_UPDATE_FAIL = "02";
	// 打印成功后的记录更新：数据更新成功
	public final static String PRINT_STATUS_UPDATE_SUCC = "03";

	/**
	 * Each value is its constant name in mixed case.
	 */
	public static final String JASPER_A4_FORLIST = "JASPER_A4_ForList";

	public static final String JASPER_A4_V2 = "JASPER_A4_V2";
}

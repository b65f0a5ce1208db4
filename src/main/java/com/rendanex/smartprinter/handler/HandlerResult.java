/*
 * Integer status codes for Handler messages; BaseListUpdater sends RESULT_GENERAL_EXCEPTION.
 */
package com.rendanex.smartprinter.handler;

public class HandlerResult {
	public static final int RESULT_GENERAL_FAIL = 0;
	public static final int RESULT_GENERAL_OK = 1;
	
	public static final int RESULT_GENERAL_EXCEPTION = -1;
}

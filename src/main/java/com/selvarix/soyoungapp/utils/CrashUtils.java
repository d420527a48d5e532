/*
 * Forwards a caught throwable to the Bugly crash reporter as a handled exception.
 */
package com.selvarix.soyoungapp.utils;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashUtils {

	public static void crashReport(Throwable throwable){
		CrashReport.postCatchedException(throwable);
	}
}

/*
 * Subclasses the support-library FileProvider without adding or overriding anything.
 */
package com.selvarix.soyoungapp.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}

/*
 * Declares one no-argument setupAndReset method for implementers to provide.
 */
package com.fenberex.common;

public interface ResettableFragment {

	public void setupAndReset();
}

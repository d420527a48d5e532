/*
 * Holds one country entry's id and name strings, as shown in the country list rows.
 */
package com.fenberex.common.bean;

public class CountryCode {
	public String id;
	public String name;
}

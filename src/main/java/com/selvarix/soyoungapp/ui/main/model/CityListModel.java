/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class CityListModel {
}

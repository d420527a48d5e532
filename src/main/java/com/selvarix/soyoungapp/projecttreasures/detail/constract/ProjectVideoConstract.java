/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.selvarix.soyoungapp.projecttreasures.detail.constract;

public class ProjectVideoConstract {
}

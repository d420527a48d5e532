/*
 * Stand-in for the private com.huxin.common.http package (no registry serves it): marks a class whose
 * public fields are the parameters of one request; the class carries a URLBuilder.Path annotation
 * that names the server and path. Written from its callers.
 */
package com.huxin.common.http.builder;

public interface ParamEntity {
}

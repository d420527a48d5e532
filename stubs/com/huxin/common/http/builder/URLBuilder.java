/*
 * Stand-in for the private com.huxin.common.http package (no registry serves it): turns a ParamEntity
 * into the url and parameters of a request. Written from its callers.
 */
package com.huxin.common.http.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.Map;

public interface URLBuilder {

    /** The server (host) and path of the request a ParamEntity describes. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Path {
        String host();

        String path();

        /** Parameter names that do not take part in a cache key. */
        String[] ignoreParams() default {};
    }

    /**
     * @param path   the entity's Path annotation
     * @param map    the entity's public fields by parameter name
     * @param entity the entity that holds the values
     */
    void parse(Path path, Map<String, Field> map, ParamEntity entity) throws IllegalAccessException;

    String getUrl();

    Map<String, Object> getParams();

    Map<String, Object> getCacheKeyParams();

    byte getReqType();

    byte getClientType();
}

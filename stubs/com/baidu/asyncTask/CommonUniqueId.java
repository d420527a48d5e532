/*
 * Stand-in for the private com.baidu.asyncTask package (no registry serves it): a process-wide unique
 * tag that screens hand to their requests so they can cancel them later. Written from its callers.
 */
package com.baidu.asyncTask;

import java.util.concurrent.atomic.AtomicInteger;

public final class CommonUniqueId {

    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private final int id;

    private CommonUniqueId(int id) {
        this.id = id;
    }

    /** A new tag, different from every tag generated before in this process. */
    public static CommonUniqueId gen() {
        return new CommonUniqueId(NEXT.getAndIncrement());
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommonUniqueId && ((CommonUniqueId) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}

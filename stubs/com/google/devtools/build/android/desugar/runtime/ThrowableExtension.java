// Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime), which
// Android's desugar tool puts in place of Throwable calls: here it calls the Throwable itself.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

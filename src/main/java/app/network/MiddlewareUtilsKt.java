/*
 * Scans middleware results in list order and returns the error of the first one that reports
 * failure.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import middleware.MiddleWare;

public abstract class MiddlewareUtilsKt {
    /**
     * Returns null both for an empty list and when every middleware succeeded, so callers cannot
     * tell these cases apart.
     */
    public static final Exception findError(List middleWares) {
        Intrinsics.checkNotNullParameter(middleWares, "middleWares");
        if (middleWares.isEmpty()) {
            return null;
        }
        Exception error = null;
        MiddleWare failed = null;
        Iterator iterator = middleWares.iterator();
        while (iterator.hasNext()) {
            MiddleWare middleWare = (MiddleWare) iterator.next();
            // the first middleware that did not succeed supplies the error
            if (!middleWare.isSuccessful()) {
                failed = middleWare;
                break;
            }
        }
        if (failed != null) {
            error = failed.getError();
        }
        return error;
    }
}

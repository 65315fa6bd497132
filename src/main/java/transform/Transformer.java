/*
 * Extends the read-only contract with transformInto, which fills a result object the caller
 * supplies.
 */
package transform;

import functions.Mapping;

public interface Transformer extends ReadOnlyTransformer {
    @Override
    Object transform(Object object, Mapping mapping);

    void transformInto(Object source, Mapping mapping, Object result);
}

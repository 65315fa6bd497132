package transform;

import functions.Mapping;

public interface ReadOnlyTransformer {
    /**
     * Returns a new object made from the given one by the mapping.
     */
    Object transform(Object object, Mapping mapping);
}

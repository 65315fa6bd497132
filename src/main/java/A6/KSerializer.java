/*
 * Declares a deserialization strategy that also reports its SerialDescriptor through
 * getDescriptor, plus a nested DefaultImpls whose static patch takes the strategy, a decoder and
 * the old value.
 */
package A6;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface KSerializer extends DeserializationStrategy {
    SerialDescriptor getDescriptor();

    abstract class DefaultImpls {
        /**
         * Always throws UnsupportedOperationException, so no code path may call this.
         */
        public static Object patch(KSerializer strategy, Decoder decoder, Object old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }
}

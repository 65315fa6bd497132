package A6;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface a_2 extends DeserializationStrategy {
    SerialDescriptor getDescriptor();

    abstract class a_3 {
        /**
         * Always throws UnsupportedOperationException, so no code path may call this.
         */
        public static Object a(a_2 strategy, Decoder decoder, Object old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }
}

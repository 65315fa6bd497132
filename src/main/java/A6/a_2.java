package A6;

import D6.c_2;

public interface a_2 extends b_2 {
    C6.b_2 getDescriptor();

    abstract class a_3 {
        /**
         * Always throws UnsupportedOperationException, so no code path may call this.
         */
        public static Object a(a_2 strategy, c_2 decoder, Object old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }
}

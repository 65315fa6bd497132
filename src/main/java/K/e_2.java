package K;

import e6.m_2;

import java.util.Arrays;

public abstract class e_2 {

    public static final d_2 a() {
        return new a_2(null, true, 1, null);
    }

    /**
     * The pairs array is copied first, so later changes to the caller's array do not reach the new
     * object.
     */
    public static final a_2 b(
        d_2.b_2... pairs
    ) {
        m_2.f(pairs, "pairs");
        a_2 mutablePreferences = new a_2(null, false, 1, null);
        mutablePreferences.g(Arrays.copyOf(pairs, pairs.length));
        return mutablePreferences;
    }

}

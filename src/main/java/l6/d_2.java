package l6;

import kotlin.Function;

/**
 * Any d_2 is both an a_2 and a Kotlin Function object.
 */
public interface d_2 extends a_2, Function {}

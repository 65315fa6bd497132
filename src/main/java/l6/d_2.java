package l6;

import kotlin.Function;

/**
 * Any d_2 is both a KCallable and a Kotlin Function object.
 */
public interface d_2 extends kotlin.reflect.KCallable, Function {}

package l6;

import kotlin.Function;

/**
 * Any KFunction is both a KCallable and a Kotlin Function object.
 */
public interface KFunction extends kotlin.reflect.KCallable, Function {}

package l6;

/**
 * Declares nothing of its own; it only joins KProperty1 and KProperty into one type.
 */
public interface e_2 extends KProperty1, kotlin.reflect.KProperty {}

package l6;

/**
 * Declares nothing of its own; it only joins g_2 and KProperty into one type.
 */
public interface e_2 extends g_2, kotlin.reflect.KProperty {}

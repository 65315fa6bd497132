package functions;

/**
 * The mapping a transformer applies.
 */
public interface Mapping {
}

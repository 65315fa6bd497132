package model;

/**
 * An element of the lists that collections.ListConversions turns into arrays.
 */
public class Item {
}

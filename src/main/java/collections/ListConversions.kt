/*
 * Turns a nullable Item list into an array, with one shared empty array for null or empty input.
 */
package collections

import model.Item

private val EMPTY_ARRAY = arrayOf<Item>()

fun List<Item>?.toItemArray() = (if (null != this && this.isEmpty()) null else this)
    ?.toTypedArray()
    ?: EMPTY_ARRAY

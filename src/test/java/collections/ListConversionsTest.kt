/*
 * Checks toItemArray: a list becomes an array of the same items, and a null list and an empty list
 * give the very same array instance.
 */
package collections

import model.Item
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ListConversionsTest {
    @Test
    fun turnsListsIntoArraysAndSharesTheEmptyOne() {
        val item = Item()
        assertArrayEquals(arrayOf(item), listOf(item).toItemArray())
        assertSame(null.toItemArray(), emptyList<Item>().toItemArray())
    }
}

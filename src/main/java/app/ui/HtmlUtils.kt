/*
 * A singleton of small Android UI helpers: density-based pixel conversion, window width, keyboard
 * hiding, CDATA and HTML text extraction, long toasts, and RecyclerView item decorations. The
 * decorations keep only their constructor spacing values. RecyclerView calls getItemOffsets for
 * each child, and the offsets come from the child's adapter position and the item count in the
 * current State. GridSpacingDecoration picks a branch by layout manager type, then passes
 * position, span count, orientation and reversal to a grid or a linear routine that writes
 * outRect.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.layout.WindowMetricsCalculator

object HtmlUtils {


    /**
     * Multiplies by the system-wide display density and truncates toward zero: at density 2.75,
     * 8.px is 22 and 3.px is 8 (8.25 truncated).
     */
    val Int.px: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    fun getScreenWidth(activity: Activity): Int {
        // Width in pixels of the activity's current window bounds, which in multi-window mode can
        // be narrower than the physical display.
        return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.width()
    }

    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /*
    * 提取cdata标签
    */
    fun String.extractCdata(): String {
        // Only the first match is used, and .* is greedy and does not cross line breaks.
        // "<![CDATA[a]]> x <![CDATA[b]]>" yields "a]]> x <![CDATA[b". CDATA content that contains
        // a newline does not match, so the whole string is returned.
        val cdataRegex = Regex("<!\\[CDATA\\[(.*)\\]\\]>")
        // 尝试在input字符串中找到匹配的部分
        val matchResult = cdataRegex.find(this)

        // 如果找到匹配，则返回捕获的组，否则返回原字符串
        return matchResult?.groups?.get(1)?.value ?: this
    }

    /**
     * The text of an HTML fragment without its tags; null gives "".
     */
    fun fromHtml(html: String?): String =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    /**
     * 展示Toast
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).apply {
            show()
        }
    }

    /**
     * item的开始和结尾的item的spacing的不同
     */
    sealed class ItemDecorationBase : RecyclerView.ItemDecoration()

    /**
     * Every item gets spacing on both vertical sides except at the outer ends, so neighbours are
     * 2*spacing apart. With edgeSpacing 16 and spacing 4, the list starts and ends with 16 and
     * inner gaps are 8. Left and right are never set.
     */
    class VerticalSpacingDecoration(private val edgeSpacing: Int, private val spacing: Int) :
        ItemDecorationBase() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Branches are tested in order, so with a single item position 0 takes the first
            // branch and its bottom is spacing, not edgeSpacing.
            when (itemPosition) {
                0 -> {
                    outRect.top = edgeSpacing
                    outRect.bottom = spacing
                }
                state.itemCount - 1 -> {
                    outRect.top = spacing
                    outRect.bottom = edgeSpacing
                }
                else -> {
                    outRect.bottom = spacing
                    outRect.top = spacing
                }
            }
        }
    }

    class HorizontalSpacingDecoration(private val edgeSpacing: Int, private val spacing: Int) :
        ItemDecorationBase() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            when (itemPosition) {
                0 -> {
                    outRect.left = edgeSpacing
                    outRect.right = spacing
                }
                state.itemCount - 1 -> {
                    outRect.left = spacing
                    outRect.right = edgeSpacing
                }
                else -> {
                    outRect.right = spacing
                    outRect.left = spacing
                }
            }
        }
    }

    /**
     * item的开始和结尾的item的spacing的相同
     */
    class GridSpacingDecoration(private val spacing: Int, private val includeEdge: Boolean) :
        ItemDecorationBase() {


        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass
            // of it; with the order swapped, grids would get linear offsets. Any other manager, or
            // none, matches no branch, and outRect is not written here.
            when (val layoutManager = parent.layoutManager) {
                // 针对网格布局
                is GridLayoutManager -> {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    val totalItemCount = state.itemCount
                    val orientation = layoutManager.orientation
                    val spanCount = layoutManager.spanCount            // 横向、纵向item个数
                    val reverseLayout = layoutManager.reverseLayout
                    getGridOffsets(outRect, itemPosition, totalItemCount, orientation, spanCount, reverseLayout)
                }
                // 针对一般布局
                is LinearLayoutManager -> {
                    val orientation = layoutManager.orientation
                    // Either flag alone swaps the leading and trailing offsets; with both set they
                    // cancel out.
                    val reverseLayout =   layoutManager.reverseLayout xor layoutManager.stackFromEnd
                    getLinearOffsets(outRect, parent.getChildAdapterPosition(view), state.itemCount, orientation, reverseLayout)
                }
                // 针对瀑布流
                is StaggeredGridLayoutManager -> {
                    // Staggered grids reuse the uniform-grid math, so span and line come from
                    // position and span count alone.
                    val itemPosition = parent.getChildAdapterPosition(view)
                    val totalItemCount = state.itemCount
                    val orientation = layoutManager.orientation
                    val spanCount = layoutManager.spanCount            // 横向、纵向item个数
                    val reverseLayout = layoutManager.reverseLayout
                    getGridOffsets(outRect, itemPosition, totalItemCount, orientation, spanCount, reverseLayout)
                }
            }
        }

        /**
         * Trace for a vertical grid with spanCount 3, 7 items, spacing 10, includeEdge false, at
         * position 4: row is 1 and col is 1, so left is 10*1/3=3, right is 3, top is 0 and bottom
         * is 10. Integer division loses pixels. Positions 0, 1 and 2 get left|right of 0|6, 3|3
         * and 6|0, so each inner seam is 9, not 10.
         */
        private fun getGridOffsets(outRect: Rect, itemPosition: Int, totalItemCount: Int, orientation: Int, spanCount: Int, reverseLayout: Boolean) {
            val isLastItem = (itemPosition == totalItemCount - 1)
            val left = if (includeEdge)  spacing else 0
            var right = if (isLastItem)  left else spacing
            // Ceiling of totalItemCount / spanCount: 7 items over 3 spans give 3 lines.
            val rowCount = if (totalItemCount % spanCount == 0) // 整数商，还是余数不为0时，就是商 + 1
                totalItemCount / spanCount
            else
                totalItemCount / spanCount + 1
            // row 为第几列，col 为第几行
            val row = if (orientation == OrientationHelper.HORIZONTAL) {
                itemPosition / spanCount
            } else {
                itemPosition % spanCount
            }
            val col = if (orientation == OrientationHelper.HORIZONTAL) {
                itemPosition % spanCount
            } else {
                itemPosition / spanCount
            }
            // In a vertical grid, col counts lines along the scroll direction. So isFirstRow marks
            // the top line and isLastColumn marks line rowCount - 1. In a horizontal grid, row is
            // the scroll-direction index and the two roles swap, as the orientation checks show.
            val isFirstRow = col == 0
            val isLastRow = if (orientation == OrientationHelper.HORIZONTAL) (row == rowCount - 1) else (row == spanCount - 1)
            val isFirstColumn = row == 0
            val isLastColumn = if (orientation == OrientationHelper.HORIZONTAL) (col == spanCount - 1) else (col == rowCount - 1)
            val top = if (isFirstColumn)  left else 0
            if (isLastRow) right = left
            val firstRowEdge = if (isFirstRow) left else 0
            val bottom = if (isLastColumn)  left else spacing
            // In both orientations, includeEdge splits the cross axis as left*(spanCount -
            // i)/spanCount before and left*(i + 1)/spanCount after. With spacing 10 over 3 spans,
            // cells get 10|3, 6|6 and 3|10, and both outer edges are 10.
            if (orientation == OrientationHelper.HORIZONTAL) {
                outRect.left = if (reverseLayout) right else top
                outRect.top = if (includeEdge) (left * (spanCount - col) / spanCount) else (spacing * col / spanCount)
                outRect.right = if (reverseLayout) top else right
                outRect.bottom = if (includeEdge) (left * (col + 1) / spanCount) else (spacing * (spanCount - (col + 1)) / spanCount)
            }
            else if (orientation == OrientationHelper.VERTICAL) {
                outRect.left = if (includeEdge) (left * (spanCount - row) / spanCount) else (spacing * row / spanCount)
                outRect.top = if (reverseLayout) bottom else firstRowEdge
                outRect.right = if (includeEdge) (left * (row + 1) / spanCount) else (spacing * (spanCount - (row + 1)) / spanCount)
                outRect.bottom = if (reverseLayout) firstRowEdge else bottom
            }
        }

        /**
         * With includeEdge, the cross axis gets spacing on both sides, and every item gets spacing
         * before it. Only the last item also gets spacing after it: spacing 8 with 3 items gives
         * leading 8, 8, 8 and trailing 0, 0, 8. Without includeEdge, left is 0, so only the
         * leading gap of items after the first remains.
         */
        private fun getLinearOffsets(outRect: Rect, itemPosition: Int, totalItemCount: Int, orientation: Int, reverseLayout: Boolean) {
            val isLastItem = (itemPosition == totalItemCount - 1)
            val isFirstItem = (itemPosition == 0)
            val left = if (includeEdge)  spacing else 0
            val right = if (isLastItem)  left else 0
            val top = if (isFirstItem)  left else spacing
            val bottom = if (isLastItem)  left else 0
            if (orientation == OrientationHelper.HORIZONTAL) {
                outRect.left = if (reverseLayout) right else top
                outRect.top = left
                outRect.right = if (reverseLayout) top else right
                outRect.bottom = left
            }
            else if (orientation == OrientationHelper.VERTICAL) {
                outRect.left = left
                outRect.top = if (reverseLayout) bottom else top
                outRect.right = left
                outRect.bottom = if (reverseLayout) top else bottom
            }
        }

    }
}

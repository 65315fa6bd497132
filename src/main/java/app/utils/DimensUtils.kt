package app.utils

import android.content.Context
import android.content.res.Resources

/**
 * Converts between dp and pixels by the density of the given context, or of the system when none
 * is given.
 */
object DimensUtils {

    @JvmStatic
    @JvmOverloads
    fun dpToPx(dp: Int, context: Context? = null): Int =
        (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun pxToDp(px: Int, context: Context?): Float = px / density(context)

    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density
}

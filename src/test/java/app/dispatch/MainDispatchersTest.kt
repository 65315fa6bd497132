/*
 * Checks that MainDispatchers.Main runs a launched coroutine on the main Looper only once that
 * Looper is idled: right after launch the body has not run, and after idle() it has recorded the
 * main Looper.
 */
package app.dispatch

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainDispatchersTest {
    @Test
    fun runsWorkOnTheMainLooper() {
        var looper: Looper? = null
        CoroutineScope(MainDispatchers.Main!!).launch { looper = Looper.myLooper() }
        assertEquals(null, looper)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), looper)
    }
}

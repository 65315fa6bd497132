package life.com.by.tvplus.Analytics

import android.os.Bundle
import android.os.Looper
import app.prefs.CredentialsStore
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AnalyticsCore's events reach Firebase Analytics, whose measurement passes each logged event to
 * the listeners registered with it.
 */
@RunWith(AppTestRunner::class)
class AnalyticsCoreTest {
    @Test
    fun eventIsLoggedWithTheStoredUserId() {
        val app = RuntimeEnvironment.getApplication()
        // Measurement, made as the app starts, may check the manifest's permissions before the
        // runner grants them; it checks again a second after it found them missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val events = CopyOnWriteArrayList<Pair<String, Bundle>>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, params, _ -> events.add(name to params) }
        GlobalContext.get().get<CredentialsStore>().setUserId("5551")

        AnalyticsCore.addToFavorites(GlobalContext.get().get<FirebaseAnalytics>(), "add", "details", "North Wind", 1001)

        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.first == AnalyticsConstants.EVENT_WISHLIST_ADD } && System.currentTimeMillis() < end) Thread.sleep(50)
        // Measurement logs events of its own (session start...) beside the app's.
        val params = events.single { it.first == AnalyticsConstants.EVENT_WISHLIST_ADD }.second
        assertEquals("5551", params.getString(AnalyticsConstants.PARAM_USER_ID))
        assertEquals("add", params.getString(AnalyticsConstants.EVENT_ACTION))
        assertEquals(1001L, (params.get("item_id") as Number).toLong())
    }
}

package life.com.by.tvplus.Tv

import android.content.ComponentCallbacks
import androidx.lifecycle.Observer
import app.api.ServerRepository
import app.api.SupportRepository
import app.prefs.PlaybackSettings
import app.prefs.PlayerScaleStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Suspend block that only sets channel.flag to true; the scope is ignored.
 */
class FlagUpdateBlock(private val channel: ChannelActivityV2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        channel.flag = true
    }
}

/**
 * Handler that drops any string it gets.
 */
object IgnoreStringHandler : (String) -> Unit {
    override fun invoke(value: String) = Unit
}


/**
 * Function wrapper that passes the track type on to showTrackSelectionDialog.
 */
class ShowTrackSelectionRef(private val receiver: ChannelActivityV2) : (String) -> Unit {
    fun invokeShowTrackSelection(trackType: String) {
        receiver.showTrackSelectionDialog(trackType)
    }
    override fun invoke(trackType: String) = invokeShowTrackSelection(trackType)
}

class LongValueCollector(private val channel: ChannelActivityV2) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) = onLongValue(value)

    private fun onLongValue(value: Long?) {
        // A null value returns here, so the !! below cannot throw.
        val latency: Long? = value ?: return

        // Values under 500 turn on low traffic; this collector never turns it off.
        if (latency!! < 500) {
            channel.getTrackManager()?.enableLowTraffic()
        }
    }
}

/**
 * Equality and hashCode follow the wrapped function, so two wrappers of the same function count as
 * one observer.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: kotlin.Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/**
 * Each call looks up PlaybackSettings in the owner's Koin scope, passing qualifier and parameters
 * through; the next three classes do the same for their own types.
 */
class InjectLazyFirst(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> PlaybackSettings {
    override fun invoke(): PlaybackSettings =
        owner.getKoinScope().get(PlaybackSettings::class, qualifier, parameters)
}

class InjectLazySecond(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> SupportRepository {
    override fun invoke(): SupportRepository =
        owner.getKoinScope().get(SupportRepository::class, qualifier, parameters)
}

class InjectLazyThird(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> PlayerScaleStore {
    override fun invoke(): PlayerScaleStore =
        owner.getKoinScope().get(PlayerScaleStore::class, qualifier, parameters)
}

class InjectLazyFourth(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> ServerRepository {
    override fun invoke(): ServerRepository =
        owner.getKoinScope().get(ServerRepository::class, qualifier, parameters)
}

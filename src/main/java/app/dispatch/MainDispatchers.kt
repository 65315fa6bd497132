package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatchers {
    /**
     * Dispatcher for the main looper, or null if it could not be created.
     */
    @JvmField
    val Main: HandlerDispatcher? = try {
        // Messages from an async handler are not held back by sync barriers. Any failure here
        // leaves the dispatcher null and lets the object still load.
        Looper.getMainLooper().asHandler(true).asCoroutineDispatcher()
    } catch (e: Throwable) {
        null // Failed to initialize the main dispatcher
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates a handler for this looper, asynchronous when [async] is set.
     */
    fun Looper.asHandler(async: Boolean): Handler {
        return if (async) {
            // createAsync is public from API 28. Older releases only have the hidden constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, this) as Handler
            } else {
                // If that constructor is absent, the handler made here is synchronous.
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(this, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to the public constructor.
                    Handler(this)
                }
            }
        } else {
            Handler(this)
        }
    }
}

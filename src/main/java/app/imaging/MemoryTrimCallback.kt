/*
 * Every callback first reads the weakly held ImageContext and calls release() once it has been
 * collected. The engine is built lazily by isEnabled(). With disk caching on it comes from
 * EngineFactory; otherwise it is a NoOpEngine. Its availability seeds the enabled flag, and
 * onEngineStateChanged updates the flag afterwards. register() must be called before trim events
 * arrive. All methods synchronize on the instance.
 */
package app.imaging

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.core.ImageContext
import app.engine.EngineFactory
import app.engine.ImageEngine
import app.engine.NoOpEngine
import java.lang.ref.WeakReference

/**
 * Passes memory trim callbacks on to the image context and tracks whether the engine is available.
 * Releases itself once the image context has been collected.
 */
class MemoryTrimCallback(imageContext: ImageContext) : ComponentCallbacks2, ImageEngine.EngineListener {

    /**
     * A weak reference keeps this callback, once registered on the application context, from
     * holding the image context alive.
     */
    private val callbackRef = WeakReference(imageContext)
    private var engine: ImageEngine? = null
    private var appContext: Context? = null

    /**
     * Guards release() so that unregistering and engine shutdown happen at most once.
     */
    private var released = false
    private var enabled = true

    @Synchronized
    private fun ensureEngine() {
        // release() returns Unit, so this both releases and leaves the method.
        val ctx = callbackRef.get() ?: return release()
        if (engine == null) {
            engine = if (ctx.cacheOptions.isDiskCacheEnabled) {
                val context = ctx.context
                ctx.ensureAlive()
                // Passing this as the listener routes later availability changes into
                // onEngineStateChanged.
                EngineFactory.create(context, this, null)
            } else {
                NoOpEngine()
            }
            // Runs only when the engine is first created; later changes come through
            // onEngineStateChanged.
            enabled = engine!!.isAvailable()
        }
    }

    @Synchronized
    override fun onEngineStateChanged(enabled: Boolean) {
        val ctx = callbackRef.get() ?: return release()
        ctx.ensureAlive()
        this.enabled = enabled
    }

    @Synchronized
    fun isEnabled(): Boolean {
        ensureEngine()
        return enabled
    }

    @Synchronized
    fun register() {
        val ctx = callbackRef.get() ?: return release()
        // The null check makes repeated register() calls add the callback only once.
        if (appContext == null) {
            appContext = ctx.context
            appContext!!.registerComponentCallbacks(this)
        }
    }

    @Synchronized
    fun release() {
        if (released) return
        released = true
        appContext?.unregisterComponentCallbacks(this)
        engine?.shutdown()
        callbackRef.clear()
    }

    @Synchronized
    override fun onConfigurationChanged(newConfig: Configuration) {
        callbackRef.get() ?: release()
    }

    @Synchronized
    override fun onLowMemory() {
        // Low memory is handled as the most severe trim level.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    @Synchronized
    override fun onTrimMemory(level: Int) {
        val ctx = callbackRef.get() ?: return release()
        ctx.ensureAlive()
        ctx.onTrimMemory(level)
    }

    companion object {}
}

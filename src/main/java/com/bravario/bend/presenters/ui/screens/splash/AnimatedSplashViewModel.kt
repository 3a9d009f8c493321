/*
 * Marks the splash as complete only after both the background data load and the UI's animation
 * have finished. A coroutine on the IO dispatcher fetches and stores splash data, and the UI calls
 * markAnimationFinished when the animation ends. Each side sets its own atomic flag and then
 * checks the other's, so whichever finishes second sets animationComplete in the state. Analytics
 * events are sent when the splash is created, when its data has loaded and when the view model is
 * cleared. getNavigationRoute picks the next screen from the state and a list of codes.
 */
package com.bravario.bend.presenters.ui.screens.splash

import analytics.track
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cache.CacheStore
import com.amplitude.api.Amplitude
import com.bravario.bend.data.models.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import loader.SplashDataLoader
import state.AnimatedSplashState
import java.util.concurrent.atomic.AtomicBoolean

class AnimatedSplashViewModel(application: Application) : AndroidViewModel(application),
    LifecycleEventObserver {
    companion object

    private val cacheStore = CacheStore(application.applicationContext)

    private val _state = MutableStateFlow(AnimatedSplashState())
    val state: StateFlow<AnimatedSplashState> = _state.asStateFlow()

    /**
     * Set by markAnimationFinished and read by the loading coroutine once the data is stored.
     */
    private val animationCompleted = AtomicBoolean(false)
    /**
     * Set on the IO thread only after SplashDataLoader.store returns, so markAnimationFinished
     * cannot complete the splash before the data is saved.
     */
    private val dataProcessed = AtomicBoolean(false)

    init {
        Amplitude.getInstance().track("splash_screen_load")

        viewModelScope.launch {
            // Each emission is discarded; the collection runs until viewModelScope is cancelled
            // when the view model is cleared.
            cacheStore.changes().collectLatest { }
        }

        // Launch data processing on IO
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val context = application.applicationContext
                val (validCodes, summary) = SplashDataLoader.fetch(context)
                SplashDataLoader.store(validCodes, summary)

                dataProcessed.set(true)
                Amplitude.getInstance().track("splash_screen_loaded")

                // The state update runs on Main, after which control returns to the IO context.
                withContext(Dispatchers.Main) {
                    // The animation may already have ended; complete the splash then
                    if (animationCompleted.get()) {
                        _state.update {
                            it.copy(
                                animationComplete = true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Lifecycle events are received but ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}

    override fun onCleared() {
        super.onCleared()
        Amplitude.getInstance().track("splash_screen_cleared")
    }

    /**
     * Checks in priority order: What's New if the state asks for it, else Home with the first code
     * appended as a path segment, else plain Home; for example ["abc", "x"] gives Home.route +
     * "/abc".
     */
    fun getNavigationRoute(validReferralCodeReplyCache: List<String>): String {
        return if (_state.value.showWhatsNew) {
            Screen.WhatsNew.route
        } else if (validReferralCodeReplyCache.isNotEmpty()) {
            Screen.Home.route + "/" + validReferralCodeReplyCache.first()
        } else {
            Screen.Home.route
        }
    }

    /**
     * Called by the UI when the animation ends; if the data is not stored yet, the loading
     * coroutine sets the flag when it finishes.
     */
    fun markAnimationFinished() {
        animationCompleted.set(true)

        if (dataProcessed.get()) {
            _state.update {
                it.copy(
                    animationComplete = true
                )
            }
        }
    }
}

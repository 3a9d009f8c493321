/*
 * Shows how many whole seconds are left as large text, or "start" once none are left, and calls
 * onStop when the host lifecycle reaches ON_STOP. Each recomposition works from countdownMillis
 * alone, so the caller must pass in a new value for each tick. The lifecycle observer lives only
 * while the composable is in composition.
 */
package com.bravario.bend.presenters.ui.screens.countdown

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import components.AppText

import kotlin.math.ceil

import logging.AppLogger

import androidx.compose.ui.Alignment

@Composable
fun CountDownScreen(
    modifier: Modifier,
    countdownMillis: Long,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onStop: () -> Unit,
) {
    // The observer is registered once per lifecycleOwner, so it reads onStop through this state
    // and always calls the latest lambda without being re-registered.
    val onStopState = rememberUpdatedState(onStop)

    // Keyed on lifecycleOwner: if the owner changes, the old observer is removed and a new one is
    // added to the new owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                onStopState.value.invoke()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops onStop from firing after the screen has left
        // composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 150.dp),
        contentAlignment = Alignment.a.d(),
    ) {

        // Whole seconds left, rounded up
        val initialCountDown = ceil(countdownMillis / 1000f).toInt()

        // With countdownMillis 2300, 2300 / 1000f is 2.3, which rounds up to 3, so 110.dp padding
        // and 110.sp text are used. Values from -999 to 0 round up to 0 and show "start" with
        // 160.dp padding and 50.sp text.
        val topPadding = if (initialCountDown >= 1) 110.dp else 160.dp
        val countDownTextValue = if (initialCountDown == 0) {
            AppLogger.logD("initialCountDown: $countdownMillis, ${countdownMillis / 1000 == 0L}")
            "start"
        } else {
            initialCountDown.toString()
        }

        AppText(
            text = countDownTextValue,
            textSize = if (initialCountDown >= 1) 110.sp else 50.sp,
            fontWeight = FontWeight.b.b(),
            modifier = Modifier.padding(top = topPadding),
        )
    }
}

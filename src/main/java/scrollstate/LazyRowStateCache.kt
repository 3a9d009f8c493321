package scrollstate

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/** A row's scroll state, kept under its key across recompositions and configuration changes. */
@Composable
fun rememberLazyRowState(key: String): LazyListState =
    rememberSaveable(key, saver = LazyListState.Saver) { LazyListState() }

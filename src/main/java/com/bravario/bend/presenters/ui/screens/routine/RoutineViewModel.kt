/*
 * Backs a routine view: it deletes routines, adds or removes favorites, and publishes the selected
 * routine with its favorite flag in uiState. A collector started in init keeps a cached favorites
 * list in step with favoritePref. refreshSelection reads that cache, or waits for the first
 * emission if the cache is not filled yet.
 */
package com.bravario.bend.presenters.ui.screens.routine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f6.CustomRoutinesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import q6.InAppReviewManager
import r6.AppPreferences
import w6.FavoritePref
import x9.RoutineUiState
import z6.Routine
import z9.FavoriteChecker

class RoutineViewModel(
    private val customRoutinesRepository: CustomRoutinesRepository,
    private val favoritePref: FavoritePref,
    private val preferences: AppPreferences,
    private val inAppReviewManager: InAppReviewManager
) : ViewModel() {

    /**
     * Reading this before the first emission throws, so refreshSelection checks isInitialized
     * first.
     */
    private lateinit var favorites: List<Routine>


    private val _uiState = MutableStateFlow(RoutineUiState())
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // collect keeps favorites current as they are added or removed.
            favoritePref.observe().collect { favorites = it }
        }
    }

    fun deleteRoutine(routine: Routine?) {
        viewModelScope.launch {
            routine?.let { customRoutinesRepository.delete(it.id) }
        }
    }

    /**
     * A null routine does nothing. This does not update uiState, so call refreshSelection
     * afterwards to show the new flag.
     */
    fun updateFavorite(favorite: Boolean, routine: Routine?) {
        viewModelScope.launch {
            routine?.let {
                if (favorite) {
                    favoritePref.addFavorite(routine)
                } else {
                    favoritePref.removeFavorite(routine)
                }
            }
        }
    }

    fun refreshSelection(routine: Routine?) {
        viewModelScope.launch {
            // Compares against the latest favorites, waiting for the first value if none has arrived.
            val current = if (::favorites.isInitialized) favorites else favoritePref.observe().first()
            val isFavorite = FavoriteChecker.isFavorite(routine, current)
            // This assigns a new state instead of updating the old one, so nothing carries over
            // from the previous selection.
            _uiState.value = RoutineUiState(routine, isFavorite)
        }
    }


}

/*
 * Builds the dashboard screen state from stored stats and custom routines, and keeps the period
 * picker state in StateCache under one key. Creating the view model starts a load and, if a
 * session token is present, a remote stats sync whose entries are inserted and then trigger
 * another load. Both states are exposed read-only over private MutableStateFlows. Every load,
 * insert and picker change runs in its own viewModelScope coroutine, so overlapping calls finish
 * in no fixed order and the last write to a flow wins.
 */
package com.bravario.bend.presenters.ui.screens.dashboard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import e7.StatEntry
import f6.CustomRoutinesRepository
import f7.StatsRepository
import k7.SessionStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import p7.StatsSync
import uj.Logger
import w6.SessionManager
import w7.DateRange
import w8.PeriodState
import w8.StateCache
import y6.Clock
import y8.DashboardState
import y8.StatsMerger

class DashBoardViewModel(

    application: Application,

    private val statsRepository: StatsRepository,

    private val customRoutinesRepository: CustomRoutinesRepository

) : AndroidViewModel(application) {

    private val _dashboardState = MutableStateFlow(
        DashboardState()
    )

    val dashboardState: StateFlow<DashboardState> =
        _dashboardState.asStateFlow()

    private val _periodState = MutableStateFlow(PeriodState())

    val periodState: StateFlow<PeriodState> =
        _periodState.asStateFlow()

    private val sessionManager =
        SessionManager(
            application.applicationContext,
            SessionStorage()
        )

    init {

        loadData()

        // Started after loadData has only launched its coroutines, so the sync runs alongside the
        // first dashboard load rather than after it.
        viewModelScope.launch {

            // Pull remote stats only when a session token is present
            if (sessionManager.currentToken()?.isNotEmpty() == true) {

                // insertStats is handed over as a callback, so synced entries are stored and then
                // cause a fresh dashboard load.
                StatsSync.sync(
                    token = sessionManager.currentToken()!!,

                    insertStats = ::insertStats
                )

                // Called only after sync returns.
                sessionManager.syncSession()
            }
        }
    }

    override fun onCleared() {

        super.onCleared()

        Logger.log("DashBoardViewModel onCleared")
    }

    /**
     * Restoring the period and loading the dashboard are launched as two separate coroutines that
     * do not wait for each other.
     */
    fun loadData() {

        restorePeriod()
        loadDashboard()
    }

    private fun insertStats(
        stats: List<StatEntry>
    ) {

        // Entries are inserted one at a time in list order, and the dashboard reloads once after
        // all of them; an empty list still causes a reload.
        viewModelScope.launch {

            stats.forEach {

                statsRepository.insert(it)
            }

            loadData()
        }
    }

    private fun restorePeriod() {

        viewModelScope.launch {

            val state =
                StateCache.read<PeriodState>(
                    KEY
                )

            // Replaces the whole in-memory period state with the cached one, including its visible
            // flag.
            _periodState.value = state
        }
    }

    fun showPeriodPicker() {

        viewModelScope.launch {

            // The cache is overwritten with the current state made visible, so a previously chosen
            // index is kept in the cache.
            StateCache.write(
                KEY,
                _periodState.value.copy(visible = true)
            )

            _periodState.value =
                _periodState.value.copy(
                    visible = true
                )
        }
    }

    fun selectPeriod(index: Int) {

        viewModelScope.launch {

            // The cache stores visible = true while the flow keeps its current visible value, so a
            // later restorePeriod will show the picker as visible.
            StateCache.write(
                KEY,
                PeriodState(
                    index = index,
                    visible = true
                )
            )

            _periodState.value =
                _periodState.value.copy(
                    index = index
                )
        }
    }

    private fun loadDashboard() {

        viewModelScope.launch {

            Logger.log("DashBoardViewModel init")

            // Only the first emission is taken, so this is a snapshot and later repository changes
            // need another loadData call.
            val allDates =
                statsRepository
                    .allEntries()
                    .first()
                    .map {
                        it.time.toLocalDate()
                    }

            val range =
                DateRange(allDates)

            // Year and month come from the DateRange built over the stored entry dates, while the
            // merge below uses Clock.current().
            val now = range.year()
            val month = range.month()

            val minYear =
                statsRepository.minYear()

            val minMonth =
                statsRepository.minMonth()

            val minDay =
                statsRepository.minDay()

            val lastSync =
                statsRepository.lastSyncTime()

            // Sorting newest first and taking 50 happens before unfinished entries are dropped, so
            // 50 recent entries with 3 null endedAt values leave 47 rows.
            val entries =
                statsRepository
                    .recentEntries()
                    .first()
                    .sortedByDescending {
                        it.time
                    }
                    .take(50)
                    .filter {
                        it.endedAt != null
                    }

            val routines =
                customRoutinesRepository
                    .routines()
                    .first()

            val rows =
                StatsMerger.merge(
                    entries = entries,
                    routines = routines,
                    now = Clock.current()
                )

            _dashboardState.value =
                DashboardState(
                    loaded = true,
                    currentYear = now,
                    currentMonth = month,
                    minYear = minYear,
                    minMonth = minMonth,
                    minDay = minDay,
                    lastSyncTime = lastSync,
                    rows = rows,
                    allEntries = allDates
                )
        }
    }

    private companion object {

        /**
         * One cache key is shared by restorePeriod, showPeriodPicker and selectPeriod.
         */
        const val KEY = "dashboard"
    }

}

/*
 * Holds the state of the saved custom routines list and of the one routine being built or edited.
 * On creation it loads the exercise catalogue on the IO dispatcher and starts collecting saved
 * routines. The picker's list is derived by combining the catalogue with the selected filters and
 * body area. The routine under construction is a list of UniqueStretch entries numbered by a
 * counter, so repeated stretches can be told apart for removal, reordering and duration changes.
 * Saving creates a routine when none was loaded and updates the loaded one otherwise. clearRoutine
 * must run between sessions, or the next build inherits the old entries, cover and editing target.
 */
package app.dalnezo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.DalneZoUI
import app.routine4.DalneZo
import app.routine4.Stretch
import app.routines.LoadRoutineUseCase
import app.routines.LoadRoutinesUseCase
import app.routines.SaveRoutineUseCase
import app.routines.UpdateRoutineUseCase
import app.stretch.UniqueStretch
import app.stretch.extractStretches
import app.stretch.toUniqueStretches
import com.bravario.bend.data.exercises.ExercisesStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import enums.BodyParts
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onboarding2.BodyPart
import onboarding2.Category

/**
 * The custom routines: the list of saved ones, and the routine being built or edited across the
 * steps (pick with filters, order and durations, title and cover), saved through the use cases.
 */
@HiltViewModel
class DalneZoViewModel @Inject constructor(
    private val loadRoutinesUseCase: LoadRoutinesUseCase,
    private val loadRoutineUseCase: LoadRoutineUseCase,
    private val saveRoutineUseCase: SaveRoutineUseCase,
    private val updateRoutineUseCase: UpdateRoutineUseCase,
) : ViewModel() {

    private val routines = MutableStateFlow(DalneZoUI())
    /**
     * Empty until the catalogue load in init finishes, so stretchesFlow is empty until then as
     * well.
     */
    private val allStretches = MutableStateFlow<List<Stretch>>(emptyList())

    /**
     * The picked area is a BodyParts. stretchesFlow matches it against a stretch's body parts by
     * enum name, so an area selects stretches only where the two enums share a name.
     */
    private val _selectedCategoryFlow = MutableStateFlow<BodyParts?>(null)
    val selectedCategoryFlow: StateFlow<BodyParts?> = _selectedCategoryFlow.asStateFlow()
    /**
     * Both option lists are fixed flows that nothing writes to, so they always hold every enum
     * entry.
     */
    val primaryFilterOptionsFlow: StateFlow<List<Category>> = MutableStateFlow(Category.entries)
    val secondaryFilterOptionsFlow: StateFlow<List<BodyPart>> = MutableStateFlow(BodyPart.entries)
    private val _selectedFiltersFlow = MutableStateFlow(SelectedFilters())
    val selectedFiltersFlow: StateFlow<SelectedFilters> = _selectedFiltersFlow.asStateFlow()

    /** The catalogue's stretches that pass the selected filters and work the picked body area. */
    val stretchesFlow: StateFlow<List<Stretch>> = combine(allStretches, _selectedFiltersFlow, _selectedCategoryFlow) { stretches, filters, area ->
        stretches.filter { stretch -> filters.matches(stretch) && (area == null || stretch.bodyPartsInvolved.any { it.name == area.name }) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The routine's entries, in play order. Each uniqueId comes from nextUniqueId.
     */
    private val _routineStretchesFlow = MutableStateFlow<List<UniqueStretch>>(emptyList())
    val routineStretchesFlow: StateFlow<List<UniqueStretch>> = _routineStretchesFlow.asStateFlow()
    private val _editingRoutineFlow = MutableStateFlow<DalneZo?>(null)
    val editingRoutineFlow: StateFlow<DalneZo?> = _editingRoutineFlow.asStateFlow()
    /**
     * Holds up to three cover stretches. Entries can be null because loaded cover ids are looked
     * up in the catalogue; updateCoverImages treats an all-null list as no choice made.
     */
    private val _coverImages = MutableStateFlow<List<Stretch?>>(emptyList())
    val coverImages: StateFlow<List<Stretch?>> = _coverImages.asStateFlow()
    private val _uiStateFlow = MutableStateFlow(DalneZoFlowUIState())
    val uiStateFlow: StateFlow<DalneZoFlowUIState> = _uiStateFlow.asStateFlow()

    // Ids for the stretches added to the routine; the same stretch may be added more than once.
    private var nextUniqueId = 0L

    init {
        viewModelScope.launch {
            // The catalogue is read off the main thread, and loading is marked done only after the
            // assignment, so the picker never shows a finished state with an empty catalogue.
            allStretches.value = withContext(Dispatchers.IO) { ExercisesStorage.getExercises() }
            _uiStateFlow.value = DalneZoFlowUIState(isLoading = false)
        }
        // This collection runs for the ViewModel's whole lifetime, so the list follows every
        // change to the stored routines.
        viewModelScope.launch {
            // Deleted routines stay stored (their history still names them) but are not listed.
            loadRoutinesUseCase.loadRoutines().collect { list ->
                routines.value = DalneZoUI(list.filterNot { it.isDeleted }, showProgressBar = false)
            }
        }
    }

    /** The saved routines for the list. */
    fun uiFlow(): StateFlow<DalneZoUI> = routines.asStateFlow()

    /** Starts editing the saved routine with this id. */
    fun loadRoutine(routineId: String) {
        viewModelScope.launch {
            // first() takes one snapshot, so changes to the stored routine made while editing are
            // not picked up.
            val routine = loadRoutineUseCase.loadRoutine(routineId).first()
            _editingRoutineFlow.value = routine
            _routineStretchesFlow.value = routine.stretches.toUniqueStretches()
            // New additions are numbered from the loaded count onward. For example, a routine of 5
            // stretches gives the next added entry id 5.
            nextUniqueId = routine.stretches.size.toLong()
            _coverImages.value = routine.customCoverImages.map { ExercisesStorage.findExerciseById(it) }
        }
    }

    /** Adds the stretch at the end of the routine. */
    fun toggleStretchSelection(stretch: Stretch) {
        // Despite the name, this always adds. The post-increment hands out the current id and then
        // advances it, so three taps on the same stretch add three entries with ids 0, 1 and 2.
        _routineStretchesFlow.update { it + UniqueStretch(nextUniqueId++, stretch) }
    }

    /** Takes this entry out of the routine. */
    fun toggleStretchEnjoyed(uniqueStretch: UniqueStretch) {
        // Removes only the entry with that id, so other copies of the same stretch stay in the
        // routine.
        _routineStretchesFlow.update { list -> list.filterNot { it.uniqueId == uniqueStretch.uniqueId } }
    }

    /**
     * No explicit refresh is needed: stretchesFlow recomputes through combine when this value
     * changes.
     */
    fun selectCategoryAndRefresh(category: BodyParts) {
        _selectedCategoryFlow.value = category
    }

    /**
     * The filters are sets, so adding one already present or removing one that is absent changes
     * nothing.
     */
    fun addPrimaryFilter(type: Category) = _selectedFiltersFlow.update { it.copy(primary = it.primary + type) }
    fun removePrimaryFilter(type: Category) = _selectedFiltersFlow.update { it.copy(primary = it.primary - type) }
    fun selectAllPrimaryFilters() = _selectedFiltersFlow.update { it.copy(primary = primaryFilterOptionsFlow.value.toSet()) }
    fun clearPrimaryFilters() = _selectedFiltersFlow.update { it.copy(primary = emptySet()) }
    fun addSecondaryFilter(area: BodyPart) = _selectedFiltersFlow.update { it.copy(secondary = it.secondary + area) }
    fun removeSecondaryFilter(area: BodyPart) = _selectedFiltersFlow.update { it.copy(secondary = it.secondary - area) }
    fun selectAllSecondaryFilters() = _selectedFiltersFlow.update { it.copy(secondary = secondaryFilterOptionsFlow.value.toSet()) }
    fun clearSecondaryFilters() = _selectedFiltersFlow.update { it.copy(secondary = emptySet()) }

    /** A 15-second step, 30 seconds for a stretch done on both sides, as the routine detail has. */
    fun increaseStretchDuration(uniqueId: Long) = changeDuration(uniqueId, 1)
    fun decreaseStretchDuration(uniqueId: Long) = changeDuration(uniqueId, -1)

    private fun changeDuration(uniqueId: Long, sign: Int) {
        _routineStretchesFlow.update { list ->
            list.map { entry ->
                if (entry.uniqueId != uniqueId) return@map entry
                val stretch = entry.stretch
                // The step doubles for two-sided stretches, presumably so each side changes by 15
                // seconds.
                val step = if (stretch.isBothSides) 30_000L else 15_000L
                // The total is floored at 0, so decreasing a 10-second one-sided stretch gives 0
                // rather than a negative value.
                val duration = (stretch.scaledDuration + sign * step).coerceAtLeast(0L)
                // The new total is stored as a multiplier of durationSetter. For example, 75,000
                // ms with a durationSetter of 30,000 gives a multiplier of 2.5.
                entry.copy(stretch = stretch.copy(multiplier = duration.toFloat() / stretch.durationSetter))
            }
        }
    }

    /** Moves the entry with [fromId] to where the entry with [toId] is. */
    fun moveStretch(fromId: Long, toId: Long) {
        _routineStretchesFlow.update { list ->
            val from = list.indexOfFirst { it.uniqueId == fromId }
            val to = list.indexOfFirst { it.uniqueId == toId }
            // removeAt runs before add. For [A, B, C], moving A onto C removes A to give [B, C],
            // then inserts it at index 2 to give [B, C, A]. An unknown id on either side leaves
            // the list unchanged.
            if (from < 0 || to < 0) list else list.toMutableList().apply { add(to, removeAt(from)) }
        }
    }

    /** The cover shows the routine's first three stretches until some are chosen. */
    fun updateCoverImages() {
        // Any non-null entry counts as a user choice, so a chosen or loaded cover is never
        // overwritten here.
        if (_coverImages.value.any { it != null }) return
        // A routine with fewer than three entries gives a shorter cover.
        _coverImages.value = _routineStretchesFlow.value.take(3).map { it.stretch }
    }

    /** Puts the stretch on the cover, or takes it off; the cover keeps the last three chosen. */
    fun selectStretch(uniqueStretch: UniqueStretch) {
        val stretch = uniqueStretch.stretch
        // Membership uses Stretch equality, and removal takes out the first equal entry. For
        // example, with cover [A, B, C], selecting D gives [A, B, C, D], and takeLast(3) keeps [B,
        // C, D].
        _coverImages.update { cover -> if (stretch in cover) cover - stretch else (cover + stretch).takeLast(3) }
    }

    /** Saves the routine being built, or the changes to the one being edited. */
    fun saveRoutine(title: String, onSuccess: () -> Unit, onFailure: () -> Unit, onToast: (String) -> Unit) {
        viewModelScope.launch {
            // Any exception thrown while building or saving is caught here and reported through
            // onToast and onFailure instead of being thrown.
            runCatching {
                val now = ZonedDateTime.now()
                val stretches = _routineStretchesFlow.value.extractStretches()
                // Null cover entries are dropped, so only stretches found in the catalogue are
                // saved as cover ids.
                val cover = _coverImages.value.mapNotNull { it?.id }
                val editing = _editingRoutineFlow.value
                // Whether a routine is created or updated depends only on whether loadRoutine set
                // an editing routine. An update keeps the created time and identity of the edited
                // routine.
                if (editing == null) {
                    saveRoutineUseCase.saveRoutine(
                        DalneZo(title = title, stretches = stretches, customCoverImages = cover, created = now, lastUpdate = now)
                    )
                } else {
                    updateRoutineUseCase.updateRoutine(
                        editing.copy(title = title, stretches = stretches, customCoverImages = cover, lastUpdate = now)
                    )
                }
            }.onSuccess { onSuccess() }.onFailure {
                // The toast gets an empty string when the exception has no message.
                onToast(it.message.orEmpty())
                onFailure()
            }
        }
    }

    /** Leaves the routine being built or edited. */
    fun clearRoutine() {
        // The picked body area is left as it is; only the filters go back to none.
        _routineStretchesFlow.value = emptyList()
        _editingRoutineFlow.value = null
        _coverImages.value = emptyList()
        _selectedFiltersFlow.value = SelectedFilters()
        nextUniqueId = 0L
    }

    /** After a save, the flow starts again from nothing. */
    fun resetRoutineFlow() = clearRoutine()
}

/** The stretch types (primary) and body parts (secondary) a stretch must have one of; none set lets all through. */
data class SelectedFilters(
    val primary: Set<Category> = emptySet(),
    val secondary: Set<BodyPart> = emptySet(),
) {
    /**
     * A stretch passes when each set is either empty or shares at least one value with the
     * stretch. For example, primary = {a type} and empty secondary keep every stretch of that
     * type, whatever its body parts.
     */
    fun matches(stretch: Stretch): Boolean =
        (primary.isEmpty() || stretch.category.any { it in primary }) &&
            (secondary.isEmpty() || stretch.bodyPartsInvolved.any { it in secondary })
}

/*
 * Exposes a fixed release version and a fixed list of news entries as observable UI state, and
 * records that version as seen in preferences. The state is filled once in init from the private
 * fields, and markWhatsNewSeen writes the same version asynchronously in the view model's
 * coroutine scope.
 */
package app.account

import com.bravario.bend.R
import android.app.Application
import app.whatsnew.WhatsNewPrefs
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WhatsNewViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    /**
     * The preferences store is built from the application context rather than an activity.
     */
    private val repository = WhatsNewPrefs(application.applicationContext)

    private val _uiState: MutableStateFlow<WhatsNewUiState> = MutableStateFlow(WhatsNewUiState())

    /**
     * This is a read-only view of _uiState, and collectors receive the latest value as soon as
     * they start.
     */
    val uiState: StateFlow<WhatsNewUiState> = _uiState.asStateFlow()

    /**
     * The same string is placed in the state and passed to addVersion, so the displayed and
     * recorded versions always match.
     */
    private val versionName = "4.10.00"

    /**
     * The order of this list is the order exposed in newsItems.
     */
    private val newsItems: List<HowTo> = listOf(HowTo(R.raw.initial_demo, 0),
                                                HowTo(R.raw.overtime_hours, 0),
                                                HowTo(R.raw.voice_recorder, 0),
                                                HowTo(R.raw.google_recommended, 0),
                                                HowTo(R.raw.google_service, 0),
                                                HowTo(R.raw.image_optimization, 0),
                                                HowTo(R.raw.calendar_marks, 0),
                                                HowTo(R.raw.calendar_marks_spanish, 0),
                                                HowTo(R.raw.ask_gemini, 0),
                                                HowTo(R.raw.default_sound_volume, 0))

    /**
     * This runs after the property initializers above, so versionName and newsItems are already
     * set; placed before them, it would read uninitialized values.
     */
    init {
        _uiState.value = WhatsNewUiState(
            versionName =  versionName,
            newsItems = newsItems
        )
    }



    fun markWhatsNewSeen(){

        viewModelScope.launch {

            // Because the write is launched in viewModelScope, it is cancelled if the view model
            // is cleared first, and repeated calls store the same version again.
            repository.addVersion(versionName)

        }


    }

}

/*
 * Edits a routine's title and saves it, drawing its data from the view model's routine, cover
 * image and editing-routine flows. A saveable title field and a saveable empty-title flag are
 * shared by the editor's text callback and the save button. Saving runs only with a non-empty
 * title, and both outcomes navigate to the routines screen and reset the view model's routine
 * flow.
 */
package app.routine.ui

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import app.dalnezo.DalneZoViewModel
import app.selection.tintedButton
import app.ui.components.TopBar
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import java.util.Locale

@Composable
fun DalneZoScreen(
    dalneZoFlowViewModel: DalneZoViewModel,
    mainActivity: MainActivity,
    navController: NavController
) {
    // Each collectAsState call recomposes the screen when its flow emits, and the values are
    // handed to RoutineEditorScreen below.
    val routines by dalneZoFlowViewModel.routineStretchesFlow.collectAsState()
    val coverImages by dalneZoFlowViewModel.coverImages.collectAsState()
    val routine by dalneZoFlowViewModel.editingRoutineFlow.collectAsState()
    // TextFieldValue.Saver keeps both the typed text and its selection across activity recreation.
    var editRoutineTitle =
        rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("", TextRange(0, 15))) }
    val showEmptyDialog = rememberSaveable { mutableStateOf(false) }

    // The Unit key runs this once when the screen enters composition, so it reads routine as it is
    // at that moment.
    LaunchedEffect(Unit) {
        // With a routine, the let block returns Unit, which is non-null, so the cover refresh is
        // skipped; with none, the elvis branch refreshes cover images instead.
        routine?.let {
            // No selection is given, so the cursor starts at position 0.
            editRoutineTitle.value = TextFieldValue(it.title)
        } ?: dalneZoFlowViewModel.updateCoverImages()
    }

    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars),

        topBar = {
            TopBar(
                title = stringResource(Screen.DesignCoverScreenDalneZoScreen.resourceId),
                onBack = { mainActivity.onBackPressed() }
            )
        },
        content = { padding ->
            BackHandler {
                navController.popBackStack()
            }
            ConstraintLayout(
                modifier = Modifier
                    .padding(top = padding.calculateTopPadding())
                    .fillMaxWidth()
            ) {
                val (editorRef, buttonRef) = createRefs()

                RoutineEditorScreen(
                    Modifier.constrainAs(editorRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        centerHorizontallyTo(parent)
                    },
                    padding,
                    routines,
                    { dalneZoFlowViewModel.selectStretch(it) },
                    coverImages,
                    editRoutineTitle.value,
                    {
                        // The flag follows every input, even one rejected for length: clearing the
                        // field sets it true, and typing one letter sets it false.
                        showEmptyDialog.value = it.text.isEmpty()
                        // Titles longer than 25 characters are not accepted
                        if (it.text.length <= 25) {
                            // A 26-character input is dropped, so the field keeps its previous
                            // text and cursor.
                            editRoutineTitle.value = it
                        }
                    },
                    showEmptyDialog.value
                )

                tintedButton(
                    Modifier.constrainAs(buttonRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        centerHorizontallyTo(parent)
                    },
                    onClick = {
                        if (editRoutineTitle.value.text.isEmpty()) {
                            // An empty title only raises the flag and skips saving.
                            showEmptyDialog.value = true
                        } else {
                            // Success and failure take the same steps, so the screen is left
                            // either way; toasts use the activity as their context.
                            dalneZoFlowViewModel.saveRoutine(
                                title = editRoutineTitle.value.text,
                                onSuccess = {
                                    navController.navigateToAnimatedRoute()
                                    dalneZoFlowViewModel.resetRoutineFlow()
                                },
                                onFailure = {
                                    navController.navigateToAnimatedRoute()
                                    dalneZoFlowViewModel.resetRoutineFlow()
                                },
                                onToast = { message ->
                                    Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show()
                                }
                            )
                        }
                    },
                    bottomPadding = padding.calculateBottomPadding() + 16.dp,
                    text = stringResource(2131886425).uppercase(Locale.ROOT)
                )
            }
        }
    )
}

// Navigates to the routines screen, replacing any copy of it already on the back stack.
private fun NavController.navigateToAnimatedRoute() {
    navigate(Screen.DalneZoScreen.withAnimationRoute()) {
        // popUpTo with inclusive removes the existing copy of the route before pushing the new
        // one, so only one copy stays on the stack.
        popUpTo(Screen.DalneZoScreen.withAnimationRoute()) {
            inclusive = true
        }
    }
}

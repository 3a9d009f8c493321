/*
 * Shows a stateless sort and filter sheet. Every selection comes in as a parameter and every tap
 * goes out through a callback, so the chips change only when the caller passes new values.
 * Category chips act as a single choice by comparing each one with selectedCategory. Type and
 * body-part chips are toggles that call add or remove depending on whether the value is already in
 * the selected set. The "select all" and "clear" actions are passed straight through to each
 * section's header.
 */
package app.dalnezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.player.ui.SectionTitle
import com.bravario.bend.R
import enums.BodyParts
import onboarding2.BodyPart
import onboarding2.Category

/**
 * The picker's sort and filter sheet: a body-area category to pick, then the stretch types
 * (primary) and body parts (secondary) to filter by, each with select all and clear.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterSheet(
    modifier: Modifier,
    onCategorySelected: (BodyParts) -> Unit,
    categories: List<BodyParts>,
    selectedCategory: BodyParts?,
    onAddPrimary: (Category) -> Unit,
    onRemovePrimary: (Category) -> Unit,
    onSelectAllPrimary: () -> Unit,
    onClearPrimary: () -> Unit,
    primaryOptions: List<Category>,
    selectedPrimary: Set<Category>,
    onAddSecondary: (BodyPart) -> Unit,
    onRemoveSecondary: (BodyPart) -> Unit,
    onSelectAllSecondary: () -> Unit,
    onClearSecondary: () -> Unit,
    secondaryOptions: List<BodyPart>,
    selectedSecondary: Set<BodyPart>,
) {
    // The whole sheet scrolls as one column, so it must not be placed inside another vertical
    // scroll.
    Column(modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp)) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is no callback for clearing the category, so tapping the selected chip calls
            // onCategorySelected again with the same value.
            categories.forEach { category ->
                FilterChip(
                    selected = category == selectedCategory,
                    onClick = { onCategorySelected(category) },
                    label = { Text(stringResource(category.labelRes)) }
                )
            }
        }
        FilterSection(stringResource(R.string.stretch_types), onSelectAllPrimary, onClearPrimary) {
            primaryOptions.forEach { type ->
                val selected = type in selectedPrimary
                FilterChip(
                    selected = selected,
                    onClick = { if (selected) onRemovePrimary(type) else onAddPrimary(type) },
                    label = { Text(type.name) }
                )
            }
        }
        FilterSection(stringResource(R.string.target_areas), onSelectAllSecondary, onClearSecondary) {
            secondaryOptions.forEach { area ->
                val selected = area in selectedSecondary
                FilterChip(
                    selected = selected,
                    onClick = { if (selected) onRemoveSecondary(area) else onAddSecondary(area) },
                    label = { Text(stringResource(area.label)) }
                )
            }
        }
    }
}

/**
 * Emits a header row and a chip row straight into the caller's Column, with no container of its
 * own.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterSection(title: String, onSelectAll: () -> Unit, onClear: () -> Unit, chips: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The title's weight takes all leftover width, which pushes both buttons to the end of the
        // row.
        SectionTitle(Modifier.weight(1f), title)
        TextButton(onClick = onSelectAll) { Text(stringResource(R.string.select_all)) }
        TextButton(onClick = onClear) { Text(stringResource(R.string.clear_filters)) }
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { chips() }
}

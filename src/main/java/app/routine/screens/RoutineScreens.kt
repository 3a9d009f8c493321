/*
 * Builds a stateless Compose screen that shows details for a routine. RoutineDetailsContent lays
 * out a scrollable column with a heading, a card with the routine count, and rows for the exercise
 * and set counts. Below these it stacks a series of prompts, each drawn by ActionPrompt. Boolean
 * flags decide which optional prompts appear, and every click is passed to a callback the caller
 * supplies. Nothing is stored here, so the favorite label and icon only change when the caller
 * recomposes with a new isFavorite value.
 */
package app.routine.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.player.ui.BodyText
import app.player.ui.SectionTitle
import app.theme.ColorTokens
import app.theme.ThemeTextStyles
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale

/**
 * Groups the composables under one object; it holds no fields or state.
 */
object RoutineScreens {
    // Section with a title, a description and an outlined call-to-action button that shows the given icon.
    @Composable
    fun ActionPrompt(title: String, description: String, ctaTitle: String, icon: @Composable () -> Unit, onCtaClick: () -> Unit) {
        // ActionPrompt has no layout container of its own, so this spacer and the items below are
        // emitted straight into the caller's layout. In RoutineDetailsContent that is the
        // scrolling Column, so each stacked prompt begins 62dp below whatever precedes it.
        Spacer(modifier = Modifier.height(62.dp))
        SectionTitle(
            title = title,
            modifier = Modifier
                .padding(start = 24.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Setting maxLines to Int.MAX_VALUE lets long descriptions wrap onto as many lines as
        // needed instead of being cut off.
        BodyText(
            text = description,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            maxLines = Int.MAX_VALUE,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Each press of the button calls onCtaClick. The caller decides what a press means, for
        // example whether it toggles a state.
        OutlinedButton(
            onClick = { onCtaClick() },
            shape = ThemeTextStyles.buttonStyle(ThemeTextStyles.defaultStyle),
            border = BorderStroke(2.dp, ColorTokens.borderColor()),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
        ) {
            // The Row centres the icon and label together across the full button width, and the
            // vertical padding sets the button's inner height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon slot is drawn first, so the icon sits to the left of the label with an
                // 8dp gap between them.
                icon()
                Spacer(modifier = Modifier.width(8.dp))
                BodyText(
                    text = ctaTitle,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    /**
     * Takes all displayed values and every visibility flag as parameters, so the same inputs
     * always produce the same layout. The modifier passed in is applied only to the outer Column.
     */
    @Composable
    fun RoutineDetailsContent(modifier: Modifier, routineCount: Int, routineName: String, exerciseCount: Int, setCount: Int, onShare: () -> Unit, showUnlockAll: Boolean, onGetFullAccess: () -> Unit, showCreateAccount: Boolean, onCreateAccount: () -> Unit, showAddToFavorite: Boolean, onAddToFavorite: () -> Unit, isFavorite: Boolean) {
        // rememberScrollState keeps the scroll offset across recompositions, so toggling a flag
        // such as isFavorite does not jump back to the top.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            BodyText(
                text = stringResource(id = R.string.screen_title_routine_details),
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.screen_subtitle_routine_details),
                color = ColorTokens.secondaryTextColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Card with the routine count
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .background(ColorTokens.cardBackgroundColor(), ThemeTextStyles.bodyStyle(ThemeTextStyles.defaultStyle))
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxSize()
                        .padding(vertical = 32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The plural label is used only when the count is above one. For example, 3
                    // gives "3 " plus routines_label, while 1, 0 or a negative value gets the
                    // singular routine_label.
                    val routineLabel = if (routineCount > 1) stringResource(id = R.string.routines_label) else stringResource(id = R.string.routine_label)
                    BodyText(
                        text = "$routineCount $routineLabel",
                        fontSize = 42.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Using Locale.ROOT makes the uppercasing independent of the device language,
                    // so letters such as i are not mapped by locale-specific rules.
                    Text(
                        text = stringResource(id = R.string.exercise_details_accessible_routine_title).uppercase(Locale.ROOT),
                        color = ColorTokens.secondaryTextColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            Spacer(modifier = Modifier.height(48.dp))
            SectionTitle(
                title = stringResource(id = R.string.routine_details_short_title),
                modifier = Modifier
                    .padding(start = 24.dp)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // SpaceBetween pushes the label to the start edge and the count to the end edge. The
            // set-count row below uses the same layout.
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                BodyText(
                    text = stringResource(id = R.string.routine_details_exercise_count_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
                BodyText(
                    text = exerciseCount.toString(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                BodyText(
                    text = stringResource(id = R.string.routine_details_set_count_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
                BodyText(
                    text = setCount.toString(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The optional prompts always appear in this order: unlock, create account, favorites.
            // Each flag is checked on its own, so any combination, including none, can be shown.
            if (showUnlockAll) {
                ActionPrompt(
                    "UNLOCK ALL ROUTINES",
                    "Get unlimited access to all routines and create your own custom routine.",
                    "Get Full Access",
                    RoutineDetailsIcons.unlockIcon,
                    onGetFullAccess
                )
            }
            if (showCreateAccount) {
                ActionPrompt(
                    "CREATE ACCOUNT",
                    "Create a Limbero account to save your profile and never lose your stats.",
                    "Create Account",
                    RoutineDetailsIcons.accountIcon,
                    onCreateAccount
                )
            }
            // The description inserts routineName as given, so an empty name still yields the
            // surrounding sentence.
            if (showAddToFavorite) {
                ActionPrompt(
                    "ADD TO FAVORITES",
                    "Add the $routineName routine to your favorites so you can access it from your library.",
                    if (isFavorite) "Added to Favorites" else "Add to Favorites",
                    {
                        // The icon lambda reads isFavorite when the button content is composed. A
                        // favorite shows the selected drawable in the accent tint; otherwise the
                        // unselected drawable is shown in the regular icon tint, both at 22dp.
                        if (isFavorite) {
                            Icon(
                                painter = painterResource(id = R.drawable.select_favorite_icon),
                                contentDescription = "selected favorite icon",
                                modifier = Modifier.size(22.dp),
                                tint = ColorTokens.accentColor()
                            )
                        } else {
                            Icon(
                                painter = painterResource(id = R.drawable.unselected_favorite_icon),
                                contentDescription = "unselected favorite icon",
                                modifier = Modifier.size(22.dp),
                                tint = ColorTokens.iconColor()
                            )
                        }
                    },
                    onAddToFavorite
                )
            }
            // The share prompt has no flag and is always shown last, below any optional prompts.
            ActionPrompt(
                stringResource(id = R.string.routine_details_share_library_title),
                stringResource(id = R.string.routine_details_share_library_body),
                stringResource(id = R.string.get_share_menu_share_action),
                RoutineDetailsIcons.shareIcon,
                onShare
            )
            // Adds 182dp of empty scrollable space after the share prompt, so the last button can
            // scroll well above the bottom edge of the screen.
            Spacer(modifier = Modifier.height(182.dp))
        }
    }
}

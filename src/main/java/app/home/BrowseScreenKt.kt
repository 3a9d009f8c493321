/*
 * Renders a scrollable list of routines for one browse group, picked by a type string and an id.
 * browseScreen gets the group from findBrowseItem, which looks it up in BrowseUiState's static
 * group lists. It then draws one titled section for each entry of the group's routines.
 * routineItem draws each routine as a fixed-height row with a cover image, a title, a formatted
 * duration and an optional icon. Clicking a row navigates to the routine and then sends a
 * HomeEvent.CategoryRoutineClick to the view model.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.browse.BrowseUiState
import app.workout.WorkoutGroup as Routines
import androidx.navigation.NavController
import app.routes.navigateToRoutine
import app.routine4.Routine
import app.paywall4.SubscriptionManager
import app.ui.components.TopBar
import app.util2.coloredShadow
import app.components.SubtitleText
import app.player.ui.TitleText
import app.theme.DefaultCornerRadius
import app.theme.ImageBackgroundColor
import app.theme.SectionTitleColor
import app.theme.ShadowColor
import app.theme.SubtitleColor
import app.theme.roundedShape
import app.util.DurationFormatter
import coil.compose.AsyncImage

/**
 * Draws one 100 dp row, and a click anywhere on it passes the row's routine to onItemClick; the
 * trailing icon appears only when enabled is true.
 */
@Composable
private fun routineItem(
    modifier: Modifier = Modifier,
    routine: Routine,
    onItemClick: (Routine) -> Unit,
    enabled: Boolean
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable { onItemClick(routine) }
            .padding(horizontal = 24.dp)
    ) {
        val (image, title, subtitle, lockIcon) = createRefs()

        // Title and subtitle are stacked as one chain centred on the image
        val textChain = createVerticalChain(title, subtitle, chainStyle = ChainStyle.Packed)
        // Linking the packed chain to both edges of the image centres the title and subtitle as
        // one block against the image, rather than placing each text on its own.
        constrain(textChain) {
            top.linkTo(image.top)
            bottom.linkTo(image.bottom)
        }

        // The 80 dp tile is centred vertically in the 100 dp row, which leaves 10 dp above and
        // below it, and the 60 dp circular cover is centred inside the tile.
        Box(
            modifier = Modifier
                .size(80.dp)
                .coloredShadow(ShadowColor, 0.15f)
                .background(ImageBackgroundColor, roundedShape(DefaultCornerRadius))
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = routine.firstCoverImage,
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Fit
            )
        }

        TitleText(
            text = routine.title,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(image.top)
                start.linkTo(image.end, margin = 16.dp)
                end.linkTo(parent.end)
                bottom.linkTo(subtitle.top)
                // The title spans from 16 dp past the image to the row's end, so a long title
                // stays within the row width.
                width = Dimension.fillToConstraints
            }
        )

        // The subtitle has no end constraint and so takes its own text width; the icon below is
        // placed relative to where this text ends.
        SubtitleText(
            text = DurationFormatter.format(routine.duration),
            fontSize = 14.sp,
            modifier = Modifier.constrainAs(subtitle) {
                top.linkTo(title.bottom)
                start.linkTo(image.end, margin = 16.dp)
                bottom.linkTo(image.bottom)
            },
            overflow = TextOverflow.Ellipsis,
            color = SubtitleColor,
            letterSpacing = 0.5.em
        )

        // The icon sits 6 dp after the end of the subtitle and is centred on the subtitle's
        // height, so it follows the duration text.
        if (enabled) AsyncImage(
            model = 2131231128,
            contentDescription = "lock",
            modifier = Modifier
                .size(16.dp)
                .constrainAs(lockIcon) {
                    start.linkTo(subtitle.end, margin = 6.dp)
                    top.linkTo(subtitle.top)
                    bottom.linkTo(subtitle.bottom)
                },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * browseType must be "category" or "area", and id must match a group in that list; otherwise
 * findBrowseItem throws during composition.
 */
@Composable
fun browseScreen(
    navController: NavController,
    homeViewModel: HomeViewModel,
    browseType: String,
    id: Long
) {
    // The lookup is keyed on browseType and id, so it runs again only when one of them changes.
    val browseItem = remember(browseType, id) { mutableStateOf(findBrowseItem(browseType, id)) }
    // collectAsState turns the subscription flow into state, so each row's enabled flag is worked
    // out again whenever the status emits a new value.
    val isSubscribe by SubscriptionManager.instance.getSubscriptionStatusFlow()
        .collectAsState()

    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBar(
                title = browseItem.value.title,
                onBack = { navController.popBackStack() }
            )
        }
    ) { paddingValues ->
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(paddingValues)
        ) {

            // Each entry gives a section title and its routines; an empty title skips the heading,
            // but the 16 dp spacer and the rows are still drawn.
            browseItem.value.routines.forEach { (title: String, routines: List<Routine>) ->
                if (title.isNotEmpty()) Text(
                    text = title.uppercase(),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(top = 32.dp, start = 24.dp, end = 24.dp),
                    color = SectionTitleColor,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2
                )

                Spacer(Modifier.height(16.dp))

                // enabled is true only for a premium routine while the user is not subscribed, and
                // in that case routineItem shows the trailing icon.
                routines.forEach { routine: Routine ->
                    routineItem(
                        routine = routine,
                        onItemClick = { routine2: Routine ->
                            navController.navigateToRoutine(routine2)
                            homeViewModel.onEvent(
                                HomeEvent.CategoryRoutineClick(
                                    routine2
                                )
                            )
                        },
                        enabled = !isSubscribe && routine.isPremiumFeature
                    )
                }
            }

            // Leaves 92 dp of empty space after the last section inside the scrolling column.
            Spacer(Modifier.height(92.dp))
        }
    }
}

/**
 * "category" searches BrowseUiState.focusedGroups and "area" searches bodyPartGroups, returning
 * the first group with a matching id; an unmatched id fails the non-null assertion, and any other
 * type throws "Invalid browse type".
 */
fun findBrowseItem(type: String, id: Long): Routines = when (type) {
    "category" -> BrowseUiState.focusedGroups.find { it.id == id }!!
    "area" -> BrowseUiState.bodyPartGroups.find { it.id == id }!!
    else -> throw Exception("Invalid browse type")
}

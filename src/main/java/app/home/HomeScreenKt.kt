/*
 * Builds the home screen in Compose. showHomeScreen runs start-up effects against HomeViewModel,
 * collects the view model's UI state and the subscription status, and hands both to HomeContent
 * inside a Scaffold that carries the bottom bar. Each other show* function lays out one section
 * from a plain list plus a click callback: a date header with a profile button, a featured-routine
 * pager, routine rows, an area grid and a category flow. The routine rows share showRoutineSection
 * for their title and lazy row. Lazy lists and the pager are keyed by item id, so ids must be
 * unique within each list, because Compose rejects duplicate keys.
 */
package app.home

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.buttons.CircleButton
import app.components.SubtitleText
import app.components.WeekStrip
import app.modifiers.screenBackground
import app.navigator.screens.Discount
import com.bravario.bend.app.navigator.models.NewScreen
import app.paywall4.SubscriptionManager
import app.routine4.Routine as FeaturedRoutine
import app.routine4.Routine
import scrollstate.rememberScrollParams
import scrollstate.rememberPageState
import app.exercise.ui.RoutineCard
import app.theme.BackgroundColor
import app.theme.SectionTitleColor
import app.theme.ShadowColor
import app.theme.SubtitleColor
import app.theme.SurfaceColor
import app.theme.TitleColor
import app.util2.coloredShadow
import app.util2.pxToDp
import app.util2.screenWidthPx
import app.workout.WorkoutGroup
import com.bravario.bend.app.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

// Makes the home screen's start-up work run only once per process.
internal val initialized = AtomicBoolean(false)

@Composable
fun showFeaturedRoutines(
    featuredRoutines: List<FeaturedRoutine>,
    onFeaturedRoutineClick: (FeaturedRoutine) -> Unit,
    showSkeleton: Boolean,
) {
    // The click is wrapped in a new lambda rather than passed through, so showLocalRoutines only
    // ever sees its own parameter type.
    showLocalRoutines(
        featuredRoutines,
        { onFeaturedRoutineClick(it) },
        showSkeleton
    )
    // This 32 dp gap follows the pager only on this path; calling showLocalRoutines directly
    // leaves it out.
    Spacer(modifier = Modifier.height(32.dp))
}

@Composable
fun showLocalRoutines(
    localRoutines: List<FeaturedRoutine>,
    onItemClick: (FeaturedRoutine) -> Unit,
    showSkeleton: Boolean,
) {
    val context = LocalContext.current
    // The screen width is converted from pixels to dp and then read as a plain float, so the two
    // sizes below scale with the device.
    val screenWidth = pxToDp(screenWidthPx(context)).value
    // Panel and margin add up to the full width. For example, on a 400 dp screen the panel is 320
    // dp and the margin is 40 dp on each side, so one 320 dp page fits exactly between the
    // paddings.
    val panelWidth = (0.8f * screenWidth).dp
    val pageMargin = (screenWidth * 0.1f).dp

    // The page count is a lambda, so the pager reads the current list size on each use instead of
    // a size captured when the state was created.
    val pagerState = rememberPageState(
        key = "home_featured_routines",
        pageCount = { localRoutines.size }
    )

    // Each page's onClick reads localRoutines[page] when it is clicked, so the callback gets
    // whatever routine is at that index in the current list.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .testTag("home:featured_routines")
            .padding(top = 16.dp, bottom = 16.dp)
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = pageMargin),
        pageSpacing = 8.dp,
        key = { localRoutines[it].id },
    ) { page ->
        FeaturedRoutineCard(
            routine = localRoutines[page],
            width = panelWidth,
            pagerState = pagerState,
            page = page,
            showSkeleton = showSkeleton,
            onClick = { onItemClick(localRoutines[page]) },
        )
    }
}

@Composable
fun showHomeHeader(
    onProfileClick: () -> Unit,
    dayOfMonth: Int,
    monthName: String,
    dayOfTheWeekName: String,
    showBadge: Boolean = false,
) {
    // The date line joins the day number and month name with one space; for example, 14 and
    // "March" give "14 March".
    SubtitleText(
        "$dayOfMonth $monthName",
        Modifier.padding(start = 16.dp, end = 16.dp),
        fontSize = 15.sp,
        color = SubtitleColor,
    )
    // SpaceBetween pushes the weekday name to the left edge and the 40 dp profile button to the
    // right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = dayOfTheWeekName,
            modifier = Modifier,
            color = TitleColor,
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        // The Box matches the button size, so a badge aligned to TopEnd lands on the button's
        // top-right corner. The badge is drawn after the button, so it sits on top.
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.TopEnd,
        ) {
            CircleButton(
                modifier = Modifier
                    .size(40.dp)
                    .coloredShadow(color = ShadowColor, alpha = 0.15f, blurRadius = 20.dp),
                onClick = { onProfileClick() },
            ) {
                ProfileIcon()
            }
            // With the default showBadge = false, only the button is drawn.
            if (showBadge) {
                Image(
                    painter = painterResource(2131231095),
                    contentDescription = "",
                    modifier = Modifier
                        .size(10.dp)
                        .align(Alignment.TopEnd),
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
    WeekStrip(modifier = Modifier.padding(start = 16.dp))
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun showMyFavorites(
    routines: List<Routine>,
    onRoutineClick: (Routine) -> Unit,
    showSkeleton: Boolean,
) {
    // A card is disabled only when showSkeleton is true and the routine is a premium feature; free
    // routines stay clickable in both states. The same rule is used in the two sections below.
    showRoutineSection("My Favorites".uppercase(), routines) { index ->
        RoutineCard(
            baseRoutine = routines[index],
            onItemClick = { onRoutineClick(routines[index]) },
            isDisabled = showSkeleton && routines[index].isPremiumFeature,
        )
    }
}

@Composable
fun showQuickAndEasy(
    routines: List<Routine>,
    onRoutineClick: (Routine) -> Unit,
    showSkeleton: Boolean,
) {
    showRoutineSection("Quick & Easy".uppercase(), routines) { index ->
        RoutineCard(
            baseRoutine = routines[index],
            onItemClick = { onRoutineClick(routines[index]) },
            isDisabled = showSkeleton && routines[index].isPremiumFeature,
        )
    }
}

@Composable
fun showRecommended(
    routines: List<Routine>,
    onRoutineClick: (Routine) -> Unit,
    showSkeleton: Boolean,
) {
    // Unlike the other two routine sections, Recommended puts a 32 dp gap above its title.
    Spacer(modifier = Modifier.height(32.dp))

    showRoutineSection("Recommended".uppercase(), routines) { index ->
        RoutineCard(
            baseRoutine = routines[index],
            onItemClick = { onRoutineClick(routines[index]) },
            isDisabled = showSkeleton && routines[index].isPremiumFeature,
        )
    }
}

@Composable
fun showRoutineSection(
    title: String,
    routines: List<Routine>,
    item: @Composable LazyItemScope.(Int) -> Unit,
) {
    // The title is uppercased again here, so callers may pass any case.
    Text(
        text = title.uppercase(),
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = SectionTitleColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 2,
    )
    // The title is also the argument to rememberScrollParams, so sections with the same title pass
    // the same value. The 48 dp bottom padding is what separates one section from the next.
    LazyRow(
        modifier = Modifier.padding(top = 16.dp, bottom = 48.dp),
        state = rememberScrollParams(title),
        contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The item lambda receives only an index, so the caller must index into the same routines
        // list passed here; otherwise keys and cards would refer to different items.
        items(routines.size, key = { routines[it].id }) { index ->
            item(index)
        }
    }
}

@Composable
fun showBrowseByArea(
    groups: List<WorkoutGroup>,
    onGroupClick: (WorkoutGroup) -> Unit,
    showSkeleton: Boolean,
) {
    // The extra 32 dp top gap appears only while showSkeleton is true; the grid itself is the same
    // in both states.
    if (showSkeleton)
        Spacer(modifier = Modifier.height(32.dp))

    Text(
        text = "Browse By Area".uppercase(),
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = SectionTitleColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 2,
    )
    Spacer(modifier = Modifier.height(16.dp))
    // Two fixed rows share the 200 dp height, so each row is about 100 dp tall. Items fill column
    // by column: index 0 goes top, index 1 bottom, and index 2 starts the next column.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(2),
        modifier = Modifier.height(200.dp),
        contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
    ) {
        // Each card's click passes the group at its index to onGroupClick.
        items(groups.size, key = { groups[it].id }) { index ->
            AreaCard(
                group = groups[index],
                onClick = { onGroupClick(groups[index]) },
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showBrowseByCategory(
    modifier: Modifier,
    groups: List<WorkoutGroup>,
    onGroupClick: (WorkoutGroup) -> Unit,
    configuration: Configuration = LocalConfiguration.current,
) {
    Text(
        text = "Browse By Category".uppercase(),
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = SectionTitleColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 2,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The caller's modifier applies only to the FlowRow, not to the title. With at most two per
    // row, five groups wrap into rows of 2, 2 and 1. Under SpaceBetween, a lone last item sits at
    // the start edge.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        maxItemsInEachRow = 2,
    ) {
        // Every group is composed eagerly, with no laziness, and each card gets the same
        // configuration, which defaults to the current LocalConfiguration.
        groups.forEach { group ->
            CategoryCard(
                group = group,
                configuration = configuration,
                onClick = { onGroupClick(group) },
            )
        }
    }
}

@Composable
fun showHomeScreen(
    mainActivity: MainActivity,
    navController: NavController,
    homeViewModel: HomeViewModel,
    destination: String? = null,
    validReferralCode: String? = null,
) {
    // rememberUpdatedState lets the once-only effect below read the latest lifecycle owner, even
    // though the effect is keyed on Unit and never restarts.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    LaunchedEffect(Unit) {
        // The effect runs each time this screen enters composition, but compareAndSet lets only
        // the first run in the process call onScreenStarted; later entries skip it.
        if (initialized.compareAndSet(false, true)) {
            homeViewModel.onScreenStarted(lifecycleOwner, navController, destination)
        }
    }
    // Checked once per entry (saved while the discount paywall is on top), so closing it does not reopen it.
    var discountChecked by rememberSaveable { mutableStateOf(false) }
    // The effect restarts when validReferralCode changes. The flag is set before checkDiscount is
    // called, so a second code arriving later does not trigger another check.
    LaunchedEffect(validReferralCode) {
        if (!discountChecked) {
            discountChecked = true
            // When checkDiscount invokes its callback, the Discount screen opens with
            // previousScreen set to "deep_link".
            homeViewModel.checkDiscount(validReferralCode) { navController.navigate(Discount(previousScreen = "deep_link")) }
        }
    }
    val homeState by homeViewModel.uiState.collectAsState()
    // The effect runs when shouldNavigate changes and acts only when it is true. onNavigated is
    // called even when destination is null.
    LaunchedEffect(homeState.shouldNavigate) {
        if (homeState.shouldNavigate) {
            destination?.let { navController.navigate(it) }
            homeViewModel.onNavigated()
        }
    }
    // collectAsState is called without an initial value here, so the subscription status comes
    // from a StateFlow, and any change to it recomposes the content.
    val isSubscribed by SubscriptionManager.getSubscriptionStatusFlow().collectAsState()
    // The padding that Scaffold reserves for the bottom bar is passed to HomeContent as
    // contentPadding, so the content can avoid sitting under the bar.
    Scaffold(
        modifier = Modifier
            .screenBackground(BackgroundColor)
            .windowInsetsPadding(WindowInsets.statusBars),
        bottomBar = { HomeBottomBar(navController) },
        containerColor = SurfaceColor,
    ) { padding ->
        HomeContent(
            mainActivity = mainActivity,
            navController = navController,
            homeViewModel = homeViewModel,
            homeState = homeState,
            isSubscribed = isSubscribed,
            contentPadding = padding,
            onRoutineOpen = { routineId, timestamp -> navigateToRoutine(navController, routineId, timestamp) },
        )
    }
}

/**
 * Opens the routine's detail; the route carries the id only.
 */
private fun navigateToRoutine(navController: NavController, routineId: String, timestamp: Long) {
    navController.navigate(NewScreen.Routine(routineId))
}

/*
 * Draws the Home screen as one scrolling column of sections fed from HomeUiState, plus the bottom
 * bar, profile icon and cards those sections use. Routine taps go two ways: each first reports an
 * event to HomeViewModel, then passes the routine id and tap time to onRoutineOpen. Browse cards
 * and the profile button navigate directly. A modal gift sheet sits outside the column and follows
 * the state's isLoading flag.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.res.Configuration
import androidx.navigation.NavController
import app.navigator.screens.Browse
import app.navigator.screens.Gift
import app.referral3.GiftContent
import app.routine4.Routine
import app.theme.CardColor
import app.theme.TitleColor
import app.workout.WorkoutGroup
import app.workout.bodyPartGroups
import app.workout.targetedGroups
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import ui.navbar.bottomNavBar

/** Home's sections, top to bottom: header, featured, recommended, favourites, starters, browse cards; the gift sheet while isLoading is set. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeContent(
    mainActivity: MainActivity,
    navController: NavController,
    homeViewModel: HomeViewModel,
    homeState: HomeUiState,
    isSubscribed: Boolean,
    contentPadding: PaddingValues,
    onRoutineOpen: (String, Long) -> Unit,
) {
    // Shared tap handler for the recommended, favourites and starter sections. It reports
    // CategoryRoutineClick, then opens the routine stamped with the current wall-clock millis.
    val open = { routine: Routine ->
        homeViewModel.onEvent(HomeEvent.CategoryRoutineClick(routine))
        onRoutineOpen(routine.id, System.currentTimeMillis())
    }
    // Padding is applied before verticalScroll, so the insets stay fixed while the sections scroll
    // inside them.
    Column(Modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState())) {
        showHomeHeader(
            onProfileClick = { navController.navigate(Screen.ProfileScreen.route) },
            dayOfMonth = homeState.dateInfo.dayOfMonth,
            monthName = homeState.dateInfo.month,
            dayOfTheWeekName = homeState.dateInfo.dayOfWeek,
        )
        // Featured taps report FeaturedRoutineClick instead of the shared CategoryRoutineClick,
        // and this section never asks for a skeleton.
        showFeaturedRoutines(homeState.featuredRoutines, {
            homeViewModel.onEvent(HomeEvent.FeaturedRoutineClick(it))
            onRoutineOpen(it.id, System.currentTimeMillis())
        }, showSkeleton = false)
        // The three routine sections from here pass showSkeleton = true exactly when the user is
        // not subscribed.
        showRecommended(homeState.routines, open, showSkeleton = !isSubscribed)
        // The favourites row reads experienceRoutines and is left out entirely when that list is
        // empty, unlike the other sections.
        if (homeState.experienceRoutines.isNotEmpty()) showMyFavorites(homeState.experienceRoutines, open, showSkeleton = !isSubscribed)
        showQuickAndEasy(homeState.starterRoutines, open, showSkeleton = !isSubscribed)
        // Both browse rows open the same Browse destination; only the first argument, "area" or
        // "category", and the group id differ.
        showBrowseByArea(bodyPartGroups, { navController.navigate(Browse("area", it.id)) }, showSkeleton = false)
        showBrowseByCategory(Modifier, targetedGroups, { navController.navigate(Browse("category", it.id)) })
        // An empty 32dp Box leaves space below the last section.
        Box(Modifier.height(32.dp))
    }
    // The sheet exists only while isLoading is true. Closing it by swipe or scrim sends
    // DismissSheet to the view model.
    if (homeState.isLoading) {
        ModalBottomSheet(onDismissRequest = { homeViewModel.onEvent(HomeEvent.DismissSheet) }) {
            // Taking the gift reports DismissSheet first, then navigates to Gift.
            GiftContent(Modifier) {
                homeViewModel.onEvent(HomeEvent.DismissSheet)
                navController.navigate(Gift)
            }
        }
    }
}

@Composable
fun HomeBottomBar(navController: NavController) {
    // Always marks Home as the current tab; tapping a tab navigates to that screen's route.
    bottomNavBar(onNavigate = { navController.navigate(it.route) }, currentScreen = Screen.HomeScreen)
}

@Composable
fun ProfileIcon() {
    Icon(Icons.Filled.Person, contentDescription = "profile", tint = TitleColor)
}

@Composable
fun FeaturedRoutineCard(
    routine: Routine,
    width: Dp,
    pagerState: PagerState,
    page: Int,
    showSkeleton: Boolean,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier.width(width).height(200.dp),
        colors = CardDefaults.cardColors(containerColor = CardColor),
    ) {
        // Uses routineImage when it is set and coverImage otherwise; when both are null, the card
        // shows only the title on CardColor.
        Box(Modifier.fillMaxSize()) {
            (routine.routineImage ?: routine.coverImage)?.let {
                Image(painterResource(it), contentDescription = "", contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
            // Drawn after the image inside the Box, so the title sits on top of it at the
            // top-left.
            Text(routine.title, color = TitleColor, fontSize = 24.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        }
    }
}

@Composable
fun AreaCard(group: WorkoutGroup, onClick: () -> Unit) {
    // The whole 88dp column is the click target, and the title is limited to one line.
    Column(
        modifier = Modifier.width(88.dp).padding(4.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(group.image), contentDescription = group.title, modifier = Modifier.size(56.dp))
        Text(group.title, color = TitleColor, fontSize = 12.sp, maxLines = 1)
    }
}

@Composable
fun CategoryCard(group: WorkoutGroup, configuration: Configuration, onClick: () -> Unit) {
    // Width is half the screen width in dp minus 24, with integer division: 411dp gives 205 - 24 =
    // 181dp.
    Card(
        onClick = onClick,
        modifier = Modifier.width((configuration.screenWidthDp / 2 - 24).dp).padding(vertical = 6.dp),
        colors = CardDefaults.cardColors(containerColor = CardColor),
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp)) {
            Image(painterResource(group.image), contentDescription = "", modifier = Modifier.size(40.dp))
            Text(group.title, color = TitleColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

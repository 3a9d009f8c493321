package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.player.ui.UppercaseText
import app.ui.card.actionCard as ProfileItemCard
import app.ui.card.subtitledActionCard as ProfileItemWithDetails
import app.theme.ColorTokens
import coil.compose.AsyncImage
import com.bravario.bend.R
import java.util.Calendar
import profile.ProfileUiState

/**
 * Holds no state. Every function gets the view model and nav controller as arguments from
 * drawContent.
 */
internal object WelcomeScreenContent {
    /**
     * Forwards an item click to the view model together with the navigation callbacks.
     */
    private fun handleItemClick(
        viewModel: WelcomeViewModel,
        item: ProfileItem,
        navController: NavController,
    ) {
        // Only the item id reaches the view model. Navigation happens only if the view model
        // invokes one of these lambdas.
        viewModel.onItemClick(
            id = item.id,
            onNavigate = { newScreen ->
                navigateToScreenObj(navController, newScreen)
            },
            onNavigateWithRoute = { route ->
                navigateToRoute(navController, route)
            },
        )
    }

    /**
     * This handler and the three below for the other sections all forward to handleItemClick
     * unchanged, so a click behaves the same in every section.
     */
    private fun onPrimaryItemClick(
        viewModel: WelcomeViewModel,
        item: ProfileItem,
        navController: NavController,
    ) {
        handleItemClick(viewModel, item, navController)
    }

    private fun onSecondaryItemClick(
        viewModel: WelcomeViewModel,
        item: ProfileItem,
        navController: NavController,
    ) {
        handleItemClick(viewModel, item, navController)
    }

    private fun onTertiaryItemClick(
        viewModel: WelcomeViewModel,
        item: ProfileItem,
        navController: NavController,
    ) {
        handleItemClick(viewModel, item, navController)
    }

    private fun onQuaternaryItemClick(
        viewModel: WelcomeViewModel,
        item: ProfileItem,
        navController: NavController,
    ) {
        handleItemClick(viewModel, item, navController)
    }

    /**
     * navigate with an object needs the object's type to match a destination declared in the
     * graph. Otherwise the navigation library throws.
     */
    private fun navigateToScreenObj(
        navController: NavController,
        newScreen: Any,
    ) {
        navController.navigate(newScreen)
    }

    /**
     * The string must match a route declared in the graph. Otherwise the navigation library
     * throws.
     */
    private fun navigateToRoute(
        navController: NavController,
        route: String,
    ) {
        navController.navigate(route)
    }

    @Composable
    fun drawContent(
        paddingValues: PaddingValues,
        welcomeState: State<ProfileUiState>,
        viewModel: WelcomeViewModel,
        navController: NavController,
    ) {
        // Only the top inner padding is applied here. The bottom padding is added as the last
        // spacer instead, so the final lines can scroll clear of the bottom inset.
        Column(
            modifier =
                Modifier
                    .padding(top = paddingValues.calculateTopPadding())
                    .verticalScroll(rememberScrollState()),
        ) {
            // Primary Items Section
            if (welcomeState.value.accountGroup.isNotEmpty()) {
                // This leading gap sits inside the isNotEmpty check, so an empty accountGroup
                // leaves no space at all before the next section.
                Spacer(modifier = Modifier.height(32.dp))
                // uppercase() uses the device's default locale, so casing follows the current
                // language.
                UppercaseText(
                    text = stringResource(R.string.menu_item_primary_section).uppercase(),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    fontSize = 15.sp,
                )
                Spacer(modifier = Modifier.height(16.dp))

                // Account items use the title-only card. The icon lambda draws an image only for
                // the CREATE_ACCOUNT item and emits nothing for the others.
                welcomeState.value.accountGroup.forEach { item ->
                    ProfileItemCard(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        title = item.title,
                        icon = {
                            if (item.id == ProfileItemId.CREATE_ACCOUNT) {
                                Image(
                                    painter = painterResource(R.drawable.new_icon),
                                    contentDescription = "new",
                                    modifier = Modifier.width(50.dp),
                                )
                            }
                        },
                        onClick = { onPrimaryItemClick(viewModel, item, navController) },
                    )

                    // A gap follows every card, the last one included. So 16dp plus the next
                    // section's 32dp separate the last card from the next header.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // Secondary Items Section
            Spacer(modifier = Modifier.height(32.dp))
            // Drawn unconditionally, so this header shows even when settingGroup is empty.
            UppercaseText(
                text = stringResource(R.string.menu_item_secondary_section).uppercase(),
                modifier = Modifier.padding(horizontal = 24.dp),
                fontSize = 15.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Setting items use the card with a subtitle, filled from item.details.
            welcomeState.value.settingGroup.forEach { item ->
                ProfileItemWithDetails(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    title = item.title,
                    subtitle = item.details,
                    onClick = { onSecondaryItemClick(viewModel, item, navController) },
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            // Tertiary Items Section
            Spacer(modifier = Modifier.height(32.dp))
            // Like the settings header, this header has no emptiness check.
            UppercaseText(
                text = stringResource(R.string.menu_item_tertiary_section).uppercase(),
                modifier = Modifier.padding(horizontal = 24.dp),
                fontSize = 15.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Preference items are rendered like setting items, with their own click handler.
            welcomeState.value.preferencesGroup.forEach { item ->
                ProfileItemWithDetails(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    title = item.title,
                    subtitle = item.details,
                    onClick = { onTertiaryItemClick(viewModel, item, navController) },
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            // Quaternary Items Section
            Spacer(modifier = Modifier.height(32.dp))
            UppercaseText(
                text = stringResource(R.string.menu_item_quaternary_section).uppercase(),
                modifier = Modifier.padding(horizontal = 24.dp),
                fontSize = 15.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Support items are rendered the same way and are the last list before the footer.
            welcomeState.value.supportGroup.forEach { item ->
                ProfileItemWithDetails(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    title = item.title,
                    subtitle = item.details,
                    onClick = { onQuaternaryItemClick(viewModel, item, navController) },
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            // Footer
            Spacer(modifier = Modifier.height(32.dp))
            // The version text is a fixed literal passed as the single format argument of the
            // footer string resource.
            Text(
                text =
                    stringResource(
                        R.string.menu_item_footer_version,
                        "4.10.00 (132)",
                    ),
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.secondaryText(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // The centred row puts the two text pieces and the heart image on one line. The heart
            // is tinted with the same secondary colour as the text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Made with ",
                    color = ColorTokens.secondaryText(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
                // Coil loads the drawable resource id asynchronously, so the heart can appear
                // after the text.
                AsyncImage(
                    model = R.drawable.big_heart,
                    contentDescription = "love",
                    modifier = Modifier.size(15.dp),
                    colorFilter = ColorFilter.tint(ColorTokens.secondaryText()),
                )
                Text(
                    text = " in NYC",
                    color = ColorTokens.secondaryText(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }

            // The year comes from Calendar in the device's default time zone and is read again on
            // each recomposition.
            Text(
                text =
                    stringResource(
                        R.string.menu_item_footer_copyright,
                        Calendar.getInstance().get(Calendar.YEAR).toString(),
                    ),
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.secondaryText(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(paddingValues.calculateBottomPadding() + 52.dp))
        }
    }
}

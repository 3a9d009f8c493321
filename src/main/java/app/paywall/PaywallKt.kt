/*
 * Builds the paywall screen as a ConstraintLayout in which a long scrolling column of marketing
 * content lies under a fixed bottom purchase bar, a thin shadow sits on that bar and a floating
 * "show more" button floats above the shadow. One saveable flag starts true and drives the
 * button's fade. It turns false either when the column first scrolls away from the top or when the
 * button is clicked, and a click also animates the column downward. The bottom bar picks its plan
 * widget and renewal notice from RemoteConfig.isAccountEnabled(). The column ends with a reviews
 * pager whose dots follow the pager's current page.
 */
package app.paywall

import com.bravario.bend.R
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import app.bridge.RemoteConfig
import app.buttons.CircleButton
import app.paywall2.PaywallPlanSelector
import app.paywall2.RestorePurchaseButton
import app.paywall2.YearlyAndMonthlyPlans
import app.theme.ColorTokens
import app.theme.ShapeTokens
import coil.compose.AsyncImage
import com.revenuecat.purchases.Package

/**
 * The flag starts true and is kept with rememberSaveable, so once cleared it stays false across
 * recompositions and saved-state restoration such as a configuration change.
 */
@Composable
private fun rememberFlagState(): MutableState<Boolean> {
    return rememberSaveable { mutableStateOf(true) }
}

/**
 * Thin accessors over the same state; both the scroll effect and ShowMoreClick read and clear the
 * flag through them.
 */
internal fun MutableState<Boolean>.isFlagSet(): Boolean = value

internal fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}

/**
 * Emits one row per string straight into the caller's layout with no container of its own, so the
 * rows stack only because the caller is a Column; an empty list emits nothing. The given modifier
 * goes on every row, so its padding repeats for each item.
 */
@Composable
fun PointsList(
    modifier: Modifier,
    points: List<String>,
) {
    points.forEach { text ->
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An 18dp textPrimary circle holds the check mark; the 3dp inner padding shrinks the
            // icon inside the circle, and the tint recolours it to the accent colour.
            AsyncImage(
                model = R.drawable.baseline_check_24,
                contentDescription = "checked point",
                modifier = Modifier
                    .size(18.dp)
                    .background(ColorTokens.textPrimary(), CircleShape)
                    .padding(3.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(ColorTokens.accent())
            )
            Spacer(Modifier.width(8.dp))
            Text(
                fontSize = 15.sp,
                lineHeight = 1.2.em,
                color = ColorTokens.textPrimary(),
                fontWeight = FontWeight.Normal,
                text = text
            )
        }
    }
}

/**
 * Lays images side by side in a rounded, surface-coloured strip. Each image gets weight 1f, so
 * with three images each takes a third of the width left after the 32dp horizontal padding, and
 * each is clipped to a circle.
 */
@Composable
fun ImageRow(
    modifier: Modifier = Modifier,
    images: List<Int>
) {
    // Clip comes before background so the surface colour is drawn inside the rounded corners
    // rather than as a square.
    Row(
        modifier = modifier
            .clip(ShapeTokens.clippedShape(ShapeTokens.cornerRadius()))
            .background(ColorTokens.surface())
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        images.forEach { img ->
            AsyncImage(
                model = img,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp)
                    .clip(CircleShape)
            )
        }
    }
}

private fun reviewsCount(reviews: List<Review>): Int = reviews.size

@Composable
fun PaywallScreen(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues,
    reviews: List<Review>,
    packageA: Package?,
    packageB: Package?,
    onYearlyBuy: () -> Unit,
    onMonthlyBuy: () -> Unit,
    onRestorePurchase: () -> Unit,
    onClose: () -> Unit,
    abTestingVariant: String,
    uiState: PaywallUiState
) {
    // The page count comes from this lambda, so the pager follows the size of reviews; an empty
    // list gives zero pages and no indicator dots.
    val pagerState = rememberPagerState { reviewsCount(reviews) }
    val scrollState = rememberScrollState()
    // ShowMoreClick uses this scope to run the scroll animation outside composition.
    val scope = rememberCoroutineScope()
    val showMoreVisible = rememberFlagState()
    // Fades the show-more button from 1 to 0 over 400 ms once the flag clears; the code here only
    // ever clears the flag, so the fade runs one way.
    val showMoreAlpha by animateFloatAsState(
        targetValue = if (showMoreVisible.isFlagSet()) 1f else 0f,
        animationSpec = tween(400, easing = LinearEasing),
        label = "show_more_button_visibility"
    )

    // Hide the "show more" button as soon as the user has scrolled
    LaunchedEffect(scrollState.value) {
        // Keyed on the scroll offset, the effect restarts on every scroll change; the flag check
        // writes false once, at the first offset above 0, and later restarts skip the write.
        if (showMoreVisible.isFlagSet() && scrollState.value > 0) {
            showMoreVisible.setFlag(false)
        }
    }

    // The overlays are declared before the scroll column, which would otherwise draw on top of
    // them, so each overlay carries zIndex 8 to stay above it.
    ConstraintLayout(modifier) {
        // Placement runs from the bottom up: bottomBar is pinned to the parent's bottom,
        // bottomShadow sits on its top edge, showMoreButton is 16dp above the shadow, and
        // scrollColumn fills the whole parent beneath them.
        val (scrollColumn, bottomBar, bottomShadow, showMoreButton) = createRefs()

        // At alpha 0 the button is still laid out and can receive clicks, but ShowMoreClick then
        // does nothing because it checks the same flag.
        Button(
            onClick = ShowMoreClick(scope, showMoreVisible, scrollState),
            modifier = Modifier
                .zIndex(8f)
                .alpha(showMoreAlpha)
                .constrainAs(showMoreButton, TopAnchorConstraints(bottomShadow)),
            shape = ShapeTokens.roundedShape(ShapeTokens.cornerRadius()),
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorTokens.background().copy(alpha = 0.8f),
                contentColor = ColorTokens.textPrimary()
            )
        ) {
            Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
        }

        // A 7dp gradient from transparent to the background colour at 30% alpha, darkening toward
        // the bar it sits on.
        Box(
            Modifier
                .constrainAs(bottomShadow, BottomAnchorConstraints(bottomBar))
                .zIndex(8f)
                .height(7.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, ColorTokens.background().copy(alpha = 0.3f))
                    )
                )
        )

        Column(
            modifier = Modifier
                .constrainAs(bottomBar, FullWidthConstraints)
                .zIndex(8f)
                .background(
                    Brush.horizontalGradient(listOf(ColorTokens.accent(), ColorTokens.accentSecondary()))
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column {
                // When the account flag is on, the package-based selector is shown; otherwise the
                // plans are drawn from the prices and labels held in uiState.
                if (RemoteConfig.isAccountEnabled()) {
                    PaywallPlanSelector(
                        modifier = Modifier,
                        yearlyPackage = packageA,
                        monthlyPackage = packageB,
                        onYearlyBuy = onYearlyBuy,
                        onMonthlyBuy = onMonthlyBuy
                    )
                } else {
                    // enabled receives the negation of loading, so the value passed is true once
                    // loading has finished.
                    YearlyAndMonthlyPlans(
                        modifier = Modifier,
                        yearlyPricePerMonth = uiState.yearlyMonthlyPrice,
                        fullYearlyPrice = uiState.yearlyButtonLabel,
                        monthlyPrice = uiState.monthlyPrice,
                        discountedYearlyPrice = uiState.yearlyPrice,
                        onYearlyBuy = onYearlyBuy,
                        onMonthlyBuy = onMonthlyBuy,
                        yearlyLabel = uiState.badgeLabel,
                        showMonthly = uiState.showMonthlyButton,
                        enabled = !uiState.loading
                    )
                }
            }

            // The 12dp gap above the restore button, together with its 12dp bottom padding, spaces
            // it evenly whether or not the renewal notice follows.
            Spacer(Modifier.height(12.dp))
            RestorePurchaseButton(
                modifier = Modifier.padding(bottom = 12.dp),
                onRestorePurchase = onRestorePurchase
            )

            // This is the same remote check as above, so the renewal notice appears only together
            // with PaywallPlanSelector.
            if(RemoteConfig.isAccountEnabled()) {
                Text(
                    text = "Subscriptions automatically renew until canceled. Cancel anytime in the Play Store.",
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = ColorTokens.textPrimary(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        // The column is sized to the whole parent, so its content scrolls underneath the bottom
        // bar; the trailing spacer gives the room to scroll the last text clear of it.
        Column(
            modifier = Modifier
                .constrainAs(scrollColumn, CenteredConstraints)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top inset from innerPadding plus 8dp keeps the close button below the area that
            // the inset covers.
            Spacer(Modifier.height(innerPadding.calculateTopPadding() + 8.dp))

            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // Remembered against onClose, so the same ForwardClick instance reaches
                // CircleButton until the callback itself changes.
                val closeClick = remember(onClose) { ForwardClick(onClose) }
                CircleButton(
                    modifier = Modifier.size(25.dp),
                    color = ColorTokens.iconBackground(),
                    onClick = closeClick
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }

            Spacer(Modifier.height(32.dp))

            Text(
                text = uiState.paywallTitle,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(0.9f),
                color = ColorTokens.textPrimary(),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )

            Spacer(Modifier.height(24.dp))

            // The subtitle is limited to 85% of the column width with no horizontal padding,
            // unlike the title above it.
            Text(
                text = uiState.paywallSubtitle,
                modifier = Modifier.fillMaxWidth(0.85f),
                color = ColorTokens.textPrimary(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )

            Spacer(Modifier.height(32.dp))

            ImageRow(
                modifier = Modifier.padding(horizontal = 24.dp),
                images = listOf(
                    2131231239,
                    2131231305,
                    2131231254
                )
            )

            Spacer(Modifier.height(32.dp))

            // Section headings share the title's style: 30sp, bold, centred, at 90% width inside
            // 24dp padding.
            Text(
                stringResource(2131886420),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(0.9f),
                color = ColorTokens.textPrimary(),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )

            Spacer(Modifier.height(24.dp))

            // Eight string resources become eight check-marked rows, each padded by the modifier
            // given here.
            PointsList(
                modifier = Modifier.padding(horizontal = 24.dp),
                listOf(
                    stringResource (2131886496),
                    stringResource (2131886841),
                    stringResource (2131886822),
                    stringResource (2131886497),
                    stringResource (2131886499),
                    stringResource (2131886495),
                    stringResource (2131886842),
                    stringResource (2131886494),
                )
            )

            Spacer(Modifier.height(32.dp))

            ImageRow(
                modifier = Modifier.padding(horizontal = 24.dp),
                images = listOf(
                    R.drawable.macbook,
                    R.drawable.iphone_napis_porownanie,
                    R.drawable.wolny_flamingo
                )
            )

            Spacer(Modifier.height(32.dp))

            Text(
                stringResource(2131886801),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(0.9f),
                color = ColorTokens.textPrimary(),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )

            Spacer(Modifier.height(32.dp))

            // The pager is capped at 250dp tall, and its 24dp content padding lets neighbouring
            // pages show at the edges with 8dp between pages. Keys come from ReviewItemProvider,
            // that is from each review's body, so each body is expected to be distinct.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .heightIn(max = 250.dp)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 24.dp),
                pageSpacing = 8.dp,
                verticalAlignment = Alignment.CenterVertically,
                key = ReviewItemProvider(reviews)
            ) { page ->
                with(ReviewPagerContent(reviews)) {
                    // A new ReviewPagerContent is built for each page. Because renderReviewPage is
                    // a PagerScope extension, it can only be called inside the pager content, with
                    // the instance brought into scope by with.
                    renderReviewPage(page)
                }
            }

            Spacer(Modifier.height(16.dp))

            // Page indicator dots
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // One dot per page: the dot at currentPage is solid textPrimary and the rest use
                // the same colour at half alpha. For 4 reviews on page 1, the second dot is solid
                // and three are faded.
                repeat(pagerState.pageCount) { index ->
                    val dotColor = if (pagerState.currentPage == index) {
                        ColorTokens.textPrimary()
                    } else {
                        ColorTokens.textPrimary().copy(alpha = 0.5f)
                    }
                    // Padding comes before clip and size, so each 8dp dot has 3dp of space on
                    // every side and neighbouring dots sit 6dp apart.
                    Box(
                        Modifier
                            .padding(3.dp)
                            .clip(CircleShape)
                            .background(dotColor)
                            .size(8.dp)
                    )
                }
            }

            Spacer(Modifier.height(32.dp))

            // A single image at 70% of the column width, centred by the column's horizontal
            // alignment.
            AsyncImage(
                model = 2131231246,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(0.7f)
            )

            Spacer(Modifier.height(32.dp))

            ImageRow(
                modifier = Modifier.padding(horizontal = 24.dp),
                images = listOf(
                    2131231116,
                    2131230883,
                    2131231126
                )
            )

            Spacer(Modifier.height(32.dp))

            // The embedded newline puts "(For Life)." on a line of its own under the discount
            // sentence.
            Text(
                text = "Claim ${uiState.discountLabel} Off Your Yearly Membership\n(For Life).",
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(0.9f),
                color = ColorTokens.textPrimary(),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )

            Spacer(Modifier.height(24.dp))

            Text(
                stringResource(2131886431),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = ColorTokens.textPrimary(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )

            // Leaves room for the bottom bar overlaying the scroll content
            Spacer(modifier = Modifier.height(if (uiState.showMonthlyButton) 340.dp else 240.dp))
        }
    }
}

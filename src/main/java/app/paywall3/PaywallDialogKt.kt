/*
 * Shows a full-screen discount paywall that reads its discount and price strings from
 * PaywallViewModel's uiState and recomposes whenever that state changes. A ConstraintLayout stacks
 * a scrolling content column, sized to the whole screen, under a purchase card pinned to the
 * bottom, with a thin shadow fade placed just above the card. zIndex 8 keeps the card and fade
 * drawn over the scrolled content. System back and the close button both end in onClose. Purchase
 * hands the activity to the view model's startPurchase, which reports success by calling
 * onPaymentSuccess.
 */
package app.paywall3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel

import com.bravario.bend.app.MainActivity

import app.buttons.CircleButton
import app.gift.discountText
import app.paywall2.PurchaseOfferCard
import app.player.ui.SectionDivider
import app.text.AutoSizeText
import app.theme.GradientEnd
import app.theme.GradientStart
import app.theme.iconTint
import app.theme.PriceHighlight
import app.theme.ShadowColor
import app.theme.TextPrimary

/**
 * The view model defaults to the Hilt-provided instance, so callers normally pass only the
 * activity and the two callbacks; the activity is used only as the argument to startPurchase.
 */
@Composable
fun PaywallDialog(
    activity: MainActivity,
    onClose: () -> Unit,
    onPaymentSuccess: () -> Unit,
    paywallViewModel: PaywallViewModel = hiltViewModel()
) {
    // While this composable is in composition, the back gesture is routed to onClose instead of
    // the default back dispatch.
    BackHandler { onClose() }

    // The delegate unwraps the collected State, so each uiState read below subscribes this
    // composable to recomposition on new values.
    val uiState by paywallViewModel.uiState.collectAsState()

    // The gradient is applied before the navigation-bar inset padding, so it also paints behind
    // the navigation bar while children are kept above it. The status bar inset is handled by the
    // first spacer in the content column instead.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.horizontalGradient(listOf(GradientStart, GradientEnd)))
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        // The content is constrained to the whole parent rather than to the button's top, so it
        // scrolls beneath the card. The 250dp spacer at its end lets the last rows be scrolled out
        // from under the card.
        val (content, button, fade) = createRefs()

        // Soft fade drawn just above the purchase button
        Box(
            modifier = Modifier
                .constrainAs(fade) {
                    // The fade's bottom links to the button's top, so the 7dp band from
                    // transparent to 30% shadow always sits directly above the card, whatever
                    // height the card measures to.
                    bottom.linkTo(button.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .zIndex(8f)
                .height(7.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, ShadowColor.copy(alpha = 0.3f))
                    )
                )
        )

        // The padding comes before background in the chain, so the 32dp bands above and below the
        // card stay outside the painted gradient, and the button's top edge includes the upper
        // band.
        Column(
            modifier = Modifier
                .padding(vertical = 32.dp)
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .zIndex(8f)
                .background(Brush.horizontalGradient(listOf(GradientStart, GradientEnd))),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card is disabled while isLoading is true. startPurchase receives an empty lambda
            // as its second callback and onPaymentSuccess as its third, so this screen reacts only
            // to that third callback.
            PurchaseOfferCard(
                enabled = !uiState.isLoading,
                onPurchase = {
                    paywallViewModel.startPurchase(activity, {}, { onPaymentSuccess() })
                },
                containerColor = Color(0x33FFFFFF),
                borderColor = Color(0xFF44E9FF),
                monthlyPriceText = uiState.selectedMonthlyPrice,
                fullPriceText = uiState.yearlyPrice,
                discountedPriceText = uiState.selectedPrice,
                fullPriceColor = Color(0xFF44E9FF),
                bannerText = "Lifetime Discount",
                bannerColor = Color(0xFF3C66AF)
            )
        }

        Column(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The height is the status bar inset plus 24dp; with a 24dp status bar this gives
            // 48dp. Because the layout pads only for navigation bars, this spacer is what keeps
            // the close button clear of the status bar.
            Spacer(
                modifier = Modifier.height(
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 24.dp
                )
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
            ) {
                // The close button is 25dp and left at the start of a full-width box with 24dp
                // side padding; it calls the same onClose as back.
                CircleButton(
                    modifier = Modifier.size(25.dp),
                    tint = iconTint,
                    onClick = { onClose() }
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            AutoSizeText(
                text = "Discount Applied",
                modifier = Modifier.fillMaxSize(0.9f),
                fontSize = 30.sp,
                alignment = Alignment.Center,
                maxLines = 1,
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.2.em
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The discount string is inserted unchanged, so a discount of "40%" reads "You
            // unlocked 40% off your annual membership for life." Any unit or sign must already be
            // part of the string.
            Text(
                text = "You unlocked " + uiState.discount + " off your annual membership for life.",
                modifier = Modifier.padding(horizontal = 24.dp),
                color = TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(52.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The two images flank the discount text. Each is fixed at 85dp high with
                // FillHeight, so its width follows its aspect ratio, and has 16dp padding on the
                // side facing the text.
                Image(
                    painter = painterResource(2131231282),
                    contentDescription = "sparkles",
                    modifier = Modifier
                        .height(85.dp)
                        .padding(end = 16.dp),
                    contentScale = ContentScale.FillHeight
                )
                // Row measures its children in order, so this fraction of 0.7 applies to the width
                // still free after the first image, which leaves room for the second image.
                discountText(Modifier.fillMaxWidth(0.7f), "${uiState.discount} OFF FOREVER")
                Image(
                    painter = painterResource(2131230940),
                    contentDescription = "sparkles",
                    modifier = Modifier
                        .height(85.dp)
                        .padding(start = 16.dp),
                    contentScale = ContentScale.FillHeight
                )
            }
            Spacer(modifier = Modifier.height(52.dp))
            // yearlyPrice is struck through beside selectedPrice. These are the same two fields
            // the card receives as fullPriceText and discountedPriceText, so both places show the
            // same pair of prices.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = uiState.yearlyPrice,
                    color = TextPrimary,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(textDecoration = TextDecoration.LineThrough)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = uiState.selectedPrice,
                    color = PriceHighlight,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The 250dp spacer provides trailing space so that the price row can scroll above the
            // card.
            Spacer(modifier = Modifier.height(250.dp))
        }

        // The overlay is an unconstrained full-size box with the default zIndex, so it covers the
        // content column, while the card and fade at zIndex 8 still draw above it.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SectionDivider(color = TextPrimary)
            }
        }
    }
}

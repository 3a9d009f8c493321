/*
 * Renders a full-screen one-time purchase offer whose prices, discount label and loading flag come
 * from OneTimeOfferViewModel's uiState, with a close confirmation dialog driven by its events
 * flow. A ConstraintLayout stacks three layers: a scrolling column of headline content filling the
 * parent, a purchase card pinned to the bottom, and a thin shadow strip above that card. Purchases
 * go through viewModel.startPurchase with the hosting activity, and onClose is called from the
 * back gesture, the close button, the purchase callback and the dialog's confirm action.
 * discountText is the gradient badge that shows the discount label in the middle of the content.
 */
package app.gift

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.draw.clip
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
import app.paywall2.PurchaseOfferCard
import app.player.ui.ConfirmDismissDialog
import app.player.ui.SectionDivider
import app.text.AutoSizeText
import app.theme.ColorTokens
import app.theme.ShapeTokens

@Composable
fun discountText(
    modifier: Modifier = Modifier,
    discountText : String
) {
    // Modifier order matters here: clip comes first so the gradient is cut to the rounded shape,
    // the border is drawn on that same shape, and the padding comes last so the label sits 38 dp
    // and 24 dp inside the border rather than under it.
    Box(
        modifier = modifier
            .clip(ShapeTokens.rounded(ShapeTokens.medium))
            .background(Brush.horizontalGradient(listOf(ColorTokens.badgeGradientStart, ColorTokens.badgeGradientEnd)))
            .border(4.dp, ColorTokens.accent, ShapeTokens.rounded(ShapeTokens.medium))
            .padding(horizontal = 38.dp,
                vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label starts from a 40 sp extra-bold style and may use up to two lines, filling the
        // badge width left after padding.
        AutoSizeText(
            text = discountText,
            style = TextStyle(
                color = ColorTokens.onBadge,
                fontSize = 40.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 55.sp
            ),
            maxLines = 2,
            alignment = Alignment.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun oneTimeOfferScreen(
    activity: MainActivity,
    modifier: Modifier,
    onClose: () -> Unit,
    viewModel: OneTimeOfferViewModel = hiltViewModel()
) {


    // collectAsState with no initial value is only available on a StateFlow, so uiState always has
    // a current value and each change recomposes the screen.
    val state by viewModel.uiState.collectAsState()
    // events is collected with initial = false, so the confirmation dialog stays hidden until the
    // view model emits true; nothing in this screen sets that value itself.
    val showDialog by viewModel.events.collectAsState(initial = false)

    // Only the navigation bar inset is applied to the whole layout; the status bar inset is added
    // by hand as a spacer inside the scroll column, so the background gradient still reaches the
    // top edge.
    ConstraintLayout(modifier = modifier
        .fillMaxSize()
        .background(Brush.horizontalGradient(listOf(ColorTokens.backgroundGradientStart, ColorTokens.backgroundGradientEnd)))
        .windowInsetsPadding(WindowInsets.navigationBars)) {
        // The back gesture closes the screen straight away and does not pass through the
        // confirmation dialog.
        BackHandler {
            onClose()
        }

        // The purchase card and shadow are declared before the scroll column but stay on top of it
        // because both carry zIndex(8f); removing the zIndex would let scrolled content draw over
        // the card pinned at the bottom.
        val (scrollRef, headerRef, shadowRef) = createRefs()

        // Shadow strip just above the pinned purchase card
        Box(
            modifier = Modifier
                .constrainAs(shadowRef) {
                    // Anchored to the card's top so the 7 dp gradient fades from transparent
                    // into a 30% shadow just above the pinned card, whatever its height.
                    bottom.linkTo(headerRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the 7 dp strip across the full width between the
                    // parent's start and end.
                    width = Dimension.fillToConstraints
                }
                .zIndex(8f)
                .height(7.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, ColorTokens.shadow.copy(alpha = 0.3f))))
        )

        Column(
            modifier = Modifier
                .padding(vertical = 32.dp)
                .constrainAs(headerRef) {
                    // Linking only the bottom pins the card to the bottom of the screen at its own
                    // wrapped height, which is the height the shadow and the 250 dp spacer work
                    // around.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .zIndex(8f)
                .background(Brush.horizontalGradient(listOf(ColorTokens.backgroundGradientStart, ColorTokens.backgroundGradientEnd))),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // enabled is turned off while isLoading is true, so a second purchase cannot start
            // while one is running. The lambda passed to startPurchase closes the screen, and when
            // that happens is decided by the view model.
            PurchaseOfferCard(
                enabled = !state.isLoading,
                onPurchase = {
                    viewModel.startPurchase(activity) {
                        onClose()
                    }
                },
                containerColor = Color(0x33FFFFFF),
                borderColor = Color(0xFF44E9FF),
                monthlyPriceText = state.monthlyPrice,
                fullPriceText = state.fullYearlyPrice,
                discountedPriceText = state.discountedYearlyPrice,
                fullPriceColor = Color(0xFF44E9FF),
                bannerText = "Lifetime Discount",
                bannerColor = Color(0xFF3C66AF)
            )
        }

        Column(
            modifier = Modifier
                .constrainAs(scrollRef) {
                    // The scroll column spans the whole parent, so it sits under the card rather
                    // than above it; the 250 dp bottom spacer lets the last lines scroll clear of
                    // the card pinned over the lower content.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    // With both vertical edges linked, fillToConstraints gives the column the
                    // parent's height as a bounded viewport, which verticalScroll needs in order
                    // to scroll rather than grow.
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Adds the status bar height plus 24 dp because the parent pads only for the
            // navigation bar. For example, with a 24 dp status bar the close button starts 48 dp
            // from the top.
            Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 24.dp))

            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Like the back gesture, the close button calls onClose directly without showing
                // the dialog.
                CircleButton(
                    modifier = Modifier.size(25.dp),
                    tint = ColorTokens.iconTint,
                    onClick = {
                        onClose()
                    },
                    content = {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // maxLines = 1 keeps the title on a single line within 90% of the width.
            AutoSizeText("Your One-Time Offer", style = TextStyle(color = ColorTokens.onBadge, fontSize = 30.sp, fontWeight = FontWeight.Bold, lineHeight = 1.2.em), maxLines = 1, fontSize = 30.sp, alignment = Alignment.Center, modifier = Modifier.fillMaxSize(0.9f))

            Spacer(modifier = Modifier.height(52.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131231282),
                    contentDescription = "sparkles",
                    modifier = Modifier
                        .height(85.dp)
                        .padding(end = 16.dp),
                    contentScale = ContentScale.Fit
                )

                // Inside a Row, fillMaxWidth(0.7f) takes 70% of the width still free after the
                // left image is measured. For example, on a 400 dp row with a 100 dp image, the
                // badge is 210 dp wide and the right image gets what remains.
                discountText(
                    modifier = Modifier
                        .fillMaxWidth(0.7f),
                    discountText = state.discountPercentageText
                )

                Image(
                    painter = painterResource(2131230940),
                    contentDescription = "sparkles",
                    modifier = Modifier
                        .height(85.dp)
                        .padding(start = 16.dp),
                    contentScale = ContentScale.Fit
                )
            }

            Spacer(modifier = Modifier.height(52.dp))

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The full yearly price is struck through and shown next to the discounted price,
                // so the saving reads left to right.
                Text(
                    text = state.fullYearlyPrice,
                    color = ColorTokens.onBadge,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(textDecoration = TextDecoration.LineThrough)
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = state.discountedYearlyPrice,
                    color = ColorTokens.accent,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            Text(
                "Once you close your one-time offer, it’s gone!",
                modifier = Modifier.padding(horizontal = 24.dp),
                color = ColorTokens.onBadge,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(250.dp))
        }

        // Full-screen progress overlay while a purchase is running
        if (state.isLoading) {
            // The overlay is declared after the scroll column and has no zIndex, so it draws over
            // the scrolling content but under the pinned card with zIndex 8f. The card stays
            // visible and is disabled by the enabled flag instead.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SectionDivider(color = ColorTokens.onBadge)
            }
        }

        // The dialog's visibility is passed through isPermanentlyDenied from the events flow. Both
        // buttons call dismissPaywall first, and only confirm goes on to call onClose, so Cancel
        // leaves the offer on screen.
        ConfirmDismissDialog(
            isPermanentlyDenied = showDialog,
            onDismiss =  {
                viewModel.dismissPaywall()
            }  ,
            onConfirm =  {
                viewModel.dismissPaywall()
                onClose()
            },
            title = "Are you sure?",
            body = "Once you close your one-time offer, it’s gone!",
            confirmText = "I'm sure",
            dismissText = "Cancel"
        )
    }

}

/*
 * Draws the paywall's plan buttons in Compose and turns RevenueCat package prices into display
 * strings. Each plan is a button with the plan name on the left and a price plus an arrow on the
 * right, and a badge Text sits over the top edge of the yearly card. PaywallPlanSelector builds
 * its prices from each Package: micros are converted to an amount, rounded to cents, trimmed by
 * DecimalFormat, and given a currency symbol. Its struck-through "full" price is twice the yearly
 * price. YearlyAndMonthlyPlans and PurchaseOfferCard take ready-made strings and only lay them
 * out, placing their badge from the screen width and the label width measured after layout.
 */
package app.paywall2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.buttonBorderColor
import app.theme.buttonContainerColor
import app.theme.buttonCornerRadius
import app.theme.labelTextColor
import app.theme.roundedShape
import app.theme.strikePriceColor
import app.theme.yearlyColor
import app.util2.currentContext
import app.util2.pxToDp
import app.util2.screenWidthPx
import coil.compose.AsyncImage
import com.revenuecat.purchases.Package
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency
import kotlin.math.roundToLong

/**
 * Renders both buttons straight from RevenueCat packages. A null package, product or price leaves
 * that price Text empty, and the button still renders and still depends only on enabled. Clicks
 * only invoke the matching callback.
 */
@Composable
fun PaywallPlanSelector(
    modifier: Modifier = Modifier,
    yearlyPackage: Package?,
    monthlyPackage: Package?,
    onYearlyBuy: () -> Unit,
    onMonthlyBuy: () -> Unit,
    enabled: Boolean = true
) {
    // The context supplies the badge string and the screen width used for the badge offset.
    val context = currentContext()

    Column(
        modifier = modifier.padding(top = 32.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // The Box stacks the badge over the yearly button. As the later child it draws on top, and
        // its negative y offset lifts it across the button's border.
        Box {
            // No disabledContainerColor is given here, so enabled = false switches to the Material
            // default disabled colours, unlike the other two composables.
            Button(
                onClick = {
                    onYearlyBuy()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .defaultMinSize(minHeight = 90.dp),
                enabled = enabled,
                shape = roundedShape(buttonCornerRadius),
                colors = ButtonDefaults.buttonColors(containerColor = buttonContainerColor),
                border = BorderStroke(4.dp, buttonBorderColor)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.yearly),
                            color = yearlyColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "",
                            color = yearlyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The struck-through price is the doubled yearly price from
                        // formatPriceWithSymbol. For example, amountMicros 9_990_000 is 9.99,
                        // doubled to 19.98, and its trailing 8 becomes 9, so the label reads the
                        // symbol plus "19.99".
                        Text(
                            text = formatPriceWithSymbol(
                                yearlyPackage?.product?.price?.amountMicros,
                                yearlyPackage?.product?.price?.currencyCode
                            ) ?: "",
                            color = strikePriceColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            style = TextStyle(textDecoration = TextDecoration.LineThrough)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The actual yearly price goes from micros to an amount, is rounded to
                        // cents, is turned into a string by Double.toString, and is trimmed by
                        // formatPrice. For example, 30_000_000 becomes 30.0, then "30.0", then
                        // "30", and the currency symbol is prepended at index 0.
                        Text(
                            text = yearlyPackage?.product?.price?.let { price ->
                                val actualAmount = microsToAmount(price.amountMicros).roundToCents().toString()
                                formatPrice(actualAmount).insert(
                                    0,
                                    getCurrencySymbol(yearlyPackage.product.price.currencyCode)
                                ) + ""
                            } ?: "",
                            color = yearlyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        AsyncImage(
                            model = R.drawable.arrow,
                            contentDescription = "Arrow",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }

            // The x offset puts the badge's left edge 120.dp left of 92% of the screen width. The
            // label's own width is not measured here.
            Text(
                text = context.getString(R.string.choose_a_plan),
                modifier = Modifier
                    .offset(
                        x = pxToDp(screenWidthPx(context)) * 0.92f - 120.dp,
                        y = (-10).dp
                    )
                    .drawBehind {
                        val color = yearlyColor
                        // The offsets and size additions are raw pixels, not dp. The rect starts
                        // 20px left of and 15px above the text and is 40px wider and 30px taller,
                        // so it pads the text evenly on every side without changing the Text's
                        // measured size.
                        val offset = Offset(-20f, -15f)
                        drawRoundRect(
                            color = color,
                            topLeft = offset,
                            size = Size(size.width + 40, size.height + 30), // slightly wider + taller
                            cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx())
                        )
                    },
                color = labelTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Black
            )
        }

        Spacer(Modifier.height(16.dp))

        // The monthly button has no border, which sets it apart from the bordered yearly card.
        Button(
            onClick = {
                onMonthlyBuy()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .defaultMinSize(minHeight = 90.dp),
            enabled = enabled,
            shape = roundedShape(buttonCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = buttonContainerColor)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.monthly),
                    color = yearlyColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Uses the same pipeline as the yearly actual price: cents rounding, then
                    // formatPrice, then the symbol prepended. A null price gives an empty string.
                    Text(
                        text = (monthlyPackage?.product?.price?.let { price ->
                            val actualAmount = microsToAmount(price.amountMicros).roundToCents().toString()
                            formatPrice(actualAmount).insert(
                                0,
                                getCurrencySymbol(monthlyPackage.product.price.currencyCode)
                            )
                        } ?: "") + "",
                        color = yearlyColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    AsyncImage(
                        model = R.drawable.arrow,
                        contentDescription = "Arrow",
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }

}
/**
 * Uses the same layout as PaywallPlanSelector, but every price arrives as a preformatted string,
 * so no rounding or currency logic runs here. With showMonthly false the monthly button is left
 * out, but the 16.dp spacer above it stays.
 */
@Composable
fun YearlyAndMonthlyPlans(
    modifier: Modifier = Modifier,
    fullYearlyPrice: String,
    discountedYearlyPrice: String,
    yearlyPricePerMonth: String,
    monthlyPrice: String,
    onYearlyBuy: () -> Unit,
    onMonthlyBuy: () -> Unit,
    yearlyLabel: String,
    enabled: Boolean = true,
    showMonthly: Boolean = true
) {
    val context = currentContext()

    Column(
        modifier = modifier.padding(top = 32.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Box {
            // The button takes 92% of its parent's width. The badge's x formula assumes 92% of the
            // screen width, so the two line up only when the parent spans the screen.
            Button(
                onClick = {
                    onYearlyBuy()
                },
                modifier = Modifier
                    .fillMaxWidth(0.92f)
                    .defaultMinSize(minHeight = 90.dp),
                enabled = enabled,
                shape = roundedShape(buttonCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonContainerColor,
                    disabledContainerColor = buttonContainerColor
                ),
                border = BorderStroke(4.dp, buttonBorderColor)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.yearly),
                            color = yearlyColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Row {
                            Text(
                                text = fullYearlyPrice,
                                color = strikePriceColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                style = TextStyle(textDecoration = TextDecoration.LineThrough)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = discountedYearlyPrice,
                                color = yearlyColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = yearlyPricePerMonth,
                            color = yearlyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        AsyncImage(
                            model = R.drawable.arrow,
                            contentDescription = "Arrow",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }

            // labelWidth holds the badge's measured width in pixels and starts at 0. The first
            // frame therefore places the badge as if it had no width. onSizeChanged then writes
            // the real width, and the state change moves the badge on recomposition.
            var labelWidth by remember { mutableIntStateOf(0) }
            Text(
                text = yearlyLabel,
                modifier = Modifier
                    .onSizeChanged { labelWidth = it.width }
                    .offset(
                        x = pxToDp(screenWidthPx(context)) * 0.92f - pxToDp(labelWidth) - 20.dp,
                        y = (-10).dp
                    )
                    .drawBehind {
                        val color = yearlyColor
                        val offset = Offset(-20f, -15f)

                        drawRoundRect(
                            color = color,
                            topLeft = offset,
                            size = Size(size.width + 40, size.height + 30), // slightly wider + taller
                            cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx())
                        )
                    },
                color = labelTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Black
            )
        }

        Spacer(Modifier.height(16.dp))

        // Only the monthly button is conditional. The yearly card and its badge always render.
        if (showMonthly) {
            Button(
                onClick = {
                    onMonthlyBuy()
                },
                modifier = Modifier
                    .fillMaxWidth(0.92f)
                    .defaultMinSize(minHeight = 90.dp),
                enabled = enabled,
                shape = roundedShape(buttonCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonContainerColor,
                    disabledContainerColor = buttonContainerColor
                )
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.monthly),
                        color = yearlyColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = monthlyPrice,
                            color = yearlyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        AsyncImage(
                            model = R.drawable.arrow,
                            contentDescription = "Arrow",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }
        }
    }
}
/**
 * Draws a single offer card whose container, border, price and banner colours come from the
 * caller. The modifier goes on the Button, not on the enclosing Box. The title is always the
 * yearly string resource. The arrow is an Icon, so it is tinted with the button's content colour,
 * whereas the other composables use AsyncImage.
 */
@Composable
fun PurchaseOfferCard(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onPurchase: () -> Unit,
    containerColor: Color,
    borderColor: Color,
    monthlyPriceText: String,
    fullPriceText: String,
    discountedPriceText: String,
    fullPriceColor: Color,
    bannerText: String,
    bannerColor: Color
) {
    val context = currentContext()

    Box {
        Button(
            onClick = {
                onPurchase()
            },
            modifier = modifier
                .fillMaxWidth(0.92f)
                .defaultMinSize(minHeight = 90.dp),
            enabled = enabled,
            shape = roundedShape(buttonCornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                disabledContainerColor = containerColor
            ),
            border = BorderStroke(4.dp, borderColor)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.yearly),
                        color = yearlyColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row {
                        Text(
                            text = fullPriceText,
                            color = fullPriceColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            style = TextStyle(textDecoration = TextDecoration.LineThrough)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = discountedPriceText,
                            color = yearlyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = monthlyPriceText,
                        color = yearlyColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.arrow),
                        contentDescription = "Arrow",
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }

        // Uses the same measure-then-reposition cycle as in YearlyAndMonthlyPlans: the width
        // starts at 0 and is corrected after the first layout.
        var labelWidth by remember { mutableIntStateOf(0) }
        Text(
            text = bannerText,
            modifier = Modifier
                .onSizeChanged { labelWidth = it.width }
                .offset(
                    x = pxToDp(screenWidthPx(context)) * 0.92f - pxToDp(labelWidth) - 20.dp,
                    y = (-10).dp
                )
                .drawBehind {
                    val color = yearlyColor
                    val offset = Offset(-20f, -15f)
                    drawRoundRect(
                        color = color,
                        topLeft = offset,
                        size = Size(size.width + 40, size.height + 30),
                        cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx())
                    )
                },
            color = bannerColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Black
        )
    }
}

/**
 * Returns a new string with value placed before index. Index 0 prepends and length appends. An
 * index outside 0..length throws StringIndexOutOfBoundsException from StringBuilder.
 */
private fun String.insert(index: Int, value: String): String {
    val builder = StringBuilder(this)
    builder.insert(index, value)
    return builder.toString()
}

private fun formatPrice(price: String): String {
    val decimalFormat = DecimalFormat("#.##")
    // CEILING rounds any third fraction digit upward, so "1.001" becomes "1.01". Callers pass
    // cent-rounded values, so this rarely changes a digit.
    decimalFormat.roundingMode = RoundingMode.CEILING
    return decimalFormat.format(price.toDouble())
}

/**
 * Null micros returns null so callers can fall back with the elvis operator. A null currency code
 * only omits the symbol. The amount is doubled before cents rounding.
 */
private fun formatPriceWithSymbol(amountMicros: Long?, currencyCode: String?): String? {
    amountMicros?.let {
        // For example, 4_990_000 micros is 4.99, doubled to 9.98, and roundToCents keeps it, so s
        // is "9.98".
        val s = (microsToAmount(it) * 2).roundToCents().toString()

        // a trailing 8 of the doubled price becomes a 9
        val amount = if (s.last() == '8') {
            // Inserting "9" before the last character and then dropping the last character swaps
            // that final 8 for a 9: "9.98" becomes "9.998", which becomes "9.99".
            s.insert(s.length - 1, "9").dropLast(1)
        } else {
            s
        }

        return formatPrice(amount).insert(0, getCurrencySymbol(currencyCode))
    }
    return null
}

/**
 * Micros are millionths of the currency unit, so 4_990_000 becomes 4.99. The division happens in
 * Double, so the result carries binary rounding that roundToCents later absorbs.
 */
private fun microsToAmount(amountMicros: Long): Double {
    return amountMicros / 1_000_000.0
}

/**
 * Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO 4217
 * code. The symbol is the one for the default locale, so the same code can show differently on
 * different devices. A null code gives an empty prefix.
 */
private fun getCurrencySymbol(currencyCode: String?): String {
    return currencyCode?.let { code ->
        val currency = Currency.getInstance(code)
        currency.symbol
    } ?: ""
}

/**
 * Scales to cents, rounds to the nearest whole number with ties going up, and scales back. For
 * example, 12.345678 becomes 1234.5678, then 1235, then 12.35. NaN makes roundToLong throw
 * IllegalArgumentException.
 */
private fun Double.roundToCents(): Double {
    return (this * 100.0).roundToLong() / 100.0
}

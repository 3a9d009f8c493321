/*
 * Turns a package's micro-unit price into display strings: the full price and a twelfth of it,
 * each rounded to cents, ceiling-formatted to two decimals and prefixed with the currency symbol,
 * plus a doubled label that ends in .99. A null package or price gives "-" or an empty string.
 */
package pricing

import com.revenuecat.purchases.Package
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency
import kotlin.math.roundToInt

fun String.prefixCurrencySymbol(p: Package?): String =
    p?.let {
        val currencySymbol = p.product.price.currencyCode.currencySymbol
        this.insertSymbol(index = 0, symbol = currencySymbol)
    } ?: ""

/**
 * For 4.99 the amount is doubled to 9.98, truncated to 9, and then 0.99 is added.
 */
val Package?.roundedPriceLabel: String
    get() = this?.product?.price?.let { price ->
        microsToUnits(price.amountMicros)
            .toString()
            .toDoubleOrNull()
            ?.times(2)
            ?.toInt()
            ?.plus(0.99)
            ?.toString()
    } ?: ""

val Package?.monthlyPriceLabel: String
    get() {

        val p = this?.product?.price?.amountMicros
        return p?.let {
            (microsToUnits(it) / 12f)
                .roundToCents()
                .run {
                    // Whole or half prices drop a cent: 59.99 / 12 rounds to 5.0, which becomes
                    // 4.99.
                    if (rem(1) == 0.0 || rem(1) == 0.5) this - 0.01
                    else this
                }
                .toString()
                .formatCeilingTwoDecimals()
                .prefixCurrencySymbol(this)
        }
            ?: "-"
    }

/**
 * The integer part is optional in this pattern, so 0.5 formats as ".50".
 */
private fun String.formatCeilingTwoDecimals() = DecimalFormat("#.00")
    .apply { roundingMode = RoundingMode.CEILING }
    .format(toDouble())

val Package?.priceLabel: String
    get() = this?.product?.price?.let { price ->
        microsToUnits(price.amountMicros)
            .roundToCents()
            .toString()
            .formatCeilingTwoDecimals()
            .prefixCurrencySymbol(this)
    } ?: "-"

private fun microsToUnits(micros: Long) = micros / 1000000.0

private val String?.currencySymbol: String
    get() = this?.let { Currency.getInstance(it).symbol }
        ?: ""

/**
 * Halves round upward, so 4.999 gives 5.0.
 */
private fun Double.roundToCents() = (this * 100.0).roundToInt() / 100.0

private fun String.insertSymbol(index: Int, symbol: String) = StringBuilder(this)
    .insert(index, symbol)
    .toString()

/*
 * Maps a decoded JExercise onto a Stretch. Each list of strings becomes a set of enum values by
 * normalizing the text into a constant name. Image names become drawable ids looked up at runtime,
 * and the instruction key is resolved through the instructions map.
 */
package app.yoga

import android.annotation.SuppressLint
import android.content.Context
import app.routine4.Stretch
import enums.BodyPosition
import enums.StretchName
import java.util.Locale
import onboarding2.BodyPart
import onboarding2.Category
import onboarding2.CautionArea
import onboarding2.Condition

/**
 * getIdentifier returns 0 when no drawable has that name, so a missing image gives id 0 instead of
 * an error.
 */
@SuppressLint("DiscouragedApi")
fun Context.getDrawableId(name: String): Int {
    return resources.getIdentifier(name, "drawable", packageName)
}

/**
 * For example, "Half-moon pose" becomes "HALF_MOON_POSE", and "90/90 stretch" becomes
 * "_90_90_STRETCH".
 */
private fun toEnumConstantName(value: String): String {
    var name = value.uppercase(Locale.ROOT)
        .replace(" ", "_")
        .replace("-", "_")
        .replace("/", "_")
        .replace("'", "_")
    // Enum entries can not start with a number
    if (name.firstOrNull()?.isDigit() == true) {
        name = "_$name"
    }
    return name
}

private fun getStringResId(valueName: String): Int {
    // Throws rather than returning a default, so an unknown instruction key stops the parse.
    return instructions[valueName]
        ?: throw IllegalArgumentException("No string resource found with value :<$valueName>")
}

private fun List<String>.toDrawableIds(context: Context): List<Int> {
    return this.map { context.getDrawableId(it) }
}

private fun List<String>.toAreas(): List<BodyPart> {
    // valueOf throws IllegalArgumentException for any normalized name missing from the enum; the
    // same holds for the other list mappers below.
    return this.map { BodyPart.valueOf(toEnumConstantName(it)) }
}

private fun List<String>.toCategoryTypes(): List<BodyPosition> {
    return this.map { BodyPosition.valueOf(toEnumConstantName(it)) }
}

private fun List<String>.toCategories(): List<Category> {
    return this.map { Category.valueOf(toEnumConstantName(it)) }
}

private fun List<String>.toObteTo(): List<CautionArea> {
    return this.map { CautionArea.valueOf(toEnumConstantName(it)) }
}

private fun List<String>.toConditions(): List<Condition> {
    return this.map { Condition.valueOf(toEnumConstantName(it)) }
}

fun JExercise.toExercise(context: Context): Stretch {
    return Stretch(
        id = this.position,
        title = StretchName.valueOf(toEnumConstantName(this.name)),
        images = this.images.toDrawableIds(context).toSet(),
        durationSetter = this.time * 1000L,
        1.0F,
        instructions = getStringResId(this.instructions),
        bodyPartsInvolved = this.areas.toAreas().toSet(),
        bodyPosition = this.categoryType.toCategoryTypes().toSet(),
        category = this.categories.toCategories().toSet(),
        conditions = this.conditions?.toConditions()?.toSet() ?: setOf(),
        obteTo = this.obteTo.toObteTo().toSet(),
        isBothSides = this.isBothSides,
        isAnimated = this.isAnimated
    )
}

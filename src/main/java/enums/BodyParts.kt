/*
 * Lists the body areas with the string resource that labels each; the enum is serializable, so it
 * travels in JSON under its constant name.
 */
package enums

import app.R
import kotlinx.serialization.Serializable

/** The body areas a stretch works, as the catalogue's areas name them. */
@Serializable
enum class BodyParts(val labelRes: Int) {
    /**
     * Constant names are the serialized form, so renaming one stops data encoded with the old name
     * from decoding.
     */
    FULL_BODY(R.string.body_part_full_body), SHOULDERS(R.string.body_part_shoulders),
    QUADRICEPS(R.string.body_part_quadriceps), NECK(R.string.body_part_neck), LOWER_BACK(R.string.body_part_lower_back),
    HIPS(R.string.body_part_hips), HAMSTRINGS(R.string.body_part_hamstrings), POSTURE(R.string.body_part_posture),
    UPPER_BODY(R.string.body_part_upper_body), LOWER_BODY(R.string.body_part_lower_body), CORE(R.string.body_part_core),
    CHEST(R.string.body_part_chest)
}

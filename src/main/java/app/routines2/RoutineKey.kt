/*
 * Names each catalogue routine by a fixed string id, carried as value and exposed again as id.
 */
package app.routines2

/** The catalogue's routines; value (also id) is the routine's id as RoutineMapper gives it: its id in the routine data less one. */
enum class RoutineKey(val value: String) {
    /**
     * The values are not in declaration order, but together they cover 0 to 76 once each, so no
     * two constants share an id.
     */
    WAKE_UP("74"), FULL_BODY("75"), FULL_BODY_ISO("72"), EXPERT("76"), EXPERT_ISO("73"), DESK_STRETCH("58"), STANDING_DESK("59"), SLEEP("54"), DEEP_RELAX("56"),
    TECH_NECK("50"), PELVIC_TILT("51"), POSTURE_RESET("57"), POSTURE_POWER("53"), POSTURE_STABILIZER("52"), DETOX("55"), WARM_UP("60"), COOL_DOWN("62"),
    POST_RUN("61"), SPLITS("47"), SQUATS("69"), TWISTS__WRISTS("49"), ABS("68"), ARMS("70"), BACK("71"), CORE("67"), HIPS("44"), HAMSTRINGS("45"), LOWER_BACK("46"), SHOULDERS("48"),
    PLANKS_I("63"), PLANKS_II("64"), PLANKS_III("65"), PLANKS_IV("66"),
    /**
     * The numbered groups from here down take the low ids, 0 to 43; the named routines above take
     * 44 to 76.
     */
    NECK_1("21"), NECK_2("22"), NECK_3("23"), NECK_4("24"), NECK_5("25"),
    SHOULDERS_1("10"), SHOULDERS_2("11"), SHOULDERS_3("12"),
    LOWER_BACK_1("13"), LOWER_BACK_2("14"), LOWER_BACK_3("15"), LOWER_BACK_4("16"), LOWER_BACK_5("17"), LOWER_BACK_6("18"),
    LOWER_BACK_HYBRID_1("19"), LOWER_BACK_HYBRID_2("20"),
    HIPS_1("0"), HIPS_2("1"), HIPS_3("2"), HIPS_4("3"), HIPS_5("4"), HIPS_6("5"), HIPS_7("6"), LONG_HIPS_1("7"), LONG_HIPS_2("8"), LONG_HIPS_3("9"),
    HAMSTRINGS_1("26"), HAMSTRINGS_2("27"), HAMSTRINGS_3("28"), QUADS_1("29"), QUADS_2("30"), QUADS_3("31"),
    CHEST_1("32"), CHEST_2("33"), CHEST_3("34"), CORE_1("41"), CORE_2("42"), CORE_3("43"),
    UPPER_BODY_1("35"), UPPER_BODY_2("36"), UPPER_BODY_3("37"), LOWER_BODY_1("38"), LOWER_BODY_2("39"), LOWER_BODY_3("40");

    /**
     * The same string as value; for example SLEEP.id is "54".
     */
    val id: String get() = value
}

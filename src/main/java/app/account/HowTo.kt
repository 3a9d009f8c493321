package app.account

/** One item of the what's-new list: a demo clip (raw resource) and its title resource, 0 for none. */
data class HowTo(val videoRes: Int, val titleRes: Int)

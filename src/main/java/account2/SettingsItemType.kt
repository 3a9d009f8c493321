package account2

/** The rows of the account settings list, in the order shown. */
enum class SettingsItemType { CHANGE_NAME_AND_EMAIL, CHANGE_PASSWORD, DELETE_ACCOUNT, LOG_OUT }

package consent

/** Whether the user's region requires consent before e-mails, and whether essential calls are blocked there. */
data class ConsentState(val regionReq: Boolean, val blockEssentialCalls: Boolean)

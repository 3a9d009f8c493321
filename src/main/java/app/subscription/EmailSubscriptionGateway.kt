/*
 * A SubscriptionRepository that, when invoked, passes the email address directly to the email
 * subscription data source and returns its result.
 */
package app.subscription

import android.content.Context
import email.EmailSubscriptionDataSource

class EmailSubscriptionGateway(
    private val context: Context,
    private val emailSubscriptionDataSource: EmailSubscriptionDataSource
) : SubscriptionRepository {

    override suspend fun invoke(emailAddress: String) =
        emailSubscriptionDataSource.subscribe(emailAddress)
}

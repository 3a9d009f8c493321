/*
 * A parameterless suspending invoke operator, so the instance is called like a function.
 */
package app.account.sync2

interface AccountAttributeRefreshUseCase {
    suspend operator fun invoke()
}

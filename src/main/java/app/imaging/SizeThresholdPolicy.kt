package app.imaging

import size.Dimension
import size.Size

class SizeThresholdPolicy(viewModel: MainViewModel) : CacheGate {
    /**
     * Availability comes from the settings provider, queried with a null argument.
     */
    override fun isAvailable() = Settings.provider.isAvailable(null)

    // A pixel dimension of 100 or less fails the check; other dimensions pass.
    override fun isWithinSizeLimit(size: Size): Boolean = if(size.height is Dimension.Pixels && (size.height as Dimension.Pixels).px <= 100 ||
            size.width is Dimension.Pixels && (size.width as Dimension.Pixels).px <= 100) {
                false
            }else true

    companion object {}
}

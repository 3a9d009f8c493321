package version

/**
 * Compares versions by their sort key.
 */
public abstract class ComparableVersion : Comparable<ComparableVersion> {
    public override fun compareTo(other: ComparableVersion): Int {
        val cmp = getVersion().compareTo(other.getVersion())
        // When sort keys tie, a release compared with a pre-release returns 1, ranking the release
        // higher.
        return if (cmp != 0 || isPreRelease() == other.isPreRelease()) cmp else if (isPreRelease()) -1 else 1
    }

    /**
     * @return the sort key
     */
    public abstract fun getVersion(): SortKey

    /**
     * @return true if this is a pre-release version
     */
    public abstract fun isPreRelease(): Boolean
}

package calendar

class ComputingIntMap<V : Any>(
    private val store: MutableMap<Int, V> = HashMap(),
    private val create: (Int) -> V,
) : MutableMap<Int, V> by store {

    // Missing values are created on first access and kept in the store
    override operator fun get(key: Int): V =
        store.getOrPut(key) { create.invoke(key) }

    override fun containsKey(key: Int): Boolean =
        store.containsKey(key)

}

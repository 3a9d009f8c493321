/*
 * Persists a paywall view count in the app's preferences DataStore and exposes it as a flow. Reads
 * go through a small Flow wrapper that maps every stored Preferences snapshot to the count. Writes
 * replace the stored value in one edit transaction.
 */
package app.paywall5

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStorePaywallViewCounter @Inject constructor(
  @ApplicationContext
  private val context: Context,
) : PaywallViewCounter {
  private val viewCountKey = intPreferencesKey("bend_paywall_view_count")

  override val viewCounts: Flow<Int?>
    get() = ViewCountFlow(context.dataStore.data)

  /**
   * Writes current unchanged over any previous value; no arithmetic is done here.
   */
  override suspend fun increment(current: Int) {
    context.dataStore.edit { preferences ->
      preferences[viewCountKey] = current
    }
  }

  private inner class ViewCountFlow(private val flow: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
      flow.collect(ViewCountCollector(collector))
    }

    private inner class ViewCountCollector(
      private val collector: FlowCollector<Int?>
    ) : FlowCollector<Preferences> {
      /**
       * Emits null while the key has never been written.
       */
      override suspend fun emit(value: Preferences) {
        collector.emit(value[viewCountKey])
      }
    }
  }
}

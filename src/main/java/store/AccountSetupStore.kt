/*
 * Caches a typed value loaded by key, and reset swaps in a no-argument instance and saves it.
 */
package store

class AccountSetupStore<T : Any>(
  private val store: PreferenceStore,
  private val key: String,
  private val datatype: Class<T>,
) {
  var value: T = store.load(key, datatype)

  fun reset() {
    value = datatype.newInstance()
    save()
  }

  fun save() {
    store.save(key, value)
  }
}

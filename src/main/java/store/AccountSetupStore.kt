package store

internal class AccountSetupStore<T>(
  private val repository: PreferenceStore,
  private val partitionId: String,
  private val dataType: Class<T>,
) {
  var value: T? = repository.read(partitionId, dataType)

  fun reset() {
    // T needs an accessible no-argument constructor; reset saves at once.
    value = dataType.newInstance()
    save()
  }

  fun save() {
    repository.write(partitionId, value as Any)
  }
}

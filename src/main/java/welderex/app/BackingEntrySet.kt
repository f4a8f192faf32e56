/*
 * Presents the entries of a BackingMap as a mutable set view whose reads and removals go straight
 * to that map, while adding entries always throws UnsupportedOperationException. Membership and
 * removal first check that the argument is a Map.Entry, then match it against the map by key and
 * by value. Bulk removal and retention call checkIsMutable before handing off to the inherited
 * implementation.
 */
package welderex.app

class BackingEntrySet<K, V>(
  @JvmField
  public val backing: BackingMap<K, V>,
) : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
  public fun containsEntry(element: Any?): Boolean {
    if (element !is Map.Entry<*, *>) return false
    return backing.hasEntry(element as Map.Entry<K, V>)
  }

  public override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
      throw UnsupportedOperationException()

  public override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
      throw UnsupportedOperationException()

  public fun removeEntry(element: Any?): Boolean {
    if (element !is Map.Entry<*, *>) return false
    // Checked only after the type test, so a non-entry argument returns false even on a read-only
    // map.
    backing.checkIsMutable()
    val idx = backing.findKey((element as Map.Entry<K, V>).key)
    if (idx < 0) return false
    // The entry counts only when the stored value equals the given one, so a matching key with a
    // different value leaves the map untouched and returns false.
    if (backing.valuesArray!![idx] != (element as Map.Entry<K, V>).value) return false
    backing.removeAt(idx)
    return true
  }

  public override fun clear(): Unit {
    backing.clear()
  }

  public override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
      containsEntry(element)

  public override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
      backing.containsAll(elements)

  public override val size: Int
    get() = backing.size

  public override fun isEmpty(): Boolean = backing.isEmpty()

  public override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
      BackingMap.EntryIterator(backing)

  public override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = removeEntry(element)

  public override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  public override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }
}

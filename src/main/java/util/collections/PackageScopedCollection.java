/*
 * Package-private subclass of ScopedCollectionBase that adds only an empty package-private
 * constructor.
 */
package util.collections;

class PackageScopedCollection extends ScopedCollectionBase {
    PackageScopedCollection() {
    }
}

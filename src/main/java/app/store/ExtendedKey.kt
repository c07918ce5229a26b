/*
 * A subtype of Key with no members of its own, which StoreApi.updateChain requires.
 */
package app.store

interface ExtendedKey : Key

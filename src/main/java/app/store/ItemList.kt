/*
 * A presized ArrayList of Item that can also be passed wherever a PeriodClickHandler is expected.
 */
package app.store

import java.util.ArrayList

class ItemList(capacity: Int) : ArrayList<Item>(capacity), PeriodClickHandler

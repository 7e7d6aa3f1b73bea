/*
 * Orders Items by name, alphabetically and ignoring case; a null name on either side throws.
 */
package com.bravolor.mainmodel.util;

import java.util.Comparator;

class NameAscComparator implements Comparator{
	// order by name asc
	public int compareByName(Item lhs, Item rhs) {
		return lhs.name.compareToIgnoreCase(rhs.name);
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((Item) lhs, (Item) rhs);
	}
};

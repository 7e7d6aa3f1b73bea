package com.bravolor.mainmodel.util;

import java.util.Comparator;

class NameDescComparator implements Comparator{
	// order by name desc
	public int compareByNameDesc(Item lhs, Item rhs) {
		// Negates the ascending order. A null name throws NullPointerException.
		return -(lhs.name.compareToIgnoreCase(rhs.name));
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByNameDesc((Item) lhs, (Item) rhs);
	}
};

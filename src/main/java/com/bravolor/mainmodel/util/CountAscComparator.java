/*
 * Orders Items by count, smallest first; equal counts compare as 0.
 */
package com.bravolor.mainmodel.util;

import java.util.Comparator;

class CountAscComparator implements Comparator{
	// order by count asc
	public  int compareByCountAsc(Item lhs, Item rhs) {
		if (lhs.count == rhs.count) {
			return 0;
		}
		// Compares the values rather than subtracting them, so counts at the int extremes cannot
		// overflow the result.
		return lhs.count > rhs.count?1:-1;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByCountAsc((Item) lhs, (Item) rhs);
	}
};

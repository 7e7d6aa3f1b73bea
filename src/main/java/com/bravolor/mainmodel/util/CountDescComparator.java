/*
 * Orders Items by count, largest first; equal counts compare as 0.
 */
package com.bravolor.mainmodel.util;

import java.util.Comparator;

class CountDescComparator implements Comparator{
	// order by count desc
	public int compareByCountDesc(Item lhs, Item rhs) {
		if (lhs.count == rhs.count) {
			return 0;
		}
		// The test is reversed from CountAscComparator: a smaller left count returns 1 and so
		// sorts later.
		return lhs.count < rhs.count?1:-1;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByCountDesc((Item) lhs, (Item) rhs);
	}
};

/*
 * Holds the data of one listed entry, and its identity is its key alone.
 */
package com.bravolor.mainmodel.util;

import java.util.List;

public class Item {

	public String name, path, description;
	public int type, favorite, language, count, key;
	public byte[] data;
	public static byte TYPE_PRIMARY = 1, TYPE_SECONDARY = 2;
	public List children;
	public List items;

	public Item(){}

	public Item(int key) {
		this.key = key;
	}

	/**
	 * Hashing and equality use only key. Two Items with the same key but different names or counts
	 * are therefore equal, and a HashSet keeps just one of them.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + key;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Item other = (Item) obj;
		if (this.key != other.key)
			return false;
		return true;
	}



}

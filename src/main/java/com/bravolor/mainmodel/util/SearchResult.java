/*
 * Pairs an Item and SearchOptions with a count; the constructor fills both with default instances,
 * so neither starts out null.
 */
package com.bravolor.mainmodel.util;

public class SearchResult {
	public Item item;
	public int count;
	public SearchOptions options;

	public SearchResult() {
		this.item = new Item();
		this.options = new SearchOptions();

	}
}

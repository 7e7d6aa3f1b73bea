/*
 * Callback that receives a single String through deliver.
 */
package com.bravolor.mainmodel.util;

public interface StringCallback {

	public void deliver(String string);
}

package com.bravolor.mainmodel.util;

/**
 * Callbacks through which DatabaseUpgradeTask reports messages, progress limits, percentages, and
 * success or failure to its owner's UI.
 */
public interface UpgradeListener {
	public void showMessage(String string);
	public void setProgressMax(long max, int interval);
	public void onProgress(long progress, long byteSize);
	public void onSuccess();
	public void onFailure();
	public void onCleared();
}

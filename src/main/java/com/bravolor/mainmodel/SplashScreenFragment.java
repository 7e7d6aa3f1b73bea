package com.bravolor.mainmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.UpgradeListener;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.resources.StringIds;

/**
 * The splash screen's content. It opens the dictionary database, which unpacks or upgrades it from
 * the assets when needed, shows the unpacking progress, and tells listener once the database is
 * ready. Retained, so a recreated activity finds the running load under the same fragment.
 */
public class SplashScreenFragment extends android.support.v4.app.Fragment implements UpgradeListener, Runnable {

	/**
	 * Static: set when the database is ready, so SplashScreenActivity.onResume goes on to the home
	 * screen when the timeout came while it was paused.
	 */
	static boolean ready;

	public SplashTimeoutListener listener;

	private boolean started;
	private long maxSize;
	private View progressLayout;
	private TextView messageText;
	private ProgressBar progressBar;
	private TextView percentText;
	private TextView sizeText;

	public static SplashScreenFragment newInstance() {
		SplashScreenFragment fragment = new SplashScreenFragment();
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.activity_splashscreen_fragment, container, false);
		progressLayout = view.findViewById(IdRes.ss_progressbar_layout);
		messageText = (TextView) view.findViewById(IdRes.ss_progress_message);
		progressBar = (ProgressBar) view.findViewById(IdRes.ss_progressbar);
		percentText = (TextView) view.findViewById(IdRes.ss_progress_value_1);
		sizeText = (TextView) view.findViewById(IdRes.ss_progress_value_2);
		// Once per fragment: the views above must exist, since the load task reports at once. A
		// new splash in a running process is not ready before its database says so.
		if (!started) {
			started = true;
			ready = false;
			DictionaryDatabase.getInstance(getActivity().getApplicationContext(), this);
		}
		return view;
	}

	/**
	 * DatabaseUpgradeTask also calls this from its background thread, so the text is set on the
	 * UI thread.
	 */
	@Override
	public void showMessage(final String string) {
		messageText.post(new Runnable() {
			@Override
			public void run() {
				progressLayout.setVisibility(View.VISIBLE);
				messageText.setText(string);
			}
		});
	}

	@Override
	public void setProgressMax(long max, int interval) {
		maxSize = max;
		progressBar.setMax(interval);
		progressBar.setProgress(0);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * progress is the percentage done, byteSize the bytes unpacked so far.
	 */
	@Override
	public void onProgress(long progress, long byteSize) {
		progressBar.setProgress((int) progress);
		percentText.setText(progress + "%");
		sizeText.setText(byteSize / 1024 + " / " + maxSize / 1024 + " KB");
	}

	@Override
	public void onSuccess() {
		goOn();
	}

	/**
	 * The dictionary could not be unpacked: the splash stays and says so.
	 */
	@Override
	public void onFailure() {
		showMessage(messageText.getContext().getString(StringIds.error_occurs));
	}

	/**
	 * The database was already there and current: nothing to unpack.
	 */
	@Override
	public void onCleared() {
		goOn();
	}

	/**
	 * Posted, so that the activity hears of it after its own start, also when the database was
	 * ready during it.
	 */
	private void goOn() {
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		ready = true;
		listener.onTimeout();
	}
}

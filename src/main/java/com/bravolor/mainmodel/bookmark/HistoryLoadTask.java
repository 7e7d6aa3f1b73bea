package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.others.HistoryAdapter;

class HistoryLoadTask extends BackgroundTask {
    final HistoryFragment f;

    HistoryLoadTask(HistoryFragment f) {
        this.f = f;
    }

    /**
     * The first page is always today's history, in step with the adapter mode 1 set below.
     */
    protected String loadInBackground(final String... args) {
        f.histories = f.database.getHistory(AppUtils.todayStartSeconds(), f.offset);
        return null;
    }

    /**
     * The adapter wraps histories itself, so later edits show after notifyDataSetChanged. The
     * empty message needs both listView and alertText; otherwise onCreateView shows it.
     */
    protected void showResult(final String result) {
        super.onPostExecute(result);
        if (f.getActivity() != null) {
            f.adapter = new HistoryAdapter(f.getActivity(), f.histories);
            f.adapter.setCallback(f);
            f.adapter.setMode(1);
            if (f.listView != null) {
                f.listView.setAdapter(f.adapter);
                if (f.alertText != null && f.histories.size() == 0) {
                    f.showEmptyMessage();
                }
            }
        }
    }

    // route the untyped task callbacks to the typed handlers
    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }
}

/*
 * Abstract AsyncTask base with no members of its own; subclasses supply the work.
 */
package com.bravolor.mainmodel.others;

import android.os.AsyncTask;

public abstract class BackgroundTask extends AsyncTask {
}

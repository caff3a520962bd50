package tasks;

import android.app.Activity;

import helpers.BackgroundExecutor;

/**
 * A job with a background part and a UI part: execute runs doInBackground off the main thread,
 * then onPostExecute on the activity's UI thread.
 */
public abstract class BackgroundTask {
    private final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public void execute() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }
}

package task.async;

import android.os.AsyncTask;

// Runs the work in the background and hands its result back on the main thread.
public class AsyncWorkTask extends AsyncTask<AsyncWork, Integer, Object> {

    private AsyncWork work = null;

    @Override
    protected Object doInBackground(AsyncWork... works) {
        // Only the first argument is used. Executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        work = works[0];
        return work.doWork();
    }

    @Override
    protected void onPostExecute(Object result) {
        // work was set in doInBackground, which always finishes before this runs.
        work.onResult(result);
    }

}

package com.dordedor.biscuit.d;

/**
 * Runs on the handler's thread and reports the fetch task's error, or success, to its callback.
 */
class NotesFetchDoneTask implements Runnable {
    final NotesFetchTask task;

    NotesFetchDoneTask(NotesFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.error != null) {
            task.callback.onException(task.error);
        } else {
            task.callback.onSuccess(null);
        }
    }
}

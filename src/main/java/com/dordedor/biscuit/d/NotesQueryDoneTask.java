package com.dordedor.biscuit.d;

/**
 * Runs on the handler's thread and reports the query task's error, or success, to its callback.
 */
class NotesQueryDoneTask implements Runnable {
    final NotesQueryTask task;

    NotesQueryDoneTask(NotesQueryTask task) {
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

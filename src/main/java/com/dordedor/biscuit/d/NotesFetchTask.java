/*
 * Looks up the notes of one notebook with blocking calls on the note store client, then has the
 * sync object delete them. A failure in the lookup or the deletion is kept in the error field. A
 * NotesFetchDoneTask posted to the sync object's handler then reports either that error or
 * success, so the callback runs on the handler's thread rather than on the thread that ran this
 * task.
 */
package com.dordedor.biscuit.d;

import com.evernote.client.android.AsyncNoteStoreClient;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.NoteSortOrder;
import com.evernote.edam.type.Notebook;
import com.evernote.thrift.TException;

class NotesFetchTask implements Runnable {
    final EvernoteSync sync;
    final AsyncNoteStoreClient client;
    final Notebook notebook;
    final OnClientCallback<Void> callback;
    /** The failure of the run, if any; the completion reports it. */
    Exception error;

    NotesFetchTask(EvernoteSync sync, AsyncNoteStoreClient client,
                   Notebook notebook, final OnClientCallback<Void> callback) {
        this.sync = sync;
        this.client = client;
        this.notebook = notebook;
        this.callback = callback;
    }

    @Override
    public void run() {
        final NoteStore.Client store = client.getClient();
        // The session's token is read when the task runs, not when it is built, so each run uses
        // the token that is current at that moment.
        String authToken = sync.session.getAuthToken();
        NoteFilter filter = new NoteFilter();
        filter.setOrder(NoteSortOrder.TITLE.getValue());
        filter.setAscending(true);
        filter.setNotebookGuid(notebook.getGuid());
        try {
            // Only one page is read, from offset 0 with at most 10000 notes. Any notes beyond that
            // count are not passed to deleteNotes in this run.
            NoteList list = store.findNotes(authToken, filter, /* offset */ 0, /* maxNotes */ 10000);
            sync.deleteNotes(store, list.getNotes(), notebook);
        } catch (EDAMUserException e) {
            // Each error is kept for the completion, which the finally block posts.
            error = e;
            return;
        } catch (EDAMSystemException e) {
            error = e;
            return;
        } catch (EDAMNotFoundException e) {
            error = e;
            return;
        } catch (TException e) {
            error = e;
            return;
        } finally {
            // The completion post runs on every path; it reports the error if one was kept.
            sync.handler.post(new NotesFetchDoneTask(this));
        }
    }
}

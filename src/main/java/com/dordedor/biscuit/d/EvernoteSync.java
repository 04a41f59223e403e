package com.dordedor.biscuit.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.account.NoteHtml;
import com.dordedor.login.LoginCallback;
import com.evernote.client.android.AsyncNoteStoreClient;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.InvalidAuthenticationException;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.NoteSortOrder;
import com.evernote.edam.type.Notebook;
import com.evernote.thrift.TException;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings' Evernote link and the transfer of the word lists: export writes one note per list
 * into a notebook (its old notes deleted first), import reads the notes of the "Biscuit" notebook
 * back into the lists of the same names.
 */
public class EvernoteSync {
    static final String CONSUMER_KEY = "biscuit";
    static final String CONSUMER_SECRET = "";
    /** The notebook the lists are exported to and imported from. */
    static final String NOTEBOOK = "Biscuit";
    /** The notebook of the peek export, kept apart from the one import reads. */
    static final String PEEK_NOTEBOOK = "Biscuit Peek";

    /** Told when an import has changed the lists. */
    interface DataListener {
        void onDataChanged();
    }

    final Context context;
    final EvernoteSession session;
    final Handler handler = new Handler();
    final BoxManager boxManager;
    final DataListener listener;
    /** Answers still awaited by a delete or create round; set before each round. */
    int pendingCount;
    /** Whether a call of the current round failed. */
    boolean failed;

    public EvernoteSync(Context context) {
        this.context = context;
        session = EvernoteSession.getInstance(context, CONSUMER_KEY, CONSUMER_SECRET,
                EvernoteSession.EvernoteService.PRODUCTION);
        boxManager = BoxManagerInstance.getInstance(context);
        listener = new DataListener() {
            @Override
            public void onDataChanged() {
                boxManager.loadBoxes();
            }
        };
    }

    public boolean isLinked() {
        return session.isLoggedIn();
    }

    /** Opens Evernote's sign-in; it answers the activity under EvernoteSession.REQUEST_CODE_OAUTH. */
    public void link(Activity activity) {
        session.authenticate(activity);
    }

    public void unlink() {
        try {
            session.logOut(context);
        } catch (InvalidAuthenticationException e) {
            // Already unlinked.
        }
    }

    /** The sign-in's answer: a cancelled or failed sign-in leaves Evernote unlinked. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the OAuth answer counts; any result other than RESULT_OK unlinks a session that
        // reports itself logged in.
        if (requestCode == EvernoteSession.REQUEST_CODE_OAUTH && resultCode != Activity.RESULT_OK && isLinked()) {
            unlink();
        }
    }

    private AsyncNoteStoreClient createClient() {
        return session.getClientFactory().createNoteStoreClient();
    }

    /** After linking: makes sure the "Biscuit" notebook exists and takes in the lists it holds. */
    public void sync(LoginCallback<Void> callback) {
        AsyncNoteStoreClient client = createClient();
        client.listNotebooks(new BiscuitNotebookCallback(this, new NotebookRemoveCallback(this, callback), true, client));
    }

    public void importNotes(LoginCallback<Void> callback) {
        AsyncNoteStoreClient client = createClient();
        client.listNotebooks(new BiscuitNotebookCallback(this, new NotebookPurgeCallback(this, callback), false, client));
    }

    public void exportNotes(LoginCallback<Void> callback) {
        export(NOTEBOOK, callback);
    }

    public void peekExport(LoginCallback<Void> callback) {
        export(PEEK_NOTEBOOK, callback);
    }

    private void export(String notebookName, LoginCallback<Void> callback) {
        AsyncNoteStoreClient client = createClient();
        client.listNotebooks(new NotebookLookupCallback(this, notebookName, new NotebookReadyCallback(this, callback), client));
    }

    private NoteFilter notesOf(Notebook notebook) {
        NoteFilter filter = new NoteFilter();
        // Notes are listed by title in ascending order.
        filter.setOrder(NoteSortOrder.TITLE.getValue());
        filter.setAscending(true);
        filter.setNotebookGuid(notebook.getGuid());
        return filter;
    }

    /** Deletes the notes of the notebook, so that the export starts from an empty one. */
    void resetNotebook(Notebook notebook, LoginCallback<Void> callback) {
        AsyncNoteStoreClient client = createClient();
        // Cleared before the round, so a failure from an earlier round does not carry over.
        failed = false;
        // Lists at most 10000 notes from offset 0; any beyond that are not part of this round.
        client.findNotes(notesOf(notebook), 0, 10000, new NotesListCallback(this, client, callback));
    }

    /** The step after the old notes are deleted: writes one note per list into the notebook. */
    void deleteNotebookNotes(Notebook notebook, LoginCallback<Void> callback) {
        AsyncNoteStoreClient client = createClient();
        List boxes = boxManager.getBoxes();
        // Set before any createNote is sent, so every answer counts down from the full number.
        pendingCount = boxes.size();
        failed = false;
        for (Object box : boxes) {
            ItemList list = (ItemList) box;
            Note note = new Note();
            // The note title is the list name, and import uses it to pick the list again.
            note.setTitle(list.getName());
            note.setNotebookGuid(notebook.getGuid());
            note.setContent(NoteHtml.buildNote(list, list.getName()));
            client.createNote(note, new NoteRemovedCallback(this, callback));
        }
        // With no lists no createNote answer will come, so the caller is told at once.
        if (pendingCount <= 0) {
            callback.onResult(null, null);
        }
    }

    /** Reads the notebook's notes into the lists off the main thread; see NotesFetchTask. */
    void purgeNotebook(Notebook notebook, com.evernote.client.android.OnClientCallback<Void> callback) {
        // The fetch blocks, so it runs on the background executor and not on the caller's thread.
        BackgroundExecutor.execute(new NotesFetchTask(this, createClient(), notebook, callback));
    }

    /**
     * Blocking: fetches each note's table; once all are read, each note becomes the list named by
     * its title, its words replaced by those of the table (on the main thread, before the caller's
     * completion, which is posted after this returns).
     */
    void deleteNotes(NoteStore.Client store, List<Note> notes, Notebook notebook)
            throws EDAMUserException, EDAMSystemException, EDAMNotFoundException, TException {
        final List<String[]> lists = new ArrayList<String[]>();
        for (Note note : notes) {
            // One blocking request per note, made on the thread running this method.
            String content = store.getNoteContent(session.getAuthToken(), note.getGuid());
            // The ENML doctype names a DTD on the web; the text needs none of it.
            String text = NoteHtml.extractText(content.replaceFirst("<!DOCTYPE[^>]*>", ""));
            // Notes whose text cannot be extracted are skipped.
            if (text != null) {
                lists.add(new String[] { note.getTitle(), text });
            }
        }
        // Posted only after every note's content has been read, so no words are added after a
        // failed fetch.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (String[] list : lists) {
                    // list[0] is the note title and list[1] is its text.
                    boxManager.addWords(list[0], boxManager.parseWords(list[1]));
                }
            }
        });
    }
}

package com.evernote.client.android;

import android.os.Handler;
import android.os.Looper;

import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

/**
 * Stand-in for the Evernote Android SDK 1.x AsyncNoteStoreClient: each call runs the blocking
 * NoteStore.Client call off the main thread (on the app's background executor, where tests wait
 * for it) and posts the answer to the main thread.
 */
public class AsyncNoteStoreClient {
  private final NoteStore.Client client;
  private final String authenticationToken;
  private final Handler handler = new Handler(Looper.getMainLooper());

  AsyncNoteStoreClient(NoteStore.Client client, String authenticationToken) {
    this.client = client;
    this.authenticationToken = authenticationToken;
  }

  public NoteStore.Client getClient() {
    return client;
  }

  public String getAuthenticationToken() {
    return authenticationToken;
  }

  public void listNotebooks(OnClientCallback<List<Notebook>> callback) {
    run(callback, () -> client.listNotebooks(authenticationToken));
  }

  public void createNotebook(Notebook notebook, OnClientCallback<Notebook> callback) {
    run(callback, () -> client.createNotebook(authenticationToken, notebook));
  }

  public void findNotes(NoteFilter filter, int offset, int maxNotes, OnClientCallback<NoteList> callback) {
    run(callback, () -> client.findNotes(authenticationToken, filter, offset, maxNotes));
  }

  public void createNote(Note note, OnClientCallback<Note> callback) {
    run(callback, () -> client.createNote(authenticationToken, note));
  }

  public void deleteNote(String guid, OnClientCallback<Integer> callback) {
    run(callback, () -> client.deleteNote(authenticationToken, guid));
  }

  private interface Call<T> {
    T call() throws Exception;
  }

  private <T> void run(OnClientCallback<T> callback, Call<T> call) {
    BackgroundExecutor.execute(() -> {
      try {
        T result = call.call();
        handler.post(() -> callback.onSuccess(result));
      } catch (Exception e) {
        handler.post(() -> callback.onException(e));
      }
    });
  }
}

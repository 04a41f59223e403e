package com.evernote.client.android;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.NoteSortOrder;
import com.evernote.edam.type.Notebook;
import com.evernote.thrift.protocol.TProtocol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Evernote service behind NoteStore.Client (the real class from evernote-api):
 * one account's notebooks and notes kept in memory, for the calls the app makes. Deleted notes go
 * to the trash (inactive) as on the service. A test may make a call fail by putting the error
 * under the method's name in {@link #failures}.
 */
public class LocalNoteStore extends NoteStore.Client {
  private static LocalNoteStore instance;

  public final List<Notebook> notebooks = new ArrayList<>();
  public final List<Note> notes = new ArrayList<>();
  public final Map<String, EDAMUserException> failures = new HashMap<>();
  private int updateCount;

  private LocalNoteStore() {
    // Built with no protocol, so only the methods overridden below answer; any other NoteStore
    // call would reach the null protocol instead of a server.
    super((TProtocol) null);
  }

  public static synchronized LocalNoteStore get() {
    if (instance == null) {
      instance = new LocalNoteStore();
    }
    return instance;
  }

  private void check(String method, String authToken) throws EDAMUserException {
    EDAMUserException failure = failures.get(method);
    if (failure != null) {
      throw failure;
    }
    // Any non-empty token passes here, whereas the service checks that the token is valid.
    if (authToken == null || authToken.isEmpty()) {
      throw new EDAMUserException(EDAMErrorCode.INVALID_AUTH);
    }
  }

  private Note find(String guid) throws EDAMNotFoundException {
    for (Note note : notes) {
      if (note.getGuid().equals(guid) && note.isActive()) {
        return note;
      }
    }
    EDAMNotFoundException e = new EDAMNotFoundException();
    e.setIdentifier("Note.guid");
    e.setKey(guid);
    throw e;
  }

  /** The active notes of a notebook, with their content. */
  public synchronized List<Note> notesIn(String notebookName) {
    List<Note> found = new ArrayList<>();
    for (Notebook notebook : notebooks) {
      if (notebook.getName().equals(notebookName)) {
        for (Note note : notes) {
          if (note.isActive() && note.getNotebookGuid().equals(notebook.getGuid())) {
            found.add(note.deepCopy());
          }
        }
      }
    }
    return found;
  }

  @Override
  public synchronized List<Notebook> listNotebooks(String authToken) throws EDAMUserException {
    check("listNotebooks", authToken);
    List<Notebook> copy = new ArrayList<>();
    for (Notebook notebook : notebooks) {
      copy.add(notebook.deepCopy());
    }
    return copy;
  }

  @Override
  public synchronized Notebook createNotebook(String authToken, Notebook notebook) throws EDAMUserException {
    check("createNotebook", authToken);
    if (notebook.getName() == null || notebook.getName().trim().isEmpty()) {
      throw new EDAMUserException(EDAMErrorCode.DATA_REQUIRED);
    }
    for (Notebook other : notebooks) {
      if (other.getName().equalsIgnoreCase(notebook.getName())) {
        throw new EDAMUserException(EDAMErrorCode.DATA_CONFLICT);
      }
    }
    Notebook created = notebook.deepCopy();
    created.setGuid(UUID.randomUUID().toString());
    created.setUpdateSequenceNum(++updateCount);
    notebooks.add(created);
    return created.deepCopy();
  }

  @Override
  public synchronized NoteList findNotes(String authToken, NoteFilter filter, int offset, int maxNotes)
      throws EDAMUserException {
    check("findNotes", authToken);
    List<Note> found = new ArrayList<>();
    for (Note note : notes) {
      // Of the filter only the notebook guid, order and direction are used; words, tags and the
      // other filter fields are ignored, unlike the service.
      if (note.isActive() && (filter.getNotebookGuid() == null || filter.getNotebookGuid().equals(note.getNotebookGuid()))) {
        Note copy = note.deepCopy();
        copy.setContent(null);
        found.add(copy);
      }
    }
    // Only title order sorts; any other order leaves notes in creation order, whereas the service
    // sorts by it.
    if (filter.getOrder() == NoteSortOrder.TITLE.getValue()) {
      Comparator<Note> byTitle = Comparator.comparing(Note::getTitle);
      found.sort(filter.isAscending() ? byTitle : byTitle.reversed());
    }
    NoteList list = new NoteList();
    list.setStartIndex(offset);
    list.setTotalNotes(found.size());
    list.setNotes(new ArrayList<>(found.subList(Math.min(offset, found.size()), Math.min(offset + maxNotes, found.size()))));
    return list;
  }

  @Override
  public synchronized String getNoteContent(String authToken, String guid) throws EDAMUserException, EDAMNotFoundException {
    check("getNoteContent", authToken);
    return find(guid).getContent();
  }

  @Override
  public synchronized Note createNote(String authToken, Note note) throws EDAMUserException, EDAMNotFoundException {
    check("createNote", authToken);
    // Content is only checked for null here, not validated as ENML as the service does.
    if (note.getTitle() == null || note.getTitle().trim().isEmpty() || note.getContent() == null) {
      throw new EDAMUserException(EDAMErrorCode.DATA_REQUIRED);
    }
    boolean notebookFound = false;
    for (Notebook notebook : notebooks) {
      notebookFound |= notebook.getGuid().equals(note.getNotebookGuid());
    }
    if (!notebookFound) {
      EDAMNotFoundException e = new EDAMNotFoundException();
      e.setIdentifier("Note.notebookGuid");
      throw e;
    }
    Note created = note.deepCopy();
    created.setGuid(UUID.randomUUID().toString());
    created.setActive(true);
    created.setUpdateSequenceNum(++updateCount);
    notes.add(created);
    Note answer = created.deepCopy();
    answer.setContent(null);
    return answer;
  }

  @Override
  public synchronized Note updateNote(String authToken, Note note) throws EDAMUserException, EDAMNotFoundException {
    check("updateNote", authToken);
    Note stored = find(note.getGuid());
    if (note.getTitle() != null) {
      stored.setTitle(note.getTitle());
    }
    if (note.getContent() != null) {
      stored.setContent(note.getContent());
    }
    stored.setUpdateSequenceNum(++updateCount);
    Note answer = stored.deepCopy();
    answer.setContent(null);
    return answer;
  }

  @Override
  public synchronized int deleteNote(String authToken, String guid) throws EDAMUserException, EDAMNotFoundException {
    check("deleteNote", authToken);
    Note stored = find(guid);
    stored.setActive(false);
    stored.setUpdateSequenceNum(++updateCount);
    return updateCount;
  }
}

package com.evernote.client.android;

/**
 * Stand-in for the Evernote Android SDK 1.x ClientFactory: note store clients over LocalNoteStore.
 */
public class ClientFactory {
  private final EvernoteSession session;

  ClientFactory(EvernoteSession session) {
    this.session = session;
  }

  public AsyncNoteStoreClient createNoteStoreClient() {
    return new AsyncNoteStoreClient(LocalNoteStore.get(), session.getAuthToken());
  }
}

/*
 * Starts a new SpeechDownloadTask for each request, so each fetch runs asynchronously and answers
 * through its own callback.
 */
package com.dordedor.biscuit.util;

import android.content.Context;

import java.io.File;

public class SpeechFetcher {

  Context context;

	public void fetchSpeech(String text, File outputFile, FetchCallback callback) {
		new SpeechDownloadTask(this, outputFile, callback).execute(text);
	}

}

/*
 * Shows a word card over the lock screen, built from the launching intent's "word" and "meaning"
 * extras. Its three buttons use sibling listener classes: one opens the app, one closes the card,
 * one shows the meaning. The meaning text is set here but only shown once ShowMeaningOnClick makes
 * it visible.
 */
package com.dordedor.biscuit.view.toast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;

public class BiscuitToastOnLock extends Activity {
	/**
	 * Kept as a field because ShowMeaningOnClick reads it to reveal the meaning.
	 */
	TextView meaningView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.biscuit_toast_on_lock);

		Intent intent = getIntent();
		final String word = intent.getStringExtra("word");
		final String meaning = intent.getStringExtra("meaning");

		TextView wordView = (TextView) findViewById(R.id.word);
		meaningView = (TextView) findViewById(R.id.meaning);
		meaningView.setText("");

		wordView.setText(word);
		// Words of 14 or more characters drop to 20dp so they fit; shorter words keep the layout's
		// text size.
		if (word.length() >= 14) wordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		if (!"".equals(meaning)) meaningView.setText(Cookie.styleText(meaning, 0xFF969696, true));

		findViewById(R.id.biscuit).setOnClickListener(new OpenAppOnClick(this));
		findViewById(R.id.close).setOnClickListener(new CloseToastOnClick(this));
		findViewById(R.id.showMeaning).setOnClickListener(new ShowMeaningOnClick(this));
	}
}

/*
 * Shows a word and its meaning in an activity that can appear over the lock screen. The word and
 * meaning come from the starting intent's "word" and "meaning" extras. The meaning text is
 * formatted by WordMeaning and shown only when that extra is non-empty. The biscuit, close and
 * show-meaning views each get a click listener that is given this activity.
 */
package com.dordedor.biscuit.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.service.word.meaning.WordMeaning;

public class BiscuitToastOnLock extends Activity { // 잠금화면에서 토스트로 비스킷을 보여
    TextView meaningView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added before the layout is set, so the window can show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.biscuit_toast_on_lock);

        Intent intent = getIntent();
        String word = intent.getStringExtra("word");
        // WordMeaning is built even when the extra is missing or empty, but its text is used only
        // by the check below.
        WordMeaning meaning = new WordMeaning(intent.getStringExtra("meaning"));

        TextView wordView = (TextView) findViewById(R.id.word);
        meaningView = (TextView) findViewById(R.id.meaning);
        // The meaning view is cleared first, so it stays blank when no meaning was passed.
        meaningView.setText("");

        wordView.setText(word);
        // Words of 14 or more characters drop to 20dip so they fit; shorter words keep the
        // layout's size.
        if (word.length() >= 14) {
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("meaning"))){
        	meaningView.setText(meaning.format(0xFF969696, true));
        }
        findViewById(R.id.biscuit).setOnClickListener(new BiscuitClickListener(this));
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.showMeaning).setOnClickListener(new ShowMeaningClickListener(this));
    }
}

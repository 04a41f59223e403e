/*
 * Editor for one word entry: a PredictionEditView for the word above a GestureEditView for its
 * meaning. bindViews must run once the children exist; it subscribes callbacks to both views and
 * moves the meaning field down by its own measured height. applyPrediction looks the typed text up
 * in the dictionary and fills in the prediction and, in auto mode, the meaning. setWordData loads
 * an existing Cookie, and buildWordData turns the fields back into one. autoMeaningMode decides
 * whether new meaning text is accepted, meaningEdited decides whether the meaning is written out,
 * and predictionCount becomes the Cookie's language.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.ObjectAnimator;

import rx.subjects.PublishSubject;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.dictionary.DictionaryManager;
import com.dordedor.biscuit.limits.Limits;
import com.dordedor.biscuit.view.GestureEditView;

public class WordEditView extends LinearLayout {

    private static final char SPACE_CHAR = ' ';
    private static final char SEPARATOR_CHAR = ',';
    
    DictionaryManager predictor;
    PredictionEditView predictionView;
    GestureEditView meaningView;
    String pendingText;
    int selectedIndex;
    boolean predictionApplied;
    /**
     * Set only around the programmatic setText in setMeaningText.
     */
    boolean updatingMeaning;
    private Cookie wordData;
    /**
     * Set by every setMeaningText call and by insertWord, and cleared by buildWordData;
     * buildWordData writes the meaning only while this is set.
     */
    private boolean meaningEdited;
    /**
     * When true, the meaning follows predictions; when false, non-null text passed to
     * setMeaningText is ignored.
     */
    private boolean autoMeaningMode;
    /**
     * Holds the predictor's language pair code or the loaded word's language, and 0 when there is
     * no prediction; buildWordData stores it as the language.
     */
    private int predictionCount;
    public PublishSubject dismissRequests;
    public PublishSubject saveRequests;
    public PublishSubject meaningFocusChanges;
    
    public WordEditView(Context context) {
        this(context, null);
    }

    public WordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dismissRequests = PublishSubject.create();
        saveRequests = PublishSubject.create();
        meaningFocusChanges = PublishSubject.create();
        setOrientation(LinearLayout.VERTICAL);
    }

    final void applyPrediction(String text, int index) {
        // Blank or whitespace-only input clears the prediction and, in auto mode, the meaning.
        if (TextUtils.isEmpty(text.trim())) {
            predictionCount = 0;
            predictionView.setPredictionText("");
            setMeaningText("");
            return;
        }

        String[] predictionResults = predictor.search(text, true, index);
        String prediction = "";
        String meaning = "";
        
        // search returns the prediction at index 0 and its meaning at index 1; a null result
        // counts as no prediction.
        if (predictionResults != null) {
            prediction = predictionResults[0];
            meaning = predictionResults[1];
        }
        if ("".equals(prediction)) {
            predictionView.setPredictionText("");
            // The meaning is cleared only for index 0, so a later index with no result keeps the
            // current meaning.
            if (index == 0) {
                setMeaningText("");
            }
            predictionCount = 0;
            return;
        }

        predictionView.setPredictionText(prediction);
        setMeaningText(meaning);
        predictionCount  = predictor.getLanguagePairCode();
        // Compares against the field's current text, not the text argument, and substring requires
        // the prediction to be at least that long. Example: field Bis with prediction biscuit
        // gives the prefix bis, so the field becomes bis with the cursor at the end, and
        // predictionApplied is set.
        String compare = predictionView.getText().toString();
        String prefix = prediction.substring(0, compare.length());
        if (!prefix.equals(compare)) {
            predictionApplied = true;
            predictionView.setTextWithSelection(prefix);
        }
    }

    final void setAutoMeaningMode(boolean enable) {
        // Only a real change repaints: the background is transparent in auto mode and a fixed tint
        // otherwise.
        if (autoMeaningMode != enable) {
            autoMeaningMode = enable;
            if (enable) {
                meaningView.setBackgroundColor(0);
            } else {
                meaningView.setBackgroundColor(419430399);
            }
        }
    }

    final void setMeaningText(String text) {
        // The meaning is marked edited even when the text below ends up ignored.
        meaningEdited = true;
        
        // A null text keeps the current meaning, and turns auto mode back on when that meaning is
        // empty. Non-null text is applied only in auto mode, formatted by Cookie.formatMeaning. In
        // manual mode the method returns early and leaves predictionCount alone.
        if (text == null) {
            text = meaningView.getText().toString();
            if (text.length() == 0) {
                setAutoMeaningMode(true);
            }
        } else if (autoMeaningMode) {
            updatingMeaning = true;
            meaningView.setText(Cookie.formatMeaning(getContext(), text));
            updatingMeaning = false;
        } else {
            return;
        }
        
        // An empty meaning resets predictionCount to 0.
        if (text.length() == 0) {
            predictionCount = 0;
        }
    }

    void bindViews() {
        predictionView = (PredictionEditView) findViewById(R.id.edit_word);
        predictionView.cancelAction.subscribe(new ForwardingCallback(this));
        predictionView.submitAction.subscribe(new ConfirmCallback(this));
        predictionView.textAction.subscribe(new TextChangeCallback(this));
        predictionView.swipeLeftAction.subscribe(new ResetCallback(this));
        predictionView.swipeRightAction.subscribe(new NextPageCallback(this));
        predictionView.flagAction.subscribe(new CommitPredictionCallback(this));

        meaningView = (GestureEditView) findViewById(R.id.edit_meaning);
        meaningView.onCancel.subscribe(new DismissCallback(this));
        meaningView.onSubmit.subscribe(new MeaningSubmitCallback(this));
        meaningView.onCommit.subscribe(new TextClearCallback(this));
        meaningView.onSwipeLeft.subscribe(new ResetMeaningCallback(this));
        meaningView.onSwipeRight.subscribe(new ClearPredictionCallback(this));
        meaningView.onFocusChange.subscribe(new ToggleCallback(this));
        // A zero-length animation sets translationY at once to the meaning view's measured height,
        // shifting the view down by that amount.
        ObjectAnimator positionAnim = ObjectAnimator.ofFloat(meaningView, "translationY", new float[] { meaningView.getMeasuredHeight() });
        positionAnim.setDuration(0L);
        positionAnim.start();
        selectedIndex = 0;
    }

    // Replaces the entry around the cursor with the given text, keeping entries comma-separated.
    public void insertWord(String text) {
        Editable meaningText = meaningView.getText();
        // Span bounds are read before any edit, because the deletes and inserts below shift them.
        ForegroundColorSpan[] prevSpans = meaningText.getSpans(0, meaningText.length(), ForegroundColorSpan.class);
        int[] spanStarts = new int[prevSpans.length];
        int[] spanEnds = new int[prevSpans.length];

        for (int i = 0; i < prevSpans.length; ++i) {
            spanStarts[i] = meaningText.getSpanStart(prevSpans[i]);
            spanEnds[i] = meaningText.getSpanEnd(prevSpans[i]);
        }

        int start, end;
        String str = meaningText.toString();
        start = Selection.getSelectionStart(meaningText);
        end = Selection.getSelectionEnd(meaningText);

        // Start walks back over spaces, snaps to the start of a colored span it touches, walks
        // back over spaces again, and then takes one comma, so the replaced range includes the
        // preceding separator.
        while (start >= 1 && (SPACE_CHAR + "").equals(str.substring(start - 1, start))) {
            --start;
        }

        for (int i = 0; i < prevSpans.length; ++i) {
            if (start >= spanStarts[i] && start <= spanEnds[i]) {
                start = spanStarts[i];
            }
        }

        while (start >= 1 && (SPACE_CHAR + "").equals(str.substring(start - 1, start))) {
            --start;
        }

        if (start >= 1 && (SEPARATOR_CHAR + "").equals(str.substring(start - 1, start))) {
            --start;
        }

        // End snaps to the end of a span it touches and then skips any trailing spaces.
        for (int i = 0; i < prevSpans.length; ++i) {
            if (end >= spanStarts[i] && end <= spanEnds[i]) {
                end = spanEnds[i];
            }
        }
        while (end < str.length() && (SPACE_CHAR + "").equals(str.substring(end, end + 1))) {
            ++end;
        }
        
        // Example: meaning fruit with the cursor at 5 and no spans inserts pear. and a space at 5,
        // then colors pear. It next inserts a comma and a space before it, giving fruit, pear.
        // with the span shifted past the comma.
        text += ".";
        meaningText.delete(start, end);
        meaningText.insert(start, text + " ");
        meaningText.setSpan(new ForegroundColorSpan(Limits.DEFAULT_LIMIT), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When start is 0 no separator is added, so the first entry has no leading comma.
        if (start > 0) {
            meaningText.insert(start, SEPARATOR_CHAR + " ");
        }
        meaningEdited = true;
    }

    public void reset() {
        predictionView.clear();
        // Auto mode is turned on before the meaning is cleared, because setMeaningText ignores
        // text in manual mode.
        setAutoMeaningMode(true);
        setMeaningText("");
        selectedIndex = 0;
        predictionApplied = false;
        predictionCount = 0;
    }

    public Cookie buildWordData() {
        Cookie word;
        
        // getTextForWord may copy the prediction into the word field first.
        String wordText = predictionView.getTextForWord();
        // An existing word is copied and keeps its old meaning unless the meaning was edited. A
        // new word gets the edited meaning or empty text, and hasWord is set from whether the word
        // text is non-empty.
        if (wordData != null) {
            word = wordData.copy();
            word.setWord(wordText);
            if (meaningEdited) {
                word.setMeaning(Cookie.meaningToString(meaningView.getText()));
            }
        } else {
            word = new Cookie(wordText, meaningEdited ? Cookie.meaningToString(meaningView.getText()) : "");
            word.setHasWord(!TextUtils.isEmpty(wordText));
        }
        // The meaning counts as user-given whenever auto mode is off.
        word.setUserMeaning(autoMeaningMode ? false : true);
        word.setLanguage(predictionCount);
        // Cleared so that the next build writes the meaning only after another edit.
        meaningEdited = false;
        return word;
    }

    public void clearInputFocus() {
        selectedIndex = 0;
        predictionApplied = false;
        predictionView.focusWord();
        meaningView.setFocused(false);
    }

    public void clearWord() {
        // Dropping wordData makes the next buildWordData create a new Cookie instead of copying
        // one.
        wordData = null;
        predictionView.unfocusWord();
        meaningView.unfocus();
    }

    public void setWordData(Cookie word) {
        wordData = word;
        predictionView.setText(word.getWord());
        predictionView.setPredictionText(word.getWord());
        // Auto mode is forced on so that the stored meaning is applied, and is then set from
        // hasUserMeaning. A null meaning keeps the current text. setMeaningText also marks the
        // meaning edited, so a build right after loading writes the meaning back.
        setAutoMeaningMode(true);
        setMeaningText(word.getMeaning());
        setAutoMeaningMode(!word.hasUserMeaning());
        predictionCount = word.getLanguage();
    }
}

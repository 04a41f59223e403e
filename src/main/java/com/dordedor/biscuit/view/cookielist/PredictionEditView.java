/*
 * Compound view that pairs a GestureEditView holding the typed word with a TextView showing a
 * predicted completion. The constructor creates six public subjects and inflates prediction_edit.
 * It then subscribes a callback object, given this view, to each of the word field's six event
 * streams. Other code reads and writes both texts through the methods here. getTextForWord is the
 * only one of these that changes state while reading.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.subjects.PublishSubject;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.view.GestureEditView;

public class PredictionEditView extends RelativeLayout {

    private final GestureEditView wordEdit;
    private final TextView predictionTextView;
    public PublishSubject cancelAction;
    public PublishSubject submitAction;
    public PublishSubject textAction;
    public PublishSubject swipeLeftAction;
    public PublishSubject swipeRightAction;
    public PublishSubject flagAction;

    public PredictionEditView(Context context) {
        this(context, null);
    }

    public PredictionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cancelAction = PublishSubject.create();
        submitAction = PublishSubject.create();
        textAction = PublishSubject.create();
        swipeLeftAction = PublishSubject.create();
        swipeRightAction = PublishSubject.create();
        flagAction = PublishSubject.create();
        
        inflate(context, R.layout.prediction_edit, this);
        wordEdit = (GestureEditView) findViewById(R.id.prediction_edit_word);
        wordEdit.onCancel.subscribe(new CancelActionCallback(this));
        wordEdit.onSubmit.subscribe(new SubmitActionCallback(this));
        wordEdit.onCommit.subscribe(new TextActionCallback(this));
        wordEdit.onSwipeLeft.subscribe(new SwipeLeftActionCallback(this));
        wordEdit.onSwipeRight.subscribe(new SwipeRightActionCallback(this));
        wordEdit.onFocusChange.subscribe(new FlagCallback(this));
        predictionTextView = (TextView) findViewById(R.id.prediction_text_view);
    }
    
    public void clear() {
        wordEdit.setText("");
        predictionTextView.setText("");
    }
    
    /**
     * Focus changes apply only to the word field, never to the prediction text.
     */
    public void focusWord() {
        wordEdit.setFocused(true);
    }

    public void unfocusWord() {
        wordEdit.unfocus();
    }

    public String getPredictionText() {
        return predictionTextView.getText().toString();
    }

    public Editable getText() {
        return wordEdit.getText();
    }

    public String getTextForWord() {
        // A non-empty prediction replaces the typed text before it is returned. Example: typed bis
        // with prediction biscuit sets the field to biscuit and returns biscuit. With an empty
        // prediction, the typed text is returned unchanged.
        if (!TextUtils.isEmpty(predictionTextView.getText())) {
            wordEdit.setText(predictionTextView.getText());
        }
        return wordEdit.getText().toString();
    }

    public void setPredictionText(CharSequence text) {
        predictionTextView.setText(text);
    }

    public void setText(CharSequence text) {
        wordEdit.setText(text);
    }

    public void setTextWithSelection(CharSequence text) {
        setText(text);
        // text must not be null; the cursor is placed after its last character.
        wordEdit.setSelection(text.length());
    }
}

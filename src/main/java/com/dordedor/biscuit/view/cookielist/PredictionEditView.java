package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.view.GestureEditView;

/**
 * Word field plus a prediction label. It passes the word field's gesture and focus events out
 * through its own subjects.
 */
public class PredictionEditView extends RelativeLayout {

    private final GestureEditView wordEdit;
    private final TextView predictionTextView;
    public c.g.f firstAction;
    public c.g.f secondAction;
    public c.g.f textAction;
    public c.g.f thirdAction;
    public c.g.f fourthAction;
    public c.g.f flagAction;

    public PredictionEditView(Context context) {
        this(context, null);
    }

    public PredictionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstAction = c.g.f.c();
        secondAction = c.g.f.c();
        textAction = c.g.f.c();
        thirdAction = c.g.f.c();
        fourthAction = c.g.f.c();
        flagAction = c.g.f.c();
        
        inflate(context, R.layout.prediction_edit, this);
        // Depends on prediction_edit having these ids; otherwise this cast or the later calls
        // fail.
        wordEdit = (GestureEditView) findViewById(R.id.prediction_edit_word);
        // Wiring: cancel goes to first, submit to second, commit to text, left swipe to third,
        // right swipe to fourth, focus to flag.
        wordEdit.onCancel.a(new FirstActionCallback(this));
        wordEdit.onSubmit.a(new SecondActionCallback(this));
        wordEdit.onCommit.a(new TextActionCallback(this));
        wordEdit.onSwipeLeft.a(new ThirdActionCallback(this));
        wordEdit.onSwipeRight.a(new FourthActionCallback(this));
        wordEdit.onFocusChange.a(new FlagCallback(this));
        predictionTextView = (TextView) findViewById(R.id.prediction_text_view);
    }
    
    public void clear() {
        wordEdit.setText("");
        predictionTextView.setText("");
    }
    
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

    /**
     * A non-empty prediction first replaces the typed text, so the returned word is the
     * prediction.
     */
    public String getTextForWord() {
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
        // text must not be null. The cursor is placed at its end.
        wordEdit.setSelection(text.length());
    }
}

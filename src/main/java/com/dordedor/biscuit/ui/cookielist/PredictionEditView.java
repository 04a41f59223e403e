package com.dordedor.biscuit.ui.cookielist;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.widget.GestureEditView;

/**
 * Wraps a GestureEditView and a prediction TextView inflated from prediction_edit. The constructor
 * hooks a relay object, built with this view, onto each of six event fields of the edit view. The
 * methods below set, read and clear the two text views, or start and stop gestures on the edit
 * view.
 */
public class PredictionEditView extends RelativeLayout {
    private final GestureEditView editView;
    private final TextView predictionTextView;

    public a.g.c onTextChange = a.g.c.d();
    public a.g.c onBackspace = a.g.c.d();
    public a.g.c onSelectionChange = a.g.c.d();
    public a.g.c onFocusChange = a.g.c.d();
    public a.g.c onTouch = a.g.c.d();
    public a.g.c onCommit = a.g.c.d();

    public PredictionEditView(Context context) {
        this(context, null);
    }

    public PredictionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // the child views exist only after inflating the layout
        inflate(context, R.layout.prediction_edit, this);

        // findViewById finds these children only after the inflate above; called earlier it would
        // return null, and the relay setup below would throw a NullPointerException.
        editView = (GestureEditView) findViewById(R.id.prediction_edit_word);
        editView.onTextChange.a(new TextChangeRelay(this));
        editView.onBackspace.a(new BackspaceRelay(this));
        editView.onSelectionChange.a(new SelectionChangeRelay(this));
        editView.onFocusChange.a(new FocusChangeRelay(this));
        editView.onTouch.a(new TouchRelay(this));
        editView.onCommit.a(new CommitRelay(this));

        predictionTextView = (TextView) findViewById(R.id.prediction_text_view);
    }

    public void clearText() {
        editView.setText("");
        predictionTextView.setText("");
    }

    public void setText(CharSequence charSequence) {
        editView.setText(charSequence);
    }

    public void setTextWithSelection(CharSequence charSequence) {
        setText(charSequence);
        // Puts the cursor after the last character, so text "abc" gets position 3; a null argument
        // throws at length().
        editView.setSelection(charSequence.length());
    }

    public Editable getText() {
        return editView.getText();
    }

    public void setPredictionText(CharSequence charSequence) {
        predictionTextView.setText(charSequence);
    }

    public String getPredictionText() {
        return predictionTextView.getText().toString();
    }

    public String getTextForWord() {
        // A non-empty prediction overwrites the typed text in the edit view, so the returned word
        // is the prediction when one is shown and the typed text otherwise.
        if(!TextUtils.isEmpty(predictionTextView.getText())){
            editView.setText(predictionTextView.getText());
        }
        return editView.getText().toString();
    }

    public void startGesture() {
        editView.startGesture(true);
    }

    public void stopGesture() {
        editView.stopGesture();
    }
}

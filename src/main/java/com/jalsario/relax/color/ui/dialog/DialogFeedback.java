/*
 * Shows a non-cancelable survey of ten answers that can be toggled. Each tap flips an answer's
 * selected state, submit logs one analytics event per selected answer and closes, and back closes
 * without logging.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

import app.export.Analytics;

import java.util.List;

public class DialogFeedback extends AppCompatDialog {
    @BindViews({R.id.feedbackCheck1, R.id.feedbackCheck2, R.id.feedbackCheck3, R.id.feedbackCheck4, R.id.feedbackCheck5,
            R.id.feedbackCheck6, R.id.feedbackCheck7, R.id.feedbackCheck8, R.id.feedbackCheck9, R.id.feedbackCheck10})
    List<TextView> answers;

    public DialogFeedback(Context activity) {
        super(activity, R.style.AppTheme);
        setContentView(R.layout.dialog_feedback);
        // The back key cannot close it, so the two buttons are the controls that do.
        setCancelable(false);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // This loop must come after ButterKnife.bind, which is what fills answers.
        for (TextView answer : answers) {
            answer.setOnClickListener(v -> toggleSelected(v));
        }
    }

    /**
     * Selection state is the only record of an answer, and nothing else stores the choice.
     */
    private static void toggleSelected(View view) {
        view.setSelected(!view.isSelected());
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    @OnClick
    void onSubmitClick() {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isSelected()) {
                // The event number is the 1-based position in the bound id list, so the third
                // answer, feedbackCheck3, logs FeedbackAnswerSelected3.
                Analytics.logEvent("FeedbackAnswerSelected" + (i + 1));
            }
        }
        dismiss();
    }
}

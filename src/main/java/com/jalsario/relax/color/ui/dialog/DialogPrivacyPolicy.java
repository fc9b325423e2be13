/*
 * A non-cancelable dialog that shows policy text with clickable links. Its accept button closes it
 * and notifies the listener before dismissing.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

public class DialogPrivacyPolicy extends AppCompatDialog {
    @BindView(R.id.privacyText)
    TextView text;

    private final AcceptListener acceptListener;

    public DialogPrivacyPolicy(Context context, AcceptListener acceptListener) {
        super(context, R.style.AppTheme);
        this.acceptListener = acceptListener;
        // Because it cannot be cancelled, the back key does not close it; the accept button is the
        // user control that does.
        setCancelable(false);
        setContentView(R.layout.dialog_privacy_policy);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Lets taps on link spans in the text open their targets.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick
    void onAcceptClick() {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        acceptListener.onAccepted();
        dismiss();
    }

    public interface AcceptListener {
        void onAccepted();
    }
}

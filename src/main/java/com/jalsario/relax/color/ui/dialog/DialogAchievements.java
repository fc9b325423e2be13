/*
 * Shows the achievements list and the user's key count in a full-screen dialog. The achievements
 * from AchievementManager and the key count from AppPrefs are read once at construction and are
 * not refreshed while the dialog is open. Key and settings taps are posted on the default EventBus
 * for whichever subscriber is registered, and the back tap dismisses. On detach, the adapter is
 * released.
 */
package com.jalsario.relax.color.ui.dialog;

import adapter.AchievementAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

import app.export.AchievementManager;
import app.export.AppPrefs;

import org.greenrobot.eventbus.EventBus;

import events.SettingsClickEvent;
import events.KeyClickEvent;

public class DialogAchievements extends AppCompatDialog {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.keysCount)
    TextView keysCount;
    @BindView(R.id.achievementRoot)
    ViewGroup achievementRoot;

    private AchievementAdapter adapter;

    public DialogAchievements(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_achievements);

        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fcfafc")));
        // The root starts hidden. INVISIBLE keeps its layout space, unlike GONE.
        achievementRoot.setVisibility(View.INVISIBLE);

        adapter = new AchievementAdapter(AchievementManager.getAchievements());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the recycler that content changes do not resize it, which saves
        // relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        keysCount.setText(String.valueOf(AppPrefs.getKeysCount()));
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching the adapter lets the recycler drop its view holders when the dialog leaves the
        // window.
        recyclerView.setAdapter(null);
        adapter = null;

        super.onDetachedFromWindow();
    }

    @OnClick
    void onKeyClick() {
        // A plain post reaches only subscribers registered at this moment, unlike a sticky post.
        EventBus.getDefault().post(new KeyClickEvent());
    }

    @OnClick
    void onSettingsClick() {
        EventBus.getDefault().post(new SettingsClickEvent());
    }
}

/*
 * Screen that lists the device's phone ringtones (TYPE_RINGTONE) so one can be chosen as an alarm
 * sound. The caller's current choice arrives as a parcelable extra, or from saved state after
 * recreation, and is handed to the list adapter as the preselected item. Taps go through
 * CustomRingtoneSelectListener, which updates selectedRingtone, sets changed and plays a preview
 * through previewPlayer; the player is released on pause and on destroy. Leaving by the back key
 * or back button returns the selection with RESULT_OK only if a row was tapped, otherwise
 * RESULT_CANCELED.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.adapter.RingtoneListRvAdapter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtonePlayer;
import com.calledex.clock.util.RingtoneUtils;

import java.util.List;

/**
 * @description 自定义铃声列表页面
 */
public class CustomRingtoneListActivity extends BaseActivity {

    /**
     * Filled in by CustomRingtoneListActivity_ViewBinding from rv_custom_ringtone_list.
     */
    RecyclerView mRvCustomRingtoneList;

    /** 当前选中的铃声对象 */
    RingtoneBean selectedRingtone;
    /** 当前的铃声列表 */
    private List<RingtoneBean> ringtones;
    /** 铃声播放器 */
    RingtonePlayer previewPlayer;
    /** 铃声是否改变 */
    boolean changed = false;

    /**
     * 启动铃声列表页面
     * @param ringtoneBean 当前选中的铃声
     * @param requestCode Activity跳转请求码
     */
    public static void start(Activity activity, RingtoneBean ringtoneBean, int requestCode) {
        // The caller gets the result in onActivityResult with this requestCode; the bean travels
        // under the same key that restoreState and finishWithResult use.
        Intent intent = new Intent(activity, CustomRingtoneListActivity.class);
        intent.putExtra("common_extra_key_ringtone_bean", ringtoneBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_ringtone_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        init(bundle);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void init(Bundle bundle) {
        // restoreState must run first, because setupViews hands ringtones and selectedRingtone to
        // the adapter.
        restoreState(bundle);
        setupViews();
    }

    private void setupViews() {
        titleView.setText(R.string.ringtone_list_title);
        appBarLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvCustomRingtoneList.setLayoutManager(layoutManager);

        // selectedRingtone is null here when neither the saved state nor the intent carried a
        // bean.
        RingtoneListRvAdapter adapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, ringtones, selectedRingtone);
        mRvCustomRingtoneList.setAdapter(adapter);
        adapter.setSelectListener(new CustomRingtoneSelectListener(this));
    }

    private void restoreState(Bundle bundle) {
        // Saved state is preferred to the launch intent, so a selection made before recreation
        // survives it.
        if (bundle != null) {
            selectedRingtone = bundle.getParcelable("common_extra_key_ringtone_bean");
        } else {
            final Intent intent = getIntent();
            if (intent != null) {
                selectedRingtone = intent.getParcelableExtra("common_extra_key_ringtone_bean");
            }
        }

        // The list is read from the system every time instead of being saved, so only the
        // selection has to go into the bundle.
        ringtones = RingtoneUtils.getRingtoneList(this, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * 释放当前的预览铃声播放器
     */
    final void releasePlayer() {
        // Nulling the field after stop means that when onPause and then onDestroy both call this,
        // the second call does nothing.
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer = null;
        }
    }

    /**
     * 处理返回铃声
     */
    private void finishWithResult() {
        // changed is set only by the select listener, so backing out without tapping a row gives
        // RESULT_CANCELED and RingtoneListActivity then ignores the result and keeps its old
        // selection.
        if (changed) {
            final Intent intent = new Intent();
            intent.putExtra("common_extra_key_ringtone_bean", selectedRingtone);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key here makes sure the result is set before the screen
                // finishes.
                finishWithResult();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview as soon as the screen leaves the foreground so it does not keep
        // playing behind another screen.
        releasePlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreState reads first.
        outState.putParcelable("common_extra_key_ringtone_bean", selectedRingtone);
    }

    @Override
    protected void onBackClick() {
        finishWithResult();
    }
}

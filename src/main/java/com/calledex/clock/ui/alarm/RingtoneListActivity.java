/*
 * Alarm sound picker: it lists the system alarm tones with a silent entry and three bundled cuckoo
 * sounds on top, plus a separate row for the current choice when that choice is a phone ringtone.
 * The caller passes the current URI string; restoreState turns it into selectedRingtone and builds
 * the list, then setupViews wires up the adapter and the custom row. SystemRingtoneSelectListener
 * and clickCustomSoundItem change selectedRingtone and play a preview through previewPlayer, while
 * clickCustomRingtone opens CustomRingtoneListActivity with request code 2. Leaving through back
 * always returns selectedRingtone with RESULT_OK.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.RingtoneListRvAdapter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtonePlayer;
import com.calledex.clock.util.RingtoneUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @description 系统铃声列表页面
 */
public class RingtoneListActivity extends BaseActivity {

    /**
     * Assigned by RingtoneListActivity_ViewBinding; the other four views make up the custom
     * ringtone row that updateCustomRingtoneItem shows or hides.
     */
    RecyclerView mRvRingtoneList;
    RelativeLayout mRlCustomItemRoot;
    TextView mTvRingtoneName;
    ImageView mIvChecked;
    ImageView mIvCustomRingtone;

    /** 当前选中的铃声对象 */
    RingtoneBean selectedRingtone;
    /** 铃声播放器 */
    RingtonePlayer previewPlayer;
    /** 用户自定义的铃声 */
    private RingtoneBean customRingtone;
    /** Uri字符串 */
    private String uriString;
    /** 当前铃声列表 */
    private List<RingtoneBean> ringtones;
    /** 列表适配器 */
    private RingtoneListRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ringtone_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 页面启动
     * @param uri 当前选中的铃声Uri
     * @param requestCode 返回请求码
     */
    public static void start(Activity activity, String uri, int requestCode) {
        // uri may be null or empty; restoreState then stores an empty URI in selectedRingtone.
        final Intent intent = new Intent(activity, RingtoneListActivity.class);
        intent.putExtra("common_extra_key_ringtone_uri", uri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle bundle) {
        restoreState(bundle);
        setupViews();
    }

    /**
     * 恢复页面状态
     * @param bundle InstanceState
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // Only the URI string is saved, so the selected bean is rebuilt from it whether it
            // comes from the bundle or the intent.
            uriString = bundle.getString("common_extra_key_ringtone_uri");
        } else {
            final Intent intent = getIntent();
            if (intent != null) {
                uriString = intent.getStringExtra("common_extra_key_ringtone_uri");
            }
        }

        selectedRingtone = new RingtoneBean();
        // Null and empty both become an empty string, so this bean never carries a null URI.
        selectedRingtone.setUri(TextUtils.isEmpty(uriString) ? "" : uriString);
        selectedRingtone.setName(RingtoneUtils.getRingtoneDisplayName(activity, uriString));

        // With N system alarm tones the final list has N + 4 entries: silent at 0, cuckoo one to
        // three at 1 to 3, and the system tones from 4 on.
        ringtones = RingtoneUtils.getRingtoneList(this, RingtoneManager.TYPE_ALARM);
        // 添加布谷鸟铃声到系统铃声列表
        addCuckooRingtones();
        // 添加静默铃声
        addSilentRingtone();
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        titleView.setText(R.string.ringtone_list_title);
        appBarLayout.setVisibility(View.VISIBLE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvRingtoneList.setLayoutManager(layoutManager);

        adapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, ringtones, selectedRingtone);
        mRvRingtoneList.setAdapter(adapter);
        adapter.setSelectListener(new SystemRingtoneSelectListener(this));

        updateCustomRingtoneItem();
    }

    /**
     * 跟布谷鸟相关的铃声
     */
    private void addCuckooRingtones() {
        final RingtoneBean cuckooOne = new RingtoneBean();
        cuckooOne.setName(getResources().getString(R.string.ringtone_list_cuckoo_one));
        // The URI is the raw resource ID written as a decimal string, and the select paths later
        // pass it to Uri.parse for preview.
        cuckooOne.setUri(String.valueOf(R.raw.cuckoo_one));

        final RingtoneBean cuckooTwo = new RingtoneBean();
        cuckooTwo.setName(getResources().getString(R.string.ringtone_list_cuckoo_two));
        cuckooTwo.setUri(String.valueOf(R.raw.cuckoo_two));

        final RingtoneBean cuckooThree = new RingtoneBean();
        cuckooThree.setName(getResources().getString(R.string.ringtone_list_cuckoo_three));
        cuckooThree.setUri(String.valueOf(R.raw.cuckoo_three));

        // Fixed indexes 0 to 2 keep the cuckoo sounds in order ahead of the system tones; this
        // must run before addSilentRingtone, which then takes index 0.
        ringtones.add(0, cuckooOne);
        ringtones.add(1, cuckooTwo);
        ringtones.add(2, cuckooThree);
    }

    /**
     * 静默铃声
     */
    private void addSilentRingtone() {
        final RingtoneBean silentRingtone = new RingtoneBean();
        silentRingtone.setName(getResources().getString(R.string.alarm_ringtone_silent));
        ringtones.add(0, silentRingtone);
    }

    /**
     * 释放当前的预览铃声播放器
     */
    final void releasePlayer() {
        // Nulling the field after stop lets onPause and onDestroy both call this without stopping
        // twice.
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer = null;
        }
    }

    /**
     * 更新自定义铃声Item
     */
    private void updateCustomRingtoneItem() {
        // 当前铃声是否是自定义铃声
        if (RingtoneUtils.getRingtoneList(this, RingtoneManager.TYPE_RINGTONE).indexOf(selectedRingtone) != -1) {
            // indexOf compares with RingtoneBean.equals, so the row appears only when the
            // selection matches an entry in the phone ringtone list; a cuckoo or alarm tone gives
            // -1 and hides the row.
            mRlCustomItemRoot.setVisibility(View.VISIBLE);
            mIvChecked.setVisibility(View.VISIBLE);
            mIvCustomRingtone.setImageResource(R.mipmap.icon_open_ringtone_small_light);
            mTvRingtoneName.setText(selectedRingtone.getName());
            mRlCustomItemRoot.setSelected(true);
            // The clone is kept in customRingtone so clickCustomSoundItem can return to this
            // choice after another row was tapped.
            customRingtone = selectedRingtone.clone();
        } else {
            mRlCustomItemRoot.setVisibility(View.GONE);
        }
    }

    public void clickCustomRingtone(View view) {
        MobclickAgent.onEvent(view.getContext(), "select_custom_sound");

        // Request code 2 is the one onActivityResult checks; the current selection is passed so
        // the custom list can preselect it.
        CustomRingtoneListActivity.start(this, selectedRingtone, 2);
    }

    /**
     * 点击首部的自定义铃声（通常是从使用自定义铃声进入到此页面时有）
     */
    public void clickCustomSoundItem(View view) {
        // customRingtone is assigned only when updateCustomRingtoneItem made this row visible.
        selectedRingtone = customRingtone;
        mRlCustomItemRoot.setSelected(true);
        mIvChecked.setVisibility(View.VISIBLE);

        if (previewPlayer != null) {
            releasePlayer();
        }

        if (!TextUtils.isEmpty(selectedRingtone.getUri())) {
            previewPlayer = new RingtonePlayer(this, Uri.parse(selectedRingtone.getUri()));
            previewPlayer.play();
        }

        adapter.setSelectedRingtone(selectedRingtone);
    }

    /**
     * 处理返回铃声
     */
    private void finishWithResult() {
        // Unlike the custom list, this always returns RESULT_OK, even when nothing changed, so the
        // caller gets back at least the initial selection.
        final Intent intent = new Intent();
        intent.putExtra("common_extra_key_ringtone_bean", selectedRingtone);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the custom list is taken, and it is passed straight on
        // to this screen's caller, so picking a custom ringtone closes both screens; a cancel
        // there leaves this screen open with its old selection.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            selectedRingtone = data.getParcelableExtra("common_extra_key_ringtone_bean");
            finishWithResult();
        }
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
                finishWithResult();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview when another screen, such as the custom list, comes to the front.
        releasePlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the launch URI is saved, so after recreation restoreState rebuilds selectedRingtone
        // from it.
        outState.putString("common_extra_key_ringtone_uri", uriString);
    }

    @Override
    protected void onBackClick() {
        finishWithResult();
    }
}

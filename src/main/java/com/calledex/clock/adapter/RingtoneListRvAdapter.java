/*
 * Lists ringtone choices and marks the one equal to selectedRingtone with a selected background
 * and a check mark. Each row gets a RingtoneClickListener built with this adapter and its item,
 * and the listener and selection are held in package-visible fields. setSelectedRingtone moves the
 * mark by storing the new choice and rebinding every row.
 */
package com.calledex.clock.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.RingtoneBean;

import java.util.List;

public class RingtoneListRvAdapter extends BaseQuickAdapter<RingtoneBean, RingtoneListRvAdapter.RingtoneListRvViewHolder> {
    RingtoneSelectListener selectListener;
    RingtoneBean selectedRingtone;

    public RingtoneListRvAdapter(int layoutResId, List<RingtoneBean> data, RingtoneBean selectedRingtone) {
        super(layoutResId, data);
        this.selectedRingtone = selectedRingtone;
    }

    @Override
    protected void convert(RingtoneListRvViewHolder helper, RingtoneBean item) {
        // An item with a null or empty URI gets the "close ringtone" icon; every other item gets
        // the "open" icon.
        helper.iconView.setImageResource(TextUtils.isEmpty(item.getUri()) ? R.mipmap.icon_close_ringtone_small_light : R.mipmap.icon_open_ringtone_small_light);
        helper.nameText.setText(item.getName());
        // Matching relies on RingtoneBean.equals; when the selection is null, no row is marked.
        helper.rootView.setSelected(item.equals(selectedRingtone));
        helper.checkedView.setVisibility(item.equals(selectedRingtone) ? View.VISIBLE : View.GONE);
        helper.itemView.setOnClickListener(new RingtoneClickListener(this, item));
    }

    /**
     * The listener stays null until this is called.
     */
    public void setSelectListener(RingtoneSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectedRingtone(RingtoneBean ringtoneBean) {
        this.selectedRingtone = ringtoneBean;
        // A full rebind is used because both the previously marked row and the newly marked row
        // must change.
        notifyDataSetChanged();
    }

    public class RingtoneListRvViewHolder extends BaseViewHolder {
        private final View rootView;
        private final ImageView iconView;
        private final TextView nameText;
        private final View checkedView;

        public RingtoneListRvViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_item_root);
            iconView = itemView.findViewById(R.id.iv_ringtone);
            nameText = itemView.findViewById(R.id.tv_ringtone_name);
            checkedView = itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Receives the ringtone a user picks from the list.
     */
    public interface RingtoneSelectListener {
        void onRingtoneSelected(RingtoneBean item);
    }
}

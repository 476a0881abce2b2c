/*
 * Shows LanBean entries in a ListView. Each row shows the entry's text, and a check image appears
 * only when the bean is marked selected. Row views are recycled through a holder kept in each
 * view's tag.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.bean.LanBean;
import com.equineeye.R;

import java.util.List;

public class SettingLanListAdapter extends ArrayAdapter<LanBean> {

    private Context mContext;
    private LayoutInflater inflater;

    public SettingLanListAdapter(Context context, List<LanBean> mDatas) {
        // The resource id is 0 because getView always inflates its own row layout.
        super(context, 0, mDatas);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanHolder holder = null;
        // Only newly inflated rows run findViewById. Recycled rows get their holder back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_lan_list_item, parent, false);
            holder = new LanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LanHolder) convertView.getTag();
        }

        LanBean lanBean = getItem(position);
        // The selection comes only from the bean. The adapter never changes it, so the caller
        // updates the beans and then notifies the adapter.
        boolean isSelected = lanBean.isSelected();
        // Both branches set the visibility because a recycled row keeps the state it had before.
        // GONE also frees the space the image took up.
        if (isSelected) {
            holder.lan_select_iv.setVisibility(View.VISIBLE);
        } else {
            holder.lan_select_iv.setVisibility(View.GONE);
        }

        holder.name_tv.setText(lanBean.getLan());
        return convertView;
    }

    private class LanHolder {

        public TextView name_tv;
        public ImageView lan_select_iv;
        public View item_view;

        public LanHolder(View view) {
            name_tv = view.findViewById(R.id.name_tv);
            lan_select_iv = view.findViewById(R.id.lan_select_iv);
            item_view = view.findViewById(R.id.item_view);
        }

    }

}

/*
 * Binds a list of setting title strings to RecyclerView rows. A click on a row's frame sends that
 * row's position to the OnSettingItemClickListener given at construction.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CameraSettingListAdapter extends RecyclerView.Adapter<CameraSettingListAdapter.SettingViewHolder> {

    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    private OnSettingItemClickListener onItemClickListener;

    public CameraSettingListAdapter(Context mContext, List<String> mDatas, OnSettingItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.onItemClickListener = onItemClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Looks up a string resource through the stored context. It is protected, so subclasses can
     * use it.
     */
    protected String getTextString(int resId) {
        return mContext.getResources().getString(resId);
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        String title = mDatas.get(position);
        holder.title_txt.setText(title);
        // The listener keeps the position from this bind, and that is the index the click reports.
        holder.setting_item_fy.setOnClickListener(new OnItemListener(position));
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so any change to that list needs a notify call
        // before it shows.
        return mDatas.size();
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_iv;
        TextView title_txt;
        View view_line_h_id;
        View view_line_id;
        FrameLayout setting_item_fy;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class OnItemListener implements View.OnClickListener {

        int position;

        public OnItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is called with no null check, so the adapter expects a non-null
            // listener from its constructor.
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * position is an index into the title list the adapter was built with.
     */
    public interface OnSettingItemClickListener {
        void onItemClick(int position);
    }

}

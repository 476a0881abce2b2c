/*
 * Binds SearchBean entries to RecyclerView rows that show a camera's name, ID, type icon and an
 * add button. A click on the button passes the camera to the AddClickListener, marks the bean as
 * added and rebinds that row so the button is disabled. The adapter keeps the caller's list
 * reference and reads it on every bind and count.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renretia.camManager.BCamera;
import com.camera.bean.Contants;
import com.camera.bean.SearchBean;

import java.util.List;

public class NationListAdapter extends RecyclerView.Adapter<NationListAdapter.SearchViewHolder> {

    private Context mContext;
    private List<SearchBean> mDatas;
    private LayoutInflater inflater;
    /**
     * May be null, and in that case clicks on the add button are ignored.
     */
    private AddClickListener addClickListener;

    public NationListAdapter(Context context, List<SearchBean> mDatas, AddClickListener addClickListener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.addClickListener = addClickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        SearchBean searchBean = mDatas.get(position);
        BCamera camera = searchBean.getCamera();
        holder.name_txt.setText(camera.getCameraBean().getDevName());
        holder.did_txt.setText(camera.getCameraBean().getDevID());
        // The result is used as a drawable resource id for the type icon.
        int cameraType = Contants.getCameraType(camera.getCameraBean().getDeviceType());
        holder.type_view.setImageResource(cameraType);
        // The listener holds the bean and position from this bind, and notifyItemChanged later
        // refreshes that position.
        holder.add_btn.setOnClickListener(new AddListener(searchBean, position));

        // Only the enabled state and the padding change here, so the button's text and background
        // stay as the layout defines them. Both branches set enabled because holders are recycled.
        if (searchBean.isAdd()) {
            holder.add_btn.setEnabled(false);
            holder.add_btn.setPadding(10, 10, 10, 10);
        } else {
            holder.add_btn.setPadding(10, 10, 10, 10);
            holder.add_btn.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView name_txt;
        TextView did_txt;
        ImageView type_view;
        TextView add_btn;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class AddListener implements View.OnClickListener {

        private SearchBean searchBean;
        private int position;

        public AddListener(SearchBean searchBean, int position) {
            this.searchBean = searchBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Marking the bean after the callback and then rebinding only this row disables the
            // button, which blocks a second add for the same camera.
            if (addClickListener != null) {
                // 添加监听
                addClickListener.onAdd(searchBean.getCamera());
                searchBean.setAdd(true);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Called with the BCamera of the clicked row.
     */
    public interface AddClickListener {
        void onAdd(BCamera bCamera);
    }

}

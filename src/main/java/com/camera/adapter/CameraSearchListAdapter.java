/*
 * Shows cameras found by a search in a RecyclerView. Each row shows the camera's name, ID, a type
 * icon and an add button whose look follows the SearchBean's add flag. A click on the button
 * passes the camera to the AddClickListener, sets the bean's flag and rebinds only that row, which
 * turns the button into a disabled "Added" label. The adapter keeps the list reference it is
 * given, so a change to that list only appears after the caller notifies the adapter.
 */
package com.camera.adapter;

import android.content.Context;
import android.util.Log;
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
import com.equineeye.R;

import java.util.List;

public class CameraSearchListAdapter extends RecyclerView.Adapter<CameraSearchListAdapter.SearchViewHolder> {

    private Context mContext;
    private List<SearchBean> mDatas;
    private LayoutInflater inflater;
    /**
     * May be null, and in that case a click on the add button does nothing at all.
     */
    private AddClickListener addClickListener;

    public CameraSearchListAdapter(Context context, List<SearchBean> mDatas, AddClickListener addClickListener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.addClickListener = addClickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent by itself.
        View item = inflater.inflate(R.layout.add_search_camera_list_item, parent, false);
        return new SearchViewHolder(item);
    }
    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        SearchBean searchBean = mDatas.get(position);
        BCamera camera = searchBean.getCamera();
        holder.name_txt.setText(camera.getCameraBean().getDevName());
        holder.did_txt.setText(camera.getCameraBean().getDevID());
        // The returned int is used directly as a drawable resource id for the type icon.
        int cameraType = Contants.getCameraType(camera.getCameraBean().getDeviceType());
        holder.type_view.setImageResource(cameraType);
        // Each bind makes a new listener that holds this bean and this position, and that position
        // is the row notifyItemChanged refreshes later.
        holder.add_btn.setOnClickListener(new AddListener(searchBean, position));

        // Both branches set text, enabled state, background, padding and text colour. Holders are
        // recycled, so a row that last showed an added camera would otherwise keep its disabled
        // look.
        if (searchBean.isAdd()) {
            holder.add_btn.setText("Added");
            holder.add_btn.setEnabled(false);
            holder.add_btn.setBackgroundResource(R.drawable.rounded_rect_gray);
            // The padding is set again after setBackgroundResource because a new background
            // drawable can replace the view's padding.
            holder.add_btn.setPadding(10, 10, 10, 10);
            holder.add_btn.setTextColor(mContext.getResources().getColor(R.color.Black));
        } else {
            holder.add_btn.setText("Add");
            holder.add_btn.setPadding(10, 10, 10, 10);
            holder.add_btn.setEnabled(true);
            holder.add_btn.setBackgroundResource(R.drawable.rounded_rect_yellow_gradient);
            holder.add_btn.setTextColor(mContext.getResources().getColor(R.color.White));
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
            name_txt = itemView.findViewById(R.id.name_txt);
            did_txt = itemView.findViewById(R.id.did_txt);
            type_view = itemView.findViewById(R.id.type_view);
            add_btn = itemView.findViewById(R.id.add_btn);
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
            // The flag is set only after onAdd returns, and then the row is rebound. The rebind
            // takes the isAdd branch and disables the button, so the same camera cannot be added
            // twice from this row.
            if (addClickListener != null) {
                // 添加监听
                Log.e("ON ADD", "1");
                addClickListener.onAdd(searchBean.getCamera());
                searchBean.setAdd(true);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Receives the BCamera of the row whose add button was clicked.
     */
    public interface AddClickListener {
        void onAdd(BCamera bCamera);
    }

}

/*
 * ListView adapter for BCamera items. Each row shows the device name, a localized online status
 * and a snapshot loaded by device ID through the shared ImageLoader. Tapping the snapshot reports
 * the camera and its position to the listener given at construction.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renretia.camManager.BCamera;
import com.camera.bean.Contants;
import com.camera.utils.ImageLoader;
import com.equineeye.R;

import java.util.List;

public class CameraListViewAdapter extends ArrayAdapter<BCamera> {

    private LayoutInflater inflater;
    private Context mContext;
    private ImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;

    public CameraListViewAdapter(Context context, List<BCamera> list, OnItemClickListener onItemClickListener) {


        super(context, 0, list);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        imageLoader=ImageLoader.getInstance();
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;

        // A holder is inflated and created only for a new row. A recycled row reuses the holder
        // stored in its tag, which saves repeated findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.camera_list_view_item, parent, false);
            holder = new DeviceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        BCamera data = getItem(position);
        holder.status_txt.setText(data.getStatus()+"");
        holder.device_name_txt.setText(data.getCameraBean().getDevName());

        // Keyed by device ID, so rows showing the same device request the same image.
        imageLoader.loadImage(data.getCameraBean().getDevID(),holder.snapshot_view);
        holder.snapshot_view.setOnClickListener(new OnItemListener(data,position));
        // The status shown is the string Contants derives from the numeric status, replacing the
        // text set a few lines above.
        holder.status_txt.setText(Contants.getOnlineStatusString(data.getStatus(),mContext));

        return convertView;
    }


    class DeviceViewHolder {
        public TextView device_name_txt;
        public FrameLayout snapshot_view;
        public TextView status_txt;

        public DeviceViewHolder(View itemView) {
            device_name_txt = itemView.findViewById(R.id.device_name_txt);
            snapshot_view = itemView.findViewById(R.id.snapshot_view);
            status_txt = itemView.findViewById(R.id.status_txt);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(BCamera bCamera,int position);
    }

    private class OnItemListener implements View.OnClickListener{
        BCamera camera;
        int position;
        public OnItemListener(BCamera camera,int position){
            this.camera=camera;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so one must be supplied for snapshot
            // taps to work.
            onItemClickListener.onItemClick(camera,position);
        }
    }

}

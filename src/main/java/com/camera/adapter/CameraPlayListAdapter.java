/*
 * ListView adapter that shows each BCamera as a row with its device name, localized online status
 * and a snapshot fetched by device ID through the shared ImageLoader. Rows have no click handling.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretia.camManager.BCamera;
import com.camera.bean.Contants;
import com.camera.utils.ImageLoader;
import com.equineeye.R;

import java.util.List;

public class CameraPlayListAdapter extends ArrayAdapter<BCamera> {

    private LayoutInflater inflater;
    private Context mContext;
    private ImageLoader imageLoader;

    public CameraPlayListAdapter(Context context, List<BCamera> list) {

        super(context, 0, list);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        imageLoader=ImageLoader.getInstance();
    }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CameraPlayHolder holder;
            // New rows are inflated and tagged with a holder, and recycled rows take that holder
            // back from the tag. Every row view must therefore come from this method.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.camera_play_list_item, parent, false);
                holder = new CameraPlayHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder =(CameraPlayHolder)convertView.getTag();
            }

            BCamera data=getItem(position);

            holder.nameItem.setText(data.getCameraBean().getDevName());
            holder.statusTxt.setText(Contants.getOnlineStatusString(data.getStatus(),mContext));

            // The loader fills this row's image view by device ID, so a recycled row requests the
            // snapshot for its new device.
            imageLoader.loadImage(data.getCameraBean().getDevID(), holder.imageItem);

            return convertView;
    }
    private class CameraPlayHolder{
        public ImageView imageItem;
        public TextView statusTxt;
        public TextView nameItem;
        /**
         * Caches the three child views once per inflated row.
         */
        public CameraPlayHolder(View view){
            imageItem = view.findViewById(R.id.imageItem);
            statusTxt = view.findViewById(R.id.statusTxt);
            nameItem = view.findViewById(R.id.nameItem);
        }
    }
}

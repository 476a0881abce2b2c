/*
 * Turns a list of RecordBean entries into list rows that each show the record's time as "MM-dd
 * HH:mm" text. getView reuses a recycled row when it can, gets its views back from the holder
 * stored in the row's tag, and fills in the time for the item at that position.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.bean.RecordBean;
import com.equineeye.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraPlayTfListAdapter extends ArrayAdapter<RecordBean> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One formatter serves every row, and it formats using the device's default locale and time
     * zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    public CameraPlayTfListAdapter(Context context, List<RecordBean> mDatas) {
        // The resource id is 0 because getView inflates its own layout, so ArrayAdapter's built-in
        // view creation is never reached.
        super(context, 0, mDatas);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CameraPlayTfHolder holder = null;
        // A new row gets a holder saved in its tag, and a recycled row gets the same holder back,
        // so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.camera_play_tf_list_item, parent, false);
            holder = new CameraPlayTfHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CameraPlayTfHolder) convertView.getTag();
        }

        RecordBean item = getItem(position);
        // record time is in seconds
        String timeString = format.format(new Date(item.getTime() * 1000L));
        holder.time_tv.setText(timeString);
        return convertView;
    }

    private class CameraPlayTfHolder {

        public TextView time_tv;
        public LinearLayout item_view;

        public CameraPlayTfHolder(View view) {
            time_tv = view.findViewById(R.id.time_tv);
            item_view = view.findViewById(R.id.item_view);
        }

    }

}

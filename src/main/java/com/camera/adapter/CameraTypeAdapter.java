/*
 * Shows CameraType names as a list where one row at a time is selected, and the selected row gets
 * its own background. A click stores the row as the current one, passes its CameraType to the
 * ResultCallBack and redraws every row, so the old and new selections swap backgrounds. The
 * inflater and dataList come from BaseRecyclerAdatper.
 */
package com.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.bean.CameraType;
import com.camera.recycler.BaseRecyclerAdatper;
import com.equineeye.R;

public class CameraTypeAdapter extends BaseRecyclerAdatper {
    /**
     * Starts at 0, so the first row looks selected before any click, even though the callback has
     * not been called for it.
     */
    private int curPosition = 0;
    private ResultCallBack resultCallBack;

    public CameraTypeAdapter(Context context, ResultCallBack callBack) {
        super(context);
        resultCallBack = callBack;
    }

    @Override
    public BaseNormalHolder CreateView(ViewGroup parent, int viewType) {
        return new NormalHolder(inflater.inflate(R.layout.camera_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only NormalHolder rows are bound here, and other holder types are left as they are.
        if (holder instanceof NormalHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // curPosition has to change before notifyDataSetChanged, so the rebind sees
                    // the new selection.
                    curPosition = position;
                    if (resultCallBack != null) {
                        // The cast expects every dataList entry to be a CameraType.
                        resultCallBack.onResult((CameraType) dataList.get(position));
                    }
                    // Rebinds every visible row, which is how the previously selected row gets its
                    // plain background back.
                    notifyDataSetChanged();
                }
            });

            ((NormalHolder) holder).setData(position);

            // For example, a click on row 2 sets curPosition to 2. On the rebind row 2 gets the
            // selected background and row 0 goes back to the other one.
            if (curPosition != position) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
            } else {
                holder.itemView.setBackgroundColor(0xffffffff);
            }
        }
    }

    class NormalHolder extends BaseNormalHolder {
        TextView txName;

        public NormalHolder(View view) {
            super(view);
            txName = view.findViewById(R.id.txName);
        }

        @Override
        public void setData(int position) {
            CameraType cameraType = (CameraType) dataList.get(position);
            txName.setText(cameraType.getName());
        }
    }

    public interface ResultCallBack {
        void onResult(CameraType cameraType);
    }
}

/*
 * RecyclerView adapter that shows one row per Alarm433Model, with a type icon, a label, and
 * preset, audio and delete buttons. Each button is given a listener that carries the row's model.
 * On a tap, that listener checks which button was pressed and calls the matching method of the
 * listener supplied at construction.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.bean.Alarm433Model;
import com.camera.bean.Contants;
import com.equineeye.R;

import java.util.List;

public class Alarm433DeviceListAdapter1  extends RecyclerView.Adapter<Alarm433DeviceListAdapter1.Alarm433ViewHolder> {

    private List<Alarm433Model> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private Alarm433ClickListener alarm433ClickListener;

    public Alarm433DeviceListAdapter1(Context mContext, List<Alarm433Model> mDatas, Alarm433ClickListener alarm433ClickListener) {

        this.mContext = mContext;
        this.mDatas = mDatas;
        this.alarm433ClickListener=alarm433ClickListener;
        inflater=LayoutInflater.from(mContext);

    }

    @Override
    public Alarm433ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout parameters apply
        // and RecyclerView adds the view itself.
        return new Alarm433ViewHolder(inflater.inflate(R.layout.alarm433_device_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Alarm433ViewHolder holder, int position) {
        // Guards an empty list, where get(position) would throw.
        if (mDatas.size() ==0)
            return;
        Alarm433Model data = mDatas.get(position);
        // The icon and the label both come from Contants, keyed by the model's type code.
        int id= Contants.getAlarm433Type(data.getAlarm433Type());
        holder.type_view.setImageResource(id);
        String label= Contants.getAlarm433TypeLable(mContext,data.getAlarm433Type());
        // Types 81 and 82 have no preset button. Other types set it visible again, because a
        // recycled holder may still have it hidden.
        if(data.getAlarm433Type()==81||data.getAlarm433Type()==82){
            holder.preset_btn.setVisibility(View.GONE);
        }else {
            holder.preset_btn.setVisibility(View.VISIBLE);
        }


        data.getAlarm_audio();
        holder.name_txt.setText(label);
        holder.preset_btn.setOnClickListener(new PresetListener(data));

        holder.audio_btn.setOnClickListener(new PresetListener(data));

        holder.del_btn.setOnClickListener(new PresetListener(data));


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class Alarm433ViewHolder extends RecyclerView.ViewHolder {
        ImageView preset_btn;
        ImageView audio_btn;
        ImageView del_btn;
        ImageView type_view;
        TextView name_txt;

        /**
         * Looks up all five child views once per holder, so binding doesn't search the view tree
         * on every call.
         */
        public Alarm433ViewHolder(View itemView) {
            super(itemView);
            preset_btn = itemView.findViewById(R.id.preset_btn);
            audio_btn = itemView.findViewById(R.id.audio_btn);
            del_btn = itemView.findViewById(R.id.del_btn);
            type_view = itemView.findViewById(R.id.type_view);
            name_txt = itemView.findViewById(R.id.name_txt);
        }


    }

    private class PresetListener  implements View.OnClickListener{
        private int position;
        private Alarm433Model model;
        public PresetListener(Alarm433Model model){
            this.model=model;
        }
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. The constructor's listener is called without a
            // null check, so it must be non-null before any button is tapped.
            if (v.getId() == R.id.preset_btn) {
                alarm433ClickListener.onPresetClick(model);
            } else if (v.getId() == R.id.audio_btn) {
                alarm433ClickListener.onAudioClick(model);
            } else if (v.getId() == R.id.del_btn) {
                alarm433ClickListener.onDelClick(model);
            }
        }
    }


    /**
     * One callback per row button, each given that row's model.
     */
    public interface Alarm433ClickListener{
        void onAudioClick(Alarm433Model  model);
        void onPresetClick(Alarm433Model  model);
        void onDelClick(Alarm433Model  model);

    }

}

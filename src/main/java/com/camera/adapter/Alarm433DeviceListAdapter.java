/*
 * Binds Alarm433Model items into ListView rows. Each row gets an icon and a label chosen by the
 * model's type code. Its preset, audio, delete and switch buttons each receive a listener that
 * carries the row's model. Rows are built from views that already hold an Alarm433ViewHolder as
 * their tag.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.bean.Alarm433Model;
import com.camera.bean.Contants;

import java.util.List;

public class Alarm433DeviceListAdapter  extends ArrayAdapter<Alarm433Model> {

    private List<Alarm433Model> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private Alarm433ClickListener alarm433ClickListener;

    public Alarm433DeviceListAdapter(Context mContext,List<Alarm433Model> mDatas, Alarm433ClickListener alarm433ClickListener) {
        super(mContext, 0, mDatas);
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.alarm433ClickListener=alarm433ClickListener;
        inflater=LayoutInflater.from(mContext);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null)
            return null;

        // Relies on the recycled view's tag being an Alarm433ViewHolder; any other tag fails the
        // cast.
        Alarm433ViewHolder viewHolder= (Alarm433ViewHolder) convertView.getTag();
        Alarm433Model data=getItem(position);
        // Contants turns the type code into an image resource here and into the label text below.
        int id= Contants.getAlarm433Type(data.getAlarm433Type());
        viewHolder.type_view.setImageResource(id);
        String label= Contants.getAlarm433TypeLable(mContext,data.getAlarm433Type());
        // Types 81 and 82 hide the preset and switch buttons. Every other type shows them again,
        // which matters because a reused row may still have them hidden from an earlier item.
        if(data.getAlarm433Type()==81||data.getAlarm433Type()==82){
            viewHolder.preset_btn.setVisibility(View.GONE);
            viewHolder.alarmswitch_btn.setVisibility(View.GONE);
        }else {
            viewHolder.preset_btn.setVisibility(View.VISIBLE);
            viewHolder.alarmswitch_btn.setVisibility(View.VISIBLE);
        }

        data.getAlarm_audio();
        data.getPtz();
        data.getAlarmswitch();

        viewHolder.name_txt.setText(label);
        // Each button gets its own listener instance bound to this row's model, replacing any
        // listener left from the row's previous item.
        viewHolder.preset_btn.setOnClickListener(new PresetListener(data));

        viewHolder.audio_btn.setOnClickListener(new PresetListener(data));

        viewHolder.del_btn.setOnClickListener(new PresetListener(data));

        viewHolder.alarmswitch_btn.setOnClickListener(new PresetListener(data));
        return convertView;
    }

    class Alarm433ViewHolder {
        ImageView alarmswitch_btn;
        ImageView preset_btn;
        ImageView audio_btn;
        ImageView del_btn;
        ImageView type_view;
        TextView name_txt;

        public Alarm433ViewHolder(View itemView) {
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
            v.getId();
        }
    }


    /**
     * Four callbacks, one per row button, each receiving that row's model.
     */
    public interface Alarm433ClickListener{
        void onAudioClick(Alarm433Model model);
        void onPresetClick(Alarm433Model model);
        void onDelClick(Alarm433Model model);
        void onAlarmSwitchClick(Alarm433Model model);

    }
}

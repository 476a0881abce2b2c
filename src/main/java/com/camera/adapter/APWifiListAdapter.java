/*
 * Lists scanned Wi-Fi networks in a RecyclerView, one row per network. Each row shows the SSID and
 * the signal strength as a percentage, and the network the device is currently joined to is
 * marked. Tapping a row passes its scan result to the listener.
 */
package com.camera.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.utils.WifiUtils;

import java.util.List;

public class APWifiListAdapter  extends RecyclerView.Adapter<APWifiListAdapter.ApWlanViewHolder>{

    private List<ScanResult> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OnWlanItemClickListener onItemClickListener;
    private WifiUtils wifiUtils;

    /**
     * Optional; without it, no row is marked as connected.
     */
    public void setWifiUtils(WifiUtils wifiUtils){
        this.wifiUtils=wifiUtils;
    }

    public APWifiListAdapter(Context mContext,List<ScanResult> mDatas, OnWlanItemClickListener onItemClickListener) {

        this.mContext = mContext;
        this.mDatas = mDatas;
        this.onItemClickListener=onItemClickListener;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public ApWlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ApWlanViewHolder holder, int position) {

        ScanResult result = mDatas.get(position);
        // Hidden first because holders are reused; it is shown again only for the connected
        // network.
        holder.status_txt.setVisibility(View.GONE);
        holder.wifi_item_fy.setOnClickListener(new OnWlanItemListener(result));
        holder.ssid_txt.setText(result.SSID);

        // calculateSignalLevel with 100 levels returns 0 to 99, so even the strongest signal reads
        // 99%.
        holder.sign_txt.setText(WifiManager.calculateSignalLevel(result.level,100)+"%");



        if (wifiUtils!=null) {
            WifiInfo wifiInfo=wifiUtils.getWifiConnectedInfo();
            // WifiInfo reports the SSID wrapped in double quotes, so the scanned SSID is quoted
            // before comparing; for example, a scanned Home matches the connected value Home in
            // quotes.
            if (wifiInfo.getSSID().equals("\"" + result.SSID + "\"")) {
                holder.status_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class ApWlanViewHolder extends RecyclerView.ViewHolder {
        FrameLayout wifi_item_fy;
        TextView ssid_txt;
        TextView status_txt;
        TextView sign_txt;

        public ApWlanViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Captures the row's ScanResult at bind time; if the listener is null, taps do nothing.
     */
    private class OnWlanItemListener implements View.OnClickListener{
        ScanResult result;
        public OnWlanItemListener(ScanResult result){
            this.result=result;
        }
        @Override
        public void onClick(View v){
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(result);
            }
        }
    }

    public interface OnWlanItemClickListener{
        void onItemClick(ScanResult  scanResult);
    }

}

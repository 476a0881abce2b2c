/*
 * Shows a fixed list of help topics as a vertical list of titles and opens a detail screen for the
 * topic tapped. setupRecyclerView, called from onViewCreated once the view exists, fills
 * supportItemsArray with JSONObjects holding a title and a description. It then attaches an
 * adapter that shares that list. A tap reports the adapter position back to the fragment, which
 * turns the matching object into JSON text and starts SupportItemDetails with it under the
 * "SupportItem" extra.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.ViewControllers.SupportItemDetails;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportFragment extends Fragment {
    RecyclerView supportItemsRecyclerview;
    SupportItemsRecyclerViewAdapter supportItemsRecyclerViewAdapter;
    /**
     * Raw list of title/description JSONObjects. Its order is both the display order and the index
     * used when a row is tapped.
     */
    ArrayList supportItemsArray = new ArrayList();

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment.
     */
    public SupportFragment() {
    }

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager attaches it to container.
        return inflater.inflate(R.layout.fragment_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called here rather than in onCreateView because setupRecyclerView finds the list through
        // getView, which only returns the view after onCreateView has returned.
        setupRecyclerView();
    }

    /**
     * Builds one topic object with the keys title and description. A failed put is logged and the
     * partly filled object is still returned.
     */
    private JSONObject createJsonObjectWith(String title, String description) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("title", title);
            jsonObject.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private void setupRecyclerView() {
        // Cleared first because onViewCreated runs again whenever the view is recreated while the
        // fragment instance survives; without it the topics would be appended a second time.
        supportItemsArray.clear();
        // Descriptions use non-breaking spaces and newline characters for spacing. These pass to
        // the detail screen unchanged inside the JSON text.
        supportItemsArray.add(createJsonObjectWith("I’ve forgotten my password", "If you've forgotten your password, you'll need to reset your camera and select a new password. Resetting your camera is easy:\u00a0\u00a0\n\u00a0\n" +
                "On your phone -\u00a0\u00a0\n" +
                "Please delete the existing camera from your app (trash can symbol under the video screen).\u00a0\n\u00a0\n\u00a0\u00a0\n" +
                "On the camera -\u00a0\n" +
                "Hold down the 'record' button (next to the power button) for 20 seconds or so until you hear the camera announce that it has reset.\u00a0\n\u00a0\n" +
                "Turn the camera off.\u00a0\n\u00a0\n" +
                "Turn on the camera and go through the pairing process as prompted on the screen.\u00a0\n\u00a0\n\u00a0\u00a0\n" +
                "To change your password at any time, simply go into the settings and select \u2018user settings\u2019.\u00a0\n"));

        supportItemsArray.add(createJsonObjectWith("How do I access my photos & videos?", "You can take photos and videos of your horse while in video mode. The new Equine Eye app now stores your photos and videos directly to your mobile device. You can also access these photos within the app (middle icon at the bottom of the screen) with the ability to share directly to social media."));

        supportItemsArray.add(createJsonObjectWith("How do I share to social media?", "To share photos and video directly to social media from the app, go to the ‘library’ which is the middle icon at the bottom of the app screen. From here, press the upload icon on the video or photo you would like to share and you can upload directly to your social media platforms."));

        supportItemsArray.add(createJsonObjectWith("I can’t connect the camera & app", "Equine Eye uses a WiFi link to speak to you phone. Some phones will default to known WiFi networks so it\u2019s worth checking that the phone is holding a connection with the Equine Eye network (HOW-XXX).\u00a0\n\u00a0\u00a0\n" +
                "Just like turning a computer on and off again, a reset of the camera can sometimes solve other miscellaneous glitches you might be having. For any other connection issues, please try resetting the camera. To reset your camera:\u00a0\n\u00a0\u00a0\n" +
                "On your phone -\u00a0\u00a0\n" +
                "Please delete the existing camera from your app (trash can symbol under the video screen).\u00a0\n\u00a0\n\u00a0\u00a0\n" +
                "On the camera-\u00a0\n" +
                "Hold down the 'record' button (next to the power button) for 20 seconds or so until you hear the camera announce that it has reset.\u00a0\n\u00a0\n" +
                "Turn the camera off.\u00a0\n\u00a0\n" +
                "Turn on the camera and go through the pairing process as prompted on the screen.\u00a0\n"));

        supportItemsArray.add(createJsonObjectWith("Camera won’t hold connection", "The two most common reasons for signal issues are:\u00a0\n\u00a0\u00a0\n" +
                "The phone isn\u2019t running on the latest operating system. Please check that your phone software is up to date. We continually update the Equine Eye app to be compatible with the latest phone operating software. This means that those using outdated software may experience glitches, as is common with any app.\u00a0\n\u00a0\n" +
                "The camera and phone are being positioned too far away from one another, or there is too much infrastructure between the phone and camera. Equine Eye is designed for use in standard car and floats (without living areas or large extensions). Larger car and float combinations may require a hardwired camera rather than a wireless camera.\u00a0\n\u00a0\n\u00a0\u00a0\n" +
                "The Equine Eye app will show you the best position for the camera to be placed in your horse float. If the camera is not holding the connection it will need the placed closer to the phone. Try using the camera outside of the horse float close to your phone to check the Equine Eye camera is connected.\u00a0\n"));

        supportItemsArray.add(createJsonObjectWith("Is my camera charged?", "When the camera is charging a small red light will flash on the rear of the camera. When charging is complete the red light will remain solid. Inside the new Equine Eye app you’ll also see a battery symbol (under the video screen) showing you how much charge is remaining on your camera."));

        supportItemsArray.add(createJsonObjectWith("How do I access the camera remotely?", "Equine Eye can be connected to router based networks and used remotely. This function can be found in the camera settings under WiFi settings. Simply select the required network and enter your password."));
        
        supportItemsRecyclerview = getView().findViewById(R.id.recyclerView);
        // Vertical, non-reversed layout: one title per row, in the order the topics were added.
        supportItemsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The listener turns a tapped index into the matching object. toString yields compact JSON
        // text holding title and description, which the receiving activity has to parse back.
        supportItemsRecyclerViewAdapter = new SupportItemsRecyclerViewAdapter( new SupportItemsRecyclerViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int itemIndex) {
                Intent intent = new Intent(getContext(),SupportItemDetails.class);
                intent.putExtra("SupportItem", supportItemsArray.get(itemIndex).toString());

                startActivity(intent);
            }
        }, supportItemsArray);

        supportItemsRecyclerview.setAdapter(supportItemsRecyclerViewAdapter);
        supportItemsRecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Shows each topic's title in a one-line cell and forwards taps by adapter position.
     */
    static class SupportItemsRecyclerViewAdapter extends RecyclerView.Adapter<SupportItemsRecyclerViewAdapter.ViewHolder> {

        private OnItemSelectedListener listener;
        /**
         * The same list instance the fragment filled, read live on every bind.
         */
        private ArrayList supportItems;

        SupportItemsRecyclerViewAdapter(OnItemSelectedListener listener, ArrayList supportItems) {
            this.listener = listener;
            this.supportItems = supportItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_item_recycler_view_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // Entries are cast to JSONObject; the fragment only adds objects built by
            // createJsonObjectWith.
            JSONObject supportItemObject = (JSONObject) supportItems.get(position);

            // A missing title is logged and the cell keeps its previous text, while the click
            // listener below is still set.
            try {
                holder.supportItemNameTextview.setText(supportItemObject.get("title").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // getAdapterPosition reads the holder's position at tap time instead of the position
            // captured during binding.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return supportItems.size();
        }

        /**
         * A unique view type per position, so each topic keeps its own holder and cells are not
         * recycled across topics.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public interface OnItemSelectedListener {
            void onItemSelected(int position);
        }

        /**
         * Caches the whole cell for click handling and the title view for binding.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView supportItemNameTextview;
            View mView;

            ViewHolder(View itemView) {
                super(itemView);

                mView = itemView;
                supportItemNameTextview = itemView.findViewById(R.id.supportItemNameTextview);
            }
        }
    }

}

/*
 * Lists stored photos or stored videos in a two-column grid, switched by two tab buttons.
 * loadPhotos and loadVideos read a JSON document through DatabaseHelper, copy the entries of its
 * "photos" or "videos" array into galleryArray and notify the adapter. The adapter holds that same
 * list by reference and draws each entry's name, timestamp and path. viewingPhotos records the
 * chosen tab so onResume can reload it. setupRecyclerView, run from onViewCreated, must create the
 * adapter before either load runs. Tapping a cell opens a video in another app or shows a photo in
 * an on-screen preview.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.fendavel.equineeyeandroid.Helpers.DatabaseHelper;
import au.com.fendavel.equineeyeandroid.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {
    RecyclerView gallerysRecyclerview;
    GalleryRecyclerViewAdapter galleryRecyclerViewAdapter;
    /**
     * Raw list of JSONObject entries shared with the adapter. The fragment clears and refills it
     * in place, so the adapter sees every change but has to be notified afterwards.
     */
    ArrayList galleryArray = new ArrayList();
    /**
     * Which tab was loaded last. It starts on photos and decides what onResume reloads.
     */
    private boolean viewingPhotos = true;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public GalleryFragment() {
    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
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

        // Inflated without attaching; the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the buttons are wired so the adapter exists before loadPhotos or loadVideos
        // can notify it.
        setupRecyclerView();

        view.findViewById(R.id.photosButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPhotos();
            }
        });

        view.findViewById(R.id.videosButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads the tab shown last so files saved while the fragment was paused appear. On first
        // display this repeats the photo load already done by setupRecyclerView.
        if (viewingPhotos == true) {
            loadPhotos();
        } else {
            loadVideos();
        }
    }

    /**
     * Puts title and description into a new object. If a put throws, the partly filled object is
     * still returned.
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

    /**
     * Marks the photos tab, restyles both buttons, then rebuilds galleryArray from the stored
     * Photos document.
     */
    private void loadPhotos() {
        viewingPhotos = true;

        ((Button) getView().findViewById(R.id.photosButton)).setTextColor(getResources().getColor(R.color.White));
        ((Button) getView().findViewById(R.id.videosButton)).setTextColor(getResources().getColor(R.color.Black));
        // Slides the highlight back to zero offset over 300 ms.
        getView().findViewById(R.id.tabBarBackground).animate().translationX(0).setDuration(300).start();


        // Starts empty so that, when no stored file exists, the has check below fails and the grid
        // ends up empty.
        JSONObject galleryDetailsJSONObject = new JSONObject();
        // Cleared before parsing. A parse failure therefore leaves only the entries added before
        // the bad one, never the previous tab's items.
        galleryArray.clear();

        try {

            if (DatabaseHelper.getInstance().checkIfFileExists("Photos", getContext()) == true) {
                galleryDetailsJSONObject = new JSONObject(DatabaseHelper.getInstance().loadJSONFromLocal("Photos", getContext()));
            }

            if (galleryDetailsJSONObject.has("photos")) {
                JSONArray oldGalleryArray = galleryDetailsJSONObject.getJSONArray("photos");

                for (int i = 0; i < oldGalleryArray.length(); i++) {
                    Log.e("Adding photos", "TO ARRAY!");

                    galleryArray.add(oldGalleryArray.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached even after a JSONException, so the grid always matches the cleared or partly
        // filled list.
        galleryRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of loadPhotos for the Videos document and its "videos" array.
     */
    private void loadVideos() {
        viewingPhotos = false;

        ((Button) getView().findViewById(R.id.photosButton)).setTextColor(getResources().getColor(R.color.Black));
        ((Button) getView().findViewById(R.id.videosButton)).setTextColor(getResources().getColor(R.color.White));
        // Moves the highlight right by exactly its own width. For example, a background 540 pixels
        // wide ends 540 pixels to the right of its start.
        getView().findViewById(R.id.tabBarBackground).animate().translationX(getView().findViewById(R.id.tabBarBackground).getWidth()).setDuration(300).start();

        JSONObject galleryDetailsJSONObject = new JSONObject();
        galleryArray.clear();

        try {

            if (DatabaseHelper.getInstance().checkIfFileExists("Videos", getContext()) == true) {
                galleryDetailsJSONObject = new JSONObject(DatabaseHelper.getInstance().loadJSONFromLocal("Videos", getContext()));
            }

            if (galleryDetailsJSONObject.has("videos")) {
                JSONArray oldGalleryArray = galleryDetailsJSONObject.getJSONArray("videos");

                for (int i = 0; i < oldGalleryArray.length(); i++) {
                    Log.e("Adding videos", "TO ARRAY!");

                    galleryArray.add(oldGalleryArray.getJSONObject(i));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        galleryRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        gallerysRecyclerview = getView().findViewById(R.id.recyclerView);
        // Two columns, using one cell layout for both photos and videos.
        gallerysRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The listener maps the tapped index back to galleryArray and branches on whether the
        // entry's path contains "Movies".
        galleryRecyclerViewAdapter = new GalleryRecyclerViewAdapter(getContext(), new GalleryRecyclerViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int itemIndex) {

                JSONObject jsonObject = (JSONObject) galleryArray.get(itemIndex);
                try {
                    // An entry without "path" throws here, and the tap then only prints the stack
                    // trace.
                    String path = jsonObject.getString("path");
                    Log.e("PATH = ", " = " + path);

                    // Files stored under "Movies" are videos; anything else is shown as a photo preview
                    if (path.contains("Movies") == true) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                        // setDataAndType sets the URI and MIME type together; calling setType
                        // alone would clear the data set by the constructor.
                        intent.setDataAndType(Uri.parse(path), "video/mp4");

                       startActivity(intent);
                    } else {
                        // Decoded at full size from the path. The bitmap fills the preview image,
                        // and its container is then made visible.
                        Bitmap bmp = BitmapFactory.decodeFile(path);

                        ((ImageView) getView().findViewById(R.id.imagePreview)).setImageBitmap(bmp);
                        getView().findViewById(R.id.imagePreviewConstraintLayout).setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, galleryArray);

        gallerysRecyclerview.setAdapter(galleryRecyclerViewAdapter);

        galleryRecyclerViewAdapter.notifyDataSetChanged();

        // Fills the list with photos once the adapter is attached.
        loadPhotos();
    }

    /**
     * Binds gallery entries to grid cells. It reads the keys name, timestamp and path from each
     * JSONObject and reports taps by adapter position through OnItemSelectedListener.
     */
    static class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.ViewHolder> {
        private Context context;
        private OnItemSelectedListener listener;
        /**
         * Same list instance the fragment edits, so its contents change without a new adapter.
         */
        private ArrayList galleryItems;


        GalleryRecyclerViewAdapter(Context context, OnItemSelectedListener listener, ArrayList galleryItems) {
            this.context = context;
            this.listener = listener;
            this.galleryItems = galleryItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_recycler_view_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // Entries are cast directly; the fragment only adds JSONObjects taken from the stored
            // arrays.
            JSONObject galleryItem = (JSONObject) galleryItems.get(position);

            try {

                // A missing name, timestamp or path throws JSONException and skips the rest of
                // this block. The cell keeps whatever was set so far and gets no share listener,
                // but the item click below is still wired.
                if (galleryItem.get("name").toString().equals("IPCAM")) {
                    // The stored name IPCAM is replaced by a fixed display label; any other name
                    // is shown as stored.
                    holder.cameraNameTextView.setText("Equine Eye Cam");
                } else {
                    holder.cameraNameTextView.setText(galleryItem.get("name").toString());

                }

                Log.e("TIME", " = " + galleryItem.get("timestamp").toString());

                // Read as milliseconds since the epoch. A value of 0, with a UTC default zone,
                // formats as 12:00AM, 01 Jan 1970.
                Long dateTime = Long.parseLong(galleryItem.get("timestamp").toString());

                // Formats in the device's default locale and time zone: 12-hour hours with an
                // AM/PM marker, then day, short month name and four-digit year.
                String timeString = new java.text.SimpleDateFormat("hh:mma, dd MMM yyyy").format(new java.util.Date(dateTime));
                holder.dateTimeTextView.setText(timeString);

                // Paths containing "Movies" count as videos: the play overlay is shown and Glide
                // loads the file into the thumbnail. Otherwise the overlay is hidden.
                if (galleryItem.get("path").toString().contains("Movies") == true) {
                    holder.playImageView.setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(Uri.fromFile(new File(galleryItem.get("path").toString())))
                            .into(holder.imageView);

                } else {
                    holder.playImageView.setVisibility(View.GONE);

                    File file = new File(galleryItem.get("path").toString());

                    // A missing photo file gets the placeholder drawable instead of a decoded
                    // bitmap.
                    if (file.exists()) {
                        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                        holder.imageView.setImageBitmap(bmp);
                    } else {
                        holder.imageView.setImageResource(R.drawable.camera_placeholder_background);
                    }
                }

                // The listener is created on every bind and captures this entry. The file is
                // checked again at tap time, so a file deleted since binding opens no share sheet.
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String shareFilePath = "";
                        try {
                            shareFilePath = galleryItem.get("path").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND);


                        if (new File(shareFilePath).exists() == true) {

                            // The MIME type follows the same "Movies" rule as the thumbnail.
                            if (shareFilePath.contains("Movies") == true) {
                                intent.setType("video/*");
                            } else {
                                intent.setType("image/*");
                            }

                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + shareFilePath));

                            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                            intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

                            // Started from the context the fragment passed to the adapter.
                            context.startActivity(Intent.createChooser(intent, "Share File"));
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Set outside the try block, so even a cell that failed to bind stays tappable.
            // getAdapterPosition gives the holder's current position rather than the one captured
            // at bind time.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return galleryItems.size();
        }

        /**
         * Each position has its own view type. RecyclerView therefore only hands a holder back to
         * the position it was created for, and cells are never shared between entries.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public interface OnItemSelectedListener {
            void onItemSelected(int position);
        }

        /**
         * Looks up the cell's views once per holder; playImageView is the cameraPreviewImageView2
         * overlay that is toggled for videos.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView cameraNameTextView;
            TextView dateTimeTextView;
            View mView;
            ImageView imageView;
            ImageView playImageView;
            ImageButton shareButton;

            ViewHolder(View itemView) {
                super(itemView);
                mView = itemView;

                cameraNameTextView = itemView.findViewById(R.id.cameraNameTextview);
                dateTimeTextView = itemView.findViewById(R.id.dateTimeTextView);

                imageView = itemView.findViewById(R.id.cameraPreviewImageView);
                playImageView = itemView.findViewById(R.id.cameraPreviewImageView2);

                shareButton = itemView.findViewById(R.id.shareButton);

            }
        }
    }

}

/*
 * A RecyclerView adapter base whose rows are backed by a shared Object list. Subclasses override
 * CreateView to build BaseNormalHolder rows and override setData to fill a row from its position.
 * onCreateViewHolder always passes NORMALLAYOUT to CreateView, whose base version returns null, so
 * a subclass has to override it. addAll, putObject and removeObject change the list and send the
 * matching insert or remove notification, while clear changes it silently. A footer holder
 * switches its loading, end and error views according to LoadingFooter.FooterState when setState
 * is called.
 */
package com.camera.recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义RecyclerView适配器
 */
public class BaseRecyclerAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only NORMALLAYOUT, so every row goes through CreateView.
     */
    private final int NORMALLAYOUT = 0;
    private final int FOOTERLAYOUT = 1;
    private FooterHolder mFooterHolder;
    /**
     * Rows in display order; the positions in the notifications below are indexes into this list.
     */
    protected ArrayList<Object> dataList = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater inflater;

    public BaseRecyclerAdatper() {
    }

    /**
     * The no-argument constructor leaves the context and inflater null, so subclasses that inflate
     * rows need this constructor.
     */
    public BaseRecyclerAdatper(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CreateView(parent, NORMALLAYOUT);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseNormalHolder) {
            // A row with no click listener of its own gets one that does nothing; a listener the
            // subclass set when it created the holder is kept.
            if (!holder.itemView.hasOnClickListeners())
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            ((BaseNormalHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMALLAYOUT;
    }

    public BaseNormalHolder CreateView(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * setData receives the adapter position, which subclasses use to read their row from dataList.
     */
    public class BaseNormalHolder extends RecyclerView.ViewHolder {

        public BaseNormalHolder(View itemView) {
            super(itemView);

        }

        public void setData(int position) {

        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        View mLoadingViewstub;
        View mEndViewstub;
        View mNetworkErrorViewstub;

        public FooterHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each state first hides all three views and then shows at most one; Normal leaves all of
         * them hidden. Unlike setAllGone, this method does not null-check the view it shows.
         */
        public void setData(LoadingFooter.FooterState type) {
            Log.d("TAG", "reduAdapter" + type);
            switch (type) {
                case Normal:
                    setAllGone();

                    break;
                case Loading:
                    setAllGone();
                    mLoadingViewstub.setVisibility(View.VISIBLE);

                    break;
                case TheEnd:
                    setAllGone();
                    mEndViewstub.setVisibility(View.VISIBLE);

                    break;
                case NetWorkError:
                    setAllGone();
                    mNetworkErrorViewstub.setVisibility(View.VISIBLE);
                    break;
            }
        }


        /**
         * Views that were never assigned are skipped.
         */
        void setAllGone() {
            if (mLoadingViewstub != null) {
                mLoadingViewstub.setVisibility(View.GONE);
            }
            if (mEndViewstub != null) {
                mEndViewstub.setVisibility(View.GONE);
            }
            if (mNetworkErrorViewstub != null) {
                mNetworkErrorViewstub.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Inserted rows are reported from the old size. For example, with 3 items, adding 2 calls
     * notifyItemRangeInserted(3, 2). An empty list makes addAll return false, so nothing is
     * reported.
     */
    public void addAll(List<Object> lists) {
        int lastIndex = this.dataList.size();
        if (this.dataList.addAll(lists)) {
            notifyItemRangeInserted(lastIndex, lists.size());
        }
    }

    /**
     * Null is ignored, and an object already present by equals is not added again; a new one is
     * appended at the end.
     */
    public void putObject(Object object) {
        if (object == null) {
            return;
        }
        if (dataList.contains(object)) {

        } else {
            int lastIndex = this.dataList.size();
            if (this.dataList.add(object)) {
                notifyItemRangeInserted(lastIndex, 1);
            }
        }
    }

    /**
     * The index is taken before removal, so the notification names the row that disappeared.
     * remove drops the first equal element, which is the same element that indexOf found.
     */
    public void removeObject(Object object) {
        if (object == null) {
            return;
        }
        int position = this.dataList.indexOf(object);
        if (this.dataList.remove(object)) {
            notifyItemRemoved(position);
        }
    }


    /**
     * No notification is sent, so the caller has to refresh the view itself.
     */
    public void clear() {
        this.dataList.clear();
    }

    /**
     * Does nothing unless a footer holder has been assigned.
     */
    public void setState(LoadingFooter.FooterState state) {
        if (mFooterHolder != null)
            mFooterHolder.setData(state);
    }

}

/*
 * Generic RecyclerView adapter that keeps the caller's list and calls convert for each row it
 * binds. It is abstract, so subclasses must still supply onCreateViewHolder, which
 * RecyclerView.Adapter declares abstract.
 */
package base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter over mData whose rows are layout mLayoutId, each bound by convert. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public final Context mContext;
    public final int mLayoutId;
    /**
     * The list passed in is stored as given, not copied, so later changes to it show up only after
     * the adapter is notified.
     */
    public final List<T> mData;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    public abstract void convert(CommonViewHolder holder, T data);

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return mData == null ? 0 : mData.size();
    }

    /** Marks the object that hears about taps on the rows. */
    public interface OnItemListener<T> {
    }
}

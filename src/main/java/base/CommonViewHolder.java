/*
 * ViewHolder that keeps its row view and context, and looks up child views by id when asked.
 */
package base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View convertView;

    public CommonViewHolder(Context context, View convertView) {
        super(convertView);
        this.context = context;
        this.convertView = convertView;
    }

    public View getView(int id) {
        // Searches the row again on every call and returns null when the id is not in the row.
        return convertView.findViewById(id);
    }
}

/*
 * Feeds a spinner with one row per Category, each showing the category name and its frame count in
 * parentheses. The row count follows the list given to the constructor, which is kept by
 * reference.
 */
package app.collage.online.category;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mshoaib.photocollage.R;

import app.frame.model.Category;

import java.util.List;

public class CategorySpinnerAdapter extends BaseAdapter {
    public List<Category> frames;

    public CategorySpinnerAdapter(List<Category> list) {
        frames = list;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView. For a category named Nature with
        // 12 frames, the label reads "Nature (12) " with a trailing space.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, null);

        ((TextView) convertView.findViewById(R.id.txt_cate)).setText(frames.get(position).categoryName + " (" + frames.get(position).numberFrame + ") ");
        return convertView;
    }
}

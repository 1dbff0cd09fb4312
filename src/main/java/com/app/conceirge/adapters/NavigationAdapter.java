/*
 * Presents categories and then items as one flat list for a navigation menu. Positions below the
 * category count map to categories, the rest to items offset by that count; for example, with 3
 * categories and 5 items the count is 8 and position 4 is item 1. Each row shows the entry's name
 * on the menu item background color.
 */
package com.app.conceirge.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Category;
import com.app.conceirge.model.CategoryItem;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {
    private List<Category> mCategories;
    private List<? extends CategoryItem> mItems;
    private Context mContext;

    public NavigationAdapter(Context context, List<Category> categories, List<? extends CategoryItem> items) {
        mCategories = categories;
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCategories.size() + mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mCategories.size() ?
                mCategories.get(position) : mItems.get(position - mCategories.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nav_row, null);
        }
        Object item = getItem(position);
        // The tag carries the backing Category or CategoryItem so click handlers can read it from
        // the row view.
        convertView.setTag(item);
        // The color string is parsed on every bind, so it must stay in a form Color.parseColor
        // accepts, such as "#000000".
        convertView.setBackgroundColor(Color.parseColor(Constants.menu_itemBackground));
        String label;
        if (item instanceof Category) {
           label = ((Category) getItem(position)).getName();
        } else {
           label = ((CategoryItem) getItem(position)).getName();
        }
        ((TextView) convertView.findViewById(R.id.nav_label)).setText(label);
        return convertView;
    }
}

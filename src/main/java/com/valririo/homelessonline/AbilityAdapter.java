/*
 * Feeds a list view from a fixed PlayerInfo array, one row per element, with the position used
 * both as the array index and as the item id. Each row shows the element's image, name, cost
 * followed by "$" and description.
 */
package com.valririo.homelessonline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbilityAdapter extends BaseAdapter
{
    /**
     * Held as given; getCount, getItem and getView all index into it, so a position outside
     * 0..length-1 throws.
     */
    PlayerInfo[] items;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return this.getItemAt(i);
    }

    public AbilityAdapter(Activity activity, PlayerInfo[] items) {
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PlayerInfo getItemAt(int position) {
        return this.items[position];
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so nothing from an
        // earlier row carries over.
        final View root = inflater.inflate(R.layout.commentlist, parent, false);
        TextView name = (TextView)root.findViewById(R.id.textView1);
        TextView price = (TextView)root.findViewById(R.id.textView2);
        TextView desc = (TextView)root.findViewById(R.id.cmtTxt);
        LinearLayout linearLayout = (LinearLayout)root.findViewById(R.id.listItem);
        // Only even positions get a fully transparent background; odd ones keep the layout's own,
        // so rows 0, 2, 4 differ from rows 1, 3, 5.
        if (position % 2 == 0) {
            linearLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        ImageView photo = (ImageView)root.findViewById(R.id.ablesItemImage);
        photo.setImageResource(items[position].imageRes);
        name.setText(items[position].name);
        price.setText(items[position].cost + "$");
        desc.setText(items[position].description);
        return root;
    }
}

/*
 * Feeds a list view from a fixed Task array, one row per element, with the position as both index
 * and id. Each row shows the task's image, its name, its price with "$" appended, and a checked or
 * unchecked mark taken from its done flag.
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

public class MarketAdapter extends BaseAdapter {

    Task[] items;
    private LayoutInflater inflater;


    @Override
    public Object getItem(int i) {
        return this.getItemAt(i);
    }

    public MarketAdapter(Activity activity, Task[] items) {
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Task getItemAt(int position) {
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
        // Inflated anew on every call without a parent view, so each row starts from the layout's
        // defaults.
        final View root = inflater.inflate(R.layout.marketlistitem, null);
        TextView name = (TextView)root.findViewById(R.id.textView);
        TextView price = (TextView)root.findViewById(R.id.textView3);
        ImageView doneImage =(ImageView) root.findViewById(R.id.imageView2);
        ImageView image =(ImageView) root.findViewById(R.id.marketItemImage);
        image.setImageResource(items[position].imageRes);
        name.setText(items[position].name);
        price.setText(items[position].price + "$");
        LinearLayout linearLayout = (LinearLayout)root.findViewById(R.id.listItem);
        // Even positions get a transparent background and odd ones keep the layout's own, which
        // gives alternating rows.
        if (position % 2 == 0) {
            linearLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        // Both branches set the mark, so a row always shows one of the two drawables, whatever the
        // layout's default is.
        if (items[position].done) doneImage.setImageResource(R.drawable.checked); else doneImage.setImageResource(R.drawable.unchecked);

        return root;
    }
}

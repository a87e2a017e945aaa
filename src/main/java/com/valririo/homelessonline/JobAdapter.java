/*
 * Feeds a ListView with one row per JobItem: getCount is the array length, getItem returns the
 * array entry and getItemId the position itself. getView inflates the commentlist layout, fills in
 * that position's image, name and pay, and clears the background of even rows so that rows
 * alternate.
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

public class JobAdapter extends BaseAdapter
{
    /**
     * The job's name goes in textView1, where JobsActivity reads it back, and its pay in textView2.
     */
    JobItem[] items;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return this.items[i];
    }

    public JobAdapter(Activity activity, JobItem[] items) {
        this.items = items;
        // The inflater is taken from the activity once and reused by every getView call.
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // A new row is inflated on each call and convertView is not used, so every returned view
        // holds only this position's data.
        final View root = inflater.inflate(R.layout.commentlist, parent, false);
        TextView name = (TextView)root.findViewById(R.id.textView1);
        TextView pay = (TextView)root.findViewById(R.id.textView2);
        LinearLayout linearLayout = (LinearLayout)root.findViewById(R.id.listItem);
        // Even rows get a fully transparent background. Odd rows keep the layout's own background.
        if (position % 2 == 0) {
            linearLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        ImageView photo = (ImageView)root.findViewById(R.id.ablesItemImage);
        photo.setImageResource(items[position].imageRes);
        name.setText(items[position].name);
        // Pay is shown as the number followed by a dollar sign, so a pay of 50 shows as 50$.
        pay.setText(items[position].pay + "$");
        return root;
    }
}

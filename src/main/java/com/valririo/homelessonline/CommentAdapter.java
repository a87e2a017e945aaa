/*
 * Backs a list view with a fixed array of CommentItem entries. The constructor stores the array
 * and takes a layout inflater from the activity. getCount and getItemAt read the array directly,
 * and getView inflates a new commentlist row for each position and fills in its image, name, cost
 * with a trailing dollar sign, and description.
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

public class CommentAdapter extends BaseAdapter {

    /**
     * Kept as the caller passed it. getCount returns its length, so a null array throws on first
     * use, and positions must stay below that length.
     */
    CommentItem medicines[];

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {

        // Returns the same element as getItemAt, typed as Object for the BaseAdapter contract.
        return getItemAt(position);
    }

    public CommentAdapter(Activity context, CommentItem[] medicines) {
        this.medicines = medicines;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CommentItem getItemAt(int position) {
        return medicines[position];
    }

    @Override
    public int getCount() {
        return medicines.length;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids only match items while the array order stays the
        // same.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView. Passing parent with
        // attachToRoot false applies the parent's layout params without adding the row to it.
        convertView = inflater.inflate(R.layout.commentlist, parent, false);


        TextView title = (TextView) convertView.findViewById(R.id.textView1);

        TextView price = (TextView) convertView.findViewById(R.id.textView2);

        TextView description = (TextView) convertView.findViewById(R.id.cmtTxt);

        LinearLayout listItem = (LinearLayout) convertView.findViewById(R.id.listItem);

        // Even positions get a fully transparent background (alpha 0), and odd positions keep the
        // layout's own background. For example, row 2 is transparent and row 3 is not.
        if (position%2==0){
            listItem.setBackgroundColor(Color.argb(0,0,0,0));
        }



     ImageView ablesItemImage = (ImageView) convertView.findViewById(R.id.ablesItemImage);
        ablesItemImage.setImageResource(medicines[position].imageRes);

        title.setText(medicines[position].name);

        // The cost is shown with a "$" suffix, so a cost of 15 reads "15$".
        price.setText(medicines[position].cost+"$");

        description.setText(medicines[position].description);



        return convertView;
    }

}

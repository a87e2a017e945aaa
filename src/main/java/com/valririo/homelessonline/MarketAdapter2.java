/*
 * Fills marketlistitem rows from a CrimeSkill array, showing each skill's image, name, price with
 * a dollar sign, and a status icon. Learned skills show checked. Unlearned skills show unchecked,
 * except the three study entries, matched by name against string resources, which show a study
 * icon while the hero's matching day counter is inside its course window. getView reads the global
 * MainTab.resources and MainTab.hero, so both must be set before the list draws.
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

public class MarketAdapter2 extends BaseAdapter {
    /**
     * getCount is this array's length, and getItemAt indexes it directly with no bounds check.
     */
    CrimeSkill marketItems[];

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MarketAdapter2(Activity context, CrimeSkill[] items) {
        this.marketItems = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CrimeSkill getItemAt(int position) {
        return marketItems[position];
    }

    @Override
    public int getCount() {
        return marketItems.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a null parent, the root's XML layout params are not applied. A new row is built on
        // every call and convertView is never reused.
        convertView = inflater.inflate(R.layout.marketlistitem, null);


        TextView title = convertView.findViewById(R.id.textView);

        TextView price = convertView.findViewById(R.id.textView3);

        ImageView imageView2 = convertView.findViewById(R.id.imageView2);

        ImageView image = convertView.findViewById(R.id.marketItemImage);

        image.setImageResource(marketItems[position].imageRes);

        title.setText(marketItems[position].name);


        price.setText(marketItems[position].price +"$");

        final LinearLayout listItem = convertView.findViewById(R.id.listItem);

        // Even positions become transparent (alpha 0), and odd ones keep the layout background,
        // giving alternating rows.
        if (position%2==0){
            listItem.setBackgroundColor(Color.argb(0,0,0,0));
        }

        // A learned skill always shows checked, whatever its day counters hold.
        if(marketItems[position].learned==true){
            imageView2.setImageResource(R.drawable.checked);
        }
        else {
            imageView2.setImageResource(R.drawable.unchecked);

            // Show the "studying" marker while a course is in progress
            if(marketItems[position].name.equals(MainTab.resources.getString(R.string.Study_at_school))){
                // School counts as in progress for 1 to 365 days. At 0, or at 366 and above, the
                // icon stays unchecked.
                if(MainTab.hero.schoolDays>0 && MainTab.hero.schoolDays<366){
                    imageView2.setImageResource(R.drawable.study);
                }
                            }

            else if (marketItems[position].name.equals(MainTab.resources.getString(R.string.Study_at_college))){
                // College shows as in progress for 1 to 730 days, so 731 already falls back to
                // unchecked.
                if(MainTab.hero.collegeDays>0 && MainTab.hero.collegeDays<731){
                    imageView2.setImageResource(R.drawable.study);
                }

                            }
            else if (marketItems[position].name.equals(MainTab.resources.getString(R.string.Study_at_university))){
                // University shows as in progress for 1 to 1095 days, so 1096 falls back to
                // unchecked.
                if(MainTab.hero.universityDays>0 && MainTab.hero.universityDays<1096){
                    imageView2.setImageResource(R.drawable.study);
                }
                            }

        }




        return convertView;
    }

}

/*
 * Supplies one list row per HouseInfo entry and reuses inflated rows through a holder stored in
 * each row's tag. getView inflates list_item_deals only when no recycled view is passed in. It
 * then loads the entry's image with Picasso and fills in the title, city, area and price texts.
 * The list is kept as passed in, not copied.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.calvobex.house.R;
import com.calvobex.house.bean.HouseInfo;

import java.util.List;

public class AroundHouseAdapter extends BaseAdapter {

    private List<HouseInfo> houseInfoList;
    private Context context;
    private LayoutInflater inflater;

    public AroundHouseAdapter(Context context, List<HouseInfo> houseInfoList) {

        this.houseInfoList = houseInfoList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return houseInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return houseInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and are not tied to a particular
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The tag set in this branch is what the else branch casts back, so every row this adapter
        // returns must carry a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_deals, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URL is used exactly as the entry stores it. The loading drawable is shown
        // while the image loads and stays if the load fails.
        Picasso.with(context).load(houseInfoList.get(position).getImgUrl())
                .error(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .into(viewHolder.image);
        // The flag, desc and recommand fields are never written here, so they keep whatever the
        // layout gives them.
        viewHolder.title.setText(houseInfoList.get(position).getName());
        viewHolder.city.setText(houseInfoList.get(position).getCity());
        viewHolder.area.setText(houseInfoList.get(position).getArea());
        viewHolder.price.setText(houseInfoList.get(position).getPrice());

        return convertView;
    }

    /**
     * Holds the row's child views so that a recycled row is bound without looking each view up
     * again. The fields are package-private so the injector can assign them.
     */
    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.city)
        TextView city;
        @InjectView(R.id.area)
        TextView area;
        @InjectView(R.id.flag)
        TextView flag;
        @InjectView(R.id.desc)
        TextView desc;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.recommand)
        Button recommand;

        /**
         * Fills every annotated field from the inflated row, or throws if the layout lacks one of
         * the ids.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

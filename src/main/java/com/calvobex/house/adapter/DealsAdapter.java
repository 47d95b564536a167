/*
 * Shows a list of HouseInfo entries as rows of list_item_deals and lets a logged-in user open
 * RecommendBuyActivity for one row's house. getView reuses a recycled row through the ViewHolder
 * kept in its tag. It then loads the image with Picasso, fills the text views, shows or hides the
 * preferential badge and sets the button's click handler. The adapter reads the caller's list
 * directly and makes no copy of it.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.ui.RecommendBuyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 一卖就灵的适配器
 */
public class DealsAdapter extends BaseAdapter{

    /**
     * getCount, getItem and getView all index into this list by position, so a null list makes
     * getCount throw.
     */
    private List<HouseInfo> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The context is used for the inflater, for Picasso, for the login check and for
     * startActivity, and that last call adds no FLAG_ACTIVITY_NEW_TASK, so the context passed in
     * needs to be an Activity.
     */
    public DealsAdapter(Context context, List<HouseInfo> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HouseInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and bound; a recycled row already carries its ViewHolder in
        // its tag, which saves the view lookups.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_item_deals, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image path from HouseInfo is appended to a fixed https prefix. The loading drawable
        // shows while fetching and also on failure. Picasso cancels any earlier request on the
        // same ImageView, so a recycled row does not end up with the previous item's picture.
        Picasso.with(context)
                .load("https://203.0.113.10" + list.get(position).getImgUrl())
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(viewHolder.image);
        viewHolder.title.setText(list.get(position).getName());
        viewHolder.city.setText(list.get(position).getCity());
        viewHolder.area.setText(list.get(position).getArea());
        // In this list the desc view shows getMoney, not a description.
        viewHolder.desc.setText(list.get(position).getMoney());
        // addUnit appends the per-square-metre suffix, so "12000" is shown as "12000/㎡".
        viewHolder.price.setText(addUnit(list.get(position).getPrice()));
        // Both branches set visibility because a recycled row keeps whatever visibility the
        // previous item left. A groupId of 1 shows the badge; any other value hides it.
        if (list.get(position).getGroupId() == 1){
            viewHolder.preferential.setVisibility(View.VISIBLE);
        } else {
            viewHolder.preferential.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind and captures the final position, so a
        // recycled row's button acts on the item it now shows. If the user is not logged in, the
        // click does nothing here.
        viewHolder.recommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(context)) {
                    Intent it = new Intent(context, RecommendBuyActivity.class);
                    Bundle bd = new Bundle();
                    // The single house is wrapped in an ArrayList and stored with putSerializable
                    // under "list", next to "type" = "1". This relies on HouseInfo being
                    // Serializable.
                    ArrayList<HouseInfo> listSend = new ArrayList<HouseInfo>();
                    listSend.add(list.get(position));
                    bd.putSerializable("list", listSend);
                    bd.putString("type", "1");
                    it.putExtras(bd);
                    context.startActivity(it);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.preferential)
        ImageView preferential;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.city)
        TextView city;
        @InjectView(R.id.area)
        TextView area;
        @InjectView(R.id.desc)
        TextView desc;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.recommand)
        Button recommand;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Null or empty prices are returned unchanged. A price that already ends in "/㎡" gets no
     * second suffix, so "8000/㎡" stays "8000/㎡".
     */
    private String addUnit(String price){
        if (!TextUtils.isEmpty(price)){
            if (!price.endsWith("/㎡")){
                price = price + "/㎡";
            }
        }
        return price;
    }
    
}

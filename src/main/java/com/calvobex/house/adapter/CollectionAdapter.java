/*
 * Supplies rows and sticky section headers for a list of HouseInfo entries. getView binds each row
 * from its entry. It loads the image from a fixed host followed by the entry's image path, and
 * sets the row's button to open RecommendBuyActivity carrying that one entry. getHeaderId groups
 * rows by each entry's group id. getHeaderView writes a count of the whole list into every header.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.calvobex.house.support.stickylistheaders.UnderlineTextView;
import com.calvobex.house.ui.RecommendBuyActivity;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CollectionAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<HouseInfo> list;
    private Context context;
    private LayoutInflater inflater;

    public CollectionAdapter(Context context, List<HouseInfo> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever entries move in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row's holder lives in its tag. The else branch depends on every recycled row having
        // been tagged here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_deals, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The host prefix is joined directly to getImgUrl, so the stored value must be a path that
        // completes the URL. fit() scales the image to the ImageView's measured size, so Picasso
        // waits until the view is laid out.
        Picasso.with(context).load("https://203.0.113.10" + list.get(position).getImgUrl())
                .fit()
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(holder.image);
        holder.title.setText(list.get(position).getName());
        holder.city.setText(list.get(position).getCity());
        holder.area.setText(list.get(position).getArea());
        // The desc view shows the entry's money value.
        holder.desc.setText(list.get(position).getMoney());
        // Casting 0xb2 to char gives the superscript-two character, so a price of 8000 reads as
        // 8000/m².
        holder.price.setText(list.get(position).getPrice() + "/m" + (char) 0xb2);

        // A new listener replaces the old one on every bind, so a recycled row always sends the
        // entry at its current position. The position parameter is final so that the anonymous
        // class can capture it.
        holder.recommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, RecommendBuyActivity.class);
                Bundle bd = new Bundle();
                // The activity receives a one-element ArrayList under "list" and the type "1". For
                // putSerializable to hold it, the list and its HouseInfo element must be
                // serializable.
                ArrayList<HouseInfo> listSend = new ArrayList<HouseInfo>();
                listSend.add(list.get(position));
                bd.putSerializable("list", listSend);
                bd.putString("type", "1");
                it.putExtras(bd);
                context.startActivity(it);
            }
        });

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // Header views are recycled in the same way as rows, with the holder kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stickylistheaders_header, parent, false);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        headerViewHolder.text.setBackgroundResource(R.color.custom_divider);
        headerViewHolder.text.setTextColor(context.getResources().getColor(R.color.secondary_text));
        // The number inserted is list.size(), not the size of the row's group, so every header
        // shows the same total. The accent colour goes into the font tag as the int that getColor
        // returns.
        headerViewHolder.text.setText(Html.fromHtml("共收藏" + "<font color=\"" + context.getResources().getColor(R.color.accent) + "\">" + list.size() + "</font>" +"个楼盘"));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders starts a new header wherever this id changes between neighbouring
        // rows. Entries of one group therefore need to sit next to each other in the list to share
        // a header.
        return list.get(position).getGroupId();
    }

    /**
     * Holds the header's text view, which is an UnderlineTextView, so recycled headers skip the
     * lookup.
     */
    static class HeaderViewHolder {
        @InjectView(R.id.text)
        UnderlineTextView text;

        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a row's child views for reuse. The fields are package-private so the injector can
     * assign them.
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
}

/*
 * Lists Customer entries, one row each, reusing rows through a tagged holder. Each row shows a
 * portrait loaded from a fixed host followed by the stored path, the name, and a phone number that
 * opens the dialer when tapped. The intended apartment and total price are shown in the accent
 * colour. The row's button opens RecommendBuyActivity with type "0" plus the customer's name and
 * phone.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.calvobex.house.R;
import com.calvobex.house.bean.Customer;
import com.calvobex.house.ui.RecommendBuyActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {

    private List<Customer> list;
    private Context context;
    private LayoutInflater inflater;

    public CustomerAdapter(Context context, List<Customer> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns Customer rather than Object, so callers get the entry without a cast.
     */
    @Override
    public Customer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_customer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The portrait drawable serves as both the placeholder and the error image, so a failed
        // load still shows a default face. fit() waits until the view has a measured size.
        Picasso.with(context).load("https://203.0.113.10" + list.get(position).getPortrait())
                .fit()
                .error(R.drawable.portrait)
                .placeholder(R.drawable.portrait)
                .into(holder.portrait);
        holder.name.setText(list.get(position).getName());
        holder.phonenum.setText(list.get(position).getPhone());
        // Like the button listener, this is replaced on each bind so that a recycled row dials the
        // current entry's number.
        holder.phonenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call. For example, the phone "12345" becomes the URI tel:12345.
                intent.setData(Uri.parse("tel:" + list.get(position).getPhone()));
                context.startActivity(intent);
            }
        });
        // The label stays in the default colour, and only the value inside the font tag takes the
        // accent colour, inserted as getColor's int.
        holder.apartment.setText(Html.fromHtml("意向户型 <font color=\"" + context.getResources().getColor(R.color.accent) +"\">" + list.get(position).getApartment() +"</font>"));
        holder.priceRange.setText(Html.fromHtml("意向总价 <font color=\"" + context.getResources().getColor(R.color.accent) +"\">" + list.get(position).getPriceRange() +"</font>"));

        holder.recommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, RecommendBuyActivity.class);
                Bundle bd = new Bundle();
                // Type "0" with a name and phone marks a customer-based recommendation.
                // CollectionAdapter sends type "1" with a list of houses to the same activity.
                bd.putString("type", "0");
                bd.putString("name",list.get(position).getName());
                bd.putString("phone", list.get(position).getPhone());
                it.putExtras(bd);
                context.startActivity(it);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, including a CircleImageView for the portrait. The fields are
     * package-private so the injector can assign them.
     */
    static class ViewHolder {
        @InjectView(R.id.portrait)
        CircleImageView portrait;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.phonenum)
        TextView phonenum;
        @InjectView(R.id.recommand)
        Button recommand;
        @InjectView(R.id.apartment)
        TextView apartment;
        @InjectView(R.id.priceRange)
        TextView priceRange;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

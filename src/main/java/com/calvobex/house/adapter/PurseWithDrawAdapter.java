/*
 * Lists PurseWithDraw records in a StickyListHeaders list, with rows grouped under section
 * headers. getView fills an lv_item_withdraw row with the bank icon, detail, time, amount and a
 * coloured status built by stateText. getHeaderView fills a header with the record's group label,
 * and getHeaderId tells the list which rows share a header. Rows and headers are both recycled
 * through holders kept in their tags.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.calvobex.house.R;
import com.calvobex.house.bean.PurseWithDraw;
import com.calvobex.house.support.stickylistheaders.UnderlineTextView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Description 提现记录的适配器
 */
public class PurseWithDrawAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * StickyListHeaders starts a new header whenever the header id changes between neighbouring
     * rows, so records with the same groupId must sit next to each other in this list.
     */
    private List<PurseWithDraw> list;
    private LayoutInflater inflater;
    private Context context;

    public PurseWithDrawAdapter(Context context, List<PurseWithDraw> list) {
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
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.lv_item_withdraw, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getIcon is loaded as given, with no prefix added, so it must be a full URL. The loading
        // drawable covers both the wait and an error.
        Picasso.with(context)
                .load(list.get(position).getIcon())
                .error(R.drawable.loading)
                .fit()
                .placeholder(R.drawable.loading)
                .into(viewHolder.bankSign);
        viewHolder.detail.setText(list.get(position).getDetail());
        viewHolder.time.setText(list.get(position).getTime());
        // The state code becomes coloured status text. See stateText.
        viewHolder.desc.setText(stateText(list.get(position).getState()));
        // withDrawCount shows getMoney as plain text, with no unit added.
        viewHolder.withDrawCount.setText(list.get(position).getMoney());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // Headers are recycled like rows: a reused header view already carries its
        // HeaderViewHolder in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.stickylistheaders_header, parent, false);
            headerViewHolder = new HeaderViewHolder(view);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        // Background and text colour are set on every bind, so a reused header never keeps styling
        // from elsewhere.
        headerViewHolder.text.setBackgroundResource(R.color.custom_divider);
        headerViewHolder.text.setTextColor(context.getResources().getColor(R.color.secondary_text));
        // The label comes from the record at position, so records sharing a groupId are expected
        // to carry the same group text.
        headerViewHolder.text.setText(list.get(position).getGroup());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // This id alone decides grouping: adjacent positions with equal ids share one header.
        return list.get(position).getGroupId();
    }

    /**
     * Holder for a withdrawal row, created once per inflated row and stored in its tag.
     */
    static class ViewHolder {
        @InjectView(R.id.bankSign)
        ImageView bankSign;
        @InjectView(R.id.detail)
        TextView detail;
        @InjectView(R.id.withDrawTime)
        TextView time;
        @InjectView(R.id.desc)
        TextView desc;
        @InjectView(R.id.withDrawCount)
        TextView withDrawCount;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for a header view; its only field is the UnderlineTextView bound to R.id.text.
     */
    static class HeaderViewHolder {
        @InjectView(R.id.text)
        UnderlineTextView text;

        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * "0" gives the processing text in withdraw_green, "1" gives transaction succeeded in
     * secondary_text, and "2" gives transaction failed in pink_text. The colour int from getColor
     * is written straight into the font tag. A null, empty or other code returns null, and
     * TextView.setText shows null as empty text.
     */
    private Spanned stateText(String state){
        if (!TextUtils.isEmpty(state)){
            if (state.equals("0")){
                return Html.fromHtml("<font color=\"" + context.getResources().getColor(R.color.withdraw_green) + "\">正在处理中</font>");
            }else if (state.equals("1")){
                return Html.fromHtml("<font color=\"" + context.getResources().getColor(R.color.secondary_text) + "\">交易成功</font>");
            }else if (state.equals("2")){
                return Html.fromHtml("<font color=\"" + context.getResources().getColor(R.color.pink_text) + "\">交易失败</font>");
            }
        }
        return null;
    }
    
}

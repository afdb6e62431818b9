/*
 * Binds package-card beans into RecyclerView rows, with one currency formatter shared by every
 * row. Each bind fills the texts and image, flattens the card's service values into a multi-line
 * content string, and wires the buy button to either the login flow or a web page with the buy
 * link. Row taps go to the listener inherited from BaseRvAdapter.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.common.Utils;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.PackageCardBean;

import java.text.NumberFormat;
import java.util.List;

public class PackageCardAdapter extends BaseRvAdapter<PackageCardBean> {

    /**
     * Created once per adapter and reused on every bind; it uses the currency style of the
     * device's default locale, capped at two fraction digits.
     */
    private final NumberFormat numberFormat;

    public PackageCardAdapter(Context context) {
        super(context);
        numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_package_card_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final PackageCardBean t = data.get(position);
        // Only the exact string "1" shows the hot tag; null or any other value hides it.
        holder.setVisibility("1".equals(t.getIs_hot()) ? View.VISIBLE : View.GONE, R.id.tv_hot_tag);
        holder.setText(t.getCard_title(), R.id.tv_title);
        Glide.with(context).load(t.getPhoto()).into((ImageView) holder.getView(R.id.iv_image));
        // Prices arrive as strings and are parsed by Utils.parseDouble before formatting.
        double realPrice = Utils.parseDouble(t.getSell_price());
        holder.setText(numberFormat.format(realPrice), R.id.tv_real_price);
        holder.setText(context.getString(R.string.f已售, t.getSold()), R.id.tv_sale_amount);
        holder.setText(context.getString(R.string.f立减, t.getYouhui_price()), R.id.tv_package_card_text_label);
        holder.setText(getContent(t), R.id.tv_content);

        holder.setOnClickListener(R.id.tv_buy, view -> onBuyClick(t));

        double originPrice = Utils.parseDouble(t.getCost_price());
        SpannableString spannableString = new SpannableString(numberFormat.format(originPrice));
        StrikethroughSpan span1 = new StrikethroughSpan();
        // The strike runs from the second character to the end, so the first character stays
        // unstruck; with a one-symbol prefix such as ¥12.50, only 12.50 is crossed out.
        spannableString.setSpan(span1, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(spannableString, R.id.tv_origin_price);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, t);
            }
        });
    }

    private void onBuyClick(PackageCardBean t) {
        if (t == null) return;
        // An empty token sends the user to login instead of opening the buy link.
        if (TextUtils.isEmpty(Api.token)) {
            Utils.GoLogin(context);
        }else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.URL, t.getBuy_link());
            context.startActivity(intent);
        }
    }

    private String getContent(PackageCardBean t) {
        StringBuilder stringBuilder = new StringBuilder();
        if (t == null) return stringBuilder.toString();
        List<PackageCardBean.ServiceBean> serviceBeans = t.getService();
        if (serviceBeans == null || serviceBeans.size() == 0) return stringBuilder.toString();
        for (int i = 0; i < serviceBeans.size(); i++) {
            List<PackageCardBean.ServiceBean.ValBean> valBeans = serviceBeans.get(i).getVal();
            if (valBeans == null || valBeans.size() == 0) continue;
            for (int j = 0; j < valBeans.size(); j++) {
                PackageCardBean.ServiceBean.ValBean bean = valBeans.get(j);
                // Each value becomes one line: the title, a space, then the number and unit
                // joined, e.g. title Size, number 3, unit h gives "Size 3h".
                stringBuilder.append(bean.getSize_title())
                        .append(" ").append(bean.getSize_num()).append(bean.getUnit()).append("\n");
            }
        }
        String str = stringBuilder.toString();
        // Drops the single trailing newline left by the last value; an empty result stays empty.
        return str.endsWith("\n") ? str.substring(0, str.length() - 1) : str;
    }
}

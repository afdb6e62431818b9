/*
 * Feeds a list-style widget with the menu items carried in a WebJson object, reading them through
 * webJson.getParams().getItems() on every call. getView reuses rows through a ViewHolder kept in
 * the view's tag, and picks each row's label and icon by the item's type string.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevio.house.R;
import com.daldevio.house.net.pojo.WebJson;

public class WebviewMoreAdapter extends BaseAdapter {

    private WebJson webJson ;
    private Context context;

    public WebviewMoreAdapter(WebJson webJson, Context context) {
        this.webJson = webJson;
        this.context = context;
    }




    @Override
    public int getCount() {
        // The count and the items are read from the held WebJson on each call.
        return  webJson.getParams().getItems().size();
    }


    @Override
    public Object getItem(int position) {
        return webJson.getParams().getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;
        if(convertView == null){
            // A new row is inflated only when there is no view to reuse; its holder is stored in
            // the tag so that reuse skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_webview_more_adapter,null);
            hold = new  ViewHolder(convertView);
            convertView.setTag(hold);
        }else{
            hold  = (ViewHolder) convertView.getTag();
        }
        // The search, phone and share types get fixed labels and icons; the text type uses the
        // item's own title with a text icon.
        if(webJson.getParams().getItems().get(position).getType().equals("search")){
            hold.textView.setText(R.string.搜索);
            hold.imageView.setImageResource(R.mipmap.icon_search);
        }else if(webJson.getParams().getItems().get(position).getType().equals("phone")){
            hold.textView.setText(R.string.电话);
            hold.imageView.setImageResource(R.mipmap.btn_call_white_webview);
        }else if(webJson.getParams().getItems().get(position).getType().equals("share")){
            hold.textView.setText(R.string.分享);
            hold.imageView.setImageResource(R.mipmap.navbar_btn_share);
        }else if(webJson.getParams().getItems().get(position).getType().equals("text")){
            hold.textView.setText(webJson.getParams().getItems().get(position).getParams().getTitle());
            hold.imageView.setImageResource(R.mipmap.icon_text_white);
        }
        return convertView;
    }

    class ViewHolder{
        /**
         * Child views of one row, looked up once when the row is inflated.
         */
        TextView textView;
        ImageView imageView;
        public ViewHolder(View v) {
            textView= v.findViewById(R.id.textview);
             imageView = v.findViewById(R.id.image);
        }
    }
}

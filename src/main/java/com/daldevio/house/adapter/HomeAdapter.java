/*
 * List adapter for service items. Each row shows a Glide-loaded photo, a title, a subtitle and a
 * price formatted from a string resource, and taps go to a listener with the position and item.
 * Data changes through clearData and addData, and neither method notifies the RecyclerView.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.adapter.listener.BaseListener;
import com.daldevio.house.net.pojo.ServiceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  private static final int VIEW_TYPE_HEADER = 18;
  private static final int VIEW_TYPE_NORMAL = 19;

  private List<ServiceInfoBean> data = new ArrayList<>();

  private final LayoutInflater inflater;
  private BaseListener<ServiceInfoBean> listener;
  private View header;
  private Context context;

  public HomeAdapter(Context context){
    inflater = LayoutInflater.from(context);
    this.context = context;
  }

  public void addData(List<ServiceInfoBean> data){
    this.data.addAll(data);
  }
  public void clearData(){
    this.data.clear();
  }

  public void setHeader(View header) {
    this.header = header;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // viewType is ignored, so every row uses the same layout.
    View itemView = inflater.inflate(R.layout.list_item_home_layout, parent, false);
    return new BaseViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {

      final ServiceInfoBean bean = data.get(position);
      ImageView imageView = holder.getView(R.id.iv_image);
      Glide.with(context)
          .load(bean.getPhoto())
          .into(imageView);

      holder.setText(bean.getTitle(), R.id.tv_name);

      holder.setText(bean.getSubtitle(),R.id.tv_descript);
      holder.setText(context.getString(R.string.f起,bean.getMin_price()),R.id.tv_cost);
      // The listener is read when the row is tapped, not when it is bound, so a listener set after
      // binding still works. The lambda keeps this bind's position.
      holder.itemView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onItemClick(position, bean);
        }
      });
  }

  @Override
  public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  public void setOnItemClickListener(BaseListener<ServiceInfoBean> listener){
    this.listener = listener;
  }

}

/*
 * Looks up the web page screen's title bar, web view, progress bar and icons by id in a source
 * view and stores them in the activity's fields. Only the close icon gets a debounced click
 * handler, which calls onViewClicked. Each lookup is required, so an absent id or a view of
 * another type throws during construction, and the message names the field. unbind may run only
 * once. After it, the fields are null and the close icon no longer forwards clicks.
 */
package com.daldevio.house.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevio.house.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View ivCloseView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The search root is the decor view, so this may be called only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then used for the cast, the field and the listener, because the
    // close icon is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // This field keeps the view so that unbind can remove its listener even after the activity's
    // field is nulled.
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.Progress = Utils.findRequiredViewAsType(source, R.id.Progress, "field 'Progress'", ProgressBar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.seachIv = Utils.findRequiredViewAsType(source, R.id.seach_iv, "field 'seachIv'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.LoadMore = Utils.findRequiredViewAsType(source, R.id.LoadMore, "field 'LoadMore'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.PHoneIv = Utils.findRequiredViewAsType(source, R.id.PHone_iv, "field 'PHoneIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Copying target into a local and nulling the field first means a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.webView = null;
    target.Progress = null;
    target.layout = null;
    target.backIv = null;
    target.seachIv = null;
    target.rightTitle = null;
    target.shareIv = null;
    target.LoadMore = null;
    target.titleLayout = null;
    target.PHoneIv = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds
    // through the view.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

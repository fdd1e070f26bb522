/*
 * Connects BlogEntryActivity's bound view fields to the views of its layout and releases them
 * again. The one-argument constructor searches the activity's window decor view. The two-argument
 * one looks up each id under the given root and assigns it to the matching field. unbind clears
 * the stored target, then nulls every field the constructor set, so the activity no longer holds
 * the views.
 */
package com.caldario.app.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class BlogEntryActivity_ViewBinding implements Unbinder {
  private BlogEntryActivity target;

  @UiThread
  public BlogEntryActivity_ViewBinding(BlogEntryActivity target) {
    // Must run after setContentView, so that the decor view already contains the layout being
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogEntryActivity_ViewBinding(BlogEntryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent under source or the view has a
    // different type. The layout must therefore contain all ten views with the listed types.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.entryTitle = Utils.findRequiredViewAsType(source, R.id.full_entry_title, "field 'entryTitle'", TextView.class);
    target.entryAuthor = Utils.findRequiredViewAsType(source, R.id.full_entry_author, "field 'entryAuthor'", TextView.class);
    target.entryDate = Utils.findRequiredViewAsType(source, R.id.full_entry_date, "field 'entryDate'", TextView.class);
    target.webViewEntryBody = Utils.findRequiredViewAsType(source, R.id.full_entry_body, "field 'webViewEntryBody'", WebView.class);
    target.entryWebView = Utils.findRequiredViewAsType(source, R.id.blog_entry_web_view, "field 'entryWebView'", WebView.class);
    target.entryImage = Utils.findRequiredViewAsType(source, R.id.full_entry_image, "field 'entryImage'", ImageView.class);
    target.webViewProgressbar = Utils.findRequiredViewAsType(source, R.id.blog_entry_webview_progressbar, "field 'webViewProgressbar'", ProgressBar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.blog_entry_main_container, "field 'mainContainer'", LinearLayout.class);
    target.actionBarBackBtn = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'actionBarBackBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogEntryActivity target = this.target;
    // A second unbind throws, because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarTitle = null;
    target.entryTitle = null;
    target.entryAuthor = null;
    target.entryDate = null;
    target.webViewEntryBody = null;
    target.entryWebView = null;
    target.entryImage = null;
    target.webViewProgressbar = null;
    target.mainContainer = null;
    target.actionBarBackBtn = null;
  }
}

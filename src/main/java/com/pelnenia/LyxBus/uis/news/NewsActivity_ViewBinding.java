/*
 * Looks up NewsActivity's news container under a root view, by default the window's decor view,
 * and assigns it to the activity field. unbind nulls that field and throws if called twice. The
 * lookup is required, so a missing container_news view, or one that is not a FrameLayout, fails at
 * bind time.
 */
package com.pelnenia.LyxBus.uis.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    target.mContainerNews = Utils.findRequiredViewAsType(source, R.id.container_news, "field 'mContainerNews'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerNews = null;
  }
}

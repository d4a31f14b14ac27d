package com.pelnenia.LyxBus.uis.personal.prefrences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

/**
 * Sets the version and unread TextViews and attaches a click handler to each of the seven menu
 * rows. Each row view is kept so that unbind can detach its listener.
 */
public class PrefrencesFragment_ViewBinding implements Unbinder {
  private PrefrencesFragment target;

  private View layoutInfosView;
  private View layoutAboutView;
  private View layoutMsgsView;
  private View layoutServiceView;
  private View layoutComplainsView;
  private View layoutCustomizesView;
  private View layoutPrivacyView;

  @UiThread
  public PrefrencesFragment_ViewBinding(final PrefrencesFragment target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_infos, "method 'toInfos'");
    layoutInfosView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInfos();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'toAbout'");
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msgs, "method 'toMsgs'");
    layoutMsgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMsgs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'toService'");
    layoutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_complains, "method 'toComplains'");
    layoutComplainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComplains();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customizes, "method 'toCustomizes'");
    layoutCustomizesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCustomizes();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'toPrivacy'");
    layoutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefrencesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mTvVersion = null;
    target.mTvUnread = null;

    // The listeners are removed as well as the references dropped, because each anonymous listener
    // holds the fragment.
    layoutInfosView.setOnClickListener(null);
    layoutInfosView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    layoutMsgsView.setOnClickListener(null);
    layoutMsgsView = null;
    layoutServiceView.setOnClickListener(null);
    layoutServiceView = null;
    layoutComplainsView.setOnClickListener(null);
    layoutComplainsView = null;
    layoutCustomizesView.setOnClickListener(null);
    layoutCustomizesView = null;
    layoutPrivacyView.setOnClickListener(null);
    layoutPrivacyView = null;
  }
}

/*
 * Binds the history-order screen's views to HistoryOrderActivity fields through ButterKnife and
 * routes clicks on three views to the activity's onClick. bind looks up each required view in
 * source and casts it to the field's type. For each clickable view it also stores the view on the
 * unbinder and attaches a debouncing listener. The returned unbinder later nulls those fields and
 * removes the listeners, and it can do so only once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.shbstaff.R;

public class HistoryOrderActivity$$ViewBinder<T extends HistoryOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.tabViewpager = finder.castView(finder.findRequiredView(source, R.id.tab_viewpager, "field 'tabViewpager'"), R.id.tab_viewpager, "field 'tabViewpager'");
    // findRequiredView fails with the given description if the layout lacks this id, so a renamed
    // id shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    unbinder.ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has a click handler but no field, so only its view is kept, for removing the
    // listener later.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_date, "method 'onClick'");
    unbinder.llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryOrderActivity> implements Unbinder {
    private T target;

    View ivSelectView;

    View titleBackView;

    View llSelectDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first call clears target, so a second call to unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.titleName = null;
      target.tvDate = null;
      target.tabLayout = null;
      target.tabViewpager = null;
      // Each listener holds target, so clearing it breaks the link from the view back to the
      // activity.
      ivSelectView.setOnClickListener(null);
      target.ivSelect = null;

      titleBackView.setOnClickListener(null);
      llSelectDateView.setOnClickListener(null);
    }
  }
}

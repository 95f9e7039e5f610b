/*
 * Connects a ChangeOrderReasonActivity to its layout: bind looks up each needed view in the
 * source, stores it in the activity's fields, and attaches click and text listeners that forward
 * to the activity's onClick, onRbClick and afterTextChanged. Each view that gets a listener is
 * also recorded in an InnerUnbinder, which bind returns. Calling unbind on that object later
 * detaches the listeners through those recorded views and nulls the activity's fields. It may be
 * called only once.
 */
package com.dorronor.shbstaff.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * Typed on any subclass of the activity, so the same binding code serves subclasses that keep
 * these fields.
 */
public class ChangeOrderReasonActivity$$ViewBinder<T extends ChangeOrderReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each view given a listener below can be stored on it for
    // later removal; the shared view variable is reused for each such view.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description text when the id is absent, and castView
    // converts to the field's declared type, so a layout lacking one of these ids stops binding at
    // that point.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    target.tvSubtitle = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'tvSubtitle'"), R.id.title_right, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.rl_reason_1, "field 'rlReason1', method 'onClick', and method 'onRbClick'");
    target.rlReason1 = finder.castView(view, R.id.rl_reason_1, "field 'rlReason1'");
    unbinder.rlReason1View = view;
    // One debounced tap on a reason row runs onClick first and then onRbClick; onClick has no case
    // for the row ids, so the selection work happens in onRbClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_2, "field 'rlReason2', method 'onClick', and method 'onRbClick'");
    target.rlReason2 = finder.castView(view, R.id.rl_reason_2, "field 'rlReason2'");
    unbinder.rlReason2View = view;
    // Same pairing as the first row; the six rows differ only in id and in which unbinder slot
    // holds the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_3, "field 'rlReason3', method 'onClick', and method 'onRbClick'");
    target.rlReason3 = finder.castView(view, R.id.rl_reason_3, "field 'rlReason3'");
    unbinder.rlReason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_4, "field 'rlReason4', method 'onClick', and method 'onRbClick'");
    target.rlReason4 = finder.castView(view, R.id.rl_reason_4, "field 'rlReason4'");
    unbinder.rlReason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_5, "field 'rlReason5', method 'onClick', and method 'onRbClick'");
    target.rlReason5 = finder.castView(view, R.id.rl_reason_5, "field 'rlReason5'");
    unbinder.rlReason5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_6, "field 'rlReason6', method 'onClick', and method 'onRbClick'");
    target.rlReason6 = finder.castView(view, R.id.rl_reason_6, "field 'rlReason6'");
    unbinder.rlReason6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    // The label and radio button views get no listeners, so they are only assigned here and only
    // nulled on unbind.
    target.tvReason1 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'"), R.id.tv_reason_1, "field 'tvReason1'");
    target.tvReason2 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_2, "field 'tvReason2'"), R.id.tv_reason_2, "field 'tvReason2'");
    target.tvReason3 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'"), R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason4 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_4, "field 'tvReason4'"), R.id.tv_reason_4, "field 'tvReason4'");
    target.tvReason5 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_5, "field 'tvReason5'"), R.id.tv_reason_5, "field 'tvReason5'");
    target.tvReason6 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_6, "field 'tvReason6'"), R.id.tv_reason_6, "field 'tvReason6'");
    target.rbReason1 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_1, "field 'rbReason1'"), R.id.rb_reason_1, "field 'rbReason1'");
    target.rbReason2 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_2, "field 'rbReason2'"), R.id.rb_reason_2, "field 'rbReason2'");
    target.rbReason3 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_3, "field 'rbReason3'"), R.id.rb_reason_3, "field 'rbReason3'");
    target.rbReason4 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_4, "field 'rbReason4'"), R.id.rb_reason_4, "field 'rbReason4'");
    target.rbReason5 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_5, "field 'rbReason5'"), R.id.rb_reason_5, "field 'rbReason5'");
    target.rbReason6 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_6, "field 'rbReason6'"), R.id.rb_reason_6, "field 'rbReason6'");
    target.clReason = finder.castView(finder.findRequiredView(source, R.id.cl_reason, "field 'clReason'"), R.id.cl_reason, "field 'clReason'");
    view = finder.findRequiredView(source, R.id.et_custom_reason, "field 'etCustomReason' and method 'afterTextChanged'");
    target.etCustomReason = finder.castView(view, R.id.et_custom_reason, "field 'etCustomReason'");
    // The watcher is stored on the unbinder as well as attached, because removal needs the same
    // instance; only afterTextChanged forwards to the activity, and the two other callbacks do
    // nothing.
    unbinder.etCustomReasonView = view;
    ((TextView) view).addTextChangedListener(unbinder.etCustomReasonViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.tvTimes = finder.castView(finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'"), R.id.tv_times, "field 'tvTimes'");
    // Back and confirm bind no field, only a click listener, so afterwards they are reachable only
    // through the unbinder.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    unbinder.btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the only handle for undoing this binding.
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return an InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus each view that got a listener, because the target's fields are nulled on
   * unbind and some of these views have no field at all.
   */
  protected static class InnerUnbinder<T extends ChangeOrderReasonActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks this binding as already cleared.
     */
    private T target;

    View rlReason1View;

    View rlReason2View;

    View rlReason3View;

    View rlReason4View;

    View rlReason5View;

    View rlReason6View;

    View etCustomReasonView;

    /**
     * The same watcher instance that bind attached to the custom reason field.
     */
    TextWatcher etCustomReasonViewTextWatcher;

    View titleBackView;

    View btConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws instead of touching the views again; target is
     * cleared only after the per-field work has finished.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind in the same order, detaching each listener from its stored view next to
     * nulling the field, so no view keeps calling into the activity after unbind.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvSubtitle = null;
      rlReason1View.setOnClickListener(null);
      target.rlReason1 = null;
      rlReason2View.setOnClickListener(null);
      target.rlReason2 = null;
      rlReason3View.setOnClickListener(null);
      target.rlReason3 = null;
      rlReason4View.setOnClickListener(null);
      target.rlReason4 = null;
      rlReason5View.setOnClickListener(null);
      target.rlReason5 = null;
      rlReason6View.setOnClickListener(null);
      target.rlReason6 = null;
      target.tvReason1 = null;
      target.tvReason2 = null;
      target.tvReason3 = null;
      target.tvReason4 = null;
      target.tvReason5 = null;
      target.tvReason6 = null;
      target.rbReason1 = null;
      target.rbReason2 = null;
      target.rbReason3 = null;
      target.rbReason4 = null;
      target.rbReason5 = null;
      target.rbReason6 = null;
      target.clReason = null;
      ((TextView) etCustomReasonView).removeTextChangedListener(etCustomReasonViewTextWatcher);
      // The watcher was removed just above using the stored instance, before the field is cleared.
      target.etCustomReason = null;
      target.tvCount = null;
      target.tvTimes = null;
      titleBackView.setOnClickListener(null);
      // Back and confirm are cleared last through their stored views, since the activity has no
      // field for them.
      btConfirmView.setOnClickListener(null);
    }
  }
}

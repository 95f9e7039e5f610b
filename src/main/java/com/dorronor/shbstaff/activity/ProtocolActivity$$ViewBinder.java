/*
 * Binds ProtocolActivity's title, web view and two buttons, and undoes that later. bind looks up
 * each required view by id, casts it, assigns it to the target, and gives both buttons a
 * debouncing listener that forwards to the target's onClick. The button views are kept in the
 * returned InnerUnbinder, so unbind can remove those listeners and null all four fields, once
 * only.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class ProtocolActivity$$ViewBinder<T extends ProtocolActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so each button view can be stored on it right after its lookup.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.pTitle = finder.<TextView>castView(finder.findRequiredView(source, R.id.p_title, "field 'pTitle'"), R.id.p_title, "field 'pTitle'");
        target.pContent = finder.<WebView>castView(finder.findRequiredView(source, R.id.p_content, "field 'pContent'"), R.id.p_content, "field 'pContent'");
        View view;
        view = finder.findRequiredView(source, R.id.b_confirm, "field 'bConfirm' and method 'onClick'");
        target.bConfirm = finder.<TextView>castView(view, R.id.b_confirm, "field 'bConfirm'");
        unbinder.bConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.b_cancel, "field 'bCancel' and method 'onClick'");
        target.bCancel = finder.<TextView>castView(view, R.id.b_cancel, "field 'bCancel'");
        unbinder.bCancelView = view;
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

    /**
     * Keeps only the two button views, since only they carry listeners to remove. The title and
     * web view are just nulled on the target.
     */
    protected static class InnerUnbinder<T extends ProtocolActivity> implements Unbinder {
        private T target;

        View bConfirmView;

        View bCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings as already cleared, so a repeated unbind throws rather
            // than acting twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.pTitle = null;
            target.pContent = null;
            bConfirmView.setOnClickListener(null);
            target.bConfirm = null;
            bCancelView.setOnClickListener(null);
            target.bCancel = null;
        }
    }
}

/*
 * Binds the feedback screen's six views into a ReportServiceActivity. Each view is looked up by
 * id, required to exist, cast to its field's type and assigned; no listeners are attached here,
 * since the activity installs its own. The returned unbinder holds only the target, and unbind
 * nulls the same six fields exactly once, throwing if called again.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class ReportServiceActivity$$ViewBinder<T extends ReportServiceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        // The field name differs from the layout id; the description string uses the field name so
        // a missing view is reported under it.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
        target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'mTvPhone'"), R.id.phone, "field 'mTvPhone'");
        target.mEdContent = finder.castView(finder.findRequiredView(source, R.id.content, "field 'mEdContent'"), R.id.content, "field 'mEdContent'");
        target.mPhoneView = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mPhoneView'"), R.id.rv_photo, "field 'mPhoneView'");
        target.mTvSubmit = finder.castView(finder.findRequiredView(source, R.id.submit_bt, "field 'mTvSubmit'"), R.id.submit_bt, "field 'mTvSubmit'");
        // titleBack is declared as a plain View, so the found view is assigned without a cast.
        target.titleBack = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ReportServiceActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means bind's fields were already cleared by an earlier unbind.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.tvTitle = null;
            target.mTvPhone = null;
            target.mEdContent = null;
            target.mPhoneView = null;
            target.mTvSubmit = null;
            target.titleBack = null;

        }
    }
}

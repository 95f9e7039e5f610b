/*
 * Wires the reply screen's views into a ReplyActivity instance. bind looks up each view by
 * resource id, casts it to its field's type and assigns it. For the back button and the confirm
 * button it also installs a click listener that forwards to the activity's onClick. The returned
 * unbinder remembers those two views so unbind can detach their listeners, then nulls every field
 * assigned here. unbind works once per bind; calling it again throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.widget.GridViewForScrollView;

public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each listener-bearing view can be recorded
        // on it as soon as it is found.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when the layout lacks this id, and the
        // description string only feeds that error message.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // The view is kept on the unbinder as well as on the target, so unbind can remove the
        // listener independently of the target's fields.
        unbinder.titleBackView = view;
        // A debouncing listener collapses rapid repeated taps into a single doClick, so one quick
        // double tap does not finish the screen or send a reply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.replyContentEt = finder.castView(finder.findRequiredView(source, R.id.reply_content, "field 'replyContentEt'"), R.id.reply_content, "field 'replyContentEt'");
        // Same pattern as the back button: both buttons route to the one onClick, which tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.confirm_reply, "field 'confirmReply' and method 'onClick'");
        target.confirmReply = finder.castView(view, R.id.confirm_reply, "field 'confirmReply'");
        unbinder.confirmReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.evaluationHead = finder.castView(finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'"), R.id.evaluation_head, "field 'evaluationHead'");
        target.evaluationName = finder.castView(finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'"), R.id.evaluation_name, "field 'evaluationName'");
        target.evaluationTime = finder.castView(finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'"), R.id.evaluation_time, "field 'evaluationTime'");
        target.evaluationContent = finder.castView(finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'"), R.id.evaluation_content, "field 'evaluationContent'");
        target.evaluationStar = finder.castView(finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'"), R.id.evaluation_star, "field 'evaluationStar'");
        // castView casts to the declared field type, so the layout view behind progress_wheel must
        // be a LinearLayout or binding fails here.
        target.progressWheel = finder.castView(finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
        target.commentPics = finder.castView(finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'"), R.id.comment_pics, "field 'commentPics'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder while reusing bind.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ReplyActivity> implements Unbinder {
        private T target;
        View titleBackView;
        View confirmReplyView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings that were already cleared, which guards against a
            // second unbind.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            // Dropping the target releases the activity reference held by this unbinder.
            this.target = null;
        }

        protected void unbind(T target) {
            // Listeners are removed through the saved views, because the matching target fields
            // are nulled in this same pass.
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.replyContentEt = null;
            confirmReplyView.setOnClickListener(null);
            target.confirmReply = null;
            target.evaluationHead = null;
            target.evaluationName = null;
            target.evaluationTime = null;
            target.evaluationContent = null;
            target.evaluationStar = null;
            target.progressWheel = null;
            target.commentPics = null;

        }
    }
}

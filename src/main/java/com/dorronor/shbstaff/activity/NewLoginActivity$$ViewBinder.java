/*
 * Wires the login screen's views into a NewLoginActivity instance and later undoes that wiring.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. The six clickable views also get a debouncing listener that forwards to the
 * target's onViewClicked, and they are remembered in the returned InnerUnbinder. Calling unbind on
 * that object clears those listeners and every bound field, and it works only once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.widget.ClearEditText;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.cetPhone = finder.<ClearEditText>castView(finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'"), R.id.cet_phone, "field 'cetPhone'");
        target.rlPhone = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'"), R.id.rl_phone, "field 'rlPhone'");
        target.cetPasswd = finder.<EditText>castView(finder.findRequiredView(source, R.id.cet_passwd, "field 'cetPasswd'"), R.id.cet_passwd, "field 'cetPasswd'");
        // Holder reused for each clickable view. The unbinder keeps this raw View, not the cast
        // field, and uses it to clear the listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'onViewClicked'");
        target.ivExpress = finder.<ImageView>castView(view, R.id.iv_express, "field 'ivExpress'");
        unbinder.ivExpressView = view;
        // The debouncing listener lets one click through and swallows further clicks until it
        // re-enables itself on the main thread, so a quick double tap does not run onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPasswd = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.rl_passwd, "field 'rlPasswd'"), R.id.rl_passwd, "field 'rlPasswd'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = finder.<Button>castView(view, R.id.btn_login, "field 'btnLogin'");
        unbinder.btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = finder.<TextView>castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
        unbinder.tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = finder.<TextView>castView(view, R.id.tv_enter, "field 'tvEnter'");
        unbinder.tvEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.p_protocol, "field 'pProtocol' and method 'onViewClicked'");
        target.pProtocol = finder.<TextView>castView(view, R.id.p_protocol, "field 'pProtocol'");
        unbinder.pProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.p_yinsi, "field 'pYinsi' and method 'onViewClicked'");
        target.pYinsi = finder.<TextView>castView(view, R.id.p_yinsi, "field 'pYinsi'");
        unbinder.pYinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The check box gets only a field, because its state is read by the activity when logging
        // in. It has no listener, so the unbinder does not track it.
        target.cbCheck = finder.<CheckBox>castView(finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'"), R.id.cb_check, "field 'cbCheck'");
        return unbinder;
    }

    /**
     * Hook for subclasses of this binder: they can return their own InnerUnbinder subtype, for
     * example to clear extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the six views that received click listeners. Fields without listeners
     * need no view reference here, because unbinding only nulls them on the target.
     */
    protected static class InnerUnbinder<T extends NewLoginActivity> implements Unbinder {
        private T target;

        View ivExpressView;

        View btnLoginView;

        View tvForgetPwdView;

        View tvEnterView;

        View pProtocolView;

        View pYinsiView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the "already unbound" flag. If it is null, unbind already ran, so
            // a second call throws instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Each listener is removed before its field is nulled, so the views stop holding anonymous
         * listeners that reference the activity.
         */
        protected void unbind(T target) {
            target.cetPhone = null;
            target.rlPhone = null;
            target.cetPasswd = null;
            ivExpressView.setOnClickListener(null);
            target.ivExpress = null;
            target.rlPasswd = null;
            btnLoginView.setOnClickListener(null);
            target.btnLogin = null;
            tvForgetPwdView.setOnClickListener(null);
            target.tvForgetPwd = null;
            tvEnterView.setOnClickListener(null);
            target.tvEnter = null;
            pProtocolView.setOnClickListener(null);
            target.pProtocol = null;
            pYinsiView.setOnClickListener(null);
            target.pYinsi = null;
            target.cbCheck = null;
        }
    }
}

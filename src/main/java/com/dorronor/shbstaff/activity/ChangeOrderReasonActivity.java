/*
 * Lets staff pick a reason for transferring an order and send the transfer request. onCreate binds
 * views, reads the shipping id from the intent, preselects the first reason and asks the server
 * for the remaining transfer count, which is kept as the tag of tvTimes. Row taps in onRbClick
 * move the single checked radio button and set mReason; the sixth row instead shows a free-text
 * box whose content replaces mReason at confirm time. On confirm, a stored count of zero or less
 * shows a notice; otherwise a confirmation dialog leads to commitReason, which closes the screen
 * on success.
 */
package com.dorronor.shbstaff.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.CommonUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOrderReasonActivity extends AppCompatActivity {

    TextView tvTitle;
    TextView tvSubtitle;
    RelativeLayout rlReason1;
    RelativeLayout rlReason2;
    RelativeLayout rlReason3;
    RelativeLayout rlReason4;
    RelativeLayout rlReason5;
    RelativeLayout rlReason6;
    TextView tvReason1;
    TextView tvReason2;
    TextView tvReason3;
    TextView tvReason4;
    TextView tvReason5;
    TextView tvReason6;
    RadioButton rbReason1;
    RadioButton rbReason2;
    RadioButton rbReason3;
    RadioButton rbReason4;
    RadioButton rbReason5;
    RadioButton rbReason6;
    ConstraintLayout clReason;
    EditText etCustomReason;
    TextView tvCount;
    TextView tvTimes;

    /**
     * Read from the "shippingId" extra and sent as order_id; the activity closes when it is empty.
     */
    private String mShippingId;
    /**
     * Starts as a string resource so that confirming without any tap still has a value; later
     * replaced by a row's label or by the typed text.
     */
    private String mReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_reason);
        ButterKnife.bind(this);
        //限制输入字符长度
        etCustomReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        initTopBar();
        // finish() only schedules closing, so when the id is missing the following steps,
        // including the count request, still run.
        getShippingId();
        //默认选中
        rbReason1.setChecked(true);
        mReason = getString(R.string.str_reason_1);
        // The count arrives asynchronously; until it does, tvTimes has no tag and onClick treats
        // the count as unknown.
        requestTimes();
    }

    //转派次数
    private void showZhuanpaiTimes()
    {
        // Shown when no transfers remain; its only button closes both the dialog and the activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.转派次数)
                .setPositiveButton(R.string.确定, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .create();

        // The same fixed colour is applied to both button slots once the dialog is displayed.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });

        dialog.show();
    }

    private void requestTimes() {
        // Sends an empty body; a non-"0" error leaves the label and tag unchanged, and a failure
        // only shows its message.
        HttpUtils.httpRequest("staff/waimai/order/is_transfer","",new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {

                if ("0".equals(response.error)){
                    // has_total stays a string here; onClick converts it with toIntValue when
                    // confirming.
                    String total = response.data.has_total;
                    tvTimes.setText(getString(R.string.转派次数format,total));
                    //存储提取的次数
                    tvTimes.setTag(total);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(ChangeOrderReasonActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getShippingId() {
        // A missing extra gives null, which TextUtils.isEmpty treats like "", so both cases lead
        // to the toast and finish.
        mShippingId = getIntent().getStringExtra("shippingId");
        if (TextUtils.isEmpty(mShippingId)){
            Toast.makeText(this,R.string.str_problem,Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initTopBar() {
        tvTitle.setText(R.string.str_change_order_reason);
        tvSubtitle.setText(R.string.str_sure);
    }

    /**
     * Bound to the custom reason field; typing 12 characters shows "12/50", while a count above 50
     * would leave the label unchanged.
     */
    public void afterTextChanged(Editable editable) {
        //edit长度
        int count =  editable.length();
        //用于标识当前已输入字符、总字符
        String overLimitTip = String.format("%s/%s",count,50);
        if (count <= 50){
            tvCount.setText(overLimitTip);
        }
    }

    /**
     * Handles back and confirm; taps on reason rows also reach here first but match no case.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                this.finish();
                break;
            case R.id.bt_confirm:
                // With the sixth row chosen, the typed text must be non-empty and overrides
                // mReason; an empty box shows a toast and stops before any dialog.
                if (rbReason6.isChecked()){
                    String reason = etCustomReason.getText().toString();
                    if (TextUtils.isEmpty(reason)){
                        Toast.makeText(this,R.string.str_empty_reason,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mReason = reason;
                }

                // The tag holds the count string saved by requestTimes. A value of zero or less
                // shows the notice instead of the confirm dialog; with no count yet (no answer, or
                // a failed one) the transfer request lets the server decide.
                if (tvTimes.getTag() != null && CommonUtilsKt.toIntValue((String) tvTimes.getTag()) <= 0)
                {
                    showZhuanpaiTimes();
                }
                else
                {
                    showConfirmZhuanpai(mReason);
                }

                break;
        }
    }

    /**
     * The parameter shadows the field, so the reason committed is the one captured when the dialog
     * was built, even if the field changes later.
     */
    private void showConfirmZhuanpai(String mReason)
    {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.确认转派)
                .setNegativeButton(R.string.取消, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setPositiveButton(R.string.确定, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    commitReason(mReason);
                })
                .create();

        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    /**
     * Sets all six buttons from the tapped id so exactly one stays checked; for example, a tap on
     * row 3 checks rbReason3 and clears the rest. Only row 6 reveals the custom box.
     */
    public void onRbClick(View view) {
        rbReason1.setChecked(view.getId() == R.id.rl_reason_1);
        rbReason2.setChecked(view.getId() == R.id.rl_reason_2);
        rbReason3.setChecked(view.getId() == R.id.rl_reason_3);
        rbReason4.setChecked(view.getId() == R.id.rl_reason_4);
        rbReason5.setChecked(view.getId() == R.id.rl_reason_5);
        rbReason6.setChecked(view.getId() == R.id.rl_reason_6);
        clReason.setVisibility(rbReason6.isChecked() ? View.VISIBLE:View.GONE);
        switch (view.getId()){
            case R.id.rl_reason_1:
                mReason = tvReason1.getText().toString();
                break;
            case R.id.rl_reason_2:
                mReason = tvReason2.getText().toString();
                break;
            case R.id.rl_reason_3:
                mReason = tvReason3.getText().toString();
                break;
            case R.id.rl_reason_4:
                mReason = tvReason4.getText().toString();
                break;
            case R.id.rl_reason_5:
                mReason = tvReason5.getText().toString();
                break;
            // mReason is left unchanged here; onClick reads the typed text instead when
            // confirming.
            case R.id.rl_reason_6:
                //输入框
                break;
            default:
                break;
        }
    }

    /**
     * Posts order_id, reason and type 1 as JSON; only error "0" shows the success toast and
     * closes, and any other error code leaves the screen open without a message.
     */
    private void commitReason(String mReason) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id",mShippingId);
            jsonObject.put("reason",mReason);
            jsonObject.put("type",1);
            HttpUtils.httpRequest("staff/waimai/order/transfer_new",jsonObject.toString(),new HttpRequestCallback(){
                @Override
                public void onSuccess(StaffResponse response) {
                    //以json的error值来判断 0成功
                    if ("0".equals(response.error)){
                        ToastUtil.show(ChangeOrderReasonActivity.this,R.string.转派成功);
                        ChangeOrderReasonActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(ChangeOrderReasonActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            // JSONException can only come from the put calls; it is printed and no request is
            // sent.
            e.printStackTrace();
        }

    }
}

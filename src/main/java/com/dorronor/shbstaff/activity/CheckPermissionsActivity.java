/*
 * Asks for coarse and fine location whenever the activity resumes, until the user has refused
 * once. onResume calls checkPermissions, which collects the entries of needPermissions that still
 * need a request and asks for them in one batch. The result callback checks every grant; any
 * refusal shows a non-cancelable dialog that can open this app's system settings page, and it
 * turns off further checks. The back key finishes the activity.
 */
package com.dorronor.shbstaff.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorronor.shbstaff.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {


    private static final int PERMISSON_REQUESTCODE = 0;
    private boolean isNeedCheck = true;
    /**
     * Protected and non-final, so a subclass can change the list that onResume checks.
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a refusal isNeedCheck stays false, so coming back from the settings page does not
        // trigger another request.
        if(isNeedCheck){
            checkPermissions(needPermissions);
        }
    }
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // An empty list sends no request, so when both permissions are already granted nothing
        // further happens.
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(perm);
            } else {
                // A granted permission is still listed when the system reports that a rationale
                // should be shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, perm)) {
                    needRequestPermissonList.add(perm);
                }
            }
        }
        return needRequestPermissonList;
    }
    /**
     * A single non-granted entry fails the check; an empty array passes, so a request that returns
     * no results shows no dialog.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view= LayoutInflater.from(this).inflate(R.layout.check_persmission_layout,null);
        TextView title= view.findViewById(R.id.title);
        TextView message_tv= view.findViewById(R.id.message_tv);
        TextView cancel=view.findViewById(R.id.cancel);
        TextView ok= view.findViewById(R.id.ok);
        title.setText(getResources().getString(R.string.notifyTitle));
        message_tv.setText(getResources().getString(R.string.notifyMsg));
        builder.setView(view);
        // Not cancelable, so it closes only through the cancel or ok view.
        builder.setCancelable(false);
        final AlertDialog dialog=builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startAppSettings();
            }
        });
        dialog.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and consumes the key; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

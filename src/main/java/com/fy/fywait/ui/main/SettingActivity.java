/*
 * Settings screen that loads two stored print options into a switch and a text box, then saves
 * each change to SharedPreferences as it happens. It has no presenter: initInjector injects
 * nothing, so mPresenter stays null in the base class. Tapping the back text finishes the
 * activity.
 */
package com.fy.fywait.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.fywait.R;
import com.fy.fywait.SpFileConst;
import com.fy.fywait.base.BaseActivity;
import com.fy.fywait.component.ApplicationComponent;
import com.fy.fywait.utils.SPUtils;

/**
 * 设置：小票是否打印预点菜二维码、小票备注（WaitTemplate 打印时读取）
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.printQrcodeSw)
    Switch printQrcodeSw;
    @BindView(R.id.printRemarkEt)
    EditText printRemarkEt;

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initInjector(ApplicationComponent appComponent) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
    }

    @OnClick(R.id.backTv)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {
        //默认打印二维码，与WaitTemplate一致
        printQrcodeSw.setChecked(SPUtils.getBoolean(this, SpFileConst.PRINT_QRCODE, true));
        // A remark that was never saved shows as an empty box.
        printRemarkEt.setText(SPUtils.getString(this, SpFileConst.PRINT_REMARK, ""));
        // Listeners are attached only after the stored values are loaded, so filling the views
        // does not write those values straight back.
        printQrcodeSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once.
                SPUtils.setBoolean(SettingActivity.this, SpFileConst.PRINT_QRCODE, isChecked);
            }
        });
        printRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The stored remark is trimmed while the box keeps what was
                // typed, so " note " stays on screen but is saved as "note".
                SPUtils.setString(SettingActivity.this, SpFileConst.PRINT_REMARK, s.toString().trim());
            }
        });
    }
}

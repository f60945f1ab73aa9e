/*
 * Lets the user enter a NIK and opens ResultActivity to look it up, without any network call from
 * this fragment. As a TextWatcher, the fragment enables the query button only while the input has
 * exactly 16 characters. A click runs onQuery, which checks the number with IdNumberValidator,
 * hides the keyboard and starts the result screen with the NIK stored under "nik_key".
 */
package quatalix.info.idcard.fragments.impl;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import check.cek.ktp.R;

import quatalix.info.idcard.activity.MainActivity;
import quatalix.info.idcard.activity.ResultActivity;
import quatalix.info.idcard.fragments.BaseFragment;

import unnamed.IdNumberValidator;

/**
 * 查询页面
 */
public class IDQueryFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private Button queryButton;
    private EditText inputField;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queryButton = (Button) view.findViewById(R.id.btn);
        inputField = (EditText) view.findViewById(R.id.edit_main);
        inputField.addTextChangedListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_query;
    }

    @Override
    public CharSequence getTitle() {
        return resolveText(R.string.tab_query);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 输入框文字发生变化
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s; both hold the same text. Example: 15 characters leaves
        // the button disabled, 16 enables it, and 17 disables it again.
        String query = inputField.getText().toString();
        // 如果输入框长度等于16，则启用查询按钮
        queryButton.setEnabled(query.length() == 16);
    }

    @Override
    public void onClick(View v) {
        onQuery();
    }

    /**
     * 点击查询按钮，进行查询，并在新页面返回查询结果
     */
    public void onQuery() {
        // onQuery is public, so it can run without the button; empty input returns without any
        // message.
        String nik = inputField.getText().toString();
        if (TextUtils.isEmpty(nik)) {
            return;
        }
        // 表单验证
        if (!IdNumberValidator.isValidIdNumber(nik)) {
            // A 16-character input can still be rejected by the validator; the user then gets the
            // input_illegal message and nothing starts.
            showMessage(R.string.input_illegal);
            return;
        }

        MainActivity activity = getMainActivity();
        // A detached fragment does nothing, because both the keyboard service and the transition
        // need the activity.
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden whichever field has
            // focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // 启动查询结果Activity
        Intent intent = new Intent(getContext(), ResultActivity.class);
        intent.putExtra("nik_key", nik);
        // The scene transition requires API 21 (LOLLIPOP); older devices start the screen without
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            startActivity(intent);
        }
    }
}

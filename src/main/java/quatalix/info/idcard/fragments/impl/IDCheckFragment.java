/*
 * Checks a 16-character NIK together with a name against a remote service and opens
 * ResultCheckActivity with the outcome. onClick reads and checks both fields, upper-cases the name
 * and calls onQuery, which shows a waiting dialog and sends a Request through NetworkClient. The
 * response listener hides the dialog and passes string data to showResult, which gets a pass/fail
 * flag from StatusParser and starts the result screen. The loading and navigation steps move to
 * the UI thread when they are called from another thread, because the code allows for the listener
 * running off the main thread.
 */
package quatalix.info.idcard.fragments.impl;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import check.cek.ktp.R;

import quatalix.info.idcard.activity.MainActivity;
import quatalix.info.idcard.activity.ResultCheckActivity;
import quatalix.info.idcard.fragments.BaseFragment;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.NetworkClient;
import unnamed.Request;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.ResultStatus;
import unnamed.StatusParser;
import unnamed.WaitingDialog;

/**
 * KTP核对界面
 */
public class IDCheckFragment extends BaseFragment implements View.OnClickListener {
    private Button queryButton;
    private EditText nikInput, nameInput;
    /**
     * Stays null when no MainActivity was reachable when the view was created; showLoading and
     * hideLoading then do nothing.
     */
    private WaitingDialog loadingDialog;
    /**
     * Set in onClick and read later by showResult when the reply arrives, so a second click before
     * then overwrites the values the result screen receives.
     */
    private String nik, name;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queryButton = (Button) view.findViewById(R.id.btn);
        nikInput = (EditText) view.findViewById(R.id.edit_main_nik);
        nameInput = (EditText) view.findViewById(R.id.edit_main_name);
        queryButton.setOnClickListener(this);
        if (getMainActivity() != null) {
            // The dialog is built on the hosting activity, not on the fragment's context.
            loadingDialog = new WaitingDialog(getMainActivity());
        }
        // Asks AdManager to reload an interstitial for this unit id each time the view is created.
        AdManager.getInstance(getContext()).reloadInterstitial("YOUR_AD_UNIT_ID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check;
    }

    @Override
    public CharSequence getTitle() {
        return resolveText(R.string.tab_check);
    }

    @Override
    public void onClick(View v) {
        nik = nikInput.getText().toString();
        name = nameInput.getText().toString();
        // Only length and emptiness are tested here. Example: NIK "1234" fails, and a 16-character
        // NIK with an empty name also fails; a 16-character NIK containing letters passes this
        // step.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(nik) || nik.length() != 16) {
            showMessage(R.string.please_input_right);
            return;
        }
        // The upper-cased name is stored back into the field, so both the request and the result
        // screen get that form, using the default locale.
        name = name.toUpperCase();
        onQuery(nik, name);
    }

    /**
     * 点击查询按钮，进行查询，并在新页面返回核对结果
     */
    private void onQuery(String nik, String name) {
        // Repeats the emptiness check so this method does not depend on its caller having
        // validated the input.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(nik)) {
            showQueryFailure();
            return;
        }

        showLoading();
        Request request = new Request();
        request.setUrl("https://service.example/v1/identitycheck");
        request.setListener(new ResponseListener() {
            @Override
            public void onResponse(Response response) {
                // The dialog is dismissed before any branch, so it closes on failure as well as on
                // success.
                hideLoading();
                if (response.getStatus() != ResultStatus.SUCCESS) {
                    showQueryFailure();
                    return;
                }
                // Data that is not a String, including null, is treated as a failed query.
                if (response.getData() instanceof String) {
                    showResult((String) response.getData());
                } else {
                    showQueryFailure();
                }
            }
        });

        // Sends the request with parameters built from nik and name; the listener set above
        // handles the reply.
        NetworkClient.getInstance().execute(request, AppUtils.buildParams(nik, name));
    }

    /**
     * 显示正在加载界面
     */
    private void showLoading() {
        // Returns early when there is no dialog or it is already visible, so repeated calls never
        // show it twice.
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }
        // Shows the dialog directly on the main thread; otherwise it is posted through the
        // activity, and nothing is shown when no activity is attached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadingDialog.show();
        } else {
            if (getMainActivity() != null) {
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });
            }
        }
    }

    /**
     * 隐藏正在加载界面
     */
    private void hideLoading() {
        // Returns early when there is no dialog or it is already hidden; otherwise dismisses it on
        // the UI thread in the same way showLoading shows it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadingDialog.dismiss();
        } else {
            if (getMainActivity() != null) {
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 显示核对结果，json为核对结果的原始字符串数据
     */
    private void showResult(String json) {
        MainActivity activity = getMainActivity();
        if (TextUtils.isEmpty(json) || activity == null) {
            showQueryFailure();
            return;
        }
        // StatusParser turns the raw reply into a valid flag, and the result screen reads nik,
        // name and that flag under the keys nik_key, nik_name and nik_check.
        boolean isValid = StatusParser.isStatusOk(json);
        Intent intent = new Intent(activity, ResultCheckActivity.class);
        intent.putExtra("nik_key", nik);
        intent.putExtra("nik_name", name);
        intent.putExtra("nik_check", isValid);
        startResultActivity(intent);
    }

    /**
     * 启动结果展示界面
     */
    private void startResultActivity(final Intent intent) {
        if (intent != null && getMainActivity() != null) {
            // Always posts to the UI thread, because this path can be reached from the network
            // callback.
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The scene transition animation is available only from API 21 (LOLLIPOP);
                    // older devices use a plain start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(IDCheckFragment.this.getMainActivity()).toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 显示查询失败消息
     */
    private void showQueryFailure() {
        showMessage(R.string.query_fail);
    }
}

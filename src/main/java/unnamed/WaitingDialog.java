/*
 * Shows a non-cancelable waiting dialog whose layout is inflated once and whose window is resized
 * each time it is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import check.cek.ktp.R;

public class WaitingDialog extends Dialog {
    private View contentView;

    public WaitingDialog(@NonNull Context context) { this(context, R.style.WaitingDialog); }

    public WaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
        // The back key does not dismiss it, so the caller must call dismiss.
        setCancelable(false);
    }

    private void initView() {
        if (null == contentView) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_waiting_dialog, null);
        }
        setContentView(contentView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (null == window) { return; }
        Display display = window.getWindowManager().getDefaultDisplay();
        // Using the shorter side gives the same width in portrait and landscape. Example: a
        // 1080x1920 display gives width 864 and height (int)(864*0.53) = 457.
        int screenWidth = Math.min(display.getWidth(), display.getHeight());
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (screenWidth * 0.8f);
        attributes.height = (int) (attributes.width * 0.53f);
        window.setAttributes(attributes);
    }


}

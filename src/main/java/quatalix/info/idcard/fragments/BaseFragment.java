/*
 * Serves as the base for the tab fragments: each subclass supplies a layout id and a title, and
 * gets a cached root view and access to the hosting MainActivity. The root view is inflated once
 * and returned again when the pager rebuilds the view. The activity is held through a
 * SoftReference from onAttach to onDetach, and the helpers use it only while it is still
 * reachable.
 */
package quatalix.info.idcard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

import quatalix.info.idcard.CardApplication;
import quatalix.info.idcard.activity.MainActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so a later call returns the first inflated view with its
     * widget state rather than inflating again.
     */
    private View rootView;
    private SoftReference<MainActivity> activityRef;
    public abstract int getLayoutId();
    public abstract CharSequence getTitle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new SoftReference<>((MainActivity) context);
        }
    }

    /**
     * 显示消息，消息ID在strings.xml中
     */
    protected void showMessage(int messageId) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().showMessage(messageId);
        }
    }

    /**
     * 获取MainActivity实例
     */
    protected MainActivity getMainActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After clearing, showMessage does nothing and getMainActivity returns null until the
        // fragment is attached again.
        activityRef.clear();
    }

    /**
     * 获取字符串资源
     * @param resId 字符串资源ID
     * @return 字符串
     */
    protected CharSequence resolveText(int resId) {
        Context context = getContext();
        // Falls back to the application context when the fragment is detached, so getTitle still
        // works when the pager asks for tab titles before attachment.
        return (context == null ? CardApplication.getAppContext() : context).getString(resId);
    }

}

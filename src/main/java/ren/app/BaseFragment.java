/*
 * Fragment base that inflates its layout once and keeps that view for later calls, binds it with
 * ButterKnife, loads user info and triggers lazy loading when the fragment becomes visible.
 * onAttach(Context) calls initData, which caches the activity's inflater for inflateView.
 * onCreateView inflates getLayoutId only while no view is cached, then binds it and calls setData.
 * setUserVisibleHint updates isVisible and calls onVisible, which leads to lazyLoad, or
 * onInvisible.
 */
package ren.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ren.common.UserInfo;
import ren.view.LoadingDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    /**
     * The simple class name of the subclass, handy as a log tag.
     */
    public final String TAG = getClass().getSimpleName();
    public Activity activity;
    public Dialog loading;

    /**
     * The dialog is created once, with the canCancelable value from the first call. Later calls
     * reuse it, so a different flag has no effect.
     */
    public Dialog showLoading(boolean canCancelable) {
        if (loading == null) {
            loading = LoadingDialog.loading(activity, canCancelable);
        }
        loading.show();
        return loading;
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity is kept here because showLoading builds its dialog from it.
        this.activity = activity;
    }

    protected boolean isVisible;
    public boolean mHasLoadedOnce;
    public boolean isPrepared;
    private View view;
    Unbinder unbinder;
    public  UserInfo mUserInfo;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initData runs during attach because inflateView depends on the inflater it caches.
        initData();
    }

    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once inflated, the same view is returned on every call, so binding, user info loading
        // and setData happen only once for this instance.
        if (view==null){
            view = inflater.inflate(getLayoutId(),container,false);
            mUserInfo = UserInfo.getDefaultInstant(getActivity());
            unbinder = ButterKnife.bind(this,view);
            setData();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void setData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 实现{@link View.OnClickListener}
     *
     * @param v
     */
    @Override
    public void onClick(View v) { }

    protected LayoutInflater mInflater;


    /**
     * 根据布局文件layoutId生成View对象
     */
    protected View inflateView(int layoutId) {
        // A null root means the layout's root layout parameters are not applied. This needs
        // initData to have run first.
        return mInflater.inflate(layoutId, null);
    }

    /**
     * 关闭页面
     */
    protected void close() {
        getActivity().finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, and both branches keep isVisible in step
        // with it.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    /**
     * 显示时加载数据,需要这样的使用
     * 注意声明 isPrepared，先初始化
     * 生命周期会先执行 setUserVisibleHint 再执行onActivityCreated
     * 在 setUserVisibleHint 执行时，布局还未 initView
     * 所以需要在 onActivityCreated 初始化之后
     * 进行加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * This may run on every change to visible, even before onCreateView. mHasLoadedOnce and
     * isPrepared are not updated in this class.
     */
    protected abstract void lazyLoad();

    protected void onInvisible() {}


}

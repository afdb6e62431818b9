/*
 * Base for fragments that load on first show; subclasses supply a layout and a lazyLoad.
 * onViewCreated and setUserVisibleHint each call tryLazyLoad. Its checks of the view, the
 * visibility and the loaded flag let lazyLoad run once, whichever of the two calls comes last.
 * onDestroyView resets both flags, so a recreated view loads again.
 */
package com.daldevio.house.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates layoutId and binds it. lazyLoad runs once per created view, as soon as the view exists
 * and the fragment is visible to the user (a FragmentPagerAdapter calls setUserVisibleHint).
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isLoaded;

    public abstract int layoutId();

    public abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists; the isViewCreated check then defers loading to
        // onViewCreated.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
        // Unbinding releases the ButterKnife view references, so bound views must not be used
        // after this.
        unbinder.unbind();
    }
}

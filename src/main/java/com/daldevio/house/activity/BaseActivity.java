/*
 * A template for activities that split creation into two hooks. Subclasses must call
 * setContentView inside initView, because initData runs right after it and expects the views to be
 * bound.
 */
package com.daldevio.house.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Runs initView, which sets the content view and binds it, then initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}

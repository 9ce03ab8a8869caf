/*
 * Base activity that requests a window without a title; subclasses must call super.onCreate before
 * setContentView.
 */
package com.galrotor.bakapp.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 自定义Activity的基类
 */
public class BaseActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //去除窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
    
}

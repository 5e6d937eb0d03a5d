package com.android.studyenglish_xiaoxue;

import android.view.View;

/**
 * 选项回调接口
 * 
 */
public interface OptionSelectListener {
    /**
     * 每个项目的选择监听器
     * 
     * @param v
     * @param pos
     */
    public void onOptionSelected(View v, int pos);
}

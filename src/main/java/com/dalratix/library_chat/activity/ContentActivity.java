/*
 * Shows the text from the content intent extra in the layout's text view; the work is done in
 * initData, so initView stays empty.
 */
package com.dalratix.library_chat.activity;

import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.base.BaseLibActivity;

public class ContentActivity extends BaseLibActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        TextView textView = findViewById(R.id.text);
        textView.setText(getIntent().getStringExtra("content"));
    }
}

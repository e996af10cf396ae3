/*
 * A chooser screen with three buttons: two open a posting screen and close this one, the third
 * only closes it.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.StatusBarUtil;

/**
 * Chooses what to post: an item (PostProductActivity) or an article (PostArticleActivity).
 */
public class PostActivity extends Activity {

    private TextView tvPostProductBtn;
    private TextView tvPostArticleBtn;
    private TextView tvCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        tvPostProductBtn = findViewById(R.id.tv_post_product_btn);
        tvPostArticleBtn = findViewById(R.id.tv_post_article_btn);
        tvCloseBtn = findViewById(R.id.tv_close_btn);

        tvPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() right after startActivity drops the chooser from the back stack, so
                // backing out of a posting screen returns to whatever was under this chooser.
                startActivity(new Intent(PostActivity.this, PostProductActivity.class));
                finish();
            }
        });
        tvPostArticleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostActivity.this, PostArticleActivity.class));
                finish();
            }
        });
        // Closing without choosing just returns to the previous screen; no result is set.
        tvCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

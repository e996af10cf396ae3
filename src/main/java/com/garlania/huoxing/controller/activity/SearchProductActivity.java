/*
 * Runs a product search screen with a text box that shows a clear icon, a back button, a search
 * button, and a fragment listing search history and recommendations. A search can start from the
 * search button, from the Enter key, or from a keyword picked in the fragment. Each of these paths
 * calls startSearch. startSearch falls back to the hint when the box is empty, appends the keyword
 * to a JSON list in the app's private file, and opens the results screen with extras chosen by
 * mTag. initData reads the launching intent once to set the hint or text and mTag, so those values
 * apply to every later search.
 */
package com.garlania.huoxing.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.SearchHistoryRecommendFragment;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.view.AddAndSubEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品activity
 */
public class SearchProductActivity extends FragmentActivity {
    private AddAndSubEditText etSearchProductName;
    private ImageView ivBackBtn;
    private TextView tvSearchBtn;
    /**
     * Clear icon drawn at the right end of the box while it holds text; tapping it empties the
     * box.
     */
    Drawable mRightDrawable;
    private FragmentManager mFragmentManager = null;
    private SearchHistoryRecommendFragment mSearchHistoryRecommendFragment;
    private String mQuanziId, mCategoryId;
    private String mKeyWord = null;//待搜索的关键字
    /**
     * Set only in initData from the launching intent's extras; startSearch uses it to pick which
     * filter extra goes with the keyword.
     */
    private int mTag = 0;//0表示默认，1表示按圈子搜索，2表示按分类搜索，3表示按商品类型搜索
    /**
     * 0 means no product type, because initData only picks tag 3 for a nonzero "productType"
     * extra.
     */
    private int mProductType = 0;//商品类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // Views must be found before listeners are attached, and initData runs last so the hint,
        // text and clear icon it sets override any defaults.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvSearchBtn = findViewById(R.id.tv_search_btn);
        etSearchProductName = findViewById(R.id.et_search_product);
        mRightDrawable = getResources().getDrawable(R.drawable.icon_cancel_search);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are fixed here
        // to the icon's minimum size before first use.
        mRightDrawable.setBounds(0, 0, mRightDrawable.getMinimumWidth(), mRightDrawable.getMinimumHeight());
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyWord = etSearchProductName.getText().toString();
                startSearch(mKeyWord);
                hideInputWin();//隐藏软键盘
            }
        });
        etSearchProductName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes one Enter press start one search, not one on key down
                // and another on key up; returning false still lets the box handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {//回车键
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
                    mKeyWord = etSearchProductName.getText().toString();
                    startSearch(mKeyWord);
                }
                return false;
            }
        });

        etSearchProductName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is only added here when text appears; it is removed by tapping it or by
                // initData, so this listener never removes it.
                if (!TextUtils.isEmpty(etSearchProductName.getText().toString())) {
                    etSearchProductName.setCompoundDrawables(null, null,
                            mRightDrawable, null);

                }
            }
        });
        etSearchProductName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //如果失去焦点就收起键盘
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) etSearchProductName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
                    }
                }
            }
        });

        //200毫秒后获取焦点并弹出键盘
        etSearchProductName.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested before showSoftInput because the keyboard is shown for the
                // focused box; the 200 ms delay runs this after the screen has been laid out.
                etSearchProductName.requestFocus();

                InputMethodManager imm = (InputMethodManager) etSearchProductName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etSearchProductName, 0);
                }
            }
        }, 200);
        etSearchProductName.setOnDrawableClickListener(new AddAndSubEditText.OnDrawableListener() {
            @Override
            public void onDrawableLeftClick(View view) {

            }

            @Override
            public void onDrawableRightClick(View view) {
                // Emptying the text also fires afterTextChanged, which does nothing for empty
                // text, so the icon has to be removed explicitly on the next line.
                etSearchProductName.setText("");
                etSearchProductName.setCompoundDrawables(null, null,
                        null, null);
            }
        });
    }

    /**
     * The search text is read from the box and trimmed. If that is empty, the hint is used
     * instead: an empty box with hint "phone" searches "phone". A toast is shown only when both
     * are empty.
     */
    private void startSearch(String keyWord) {
        String searchKey = etSearchProductName.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = etSearchProductName.getHint().toString().trim();
        }
        if (TextUtils.isEmpty(searchKey)) {
            Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            // History is written before navigation, so the keyword is saved even though this
            // activity finishes right after.
            saveToSearchHistory(searchKey);
            // Each branch below adds "keyWord" and at most one filter extra, starts the results
            // screen and finishes this one, so pressing Back on the results screen does not return
            // here.
            Intent intent = new Intent(SearchProductActivity.this, SearchedProductsShowActivity.class);
            //得到关键字后，将要搜索的信息传递进intent并跳转
            switch (mTag) {
                case 1:
                    intent.putExtra("keyWord", searchKey);
                    intent.putExtra("quanziId", mQuanziId);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    intent.putExtra("keyWord", searchKey);
                    intent.putExtra("categoryId", mCategoryId);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    intent.putExtra("keyWord", searchKey);
                    // Passed as an int, unlike the two id extras, which are strings.
                    intent.putExtra("productType", mProductType);
                    startActivity(intent);
                    finish();
                    break;
                case 0:
                    intent.putExtra("keyWord", searchKey);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    private void initData() {

        /* 用推荐列表的第一项作为输入框中的搜索提示*/
        if (MyUtils.searchRecommendList != null && MyUtils.searchRecommendList.size() > 0) {
            // The first recommendation becomes the default hint; an incoming "keyWord" extra below
            // replaces it.
            etSearchProductName.setHint(MyUtils.searchRecommendList.get(0));
        }
        if (getIntent().getStringExtra("keyWord") != null) {
            mKeyWord = getIntent().getStringExtra("keyWord");
            etSearchProductName.requestFocus();//输入框获取焦点
            //如果要搜索的关键词不为空，初始化提示文字或设置为输入框内容
            if (getIntent().getBooleanExtra("isHint", true)) {
                etSearchProductName.setHint(mKeyWord);
            } else {
                etSearchProductName.setText(mKeyWord);
            }
            showInputWin();//从外部跳转进来自动弹出输入法

        }
        // Matches the clear icon to the starting text, which may have been filled from the intent
        // just above.
        if (TextUtils.isEmpty(etSearchProductName.getText().toString())) {
            etSearchProductName.setCompoundDrawables(null, null,
                    null, null);
        } else {
            etSearchProductName.setCompoundDrawables(null, null, mRightDrawable, null);
        }
        etSearchProductName.setSelection(etSearchProductName.getText().length());//设置光标在末尾
        //根据传入的参数确定搜索类型
        if (getIntent().getStringExtra("quanziId") != null) {
            mTag = 1;
            mQuanziId = getIntent().getStringExtra("quanziId");
        } else if (getIntent().getStringExtra("categoryId") != null) {
            mTag = 2;
            mCategoryId = getIntent().getStringExtra("categoryId");
        } else if (getIntent().getIntExtra("productType", 0) != 0) {
            mTag = 3;
            mProductType = getIntent().getIntExtra("productType", 0);
        } else {
            mTag = 0;
        }
        //添加搜索历史记录和搜索推荐到fl中
        mSearchHistoryRecommendFragment = new SearchHistoryRecommendFragment();
        mFragmentManager = getSupportFragmentManager();
        // Adds the history and recommendation list into the fl_main_content container; the
        // selection listener is set on the same instance right after.
        mFragmentManager.beginTransaction().add(R.id.fl_main_content, mSearchHistoryRecommendFragment).commit();
        mSearchHistoryRecommendFragment.setOnKeyWordSelectedListener(new SearchHistoryRecommendFragment.OnKeyWordSelectedListener() {
            @Override
            public void onStartSearch(String keyWord) {
                // The keyword must be placed in the box because startSearch reads the box and not
                // its argument.
                etSearchProductName.setText(keyWord);//设置文本框中的文字
                startSearch(keyWord);//并开始搜索
                hideInputWin();//隐藏软键盘
            }
        });


    }

    /**
     * 将搜索的关键字保存到本地的搜索历史文件中
     *
     * @param strSearch 要保存的关键字
     */
    private void saveToSearchHistory(String strSearch) {
        // Reads the whole file, parses it as a JSON string array, appends the keyword if it is new
        // and rewrites the whole file. For example, file ["a","b"] with search "c" becomes
        // ["a","b","c"]; searching "a" again writes nothing, so order is by first use.
        String content = readFile();
        List<String> searchHistory = null;
        if (!TextUtils.isEmpty(content)) {
            searchHistory = new Gson().fromJson(content, new TypeToken<List<String>>() {
            }.getType());
        }
        // Null here means the file was missing, unreadable or empty, so a fresh one-item list is
        // written.
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
            searchHistory.add(strSearch);
            FileOutputStream fileOutputStream = null;
            try {
                // MODE_PRIVATE replaces any existing content, which is why the full list is
                // serialized on each write.
                fileOutputStream = DemoApplication.getGlobalApplication().openFileOutput("search_history.txt", MODE_PRIVATE);
                Gson gson = new GsonBuilder().create();
                String s = gson.toJson(searchHistory);
                fileOutputStream.write(s.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!searchHistory.contains(strSearch)) {
                searchHistory.add(strSearch);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = DemoApplication.getGlobalApplication().openFileOutput("search_history.txt", MODE_PRIVATE);
                    Gson gson = new GsonBuilder().create();
                    String s = gson.toJson(searchHistory);
                    fileOutputStream.write(s.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取搜索历史文件内容
     *
     * @return 文件内容，读取失败时为null
     */
    private String readFile() {
        // Stays null when opening or reading fails, including when the file does not exist yet
        // before the first saved search.
        String content = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = DemoApplication.getGlobalApplication().
                    openFileInput("search_history.txt");
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = null;
            // readLine drops line breaks; the file holds one line of JSON as written by Gson, so
            // joining the lines keeps it intact.
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
            }
            content = stringBuffer.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the reader and stream it wraps; the later
            // closes are repeats of that close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }


    public void hideInputWin() {
        InputMethodManager imm = (InputMethodManager) etSearchProductName.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
        }
    }


    public void showInputWin() {
        InputMethodManager imm = (InputMethodManager) etSearchProductName.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 request the keyboard with no extra conditions; the call only has effect
            // while the box has focus.
            imm.showSoftInput(etSearchProductName, 0);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}

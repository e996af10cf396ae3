/*
 * Builds two clouds of clickable keyword chips in FlexboxLayouts. The search history chips come
 * from a JSON string array in the app-private file search_history.txt, parsed with Gson. The
 * recommendation chips come from the static MyUtils.searchRecommendList. Tapping any chip passes
 * its text to the host's OnKeyWordSelectedListener.onStartSearch, so the listener must be set
 * before the user taps. The clear button removes the history chips and deletes the file.
 * onCreateView finds the views, attaches the clear handler, then fills history before
 * recommendations.
 */
package com.garlania.huoxing.controller.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.MyUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryRecommendFragment extends Fragment {

    /**
     * Reassigned to whatever Gson returns, which is why its use is guarded by a null check.
     */
    List<String> mSearchHistory;
    List<String> mSearchRecommend;
    private FlexboxLayout flSearchHistory;
    private FlexboxLayout flSearchRecommend;
    private TextView tvClearHistory;
    private OnKeyWordSelectedListener onKeyWordSelectedListener;

    public void setOnKeyWordSelectedListener(OnKeyWordSelectedListener onKeyWordSelectedListener) {
        this.onKeyWordSelectedListener = onKeyWordSelectedListener;
    }

    public interface OnKeyWordSelectedListener {
        void onStartSearch(String productName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        flSearchHistory = view.findViewById(R.id.fl_search_history);
        flSearchRecommend = view.findViewById(R.id.fl_search_recommend);
        tvClearHistory = view.findViewById(R.id.tv_clear_history);
    }

    private void initListener() {
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the chips and the file are cleared, while mSearchHistory keeps its entries
                // until the fragment builds its views again.
                flSearchHistory.removeAllViews();
                // After deletion, the next openFileInput throws FileNotFoundException, an
                // IOException. initSearchHistory catches it, so the history area stays empty.
                DemoApplication.getGlobalApplication().deleteFile("search_history.txt");
            }
        });
    }

    private void initData() {
        mSearchHistory = new ArrayList<>();
        mSearchRecommend = new ArrayList<>();
        initSearchHistory();
        initSearchRecommend();
    }

    private void initSearchRecommend() {
        // This assigns the shared static list itself, not a copy, and chips are built in its
        // order.
        mSearchRecommend = MyUtils.searchRecommendList;
        if (mSearchRecommend != null && mSearchRecommend.size() > 0) {
            for (int i = 0; i < mSearchRecommend.size(); i++) {
                String recommendName = mSearchRecommend.get(i);
                TextView keyTv = new TextView(getContext());
                keyTv.setBackgroundResource(R.drawable.bg_quanzi_tag);
                // Padding and the margins below are raw pixels, while setTextSize(12) is
                // interpreted in sp.
                keyTv.setPadding(18, 10, 18, 10);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.setMargins(0, 6, 10, 6);
                keyTv.setLayoutParams(lp);
                keyTv.setGravity(Gravity.CENTER);
                keyTv.setTextColor(Color.GRAY);
                keyTv.setTextSize(12);
                keyTv.setText(recommendName);
                keyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each chip captures its own keyword through the per-iteration local
                        // variable.
                        onKeyWordSelectedListener.onStartSearch(recommendName);
                    }
                });
                flSearchRecommend.addView(keyTv);
            }
        }
    }

    private void initSearchHistory() {
        FileInputStream in = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        String content = "";
        try {
            in = DemoApplication.getGlobalApplication().openFileInput("search_history.txt");
            inputStreamReader = new InputStreamReader(in, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined without separators, which leaves the JSON array parseable because
            // line breaks are only whitespace to it.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            content = stringBuilder.toString();
            Gson gson = new Gson();
            mSearchHistory = gson.fromJson(content, new TypeToken<List<String>>() {
            }.getType());
            if (mSearchHistory != null && mSearchHistory.size() > 0) {
                for (int i = 0; i < mSearchHistory.size(); i++) {
                    String historyName = mSearchHistory.get(i);
                    TextView keyTv = new TextView(getContext());
                    keyTv.setBackgroundResource(R.drawable.bg_quanzi_tag);
                    keyTv.setPadding(18, 10, 18, 10);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp.setMargins(0, 6, 10, 6);
                    keyTv.setLayoutParams(lp);
                    keyTv.setGravity(Gravity.CENTER);
                    keyTv.setTextColor(Color.GRAY);
                    keyTv.setTextSize(12);
                    keyTv.setText(historyName);
                    keyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKeyWordSelectedListener.onStartSearch(historyName);
                        }
                    });
                    flSearchHistory.addView(keyTv);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed from the outermost wrapper inward. One failing close skips
            // the remaining ones in this block.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

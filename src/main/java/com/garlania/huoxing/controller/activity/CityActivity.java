/*
 * Shows a selectable city list fetched from the server and returns the tapped city's name to the
 * caller. onCreate binds the views, starts CityDataTask, which downloads and parses the list off
 * the main thread and then installs MyAdapter, and wires the listeners. While scrolling, the
 * header label shows the sort key of the first visible row, and touching a SideBar letter jumps to
 * the first city with that key. A row tap finishes with RESULT_OK and the name in extra
 * curr_city_name, the same key used to receive the current city.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.bean.City;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 城市列表
 */
public class CityActivity extends Activity {
    private ImageView ivCityBack;
    private TextView tvCitySortKey;
    /**
     * Null until CityDataTask finishes, and stays null if the fetch or parse fails; the scroll and
     * side-bar handlers both check for this.
     */
    private List<City> cityList;
    private ListView lvCityListView;
    private TextView tvCurrCity;
    private SideBar sideBar;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_city_list);

        //状态栏
        StatusBarUtil.setStatusBar(this);

        initView();
        // The task result arrives asynchronously, so the listeners are in place before cityList is
        // filled.
        initData();
        initListener();
    }

    private void initView() {
        lvCityListView = findViewById(R.id.lv_city);
        sideBar = findViewById(R.id.city_side_bar);
        ivCityBack = findViewById(R.id.iv_city_back);
        tvCitySortKey = findViewById(R.id.tv_city_sort_key);
        tvCurrCity = findViewById(R.id.tv_curr_city);
    }

    private void initData() {
        // 开启城市数据urls
        new CityDataTask().execute();
        //设置当前城市
        String cityName = getIntent().getStringExtra("curr_city_name");
        if (cityName !=null) tvCurrCity.setText(cityName);

    }


    private void initListener() {
        lvCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The name is read back from the row's TextView, not from cityList.
                TextView cityNameView = view.findViewById(R.id.city_list_item_name);
                if (cityNameView != null){
                    intent.putExtra("curr_city_name",cityNameView.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
        lvCityListView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The adapter is built on cityList itself, so a visible row position indexes the
                // same City.
                int firstVisiblePos = lvCityListView.getFirstVisiblePosition();
                if (cityList == null || cityList.size()<=0) return;
                City firstVisibleCity = cityList.get(firstVisiblePos);
                String cityKey = firstVisibleCity.getCitySortKey();
                tvCitySortKey.setText(cityKey);
                tvCitySortKey.setTextColor(Color.BLACK);
            }
        });
        ivCityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // findIndex gives -1 when no key matches or the list is null, and that value is
                // passed to setSelection unchanged.
                int selectedIndex = findIndex(cityList,s);
                lvCityListView.setSelection(selectedIndex);
            }
        });
    }

    /**
     * Returns the index of the first city whose sort key equals letter exactly; letter B on keys
     * [A, A, B, C] gives 2. A toast is shown only when the data is not loaded yet.
     */
    public int findIndex(List<City> cityData, String letter) {
        if (cityData != null) {
            for (int i = 0; i < cityData.size(); i++) {
                City city = cityData.get(i);
                if (letter.equals(city.getCitySortKey())) {
                    return i;
                }
            }
        } else {
            Toast.makeText(this, "暂无信息", Toast.LENGTH_LONG).show();
            return -1;
        }
        return -1;
    }

    public class CityDataTask extends AsyncTask<Void, Void, List<City>>{
        @Override
        protected List<City> doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/city";
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // A non-2xx response is closed and yields null, which leaves no adapter set.
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                String res = response.body().string();
                return parseCityDataJson(res);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<City> cities) {
            super.onPostExecute(cities);
            // Runs on the main thread, so cityList is assigned there before the adapter is
            // attached.
            cityList = cities;
            if (cityList!=null){
                MyAdapter adapter = new MyAdapter(cityList);
                lvCityListView.setAdapter(adapter);
            }
        }
    }
    private List<City> parseCityDataJson(String resStr) {
        ResponseObject<List<City>> responseObject = new Gson().fromJson(resStr, new TypeToken<ResponseObject<List<City>>>() {
        }.getType());
        // Gson returns null for an empty body, and that case is passed on as null.
        return responseObject == null ? null : responseObject.getDatas();
    }

    public class MyAdapter extends BaseAdapter{

        private List<City> cityListData;
        public MyAdapter(List<City> cityList) {
            this.cityListData = cityList;
        }

        @Override
        public int getCount() {
            return cityListData.size();
        }

        @Override
        public Object getItem(int i) {
            return cityListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null){
                holder = new Holder();
                // Inflated with a null parent, so the item layout's root layout params are not
                // applied.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_city_list,null);
                // 构建
                holder.tvCityName = view.findViewById(R.id.city_list_item_name);
                view.setTag(holder);
            }else{
                // Recycled rows reuse the cached TextView instead of looking it up again.
                holder = (Holder)view.getTag();
            }
            City city = cityListData.get(i);
            String cityKey = city.getCitySortKey();
            String cityName = city.getCityName();
            holder.tvCityName.setText(cityName);
            return view;
        }

    }

    /**
     * Cache of the row's name view, stored as the row's tag.
     */
    public class Holder{
        public TextView tvCityName;
    }
}

/*
 * Lets the user search the full city list and pick one city. start() passes the caller's origin as
 * an extra. initData builds the list and listeners, loads every city from CityTimeRepository and
 * shows them all. Each edit in the search field rebuilds filteredCities in place from allCities.
 * CityItemClickListener reads the clicked entry from that same list by position. The back and
 * cancel icons close the screen or clear the search.
 */
package com.calledex.clock.ui.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.CityTimeRvAdapter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.util.CityTimeRepository;
import com.calledex.clock.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class AddCityTimeActivity extends BaseActivity {

    /**
     * The adapter renders this list and item clicks index into it, so its order must match the
     * rows on screen. The code only clears and refills it and never assigns a new list.
     */
    List<CityTimeZoneBean> filteredCities = new ArrayList<>();
    private CityTimeRvAdapter adapter;
    private List<CityTimeZoneBean> allCities;
    /**
     * Set from the launch extra in loadCities, and stays null if the intent lacks it.
     * CityItemClickListener reads it.
     */
    String comeFrom;
    RecyclerView mRvCityTime;
    Toolbar mToolBar;
    ImageView mIvBack;
    EditText mEtSearch;
    ImageView mIvCancel;

    public static void start(Activity activity, String comeFrom) {
        // A null activity makes start() do nothing.
        if (activity == null)
            return;
        Intent launchIntent = new Intent(activity, AddCityTimeActivity.class);
        launchIntent.putExtra("common_extra_key_add_city_time_come_from", comeFrom);
        activity.startActivity(launchIntent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initialize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_city_time;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useAppCompatLayout() {
        return false;
    }

    private void initialize() {

        // Order matters: setupViews creates the adapter that refreshAdapter uses, and loadCities
        // fills filteredCities before the adapter is refreshed.
        setupViews();
        loadCities();
        refreshAdapter();
    }

    private void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarPadding(mToolBar);
        }
        // The adapter is built on filteredCities itself, so the in-place changes made by filtering
        // are what it shows.
        adapter = new CityTimeRvAdapter(R.layout.layout_city_time_rv_item, filteredCities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCityTime.setLayoutManager(linearLayoutManager);
        mRvCityTime.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityItemClickListener(this));
        mIvBack.setOnClickListener(new BackClickListener(this));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel icon shows only while the field has text. clickCancel sets empty
                // text, which runs this watcher, hides the icon and restores the full list.
                if (s.length() > 0) {
                    mIvCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvCancel.setVisibility(View.GONE);
                }
                filterCities(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadCities() {
        Intent intent = getIntent();
        if (null != intent) {
            comeFrom = intent.getStringExtra("common_extra_key_add_city_time_come_from");
        }
        this.allCities = CityTimeRepository.getInstance().getAllCities();
        // Starts with every city shown. Filtering later reads allCities and changes only
        // filteredCities.
        filteredCities.addAll(allCities);
    }

    private void refreshAdapter() {
        adapter.setNewData(filteredCities);
    }

    private void filterCities(String cityName) {
        filteredCities.clear();
        // Case-insensitive substring match. Typing "ton" matches "Boston", because "BOSTON"
        // contains "TON". Empty text restores every city.
        if (!TextUtils.isEmpty(cityName)) {
            for (CityTimeZoneBean cityTimeZoneBean : allCities) {
                if (cityTimeZoneBean.getName().toUpperCase().contains(cityName.toUpperCase())) {
                    filteredCities.add(cityTimeZoneBean);
                }
            }
        } else {
            filteredCities.addAll(allCities);
        }
        // The same list object is passed back each time, after its contents were replaced above.
        adapter.setNewData(filteredCities);
    }

    public void clickCancel(View view) {
        mEtSearch.setText("");
    }
}

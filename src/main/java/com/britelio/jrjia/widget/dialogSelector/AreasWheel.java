/*
 * Builds a two-wheel province and city picker from the inflated layout. The province wheel is
 * filled from CityBankDbHelper.listProvinces and the city wheel from the cities of the first
 * province. A changing listener on the province wheel reloads the city list and resets the city
 * wheel whenever the province moves. getArea and getCityCode read the current positions of both
 * wheels against the lists held in provinces and citys.
 */
package com.britelio.jrjia.widget.dialogSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.city.CityInfo;
import com.britelio.jrjia.common.utils.CityBankDbHelper;
import com.britelio.jrjia.widget.dialogSelector.adapters.ArrayWheelAdapter;
import com.britelio.jrjia.widget.dialogSelector.adapters.CityArrayWheelAdapter;

import java.util.List;

/**
 * 省、市二级联动的选择器
 */
public class AreasWheel extends LinearLayout {

    Context context;

    WheelView wv_province;
    WheelView wv_city;

    List<String> provinces;
    List<CityInfo> citys;

    private OnWheelChangedListener provinceChangedListener;

    public AreasWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public AreasWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AreasWheel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.province_city_selector_layout, this, true);
        wv_province = (WheelView) findViewById(R.id.wv_province);
        wv_city = (WheelView) findViewById(R.id.wv_city);
        //默认获取所有的省以及第一省下对应的市
        provinces = CityBankDbHelper.listProvinces();
        wv_province.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
        wv_province.setCyclic(false);
        wv_province.setVisibleItems(9);
        wv_province.setCurrentItem(0);
        // With no provinces, citys stays null and the city wheel's adapter reports zero items.
        if (provinces != null && provinces.size() > 0) {
            citys = CityBankDbHelper.findCitiesByProvince(provinces.get(0));
        }
        wv_city.setViewAdapter(new CityArrayWheelAdapter(context, citys));
        wv_city.setCyclic(false);
        wv_city.setVisibleItems(9);
        wv_city.setCurrentItem(0);

        provinceChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (provinces != null && provinces.size() > 0) {
                    citys = CityBankDbHelper.findCitiesByProvince(provinces.get(wv_province.getCurrentItem()));
                    wv_city.setViewAdapter(new CityArrayWheelAdapter(context, citys));
                    // Goes back to the first city, since the old index may be past the end of the
                    // new, possibly shorter, list.
                    wv_city.setCurrentItem(0);
                }
            }
        };
        wv_province.addChangingListener(provinceChangedListener);
    }

    //获取当前选择的省份和城市
    public String getArea() {
        String retStr = "";
        // Gives an empty string unless both lists have entries; otherwise the province and city
        // names joined by one space.
        if (provinces != null && provinces.size() > 0 && citys !=null && citys.size() > 0) {
            retStr = provinces.get(wv_province.getCurrentItem()) + " " + citys.get(wv_city.getCurrentItem()).city;
        }
        return retStr;
    }

    //获取当前选择的地区的ID
    public String getCityCode() {
        String retStr = "";
        if (citys != null && citys.size() > 0) {
            // Returns the bankId of the selected city, not a city name; empty string when no
            // cities are loaded.
            retStr = citys.get(wv_city.getCurrentItem()).bankId;
        }
        return retStr;
    }
}

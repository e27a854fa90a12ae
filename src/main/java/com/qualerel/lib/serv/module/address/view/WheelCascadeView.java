/*
 * A cascading picker of three wheels for province, city and district. Changing the province wheel
 * rebuilds the city wheel's adapter, and that in turn rebuilds the district wheel's adapter. The
 * current province, city and district are kept in fields of the shared OperateXML instance, which
 * the three getters read back. The constructor inflates the layout, loads the data, fills the
 * wheels and attaches listeners, in that order. buildWheel then lets a caller preselect a saved
 * address by matching names at each level.
 */
package com.qualerel.lib.serv.module.address.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.address.entity.obj.CityModel;
import com.qualerel.lib.serv.module.address.entity.obj.DistrictModel;
import com.qualerel.lib.serv.module.address.entity.obj.ProvinceModel;
import com.qualerel.lib.serv.module.address.service.OperateXML;
import com.qualerel.lib.serv.ui.view.wheelcascade.AbstractWheel;
import com.qualerel.lib.serv.ui.view.wheelcascade.OnWheelChangedListener;
import com.qualerel.lib.serv.ui.view.wheelcascade.WheelView;
import com.qualerel.lib.serv.ui.view.wheelcascade.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 省市区三级联动的滑轮
 *
 */
public class WheelCascadeView extends RelativeLayout implements OnWheelChangedListener {
    /**
     * Row count used by the one-argument constructor; the other constructor passes its own count
     * to every wheel.
     */
    private static final int DEFAULT_VISIABLE_ITEMS = 7;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * Holds the loaded lists, the name-keyed city and district maps, and the current selection
     * that the rest of the class reads and writes.
     */
    private OperateXML operateXML;

    public WheelCascadeView(Context context) {
        this(context, DEFAULT_VISIABLE_ITEMS);
    }

    public WheelCascadeView(Context context, int visiableItems) {
        super(context);
        initView(context, visiableItems);
    }

    /**
     * The layout must be inflated before setUpViews can find the wheels, and the data must be
     * loaded before setUpData reads it; listeners are attached last, after the initial selection
     * has been computed directly.
     */
    private void initView(Context context, int visiableItems) {
        inflate(context, R.layout.wheel_cascade_layout, this);
        setUpViews();
        setUpData(visiableItems);
        setUpListener();
    }

    private void setUpViews() {
        // initProvinceDatas fills provinceList and the maps, which setUpData and every update
        // method read.
        operateXML = new OperateXML();
        operateXML.initProvinceDatas(getContext());

        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewProvince.setBackgroundColor(getResources().getColor(R.color.main_white));
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);

    }

    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    /**
     * The province adapter is built once here, while the city and district adapters are replaced
     * on each cascade step.
     */
    private void setUpData(int visiableItems) {
        ArrayWheelAdapter<ProvinceModel> mProvinceAdapter = new ArrayWheelAdapter<ProvinceModel>(getContext(),
                operateXML.provinceList) {
            @Override
            public String setItemTitle(ProvinceModel provinceModel) {
                return provinceModel.getName();
            }
        };
        mViewProvince.setViewAdapter(mProvinceAdapter);
        mViewProvince.setVisibleItems(visiableItems);
        mViewCity.setVisibleItems(visiableItems);
        mViewDistrict.setVisibleItems(visiableItems);
        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(final AbstractWheel wheel, final int oldValue, final int newValue) {
        // Wheels are told apart by identity; a province change cascades through updateCities into
        // updateAreas, while a district change only records the chosen district.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // The district is looked up by the current city's name and the wheel's new index, so
            // mCurrentCity must already match the city wheel.
            operateXML.mCurrentDistrict = operateXML.mDistrictDatasMap.get(operateXML.mCurrentCity.getName()).get(newValue);
        }
    }

    /**
     * 根据当前的市，更新区滑轮
     */
    private void updateAreas() {
        // Requires mCurrentProvice to be set, because the city is resolved from that province's
        // list at the city wheel's current index.
        int pCurrent = mViewCity.getCurrentItem();
        operateXML.mCurrentCity = operateXML.mCitisDatasMap.get(operateXML.mCurrentProvice.getName()).get(pCurrent);
        List<DistrictModel> areas = operateXML.mDistrictDatasMap.get(operateXML.mCurrentCity.getName());
        ArrayWheelAdapter<DistrictModel> mAreasAdapter = new ArrayWheelAdapter<DistrictModel>(getContext(), areas) {

            @Override
            public String setItemTitle(DistrictModel districtModel) {
                return districtModel.getName();
            }
        };

        mViewDistrict.setViewAdapter(mAreasAdapter);
        // The district wheel is reset to its first row, and the first district becomes current to
        // match it.
        mViewDistrict.setCurrentItem(0);
        operateXML.mCurrentDistrict = areas.get(0);
    }

    /**
     * 根据当前的省，更新市滑轮
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // The province comes from provinceList at the wheel index, and its name is the key into
        // the city map.
        operateXML.mCurrentProvice = operateXML.provinceList.get(pCurrent);
        List<CityModel> cities = operateXML.mCitisDatasMap.get(operateXML.mCurrentProvice.getName());
        ArrayWheelAdapter<CityModel> mCitiesAdapter = new ArrayWheelAdapter<CityModel>(getContext(), cities) {
            @Override
            public String setItemTitle(CityModel cityModel) {
                return cityModel.getName();
            }
        };
        mViewCity.setViewAdapter(mCitiesAdapter);
        // The city wheel is reset only when the list has entries; updateAreas then reads whatever
        // index the city wheel reports.
        if (cities != null && cities.size() > 0) {
            mViewCity.setCurrentItem(0);
        }
        updateAreas();
    }

    /**
     * Each level is matched by name; a null argument stops the search and returns with the higher
     * levels already set. For example, if the province matches at index 2 and the city is null,
     * only the province wheel moves to row 2. Any exception is caught and ignored, and the view is
     * always returned for chaining.
     */
    public WheelCascadeView buildWheel(ProvinceModel mProvinceModel, CityModel mCityModel, DistrictModel mDistrictModel) {
        try {
            if (null == mProvinceModel)
                return this;
            for (int i = 0, j = operateXML.provinceList.size(); i < j; i++) {
                if (operateXML.provinceList.get(i).getName().equals(mProvinceModel.getName())) {
                    //初始化省信息
                    mViewProvince.setCurrentItem(i);
                    operateXML.mCurrentProvice = operateXML.provinceList.get(i);

                    if (null == mCityModel)
                        return this;
                    //初始化市信息
                    List<CityModel> cities = operateXML.mCitisDatasMap.get(operateXML.mCurrentProvice.getName());
                    for (int m = 0, n = cities.size(); m < n; m++) {
                        if (cities.get(m).getName().equals(mCityModel.getName())) {
                            mViewCity.setCurrentItem(m);
                            operateXML.mCurrentCity = cities.get(m);

                            if (null == mDistrictModel)
                                return this;
                            //初始化区信息
                            List<DistrictModel> areas = operateXML.mDistrictDatasMap.get(operateXML.mCurrentCity.getName());
                            for (int k = 0, l = areas.size(); k < l; k++) {
                                if (areas.get(k).getName().equals(mDistrictModel.getName())) {
                                    mViewDistrict.setCurrentItem(k);
                                    operateXML.mCurrentDistrict = areas.get(k);
                                    return this;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return this;
    }

    /**
     * These return the selection held in operateXML, as last set by a wheel change or by
     * buildWheel.
     */
    public ProvinceModel getWheelProvinceModel() {
        return operateXML.mCurrentProvice;
    }

    public CityModel getWheelCityModel() {
        return operateXML.mCurrentCity;
    }

    public DistrictModel getWheelDistrictModel() {
        return operateXML.mCurrentDistrict;
    }
}

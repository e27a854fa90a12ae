/*
 * Parses the province_data.xml asset with SAX into a flat province list and two name-keyed maps:
 * province name to its cities, and city name to its districts. It then picks the first province,
 * its first city and that city's first district as the current selection. The handler keeps the
 * list for the most recently opened province or city, so each child element attaches to whichever
 * parent came before it in document order. Call initProvinceDatas before reading the public
 * fields. Calling it again appends to the same province list.
 */
package com.qualerel.lib.serv.module.address.service;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.address.entity.obj.CityModel;
import com.qualerel.lib.serv.module.address.entity.obj.DistrictModel;
import com.qualerel.lib.serv.module.address.entity.obj.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * 读取地区数据（assets/province_data.xml：province/city/district，各带name、id），供省市区选择轮使用
 */
public class OperateXML {
    private static final String DATA_FILE = "province_data.xml";

    public List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    /** 省名 -> 市 */
    public Map<String, List<CityModel>> mCitisDatasMap = new HashMap<String, List<CityModel>>();
    /** 市名 -> 区县 */
    public Map<String, List<DistrictModel>> mDistrictDatasMap = new HashMap<String, List<DistrictModel>>();

    public ProvinceModel mCurrentProvice;
    public CityModel mCurrentCity;
    public DistrictModel mCurrentDistrict;

    /**
     * 解析地区数据，并以第一个省、市、区作为当前选择
     */
    public void initProvinceDatas(Context context) {
        InputStream input = null;
        try {
            input = context.getAssets().open(DATA_FILE);
            // Elements are handled only when they start. Names other than province, city and
            // district are ignored, and a missing name or id attribute comes through as null.
            SAXParserFactory.newInstance().newSAXParser().parse(input, new DefaultHandler() {
                private List<CityModel> cities;
                private List<DistrictModel> districts;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    String name = attributes.getValue("name");
                    String id = attributes.getValue("id");
                    if ("province".equals(qName)) {
                        ProvinceModel province = new ProvinceModel();
                        province.setName(name);
                        province.setProvinceId(id);
                        provinceList.add(province);
                        cities = new ArrayList<CityModel>();
                        // The map is keyed by name, so a repeated province name replaces the
                        // earlier city list in the map, while both provinces stay in provinceList.
                        mCitisDatasMap.put(name, cities);
                    } else if ("city".equals(qName)) {
                        CityModel city = new CityModel();
                        city.setName(name);
                        city.setCityId(id);
                        cities.add(city);
                        districts = new ArrayList<DistrictModel>();
                        // Keyed by city name: two cities that share a name under different
                        // provinces share one key, and the later district list wins.
                        mDistrictDatasMap.put(name, districts);
                    } else if ("district".equals(qName)) {
                        DistrictModel district = new DistrictModel();
                        district.setName(name);
                        district.setCountyId(id);
                        districts.add(district);
                    }
                }
            });
        } catch (Exception e) {
            // Any open or parse failure is logged and swallowed. Entries parsed before the failure
            // remain, and the selection below still runs on them.
            LogCat.e("OperateXML", "region data not read: " + e);
        } finally {
            // Runs on success and failure alike, so the asset stream is closed either way.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Example: the first province A has cities [B, C] and B has districts [D], giving A, B, D.
        // An empty list at any level leaves that current field and the deeper ones unset.
        if (!provinceList.isEmpty()) {
            mCurrentProvice = provinceList.get(0);
            List<CityModel> cities = mCitisDatasMap.get(mCurrentProvice.getName());
            if (!cities.isEmpty()) {
                mCurrentCity = cities.get(0);
                List<DistrictModel> districts = mDistrictDatasMap.get(mCurrentCity.getName());
                if (!districts.isEmpty()) {
                    mCurrentDistrict = districts.get(0);
                }
            }
        }
    }
}

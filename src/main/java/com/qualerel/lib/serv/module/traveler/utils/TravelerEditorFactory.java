/*
 * Creates editor views for TravelerEditorBuilder from type ids by reflection. initViewMapping
 * fills a table from type id to view class, and createEditor instantiates the mapped class through
 * its constructor that takes a single Context.
 */
package com.qualerel.lib.serv.module.traveler.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.qualerel.lib.serv.module.traveler.view.editor.TravelerBirthdayEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.TravelerGenderEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.TravelerGivenNameEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.TravelerIdentificationEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.TravelerNameMobileEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.TravelerNationalityEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.TravelerSurnameEditor;

import java.lang.reflect.Constructor;

/**
 * 常旅客编辑View创建工厂
 */
public class TravelerEditorFactory {
    /**
     * Type id to view class. Ids without an entry produce no view.
     */
    protected SparseArray<Class> mViewMapping;
    private Context mContext;

    public TravelerEditorFactory (Context context) {
        mContext = context;
        initViewMapping();
    }

    /**
     * Runs from the constructor; subclasses can override it to swap or add view classes.
     */
    protected void initViewMapping() {
        mViewMapping = new SparseArray<Class>();
        mViewMapping.put(TravelerEditorBuilder.NAME_MOBILE_EDITOR, TravelerNameMobileEditor.class);
        mViewMapping.put(TravelerEditorBuilder.SURNAME_EDITOR, TravelerSurnameEditor.class);
        mViewMapping.put(TravelerEditorBuilder.GIVEN_NAME_EDITOR, TravelerGivenNameEditor.class);
        mViewMapping.put(TravelerEditorBuilder.NATIONALITY_EDITOR, TravelerNationalityEditor.class);
        mViewMapping.put(TravelerEditorBuilder.GENDER_EDITOR, TravelerGenderEditor.class);
        mViewMapping.put(TravelerEditorBuilder.BIRTHDAY_EDITOR, TravelerBirthdayEditor.class);
        mViewMapping.put(TravelerEditorBuilder.IDENTIFICATION_EDITOR, TravelerIdentificationEditor.class);
    }

    /**
     * Returns null for an unmapped type or when instantiation throws, including when the result is
     * not a View. setAccessible lets non-public constructors be used. Every mapped class needs a
     * constructor whose only parameter is a Context.
     */
    public View createEditor(int type) {
        Class clazz = mViewMapping.get(type);
        if (clazz != null) {
            try {
                Constructor<Object> con = clazz.getDeclaredConstructor(Context.class);
                con.setAccessible(true);
                return (View) con.newInstance(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

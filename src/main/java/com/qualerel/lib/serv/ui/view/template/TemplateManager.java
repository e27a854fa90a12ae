/*
 * Maps template key strings to view classes in a static table filled once when the class loads,
 * and builds a view for a key by reflection. getTemplateView looks the key up, calls that class's
 * declared constructor taking a single Context (made accessible, so it need not be public), casts
 * the result to BaseTemplateView and runs init() on it before returning. An unknown key, or any
 * exception while constructing, casting or initialising, gives null after the stack trace is
 * printed, so every caller must null-check. The singleton holds no state of its own; all lookups
 * go through the shared static table.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class TemplateManager {

    /**
     * Created eagerly during class initialisation; since the instance has no fields, getInstance
     * only gives access to getTemplateView.
     */
    private static TemplateManager ourInstance = new TemplateManager();

    /**
     * Raw Class values keyed by the template constants below; it is written only in the static
     * block, so later reads see a fixed table.
     */
    private static HashMap<String, Class> templateHolder = new HashMap<String, Class>();

    /**
     * A系列
     */
    public static final String Template_A1 = "template_a1";
    public static final String Template_A2 = "template_a2";
    public static final String Template_A3 = "template_a3";
    public static final String Template_A4 = "template_a4";
    public static final String Template_A5 = "template_a5";
    public static final String Template_A6 = "template_a6";
    public static final String Template_A7 = "template_a7";
    public static final String Template_A8 = "template_a8";
    public static final String Template_A9 = "template_a9";
    public static final String Template_A10 = "template_a10";

    /**
     * B系列
     */
    public static final String Template_B1 = "template_b1";
    public static final String Template_B2 = "template_b2";
    public static final String Template_B3 = "template_b3";
    public static final String Template_B4 = "template_b4";
    public static final String Template_B5 = "template_b5";

    /**
     * C系列
     */
    public static final String Template_C1 = "template_c1";
    public static final String Template_C2 = "template_c2";

    /**
     * D系列
     */
    public static final String Template_D1 = "template_d1";

    /**
     * E系列
     */
    public static final String Template_E1 = "template_e1";

    /**
     * F系列
     */
    public static final String Template_F1 = "template_f1";

    /**
     * G系列
     */
    public static final String Template_G1 = "template_g1";


    /**
     * card类型
     */
    public static final String Template_P2 = "template_p2";


    static {
        /**
         * A系列
         */
        templateHolder.put(Template_A1, CellViewA1.class);
        templateHolder.put(Template_A2, CellViewA2.class);
        templateHolder.put(Template_A3, CellViewA3.class);
        templateHolder.put(Template_A4, CellViewA4.class);
        templateHolder.put(Template_A5, CellViewA5.class);
        templateHolder.put(Template_A6, CellViewA6.class);
        templateHolder.put(Template_A7, CellViewA7.class);
        templateHolder.put(Template_A8, CellViewA8.class);
        templateHolder.put(Template_A9, CellViewA9.class);
        templateHolder.put(Template_A10, CellViewA10.class);

        /**
         * B系列
         */
        templateHolder.put(Template_B1, CellViewB1.class);
        templateHolder.put(Template_B2, CellViewB2.class);
        templateHolder.put(Template_B3, CellViewB3.class);
        templateHolder.put(Template_B4, CellViewB4.class);
        templateHolder.put(Template_B5, CellViewB5.class);

        /**
         * C系列
         */
        templateHolder.put(Template_C1, CellViewC1.class);
        templateHolder.put(Template_C2, CellViewC2.class);

        /**
         * D系列
         */
        templateHolder.put(Template_D1, CellViewD1.class);

        /**
         * E系列
         */
        templateHolder.put(Template_E1, CellViewE1.class);

        /**
         * F系列
         */
        templateHolder.put(Template_F1, CellViewF1.class);

        /**
         * G系列
         */
        templateHolder.put(Template_G1, CellViewG1.class);

        // This key maps to a card view rather than a cell view; it still needs a Context
        // constructor and must extend BaseTemplateView, or getTemplateView returns null for it.
        templateHolder.put(Template_P2, CardViewP2.class);
    }

    public static TemplateManager getInstance() {
        return ourInstance;
    }

    private TemplateManager() {
    }

    /**
     * Keys must match exactly: "template_a1" builds a CellViewA1, while "TEMPLATE_A1" or
     * "template_x" finds no class and returns null.
     */
    public BaseTemplateView getTemplateView(Context mContext, String type) {
        Class templateClass = templateHolder.get(type);
        if (templateClass != null) {
            try {
                // getDeclaredConstructor looks only at this class and needs exactly one Context
                // parameter; if none exists the NoSuchMethodException is caught below and null is
                // returned.
                Constructor con = templateClass.getDeclaredConstructor(Context.class);
                con.setAccessible(true);
                BaseTemplateView templateView = (BaseTemplateView) con.newInstance(mContext);
                // init() runs after construction and before the view reaches the caller; an
                // exception here also ends in null.
                templateView.init();
                return templateView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

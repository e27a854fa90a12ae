/*
 * Builds a traveler-editing form inside a caller-supplied LinearLayout. The fluent setters collect
 * the traveler, the supported identification types and display options; build() then picks an info
 * level, turns it into an ordered list of editor type ids, and adds the editor views, an optional
 * tip, the submit button and an optional link, in that order. Editor views come from
 * TravelerEditorFactory and are cached by type id, so a rebuild reuses them along with whatever
 * the user already typed. The identification editor calls back into build(int, String) when its
 * info level changes, and that call clears the container and lays out the editors for the new
 * level. Setters should be called before the first build(), because the cached views and the tip
 * and link views read the settings they depend on only when they are first created.
 */
package com.qualerel.lib.serv.module.traveler.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerEditorLink;
import com.qualerel.lib.serv.module.traveler.view.TravelerInfoWindow;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerBirthdayEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerGenderEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerIdentificationEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerNameMobileEditor;
import com.qualerel.lib.serv.ui.dialog.FullScreenCloseDialogFactory;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 常旅客编辑View构造器
 */
public class TravelerEditorBuilder {

    /**
     * Editor type ids. The factory maps each one to a view class, and the same ids key the view
     * cache and the editor map.
     */
    public static final int NAME_MOBILE_EDITOR = 1;
    public static final int SURNAME_EDITOR = 2;
    public static final int GIVEN_NAME_EDITOR = 3;
    public static final int NATIONALITY_EDITOR = 4;
    public static final int GENDER_EDITOR = 5;
    public static final int BIRTHDAY_EDITOR = 6;
    public static final int IDENTIFICATION_EDITOR = 7;

    /**
     * Ordered editor lists for each info level. List order is display order, and each list ends
     * with the identification editor, which buildEditors checks when it chooses row backgrounds.
     */
    protected final Integer[] LEVEL1_EDITORS = {NAME_MOBILE_EDITOR, IDENTIFICATION_EDITOR};
    protected final Integer[] LEVEL2_EDITORS = {NAME_MOBILE_EDITOR, GENDER_EDITOR, BIRTHDAY_EDITOR, IDENTIFICATION_EDITOR};
    protected final Integer[] LEVEL3_EDITORS = {NAME_MOBILE_EDITOR, SURNAME_EDITOR, GIVEN_NAME_EDITOR, NATIONALITY_EDITOR, GENDER_EDITOR, BIRTHDAY_EDITOR, IDENTIFICATION_EDITOR};

    /**
     * Level of the current layout, set by each build. The identification callback reads it to
     * decide whether gender and birthday may be derived from an ID-card number.
     */
    protected int mInfoLevel;
    protected Traveler mTraveler;
    protected ArrayList<IdentificationType> mSupportTypes;
    protected boolean mNeedCheckMobile;
    protected boolean mIsShowContact;
    protected String mTipsAboveSubmitButton;
    protected TravelerEditorLink mLinkBellowSubmitButton;

    /**
     * Container that receives every generated view; while it is null, build does nothing.
     */
    protected LinearLayout mViewContainer;
    /**
     * The tip, link, dialog and button are each created once and re-added on every build after the
     * container is cleared.
     */
    protected TextView mTipsView;
    protected TextView mLinkView;
    protected FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;
    protected Button mSubmitButton;


    protected TravelerEditorFactory mEditorFactory;
    /**
     * Editor views keyed by type id and kept across rebuilds, so input survives a change of level.
     */
    protected SparseArray<View> mViewCache;
    /**
     * Editors placed by the latest build, keyed by type in display order; buildEditors clears it
     * at the start.
     */
    protected LinkedHashMap<Integer, ITravelerEditor> mEditors;
    protected TravelerInfoChecker mInfoChecker;
    protected Context mContext;

    /**
     * Starts with a default factory and checker, which viewFactory and infoChecker can replace.
     */
    public TravelerEditorBuilder (Context context) {
        mContext = context;
        mEditorFactory = new TravelerEditorFactory(mContext);
        mViewCache = new SparseArray<View>();
        mEditors = new LinkedHashMap<Integer, ITravelerEditor>();
        mInfoChecker = new TravelerInfoChecker();
        mInfoChecker.setNeedCheckMobile(mNeedCheckMobile);
    }

    public TravelerEditorBuilder data(Traveler traveler) {
        mTraveler = traveler;
        return this;
    }

    public TravelerEditorBuilder identificationTypes(ArrayList<IdentificationType> types) {
        mSupportTypes = types;
        return this;
    }

    public TravelerEditorBuilder viewContainer(LinearLayout container) {
        mViewContainer = container;
        return this;
    }

    /**
     * A null factory is ignored. A new factory only affects types that are not cached yet.
     */
    public TravelerEditorBuilder viewFactory(TravelerEditorFactory factory) {
        if (factory != null) {
            mEditorFactory = factory;
        }

        return this;
    }

    /**
     * Handed to name/mobile editors only at the moment they are created.
     */
    public TravelerEditorBuilder checkMobile(boolean needCheckMobile) {
        mNeedCheckMobile = needCheckMobile;
        return this;
    }

    public TravelerEditorBuilder tipsAboveSubmitButton(String tips) {
        mTipsAboveSubmitButton = tips;
        return this;
    }

    public TravelerEditorBuilder linkBellowSubmitButton(TravelerEditorLink link) {
        mLinkBellowSubmitButton = link;
        return this;
    }

    /**
     * A null checker is ignored. The checker is read by checkInfoLevel and handed to
     * identification editors when they are created.
     */
    public TravelerEditorBuilder infoChecker(TravelerInfoChecker infoChecker) {
        if (infoChecker != null) {
            mInfoChecker = infoChecker;
        }

        return this;
    }

    public TravelerEditorBuilder showContact(boolean isShowContact) {
        mIsShowContact = isShowContact;
        return this;
    }

    /**
     * Uses the level derived from the traveler's existing identifications and passes no ID number,
     * so gender and birthday are not auto-filled.
     */
    public void build() {
        build(checkInfoLevel(), null);
    }

    /**
     * Rebuilds the whole container in a fixed order: editors, tip, submit button, link. The
     * identification editor's listener also calls this, passing identification only when it is a
     * valid ID-card number.
     */
    protected void build(int infoLevel, String identification) {
        if (mViewContainer != null) {
            mViewContainer.removeAllViews();
            mInfoLevel = infoLevel;
            // The 35dp bottom padding leaves space under the last view, which is the link when one
            // is set and the button otherwise.
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.traveler_35dp);
            mViewContainer.setPadding(0, 0, 0, size);

            List<Integer> editorTypes = generateEditorTypes(infoLevel);
            buildEditors(editorTypes, identification);
            buildTipsAboveSubmitButton();
            buildSubmitButton();
            buildLinkBellowSubmitButton();
        }
    }

    public Button getSubmitButton() {
        return mSubmitButton;
    }

    /**
     * Returns the live map, which the next build clears and refills.
     */
    public LinkedHashMap<Integer, ITravelerEditor> getEditors() {
        return mEditors;
    }

    protected void buildEditors(List<Integer> types, String identification) {
        if (mViewContainer != null && types != null && !types.isEmpty()) {

            mEditors.clear();

            int size = types.size();
            for (int i = 0; i < size; i++) {
                int type = types.get(i);
                View view = null;
                // Reuses the cached view for this type when there is one; createEditor adds any
                // newly made view to the cache.
                if ((view = mViewCache.get(type)) == null) {
                    view = createEditor(type);
                }
                if (view != null) {
                    // Gender is filled from the ID number only while the editor's gender is still
                    // empty, so a value the user already chose is kept.
                    if (!TextUtils.isEmpty(identification) && view instanceof ITravelerGenderEditor) {
                        if (TextUtils.isEmpty(((ITravelerGenderEditor)view).getGender())) {
                            ((ITravelerGenderEditor) view).setGender(TravelerUtils.generateGenderFromIDCard(identification));
                        }
                    }

                    // Birthday follows the same rule: it is parsed from the ID number only when
                    // the editor has none yet.
                    if (!TextUtils.isEmpty(identification) && view instanceof ITravelerBirthdayEditor) {
                        if (TextUtils.isEmpty(((ITravelerBirthdayEditor)view).getBirthDay())) {
                            ((ITravelerBirthdayEditor) view).setBirthDay(new IDCardValidator().getBirthday(identification));
                        }
                    }

                    // Rows before the second-to-last get the blank-up background. The
                    // second-to-last gets the down-line background only when the last row is
                    // identification, which sits after a spacer and gets no background here. For
                    // the four-row level-2 list: rows 0 and 1 blank-up, row 2 down-line, row 3
                    // untouched; the one-row default list gets down-line.
                    if (i < size - 2) {
                        TravelerUtils.setBackgroundWithPadding(view, R.drawable.bg_common_tap_left_blank_up);    //不是最后一条或者倒数第二条的Cell
                    } else if (i == size - 2) {
                        if (types.get(size - 1) == IDENTIFICATION_EDITOR) {
                            TravelerUtils.setBackgroundWithPadding(view, R.drawable.bg_downline_common); //最后一条是证件信息
                        } else {
                            TravelerUtils.setBackgroundWithPadding(view, R.drawable.bg_common_tap_left_blank_up); //最后一条不是证件信息
                        }
                    } else if (i == size - 1 && !(view instanceof ITravelerIdentificationEditor)) {
                        TravelerUtils.setBackgroundWithPadding(view, R.drawable.bg_downline_common);    //最后一条并且不是证件信息
                    }

                    if (view instanceof ITravelerEditor) {
                        mEditors.put(type, (ITravelerEditor) view);
                    }
                    // A new 10dp spacer is added on every build, because removeAllViews drops the
                    // previous one.
                    if (view instanceof ITravelerIdentificationEditor) {
                        //证件Cell前的间隔部分用一个TextView撑开占位
                        TextView mView = new TextView(mContext);
                        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.traveler_10dp);
                        mViewContainer.addView(mView, LinearLayout.LayoutParams.MATCH_PARENT, padding);

                    }
                    // Cached views can be added again only because removeAllViews detached them
                    // from this container first.
                    mViewContainer.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * Creates a view through the factory, applies settings according to the interfaces it
     * implements, loads the traveler and caches it. Returns null, and caches nothing, when the
     * factory returns null.
     */
    protected View createEditor(int type) {
        View view = mEditorFactory.createEditor(type);
        if (view != null) {

            if (view instanceof ITravelerNameMobileEditor) {
                ((ITravelerNameMobileEditor) view).setNeedCheckMobile(mNeedCheckMobile);
                ((ITravelerNameMobileEditor) view).setIsShowContact(mIsShowContact);
            }

            if (view instanceof ITravelerIdentificationEditor) {
                ((ITravelerIdentificationEditor) view).setSupportIdentificationTypes(mSupportTypes);
                ((ITravelerIdentificationEditor) view).setInfoChecker(mInfoChecker);
                ((ITravelerIdentificationEditor) view).setOnInfoLevelChangeListener(new ITravelerIdentificationEditor.OnInfoLevelChangeListener() {

                    @Override
                    public void onInfoLevelChange(int infoLevel, String identification) {
                        // ID-based auto-fill applies only when the form was at level 1 or lower
                        // before the change and the number passes ID-card validation. In every
                        // other case the layout is rebuilt at the new level without an ID number.
                        if (!TextUtils.isEmpty(identification) && mInfoLevel <= TravelerInfoChecker.INFO_LEVEL_1) {
                            if(!new IDCardValidator().IDCardValidate(identification)) {
                                build(infoLevel, null);
                            } else {
                                build(infoLevel, identification);
                            }
                        } else {
                            build(infoLevel, null);
                        }
                    }
                });
            }

            // The traveler is loaded after all other settings, so updateView shows the traveler's
            // data.
            if (view instanceof ITravelerEditor) {
                ((ITravelerEditor) view).setTraveler(mTraveler);
                ((ITravelerEditor) view).updateView();
            }
            // Caching here means later builds reuse this instance instead of calling the factory
            // again.
            mViewCache.put(type, view);
        }

        return view;
    }

    /**
     * Adds the tip only when text is set. The text is assigned when the view is first created, so
     * later builds keep showing that first text.
     */
    protected void buildTipsAboveSubmitButton() {
        if (mViewContainer != null && !TextUtils.isEmpty(mTipsAboveSubmitButton)) {
            if (mTipsView == null) {
                int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_info);
                mTipsView = new TextView(mContext);
                mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mTipsView.setTextColor(mContext.getResources().getColor(R.color.main_hint));
                mTipsView.setText(mTipsAboveSubmitButton);
            }

            // 15dp margins on the left, top and right set the tip off from the rows above and
            // align it with the button.
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, 0);

            mViewContainer.addView(mTipsView, params);
        }
    }


    protected void buildSubmitButton() {
        if (mViewContainer != null) {
            // The button is created once, so click listeners attached through getSubmitButton
            // survive rebuilds.
            if (mSubmitButton == null) {
                int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_title);
                mSubmitButton = new Button(mContext);
                mSubmitButton.setBackgroundResource(R.drawable.selector_btn_action_commen);
                mSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mSubmitButton.setTextColor(mContext.getResources().getColor(R.color.main_white));
                mSubmitButton.setText(mContext.getString(R.string.traveler_editor_button));
            }

            // Full width at the standard large button height, with the same 15dp side and top
            // margins as the tip.
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.btn_height_commen_big);
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            params.setMargins(margin, margin, margin, 0);
            mViewContainer.addView(mSubmitButton, params);
        }
    }

    /**
     * The link text and the dialog's title and content are read only on first creation. Clicking
     * the link shows that single dialog.
     */
    protected void buildLinkBellowSubmitButton() {
        if (mViewContainer != null && mLinkBellowSubmitButton != null) {
            if (mLinkView == null) {
                int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_info);
                mLinkView = new TextView(mContext);
                mLinkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mLinkView.setTextColor(mContext.getResources().getColor(R.color.main_link));
                mLinkView.setText(mLinkBellowSubmitButton.linkText);

                TravelerInfoWindow mInfoWindow = new TravelerInfoWindow(mContext);
                mInfoWindow.setWindowView(mLinkBellowSubmitButton.infoTitle, mLinkBellowSubmitButton.infoContent);
                mWindow = FullScreenCloseDialogFactory
                        .create(mContext)
                        .setContentLayout(mInfoWindow);

                mLinkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.show();
                    }
                });

            }

            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.traveler_20dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Centered horizontally and given a 20dp top margin; unlike the tip and button it is
            // only as wide as its text.
            params.topMargin = margin;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mViewContainer.addView(mLinkView, params);
        }
    }

    /**
     * With no supported types the result is 0, which gives the name/mobile-only layout. If the
     * traveler holds no identifications, the first supported type's level is used. Otherwise the
     * result is the highest level among the supported types the traveler holds, falling back to
     * the first type when none are held. Example: types [A at 1, B at 3] and a traveler holding
     * only B give 3.
     */
    protected int checkInfoLevel() {
        int level = 0;
        if (mSupportTypes == null || mSupportTypes.isEmpty()) {
            level = 0;
        } else if (mTraveler == null || mTraveler.certList == null || mTraveler.certList.isEmpty()) {
            level = mInfoChecker.getIdentificationInfoLevel(mSupportTypes.get(0));// 没有证件信息时，取第一个证件类型对应的级别
        } else {
            for (IdentificationType type : mSupportTypes) {
                Identification identification = TravelerUtils.findIdentification(type.getType(), mTraveler.certList);
                // 取已有证件中的最高级别
                int typeLevel = mInfoChecker.getIdentificationInfoLevel(type);
                if (identification != null && typeLevel > level) {
                    level = typeLevel;
                }
            }

            if (level == 0) {
                level = mInfoChecker.getIdentificationInfoLevel(mSupportTypes.get(0));
            }
        }

        return level;
    }

    /**
     * Any level other than the three constants, including 0 and custom rule values, falls through
     * to a name/mobile-only list.
     */
    protected List<Integer> generateEditorTypes(int level) {
        List<Integer> types = null;
        switch (level) {
            case TravelerInfoChecker.INFO_LEVEL_1:
                types = generateLevel1EditorTypes();
                break;
            case TravelerInfoChecker.INFO_LEVEL_2:
                types = generateLevel2EditorTypes();
                break;
            case TravelerInfoChecker.INFO_LEVEL_3:
                types = generateLevel3EditorTypes();
                break;
            default:
                types = new ArrayList<Integer>();
                types.add(NAME_MOBILE_EDITOR);
                break;
        }

        return types;
    }

    /**
     * Fixed-size list view over the array. Subclasses can override these methods to change the
     * editors shown at a level.
     */
    protected List<Integer> generateLevel1EditorTypes() {
        return Arrays.asList(LEVEL1_EDITORS);
    }

    protected List<Integer> generateLevel2EditorTypes() {
        return Arrays.asList(LEVEL2_EDITORS);
    }

    protected List<Integer> generateLevel3EditorTypes() {
        return Arrays.asList(LEVEL3_EDITORS);
    }
}

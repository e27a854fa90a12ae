/*
 * Scores how complete a traveler's data is as a set of bits and compares that score with the level
 * each identification type requires. checkTravelerInfoLevel adds 1 for a Chinese name, 2 for a
 * valid sex plus a birthday, and 4 for surname, given name and nationality together.
 * checkInfoValid then requires every bit of the required level to be present. Required levels come
 * from rules added with setIdentificationRule, falling back to the type's own level.
 */
package com.qualerel.lib.serv.module.traveler.utils;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;

import java.util.HashMap;

/**
 * Description 常旅客信息校验器
 * <p>
 * 常旅客信息按照信息完整程度分级，级别的判断按照证件类型信息级别来判断
 * <p>
 * 证件类型对应的级别可由TravelerInfoChecker内设的一个map来动态配置，map的key为证件类型，value则是最低信息级别；在没有配置的情况下使用证件类型的默认级别
 */
public class TravelerInfoChecker {
    //常旅客信息量级别
    public static final int INFO_LEVEL_1 = 1;    //只包含姓名和手机号
    /**
     * The levels are bit masks: 3 is bits 1 and 2, and 6 is bits 2 and 4, so level 3 does not need
     * the Chinese-name bit.
     */
    public static final int INFO_LEVEL_2 = 3;    //只包含姓名、手机号、性别、生日
    public static final int INFO_LEVEL_3 = 6;    //包含详细信息，如：姓氏、名字、国籍等

    private boolean mNeedCheckMobile;

    /**
     * Per-type levels that override each type's default level; setting a type again replaces its
     * earlier rule.
     */
    private HashMap<IdentificationType, Integer> mExtraRules = new HashMap<IdentificationType, Integer>();

    /**
     * 添加证件校验的额外规则
     * @param identificationType
     * @param infoLevel 额外的级别
     */
    public void setIdentificationRule(IdentificationType identificationType, int infoLevel) {
        mExtraRules.put(identificationType, infoLevel);
    }

    /**
     * 是否有必要验证手机号
     * @param needCheckMobile
     */
    public void setNeedCheckMobile(boolean needCheckMobile) {
        mNeedCheckMobile = needCheckMobile;
    }


    /**
     * 验证证件信息是否有效，且信息完整度满足证件类型所需的级别
     * @param identification 证件号
     * @param level          信息完整度
     * @return
     */
    public boolean checkIdentificationInfo(IdentificationType identificationType, Identification identification, int level) {
        // True only when the type and the identification are present, the identification reports
        // itself valid, and the level covers the type's required bits.
        return identificationType != null && identification != null
                && identification.isValid()
                && checkInfoValid(level, getIdentificationInfoLevel(identificationType));
    }

    public boolean checkInfoValid(int inputLevel, int requiredLeve) {
        // Example: input 3 with required 6 gives 3 & 6 = 2, so false; input 7 with required 3
        // gives 3, so true. A required level of 0 always passes.
        return requiredLeve == (inputLevel & requiredLeve);
    }

    public int checkTravelerInfoLevel(Traveler traveler) {
        int level = 0;
        if (traveler != null) {
            // With mobile checking on, a missing mobile forces 0 whatever else is filled. Example:
            // a Chinese name, sex "1" and a birthday give 1 + 2 = 3.
            level = (mNeedCheckMobile && TextUtils.isEmpty(traveler.mobile)) ?
            0 : (checkMode1(traveler) + checkMode2(traveler) + checkMode3(traveler));
        }

        return level;
    }

    public int getIdentificationInfoLevel(IdentificationType identificationType) {
        // Null gives 0. A rule from the map takes precedence over the type's default level.
        return identificationType == null ? 0 : (mExtraRules.containsKey(identificationType) ? mExtraRules.get(identificationType) : identificationType.getInfoLevel());
    }

    private int checkMode1(Traveler traveler) {
        return (traveler != null && !isEmpty(traveler.chineseName)) ?
                1 : 0;
    }

    private int checkMode2(Traveler traveler) {
        return (traveler != null && isSexValid(traveler.sex) && !isEmpty(traveler.birthday)) ?
                2 : 0;
    }

    private int checkMode3(Traveler traveler) {
        return (traveler != null
                && !isEmpty(traveler.familyName)
                && !isEmpty(traveler.firstName)
                && !isEmpty(traveler.nationality)) ?
                4 : 0;
    }

    private boolean isSexValid(String sex) {
        // Only "0" and "1" count as a set sex.
        return !isEmpty(sex) && ("0".equals(sex) || "1".equals(sex));
    }

    private boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

}

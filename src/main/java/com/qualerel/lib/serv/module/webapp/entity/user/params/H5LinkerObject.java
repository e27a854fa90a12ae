package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.core.encode.json.IgnoreField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人实体类
 *
 */
public class H5LinkerObject implements Serializable, Cloneable {
    /**
     * <string>
     * 联系人编号
     * </string>
     */
    public String linkerId;

    /**
     * <string>
     * 名字, 如为成人，则为实际中文名
     * </string>
     */
    public String linkerName;

    /**
     * <string>
     * 英文名
     * </string>
     */
    public String englishName;

    /**
     * <string>
     * "联系人类型\n1－成人\n2－儿童(避免与机票那边的0､1 区分)"
     * </string>
     */
    public String type;

    /**
     * <string>
     * 国籍
     * </string>
     */
    public String nationality;

    /**
     * <string>
     * 哪个产品在使用
     * </string>
     */
    public String products;

    /**
     * <string>
     * 使用于哪个项目（主ID）
     * </string>
     */
    public String projectId;

    /**
     * <string>
     * 联系人性别 如 M 男 F 女
     * </string>
     */
    public String sex;
    /**
     * <string>
     * 联系人手机（该手机必须存在于账户内）－国内／国际 00886-0900888888
     * </string>
     */
    public String mobile;

    /**
     * <string>
     * 电子邮箱
     * </string>
     */
    public String email;
    /**
     * <string>
     * 出生日期
     * </string>
     */
    public String birthday;
    /**
     * <string>
     * 联系人座机
     * </string>
     */
    public String phone;

    /**
     * <string>
     * 服务圆顺卡号
     * </string>
     */
    public String comPassangerCard;

    /**
     * <string>
     * 服务圆顺姓名
     * </string>
     */
    public String comPassangerName;

    /**
     * <string>
     * 默认的证件类型 如 1-身份证、2-学生证、3-军官证、6-护照、7-港澳通行证、8-台胞证
     * </string>
     */
    public String defaultCertType;

    /**
     * <string>
     * 是否为默认此联系 1为默认 0为不是
     * </string>
     */
    public String isDefault;

    /**
     * <string>
     * 联系人开票信息 (开票人员实际姓名)
     * </string>
     */
    public String invoice;

    /**
     * <string>
     * 出行日期 格式 2010-08-10
     * </string>
     */
    public String useDateLast;

    /**
     * <string>
     * 用户描述 如 6个月,用于标示当前选择的联系人与主联系人关系
     * </string>
     */
    public String age;

    /**
     * <string>
     * 证件信息
     * </string>
     */
    public ArrayList<H5CretListObject> cretList = new ArrayList<H5CretListObject>();

    /**
     * <string>
     * 设置用来区别到底是婴儿还是双儿
     * </string>
     */
    public String isChild;

    /**
     * <string>
     * 针对家庭（省份证、驾驶证）
     * </string>
     */
    public String licenceTime;
    
    /**
     * 机票中是否为儿童，不参与JSON序列化
     */
    @IgnoreField
    public String isChildInFlight;

    /**
     * 司导线路使用的是选中证件在当前数组中的位置
     */
    public int usedIndex = 0;

    /**
     * 标记当前司导线路联系人是否可以用
     */
    public boolean useable = true;
    /**
     * 司导线路接机添加联系人时上送地址
     */
    public String takeAddress;

    /**
     * 司导线路送机添加联系人时上送地址
     */
    public String goOffAddress;

    /**
     * This is a shallow copy. The clone shares the same cretList instance, so editing a
     * certificate through one object shows in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * linkerId与isChild相同时视为同一联系人，并同步比较对象的usedIndex
     */
    @Override
    public boolean equals(Object obj) {
        // obj must be an H5LinkerObject, because the cast below is unchecked. When both linkerIds
        // are null, the objects are equal without comparing isChild. The same linkerId with a
        // different isChild is a different contact.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        H5LinkerObject other = (H5LinkerObject) obj;
        if (linkerId == null) {
            if (other.linkerId != null) {
                return false;
            }
        } else if (!linkerId.equals(other.linkerId)) {
            return false;
        } else if (linkerId.equals(other.linkerId)
                && (isChild == null ? (other.isChild != null) : (!isChild
                .equals(other.isChild))))
            return false;
        // A match has a side effect: this object takes other's usedIndex. With ArrayList.contains
        // or indexOf(x), x is the receiver, so x picks up the stored entry's usedIndex.
        usedIndex = other.usedIndex;
        return true;

    }

    /**
     * 整体比较
     *
     * @param obj
     * @return
     */
    public boolean compare(Object obj) {
        // This compares birthday, certificates, isChild, linkerName and sex. linkerId, mobile and
        // the other fields are ignored, and usedIndex is not touched. Certificate lists must hold
        // equal entries in the same order, with each entry matched by number and type.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        H5LinkerObject other = (H5LinkerObject) obj;
        if (birthday == null) {
            if (other.birthday != null)
                return false;
        } else if (!birthday.equals(other.birthday))
            return false;
        if (cretList == null) {
            if (other.cretList != null)
                return false;
        } else if (!cretList.equals(other.cretList))
            return false;
        if (isChild == null) {
            if (other.isChild != null)
                return false;
        } else if (!isChild.equals(other.isChild))
            return false;
        if (linkerName == null) {
            if (other.linkerName != null)
                return false;
        } else if (!linkerName.equals(other.linkerName))
            return false;
        if (sex == null) {
            if (other.sex != null)
                return false;
        } else if (!sex.equals(other.sex))
            return false;
        return true;
    }

}

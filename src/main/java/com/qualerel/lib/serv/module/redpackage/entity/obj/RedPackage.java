/*
 * Serializable data holder for one red-packet coupon entry, with public fields and value equality.
 * equals and hashCode both use the same ten fields: amount, lowestConsume and eight strings.
 * redPackageMark, activeDate, redPackageH5Url and ruleId are left out of both, so two entries that
 * differ only in those fields count as equal and hash alike. String fields are compared
 * null-safely, so two nulls match.
 */
package com.qualerel.lib.serv.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * 描述:   红包列表类
 */
public class RedPackage implements Serializable {

    /**
     * 优惠券编号
     */
    public String couponNo;
    //	行程酒店红包，标识属于哪一种红包
    public String redPackageMark;
    /**
     * 过期日期
     */
    public String activeDate;
    /**
     * 面值
     */
    public int amount;
    /**
     * 面值 - 描述
     */
    public String amountDesc;
    /**
     * 批次号
     */
    public String batchNo;
    /**
     * 批次名
     */
    public String batchName;
    /**
     * 红包标识
     */
    public String isZX;
    /**
     * 最低消费
     */
    public int lowestConsume;
    /**
     * 最低消费 - 描述
     */
    public String lowestConsumeDesc;
    /**
     * 红包h5地址
     */
    public String redPackageH5Url;
    /**
     * 使用日期
     */
    public String useDate;
    /**
     * 使用的产品
     */
    public String useProject;
    /**
     * hotdeal 规则Id
     */
    public String ruleId;

    public RedPackage() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain RedPackage, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RedPackage that = (RedPackage) o;

        // The int fields are checked first because they are cheap, and any mismatch returns false
        // before any string comparison runs.
        if (amount != that.amount) {
            return false;
        }
        if (lowestConsume != that.lowestConsume) {
            return false;
        }
        // Null-safe pattern used for every string field: if this side is null, the other side must
        // also be null; otherwise String.equals decides.
        if (amountDesc != null ? !amountDesc.equals(that.amountDesc) : that.amountDesc != null) {
            return false;
        }
        if (batchName != null ? !batchName.equals(that.batchName) : that.batchName != null) {
            return false;
        }
        if (batchNo != null ? !batchNo.equals(that.batchNo) : that.batchNo != null) {
            return false;
        }
        if (couponNo != null ? !couponNo.equals(that.couponNo) : that.couponNo != null) {
            return false;
        }
        if (isZX != null ? !isZX.equals(that.isZX) : that.isZX != null) {
            return false;
        }
        if (lowestConsumeDesc != null ? !lowestConsumeDesc.equals(that.lowestConsumeDesc) : that.lowestConsumeDesc != null) {
            return false;
        }
        if (useDate != null ? !useDate.equals(that.useDate) : that.useDate != null) {
            return false;
        }
        if (useProject != null ? !useProject.equals(that.useProject) : that.useProject != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier fold, with 0 for a null field. For example, an entry
        // whose strings are all null and whose amount and lowestConsume are 0 hashes to 0. Any
        // field added to equals must also be added here, or equal objects could hash differently.
        int result = couponNo != null ? couponNo.hashCode() : 0;
        result = 31 * result + (useProject != null ? useProject.hashCode() : 0);
        result = 31 * result + (useDate != null ? useDate.hashCode() : 0);
        // The int fields are added directly as their own hash, so amount 500 contributes 500 at
        // this step before the later multiplications.
        result = 31 * result + amount;
        result = 31 * result + lowestConsume;
        result = 31 * result + (isZX != null ? isZX.hashCode() : 0);
        result = 31 * result + (batchNo != null ? batchNo.hashCode() : 0);
        result = 31 * result + (batchName != null ? batchName.hashCode() : 0);
        result = 31 * result + (lowestConsumeDesc != null ? lowestConsumeDesc.hashCode() : 0);
        result = 31 * result + (amountDesc != null ? amountDesc.hashCode() : 0);
        return result;
    }

}

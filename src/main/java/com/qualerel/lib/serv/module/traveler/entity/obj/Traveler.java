/*
 * Holds one traveler's profile: names, type, sex, contact, identifiers, birthday, age and a list
 * of documents. createClone produces a copy whose document list can be edited without touching the
 * source.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class Traveler implements Serializable {

	public String chineseName;
	public String firstName;
	public String familyName;
	public String type;

	public String sex;
	public String projectTag;// 旅客对所选项目的标识属性
	public String mobile;
	public String nationality;
	public String linkerId;
	public String memberId;
	public String birthday;
	public String age;// 年龄

	public ArrayList<Identification> certList;


	/**
	 * Copies every string field by reference, which is enough because strings are immutable. It
	 * then builds a new certList with each Identification cloned. A null certList stays null, and
	 * a null element is cloned to null.
	 */
	public static Traveler createClone(Traveler baseObject) {
		if (baseObject == null) return null;

		Traveler clone = new Traveler();
		clone.birthday = baseObject.birthday;
		clone.age = baseObject.age;
		clone.firstName = baseObject.firstName;
		clone.familyName = baseObject.familyName;
		clone.linkerId = baseObject.linkerId;
		clone.chineseName = baseObject.chineseName;
		clone.mobile = baseObject.mobile;
		clone.nationality = baseObject.nationality;
		clone.sex = baseObject.sex;
		clone.type = baseObject.type;
		clone.projectTag = baseObject.projectTag;
		clone.memberId = baseObject.memberId;

		if (null != baseObject.certList) {
			clone.certList = new ArrayList<>();
			for (Identification baseCertification : baseObject.certList) {
				clone.certList.add(Identification.createClone(baseCertification));
			}
		}

		return clone;
	}
}

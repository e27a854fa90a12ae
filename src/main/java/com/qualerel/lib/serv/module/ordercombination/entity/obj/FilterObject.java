/*
 * Holds a display name, a project tag and an optional image resource id for one filter option;
 * toString returns the name.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.obj;

public class FilterObject {
	public String name = "";
	public String projectTag = "";
	public int imageSrc;

	public FilterObject(String name, String projectTag) {
		this.name = name;
		this.projectTag = projectTag;
	}

	public FilterObject(String name, String projectTag, int imageSrc) {
		this.name = name;
		this.projectTag = projectTag;
		this.imageSrc = imageSrc;
	}

	@Override
	public boolean equals(Object object) {
		if(object instanceof FilterObject){
			FilterObject filterObject = (FilterObject) object;
			// Only projectTag is compared, so filters with different names but the same tag are
			// equal.
			return filterObject.projectTag.equals(projectTag);
		}else{
			return false;
		}
	}

	@Override
	public String toString() {
		return name;
	}

}

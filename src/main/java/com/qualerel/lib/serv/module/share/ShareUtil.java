package com.qualerel.lib.serv.module.share;

import com.qualerel.lib.serv.global.entity.ShareInfoEntity;

import java.util.ArrayList;

public class ShareUtil {

	/**
	 * Returns the first entry whose themeId equals wcdId, or null for a null list or no match. An
	 * entry with a null themeId throws NullPointerException.
	 */
	public static ShareInfoEntity getShareInfoBythemeId(String wcdId,ArrayList<ShareInfoEntity> list){
		if(list == null){
			return null;
		}
		for(ShareInfoEntity s : list){
			if(s.themeId.equals(wcdId)){
				return s;
			}
		}
		return null;
	}

	/**
	 * Same lookup by parentId, with the same null behaviour.
	 */
	public static ShareInfoEntity getShareInfoByParentId(String wcdId,ArrayList<ShareInfoEntity> list){
		if(list == null){
			return null;
		}
		for(ShareInfoEntity s : list){
			if(s.parentId.equals(wcdId)){
				return s;
			}
		}
		return null;
	}

}

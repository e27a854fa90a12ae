/*
 * Keeps a most-recent-first search history as one comma-joined string in shared preferences under
 * nameKey. Adding moves an existing entry to the front rather than duplicating it, and drops the
 * oldest entry when the list grows past size. getSearchKeysArrays splits the same string back into
 * a list.
 */
package com.qualerel.lib.serv.utils;

import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class SearchUtils {

    /**
     * @param nameKey  保存于shareperference中的key
     * @param name
     * @param size    保存的最大数值
     */
    public static void addSearchKey2Shared(String nameKey,String name,int size){
        SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
        String nameTemp = shPrefUtils.getString(nameKey, "");
        // The first entry is stored alone, with no comma.
        if("".equals(nameTemp)){
            shPrefUtils.putString(nameKey, name);
            shPrefUtils.commitValue();
        }else{
            // Entries are split on commas, so a name that contains a comma comes back as several
            // entries.
            String[] names = nameTemp.split(",");
            LinkedList<String> list = new LinkedList<String>(Arrays.asList(names));
            //如果原本有，就将其放于第一位，移除原位置
            if(list.contains(name)){
                list.remove(name);
            }
            list.addFirst(name);
            // With "a,b,c" and size 3, adding "d" gives d,a,b,c and then drops c; adding "b"
            // instead just gives b,a,c.
            if(list.size() > size){
                list.removeLast();
            }
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(s+",");
            }
            sb.substring(0,sb.length()-1);
            shPrefUtils.putString(nameKey, sb.toString());
            shPrefUtils.commitValue();
        }
    }

    public static ArrayList<String> getSearchKeysArrays(String nameKey){
        ArrayList<String> strList = null;
        String strs = SharedPreferencesUtils.getInstance().getString(nameKey, "");
        // An empty or missing value gives an empty list, never null.
        if("".equals(strs)){
            strList = new ArrayList<String>();
        }else{
            String[] arrs = strs.split(",");
            strList = new ArrayList<String>();
            for (String s : arrs) {
                strList.add(s);
            }
        }
        return strList;
    }

}

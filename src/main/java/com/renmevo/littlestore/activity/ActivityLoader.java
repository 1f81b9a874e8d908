/*
 * Builds an LSActivity for a numeric activity type from a cache of subject ID lists that
 * replaceCache installs. Until replaceCache supplies an entry for a type, loadActivity returns
 * that activity with only its type set. Each cache value is a flat list of ID-string lists, read
 * in pairs (left, then right), one pair per journal.
 */
package com.renmevo.littlestore.activity;

import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 按活动类型从缓存的科目配置生成LSActivity
public class ActivityLoader {

    private HashMap cache = new HashMap();

    public ActivityLoader() {
    }

    /**
     * Returns null for a type of zero or less, or for one that matches no LSeActivityType index.
     */
    public LSActivity loadActivity(int ActivityType) {
        LSActivity activity = null;

        if (ActivityType > 0) {
            // 根据编号找到合适的枚举
            LSeActivityType fixActType = null;
            for (LSeActivityType t : LSeActivityType.values()) {
                if (t.getIndex() == ActivityType) {
                    fixActType = t;
                    break;
                }
            }

            if (fixActType != null) {
                activity = new LSActivity();
                activity.setType(fixActType);

                // 格式化key字符串
                String strKey = String.format("%d", ActivityType);

                // 读取cache中实际存在的部分。
                Object obj = cache.get(strKey);
                // The class must match exactly, so an ArrayList subclass stored under the key
                // counts as missing.
                if (obj != null && obj.getClass().equals(ArrayList.class)) {
                    ArrayList list = (ArrayList) obj;
                    // 偶数位为左侧科目编号列表，奇数位为右侧科目编号列表
                    if (list.size() % 2 != 0) {
                        // The activity comes back with only its type set; the journal count and
                        // the subject lists stay unset.
                        return activity;
                    }
                    // A list of four gives two journals: left subjects from entries 0 and 2, right
                    // subjects from entries 1 and 3.
                    activity.setJournalCount(list.size() / 2);

                    ArrayList leftSubjects = new ArrayList();
                    for (int idx = 0; idx < activity.getJournalCount(); idx++) {
                        ArrayList subjects = new ArrayList();
                        ArrayList<String> IDs = (ArrayList) list.get(idx * 2);
                        for (String strID : IDs) {
                            // Non-numeric text throws NumberFormatException, and IDs that find
                            // cannot resolve are dropped, so a journal's subject list may come out
                            // empty.
                            LSeSubjectType t = LSeSubjectType.find(Integer.parseInt(strID));
                            if (t != null) {
                                subjects.add(t);
                            }
                        }

                        leftSubjects.add(subjects);
                    }
                    activity.setLShouldSubjects(leftSubjects);

                    ArrayList rightSubjects = new ArrayList();
                    for (int idx = 0; idx < activity.getJournalCount(); idx++) {
                        ArrayList subjects = new ArrayList();
                        ArrayList<String> IDs = (ArrayList) list.get(idx * 2 + 1);
                        for (String strID : IDs) {
                            LSeSubjectType t = LSeSubjectType.find(Integer.parseInt(strID));
                            if (t != null) {
                                subjects.add(t);
                            }
                        }

                        rightSubjects.add(subjects);
                    }

                    activity.setRShouldSubjects(rightSubjects);
                }
            }
        }

        return activity;
    }

    /**
     * The cache is cleared first, so null empties it, and a null value in the map throws
     * NullPointerException after the clear.
     */
    public void replaceCache(HashMap map) {
        cache.clear();
        if (map == null) {
            return;
        }

        // 只保留值为ArrayList的项
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            if (ArrayList.class.equals(val.getClass())) {
                // Keys go through toString, so an Integer key 3 is stored as "3" and is found by
                // loadActivity(3).
                cache.put(entry.getKey().toString(), val);
            }
        }
    }
}

/*
 * Base for the business classes. The static fields hold the tips, input-limit and activity
 * configs, the SQLite queue and the current user, and every subclass shares them. The default
 * check, insert and update methods only clear lastError and return it as null, the value
 * subclasses return on success, and subclasses override them. Static date helpers build
 * month-based date lists that run up to the present moment. normalizeStructure sorts a record's
 * linked party into either the structure field or the member field by its apply type.
 */
package com.renmevo.littlestore.biz;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.activity.ActivityLoader;
import com.renmevo.littlestore.activity.InputLimitConfig;
import com.renmevo.littlestore.activity.IntValueConfig;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransactionExtend;
import com.renmevo.littlestore.cache.StructureCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * 业务基类：配置（提示信息、输入限制、活动科目）、数据库队列，以及各资料业务重载的增删改查模板
 * */
public class BaseBiz {

    public static IntValueConfig dbHelper;      // biztipsconfig：按模块和编号取提示信息
    public static InputLimitConfig settings;    // bizconstraint：输入长度限制
    public static ActivityLoader dataCache;     // bizactivityconfig：各活动的科目
    /**
     * One queue shared by every subclass; the DAO calls in this package take it as their database
     * argument.
     */
    public static SQLiteQueue database;
    public static String currentUser;

    /**
     * Message from this instance's last operation, with null for no error; BizManager caches
     * instances, so it stays until the next call resets it.
     */
    public String lastError;

    public String checkDelete(Integer id) {
        lastError = null;
        return lastError;
    }

    public String checkSave(Object data) {
        lastError = null;
        return lastError;
    }

    public String insert(Object data) {
        lastError = null;
        return lastError;
    }

    public String update(Object data) {
        lastError = null;
        return lastError;
    }

    public Object loadById(Integer id) {
        return null;
    }

    /**
     * The default keeps every item and returns the same list object.
     */
    public ArrayList filterItems(String keyword, ArrayList items) {
        return items;
    }

    /**
     * A null or empty keyword matches everything; otherwise null text never matches, else a
     * case-insensitive substring test, e.g. "Ab" matches "cAbin".
     */
    public boolean containsIgnoreCase(String keyword, String text) {
        if (keyword == null || keyword.length() == 0) {
            return true;
        }
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /*
     * 初始登记（期初）单据的日期：早于所有业务单据
     * */
    public static Date getDefaultDate() {
        // clear() first resets every field, so hour, minute, second and millisecond come out 0
        // instead of taking the current time.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1970, Calendar.JANUARY, 1);
        return c.getTime();
    }

    // 本月第一天零点
    public static Date getMonthStart() {
        // Keeps the current year and month in the default time zone and resets the rest to the
        // first day at midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    // 从date起每月同一天，直到今天（含date）
    public static ArrayList<Date> listMonthlyRecurrences(Date date) {
        ArrayList<Date> dates = new ArrayList<Date>();
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        // Each pass starts again from date and adds i months instead of stepping cumulatively, so
        // a clamped day does not stick: from Jan 31, i=1 gives Feb 28 or 29 and i=2 gives Mar 31.
        // A date later than now gives an empty list.
        for (int i = 0; ; i++) {
            c.setTime(date);
            c.add(Calendar.MONTH, i);
            if (c.getTime().after(now)) {
                break;
            }
            dates.add(c.getTime());
        }
        return dates;
    }

    // 最近一次已到期的每月同一天；date未到时为date本身
    public static Date getNextMonthlyDate(Date date) {
        ArrayList<Date> dates = listMonthlyRecurrences(date);
        // Example: date Mar 15 with today Jun 10 lists Mar 15, Apr 15, May 15 and returns May 15.
        return dates.size() > 0 ? dates.get(dates.size() - 1) : date;
    }

    // date之后各月的第一天零点，直到今天
    public static ArrayList<Date> listMonthStartsSince(Date date) {
        ArrayList<Date> dates = new ArrayList<Date>();
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The first step skips date's own month: date Mar 20 with today Jun 1 at noon gives Apr 1,
        // May 1 and Jun 1, because Jun 1 00:00 is not after now.
        c.add(Calendar.MONTH, 1);
        while (!c.getTime().after(now)) {
            dates.add(c.getTime());
            c.add(Calendar.MONTH, 1);
        }
        return dates;
    }

    // 单据影响到的日期列表（只有一个日期时）
    public static ArrayList keysForDate(Date date) {
        ArrayList keys = new ArrayList();
        keys.add(date);
        return keys;
    }

    // 关联单位按类型分到往来单位或储值会员
    protected void normalizeStructure(LSTransactionExtend obj) {
        if (obj != null) {
            int structureID = obj.getStructureID();
            // A structureID of 0 falls back to memberID; apply type 1 keeps the id as a structure,
            // 2 moves it to member, and any other type or an id the cache can't find clears both.
            if (structureID == 0) {
                structureID = obj.getMemberID();
            }
            LSStructure structure = StructureCache.getInstance().findStructure(structureID);
            if (structure != null)
                if (structure.getApplyType() == 1) {
                    obj.setStructureID(structureID);
                    obj.setMemberID(0);
                } else if (structure.getApplyType() == 2) {
                    obj.setStructureID(0);
                    obj.setMemberID(structureID);
                } else {
                    obj.setStructureID(0);
                    obj.setMemberID(0);
                }
            else {
                obj.setStructureID(0);
                obj.setMemberID(0);
            }
            // The present amount is zeroed on an LSDebitCreditTrans that is left with no member,
            // and is kept only when a member remains.
            if ((obj.getMemberID() != 0) || ((obj instanceof LSDebitCreditTrans) == false)) {
                return;
            }
            ((LSDebitCreditTrans)obj).setPresentAmount(0.0D);
        }
    }
}

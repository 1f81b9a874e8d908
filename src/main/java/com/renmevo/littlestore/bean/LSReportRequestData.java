/*
 * A set of report request items keyed by each item's key(), so requests with equal keys count
 * once. A change flag is raised by any real add, any remove, and every setDataSets or clear, and
 * only clearChangeStatus lowers it. Reads return fresh lists built from the map's values in
 * HashMap order.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LSReportRequestData {
    private HashMap _dict = new HashMap();
    private boolean _isChanged = false;

    /**
     *	增加新的报表请求项
     */
    public void add(LSReportRequestItem request) {
        // A duplicate key is ignored and the first item is kept. The flag rises only when
        // something is actually inserted. key() needs the item's type to be set.
        if (request != null
                && !_dict.containsKey(request.key())) {
            _dict.put(request.key(), request);
            _isChanged = true;
        }
    }

    /**
     * 清除需要生成的报表列表
     */
    public void clear() {
        setDataSets(null);
    }

    /**
     * 清除变化状态
     */
    public void clearChangeStatus() {
        _isChanged = false;
    }

    /**
     * 判断需要生成的报表是否存在
     */
    public boolean existRequest(LSReportRequestItem request) {
        // A null request reports true, as if it already existed.
        return request != null ? _dict.containsKey(request.key()) : true;
    }

    /**
     * 返回 [DataSets] 属性对应的 [ArrayList<LSReportRequestItem>] 对象
     */
    @SuppressWarnings("unchecked")
    public ArrayList getDataSets() {
        // A new list, so adding to or removing from it does not touch the set; the items
        // themselves are shared.
        return new ArrayList(_dict.values());
    }

    /**
     * 返回 [Maps] 组成的集合
     */
    public ArrayList getMapList() {
        ArrayList mapList = new ArrayList();

        LSReportRequestItem item;
        Iterator it = _dict.values().iterator();
        while (it.hasNext()) {
            item = (LSReportRequestItem)it.next();
            mapList.add(item.toMap());
        }

        return mapList;
    }

    /**
     * 判断报表请求数据是否变化
     */
    public boolean isChanged() {
        return _isChanged;
    }

    /**
     *	移除某一个指定唯一标识的生成报表请求项
     */
    public void remove(String key) {
        if (key != null && key.length() > 0) {
            if (_dict.containsKey(key)) {
                _dict.remove(key);
                _isChanged = true;
            }
        }
    }

    /**
     * 设置 [DataSets] 属性值。为一个 [ArrayList<LSReportRequestItem>] 集合
     */
    public void setDataSets(ArrayList dataSets) {
        _dict.clear();
        // Marked changed even when both the old set and the new list are empty; clear() relies on
        // this path.
        _isChanged = true;

        LSReportRequestItem requestItem;
        if (dataSets != null && dataSets.size() > 0) {
            Iterator it = dataSets.iterator();
            while (it.hasNext()) {
                // Going through add drops null entries and collapses duplicate keys to the first
                // one in list order. A non-item element throws ClassCastException.
                requestItem = (LSReportRequestItem) it.next();
                add(requestItem);
            }
        }
    }
}

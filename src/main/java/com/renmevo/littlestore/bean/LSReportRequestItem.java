/*
 * One report export request: report source type, store id, export format, start and end date
 * strings, a name and a sheet name. setRbt parses the start date into year, month and day, which
 * the title builders read. key() joins the identifying fields so LSReportRequestData can spot
 * equal requests. fromMap and toMap convert from and to a LinkedHashMap. The export format must be
 * set before setRbt, because setRbt checks it.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;

import java.util.LinkedHashMap;

public class LSReportRequestItem {
    private Integer exportFormatType;
    private String rbt;
    private String ret;
    private int structureId;
    private String rname;
    private int _d;
    private int _m;
    private int _y;
    private String sheetName;
    private LSeReportSource type;

    /**
     * Appends the report name chosen by type; some detail and summary types share one name, and a
     * null or unlisted type appends nothing.
     */
    private void _assignReportName(StringBuilder value) {
        if (type == LSeReportSource.kReportProfit) {
            value.append("损益表");
        } else if (type == LSeReportSource.kReportBalanceSheet) {
            value.append("资产负债表");
        } else if (type == LSeReportSource.kReportGoodsSell) {
            value.append("商品销售明细表");
        } else if (type == LSeReportSource.kReportIncome) {
            value.append("收入明细表");
        } else if (type == LSeReportSource.kReportFee) {
            value.append("费用明细表");
        } else if (type == LSeReportSource.kReportGoodsStock) {
            value.append("商品库存统计表");
        } else if (type == LSeReportSource.kReportDebitCredit) {
            value.append("应收应付统计表");
        } else if (type == LSeReportSource.kReportDebitCreditDetails) {
            value.append("应收应付统计表");
        } else if (type == LSeReportSource.kReportGoodsSellByCustomer) {
            value.append("客户销售统计表");
        } else if (type == LSeReportSource.kReportGoodsSellWithCustomer) {
            value.append("客户销售统计表");
        } else if (type == LSeReportSource.kReportStoredValueMember) {
            value.append("储值统计表");
        } else if (type == LSeReportSource.kReportStoredValueMemberDetails) {
            value.append("储值统计表");
        }
    }

    /**
     * 日
     */
    public int day() {
        // Day of the last start date parsed by setRbt.
        return _d;
    }

    /**
     * 从 Map 对象转换
     * @param inMap LinkedHashMap:指定的 Map 对象
     */
    public void fromMap(LinkedHashMap inMap) {
        // Each key is optional. Numbers are accepted as Double (truncated with intValue, so 2.9
        // becomes 2) or as Integer, and other classes are skipped. Strings must be exactly String.
        // A present key with a null value throws NullPointerException from getClass().
        // exportFormatType is read before rbt, so setRbt sees the new format.
        try {
            if (inMap.containsKey("type")) {
                if (Double.class.equals(inMap.get("type").getClass())) {
                    type = LSeReportSource.find(((Double)inMap.get("type")).intValue());
                } else if (Integer.class.equals(inMap.get("type").getClass())) {
                    type = LSeReportSource.find((Integer)inMap.get("type"));
                }
            }

            if (inMap.containsKey("exportFormatType")) {
                if (Double.class.equals(inMap.get("exportFormatType").getClass())) {
                    exportFormatType = ((Double)inMap.get("exportFormatType")).intValue();
                } else if (Integer.class.equals(inMap.get("exportFormatType").getClass())) {
                    exportFormatType = (Integer)inMap.get("exportFormatType");
                }
            }

            if (inMap.containsKey("rname")) {
                if (String.class.equals(inMap.get("rname").getClass()))
                    rname = (String)inMap.get("rname");
            }

            if (inMap.containsKey("rbt")) {
                if (String.class.equals(inMap.get("rbt").getClass()))
                    setRbt((String)inMap.get("rbt"));
            }

            if (inMap.containsKey("ret")) {
                if (String.class.equals(inMap.get("ret").getClass()))
                    setRet((String)inMap.get("ret"));
            }

            if (inMap.containsKey("structureId")) {
                if (Double.class.equals(inMap.get("structureId").getClass())) {
                    structureId = ((Double)inMap.get("structureId")).intValue();
                } else if (Integer.class.equals(inMap.get("structureId").getClass())) {
                    structureId = (Integer) inMap.get("structureId");
                }
            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 导出格式类型 - NReportExportTitleFmt
     */
    public Integer getExportFormatType() {
        return exportFormatType;
    }

    /**
     * 开始日期
     */
    public String getRbt() {
        return rbt;
    }

    /**
     * 结束日期
     */
    public String getRet() {
        return ret;
    }

    /**
     * 报表标题
     */
    public String getRname() {
        return rname;
    }

    /**
     * Excel Sheet名称
     */
    public String getSheetName() {
        return sheetName;
    }

    /**
     * 门店ID
     */
    public int getStructureId() {
        return structureId;
    }

    /**
     * 生成报表 - ReportSource
     */
    public LSeReportSource getType() {
        return type;
    }

    /**
     * 报表唯一标识。用于 diff 报表请求是否相同的标识
     */
    public String key() {
        // Example: type index 2, structureId 5, format 1, rbt "2012-07-01" and ret "2012-07-31"
        // give "2_5_12012-07-012012-07-31". A null format prints as "null", and a null type
        // throws.
        StringBuilder key = new StringBuilder();

        key.append(String.format("%d_%d_%d", type.getIndex(), structureId , exportFormatType));

        if (rbt != null)
            key.append(rbt);

        if (ret != null)
            key.append(ret);

        return key.toString();
    }

    /**
     * 月
     */
    public int month() {
        // 0 when no start date is parsed or the format is the defined-range type.
        return _m;
    }

    /**
     * 设置日期。如果 isRbt 为 true,则设置 rbt 值;否则设置 ret 值
     */
    public void setDate(java.util.Date date, boolean isRbt) {
        //yyyy-MM-dd
        String value = null;
        if (date != null) {
            // The resulting text is passed to setRbt or setRet. A null date clears that field, and
            // for the start date also zeroes year and month.
            value = DateFormatter.getInstance().formatDate(date);
        }

        if (isRbt) {
            setRbt(value);
        } else {
            setRet(value);
        }
    }

    /**
     * 导出格式类型 - NReportExportTitleFmt
     */
    public void setExportFormatType(Integer exportFormatType) {
        this.exportFormatType = exportFormatType;
    }

    /**
     * 开始日期
     */
    public void setRbt(String rbt) {
        //yyyy-MM-dd
        _m = 0;
        // Year, month and the stored start date are cleared first, so a value that fails to parse
        // leaves rbt null while the exception propagates.
        _y = 0;
        this.rbt = null;

        if (rbt != null) {
            try {
                // Fixed positions assume yyyy-MM-dd: "2012-07-15" gives year 2012, month 7, day
                // 15. A shorter string throws StringIndexOutOfBoundsException, and non-digits
                // throw NumberFormatException.
                _y = Integer.parseInt(rbt.substring(0, 4));
                _m = Integer.parseInt(rbt.substring(5, 7));
                _d = Integer.parseInt(rbt.substring(8, 10));

                // Stored only after all three parts parse.
                this.rbt = rbt;

                if (exportFormatType == NReportExportTitleFmt.kReportTitleDefined) {
                    // For the defined-range format the month is zeroed after parsing, so month()
                    // reads 0.
                    _m=0;
                }

            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * 结束日期
     */
    public void setRet(String ret) {
        // Stored as given, without parsing, and year, month and day are not changed.
        this.ret = ret;
    }

    /**
     * 报表标题
     */
    public void setRname(String rname) {
        this.rname = rname;
    }

    /**
     * Excel Sheet名称
     */
    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    /**
     * 门店ID
     */
    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    /**
     * 生成报表 - ReportSource
     */
    public void setType(LSeReportSource type) {
        this.type = type;
    }

    /**
     * Excel Sheet的表格标题，根据导出格式类型进行区别设置
     */
    public String sheetTitle() {
        // Traced for the profit type with rname "A": the year format gives "损益表(2012 A)", the
        // month format gives "损益表(2012.7 A)", and the defined format with 2012-07-01 to 2012-07-31
        // gives "损益表(2012.07.01-2012.07.31 A)". Any other format gives "损益表( A)".
        StringBuilder titleValue = new StringBuilder();

        //1.报表标题
        _assignReportName(titleValue);


        //2.起始时间标题
        titleValue.append("(");

        if (exportFormatType == NReportExportTitleFmt.kReportTitleYear) {
            titleValue.append(String.format("%d", year()));
        } else if (exportFormatType == NReportExportTitleFmt.kReportTitleMonth) {
            titleValue.append(String.format("%d.%d", year(), month()));
        } else if (exportFormatType == NReportExportTitleFmt.kReportTitleDefined) {
            //rbt,ret
            StringBuilder sbTitle = new StringBuilder();
            // yyyy-MM-dd
            sbTitle.append(rbt);
            // Replaces the two dashes of yyyy-MM-dd with dots. rbt and ret must both be set in
            // that form, because a null appends "null" and the replace at index 7 then throws.
            sbTitle.replace(4, 5, ".");
            sbTitle.replace(7, 8, ".");

            String sTitleFront = sbTitle.toString();
            sbTitle.delete(0, sbTitle.length());
            sbTitle.append(ret);
            sbTitle.replace(4, 5, ".");
            sbTitle.replace(7, 8, ".");
            String sTitleBack = sbTitle.toString();


            // Equal start and end dates show one date, e.g. "2012.07.01", instead of a range.
            if (sTitleFront.compareTo(sTitleBack) == 0) {
                titleValue.append(sTitleFront);
            } else {
                titleValue.append(String.format("%s-%s", sTitleFront, sTitleBack));
            }

        }

        //3.公司名称标题
        if (rname != null && rname.length() > 0) {
            titleValue.append(String.format(" %s", rname));
        }

        titleValue.append(")");

        return titleValue.toString();
    }

    /**
     * Excel Sheet的副标题,格式类似为: 2012年7月    单位:元
     */
    public String subTitle() {
        // Examples: the month format gives "2012年7月    单位:元", and the defined format turns
        // 2012-07-01 to 2012-07-31 into "2012年07月01日-2012年07月31日    单位:元". Any other format
        // returns an empty string.
        StringBuilder titleValue = new StringBuilder();

        if (exportFormatType == NReportExportTitleFmt.kReportTitleYear) {
            titleValue.append(String.format("%d年    单位:元", year()));
        } else if (exportFormatType == NReportExportTitleFmt.kReportTitleMonth) {
            titleValue.append(String.format("%d年%d月    单位:元", year(), month()));
        } else if (exportFormatType == NReportExportTitleFmt.kReportTitleDefined) {
            //rbt,ret
            StringBuilder sbTitle = new StringBuilder();
            // yyyy-MM-dd
            sbTitle.append(rbt);
            // The dashes become 年 and 月, and 日 is added by the format string below; the same
            // yyyy-MM-dd rule holds for rbt and ret.
            sbTitle.replace(4, 5, "年");
            sbTitle.replace(7, 8, "月");
            String sTitleFront = sbTitle.toString();
            sbTitle.delete(0, sbTitle.length());
            sbTitle.append(ret);
            sbTitle.replace(4, 5, "年");
            sbTitle.replace(7, 8, "月");
            String sTitleBack = sbTitle.toString();


            if (sTitleFront.compareTo(sTitleBack) == 0) {
                titleValue.append(String.format("%s日    单位:元", sTitleFront));
            } else {
                titleValue.append(String.format("%s日-%s日    单位:元", sTitleFront, sTitleBack));
            }
        }

        return titleValue.toString();
    }

    /**
     * 报表标题
     */
    public String title() {
        // Example: the profit type with rname "A" gives "损益表(A)"; with no rname, only the report
        // name is returned.
        StringBuilder titleValue = new StringBuilder();

        _assignReportName(titleValue);

        //公司名称
        if (rname != null && rname.length() > 0) {
            titleValue.append(String.format("(%s)", rname));
        }

        return titleValue.toString();
    }

    /**
     * 转换成 Map 对象
     * @return LinkedHashMap
     */
    public LinkedHashMap toMap() {
        // Null strings are written as "", while a null exportFormatType is stored as null and a
        // null type throws. sheetName is not written, and fromMap does not read it.
        LinkedHashMap outMap = new LinkedHashMap();

        outMap.put("type", type.getIndex());
        outMap.put("exportFormatType", exportFormatType);
        outMap.put("rbt", rbt == null ? "" : rbt);
        outMap.put("ret", ret == null ? "" : ret);
        outMap.put("structureId", structureId);
        outMap.put("rname", rname == null ? "" : rname);

        return outMap;
    }

    /**
     * 年
     */
    public int year() {
        // Year of the last start date parsed by setRbt, or 0 when none is set.
        return _y;
    }

}

package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.biz.BaseBiz;

/*
 * 统计报表业务：TransactionReport 的基类
 * */
public class StatReportBiz extends BaseBiz {
}

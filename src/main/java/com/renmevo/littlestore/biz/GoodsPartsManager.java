package com.renmevo.littlestore.biz;

/*
 * 商品组装拆卸（配件）Biz
 * */
public class GoodsPartsManager extends BaseBiz {
}

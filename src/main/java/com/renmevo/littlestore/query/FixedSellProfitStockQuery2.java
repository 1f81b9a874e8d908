package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedSellProfitStockQuery2 extends o {
    final Database context;
    final Date startDate, endDate;

    FixedSellProfitStockQuery2(Database context, Date startDate, Date endDate){
        super();
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object a(g db) throws SQLiteException{
        return runQuery(db);
    }

    protected ArrayList<LSFixedTrans> runQuery(g db) throws SQLiteException {
        ArrayList<LSFixedTrans> result = new ArrayList<LSFixedTrans>();

        ArrayList<String> sqlList = new ArrayList<String>();
        sqlList.add(BaseDao.SqlLookup.find(context.sql, "listFixedSellProfitStockBetween"));

        ArrayList<ArrayList<Object>> paramList = new ArrayList<ArrayList<Object>>();
        ArrayList<Object> params = new ArrayList<Object>();

        params.add(DateFormatter.getInstance().parseDateTime(this.startDate));
        params.add(DateFormatter.getInstance().parseDateTime(this.endDate));
        paramList.add(params);

        for(int sqlIndex=0; sqlIndex < sqlList.size(); sqlIndex++){
            w stm = db.b(sqlList.get(sqlIndex));
            try{
                // bind each parameter by its boxed type, 1-based
                ArrayList<Object> theParams = paramList.get(sqlIndex);
                if(theParams.size() > 0){
                    for(int pi=0; pi < theParams.size(); pi++){
                        Object o = theParams.get(pi);
                        if(o.getClass().equals(Integer.class)){
                            stm.a(pi+1, (Integer)o);
                        }
                        else if(o.getClass().equals(Long.class)){
                            stm.a(pi+1, (Long)o);
                        }
                        else if(o.getClass().equals(Double.class)){
                            stm.a(pi+1, (Double)o);
                        }
                        else if(o.getClass().equals(String.class)){
                            stm.a(pi + 1, (String)o);
                        }
                    }
                }

                // lower-cased column name -> column index, filled on the first row
                HashMap<String, Integer> columns = new HashMap<String, Integer>();
                while(stm.c()) {
                    if(columns.size() == 0){
                        for (int c = 0; c < stm.f(); c++){
                            columns.put(stm.g(c).toLowerCase(), c);
                        }
                    }

                    LSFixedTrans item = new LSFixedTrans();

                    if(!stm.f(columns.get("assetsid"))) item.setAssetsID(stm.c(columns.get("assetsid")));
                    if(!stm.f(columns.get("batchid"))) item.setBatchID(stm.c(columns.get("batchid")));
                    if(!stm.f(columns.get("stockdate"))) {
                        Date d = DateFormatter.getInstance().parseDateTime(stm.b(columns.get("stockdate")));
                        if (d != null) {
                            item.setStockDate(d);
                        }
                    }
                    if(!stm.f(columns.get("transid"))) item.setID(stm.c(columns.get("transid")));
                    if(!stm.f(columns.get("quantity"))) item.setQuantity(stm.d(columns.get("quantity")));
                    if(!stm.f(columns.get("price"))) item.setPrice(stm.d(columns.get("price")));
                    if(!stm.f(columns.get("stockcount"))) item.setStockCount(stm.d(columns.get("stockcount")));
                    if(!stm.f(columns.get("batchmonths"))) item.setBatchMonths(stm.c(columns.get("batchmonths")));
                    if(!stm.f(columns.get("batchamount"))) item.setBatchAmount(stm.d(columns.get("batchamount")));
                    if(!stm.f(columns.get("amount"))) item.setAmount(stm.d(columns.get("amount")));
                    if(!stm.f(columns.get("subjectid"))) item.setActivityID(stm.c(columns.get("subjectid")));

                    if(item.getID() > 0){
                        result.add(item);
                    }
                }
            }
            catch (Exception e){
                result.clear();
                break;
            }
            finally {
                stm.b();
            }
        }


        return result;
    }
}

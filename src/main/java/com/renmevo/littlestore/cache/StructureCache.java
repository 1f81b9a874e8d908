/*
 * Holds structure records read from the database in items and finds one by ID or by name within an
 * apply type. Both lookups refresh the found record's shipping address list from the database
 * before returning it, so callers always see current addresses while the record itself stays the
 * cached object. items is empty until reload runs.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.ShippingAddressDao;
import com.renmevo.littlestore.query.StructureDao;

import java.util.ArrayList;

public class StructureCache extends BaseCache {

	private static StructureCache instance;
	public static StructureCache getInstance()
	{
		if( instance==null )
			instance=new StructureCache();
		return instance;
	}

	/**
	 * The scan stops at the first object of exactly class LSStructure with a matching ID; null is
	 * returned when none matches.
	 */
	public LSStructure findStructure(int id) {
		LSStructure customer = null;
		for (Object object : items) {
			if (LSStructure.class.equals(object.getClass())) {
				LSStructure item = (LSStructure)object;
				if (item.getID()==id) {
					customer = item;
					break;
				}
			}
		}
		if (customer!=null) {
			// Clearing before refilling keeps repeated lookups from duplicating addresses; the
			// list ends empty when the database returns none.
			customer.getShippingAddressList().clear();
			ArrayList arr = ShippingAddressDao.getInstance().getAddressesByCustomer(customer.getID(),
					BaseBiz.database);
			if (arr!=null && arr.size()>0) {
				for (Object object : arr) {
					if (object instanceof LSShippingAddress)
						customer.getShippingAddressList().add((LSShippingAddress)object);
				}
			}
		}
		return customer;
	}

    /**
     * Both the apply type and the exact, case-sensitive name must match, and a null or empty name
     * skips the scan so the result is null.
     */
    public LSStructure findStructureByNameAndType(String name, int applyType) {
    	LSStructure customer = null;
        if (name!=null && name.length()>0)
        {
            for (Object object : items) {
                if (LSStructure.class.equals(object.getClass())) {
                    LSStructure item = (LSStructure)object;
                    if (item.getApplyType()==applyType) {
                        if (item.getName().equals(name))
                        {
                        	customer = item;
                        	break;
                        }
                    }
                }
            }
        }
		// Same refresh as in findStructure: the found record's addresses are cleared and reloaded
		// for its ID on every call.
		if (customer!=null) {
			customer.getShippingAddressList().clear();
			ArrayList arr = ShippingAddressDao.getInstance().getAddressesByCustomer(customer.getID(),
					BaseBiz.database);
			if (arr!=null && arr.size()>0) {
				for (Object object : arr) {
					if (object instanceof LSShippingAddress)
						customer.getShippingAddressList().add((LSShippingAddress)object);
				}
			}
		}
		return customer;
    }

	@Override
	public void reload() {
		items.clear();
		items.addAll(StructureDao.getInstance().query(BaseBiz.database));
	}
}

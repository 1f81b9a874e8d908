/*
 * Reuses the contact-import list for stored-value members. It marks contacts as loaded, loads
 * every existing member into groupedStructures, then returns the queried contacts grouped by first
 * letter, with apply type 2.
 */
package com.renmevo.littlestore.ui.member;

import com.renmevo.littlestore.ui.structure.LSContactImportStructureListFragment;

import java.util.ArrayList;

public class LSContactImportMemberListFragment extends LSContactImportStructureListFragment {

    @Override
    protected ArrayList getDataList(){
        this.contactsLoaded = true;
        groupedStructures = bizApp.getStructureBiz().listMembers("");
        return groupByFirstLetter(queryContacts());
    }

    @Override
    public int getApplyType(){
        return 2;
    }

    @Override
    public String getNavBarTitle(){
        return "通讯录导入储值会员";
    }
}

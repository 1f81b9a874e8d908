/*
 * Wraps the fixed-asset list adapter for the choice-list fragment. It turns the inherited
 * selectable flag on after the parent constructor has set it off.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;

import java.util.ArrayList;

class FixedAssetChoiceListAdapter extends FixedAssetListAdapter {
    final LSFixedAssetChoiceListFragment fragment;

    FixedAssetChoiceListAdapter(LSFixedAssetChoiceListFragment fragment, Context context, ArrayList data) {
        super(context, data);
        // The owning choice-list fragment is kept here. Nothing in this class reads it back.
        this.fragment = fragment;
        this.selectable = true;
    }

}

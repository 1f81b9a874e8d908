/*
 * Gives a wheel widget its item count from the items list, while every item's text is empty and
 * building each item view is left to the parent text adapter.
 */
package com.velmefen.common.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter  
{
  protected ArrayList items;

  @Override
  public int getItemsCount()
  {
    return items.size();
  }

  @Override
  protected CharSequence getItemText(int index)
  {
    // Returns the empty string for every index, so any label the base adapter draws is blank.
    return "";
  }

  @Override
  public View getItem(int index, View convertView, ViewGroup parent)
  {
    return super.getItem(index, convertView, parent);
  }

}

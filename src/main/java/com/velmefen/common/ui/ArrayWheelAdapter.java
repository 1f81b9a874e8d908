package com.velmefen.common.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kankan.wheel.widget.a.b;

public class ArrayWheelAdapter extends b  
{
  protected ArrayList items;

  @Override
  public int a()
  {
    return items.size();
  }

  @Override
  protected CharSequence a(int index)
  {
    return "";
  }

  @Override
  public View a(int index, View convertView, ViewGroup parent)
  {
    return super.a(index, convertView, parent);
  }

}

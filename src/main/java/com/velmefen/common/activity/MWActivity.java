package com.velmefen.common.activity;

/**
 * 一般Activity
 *
 */
public class MWActivity extends MWBaseActivity {

}

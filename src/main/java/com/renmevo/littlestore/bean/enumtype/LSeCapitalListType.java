/*
 * Three capital-list kinds with no name or code of their own, told apart only by constant identity
 * and ordinal.
 */
package com.renmevo.littlestore.bean.enumtype;

public enum LSeCapitalListType {

	kCapListDividend,

	kCapListChange,

	kCapListReg,

}

/*
 * Maps an XML resource name to its generated integer resource ID.
 */
package com.renmevo.littlestore;

public final class R$xml {
    public static final int ls_key_board = 2131034112;
}

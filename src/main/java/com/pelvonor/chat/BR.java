/*
 * Assigns fixed integer ids 0 through 8 to binding variable names, and InnerBrLookup in
 * DataBinderMapperImpl maps the same numbers back to these names.
 */
package com.pelvonor.chat;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int bean = 2;

  public static final int cardAdapter = 3;

  public static final int girlAdapter = 4;

  public static final int isBoy = 5;

  public static final int nearBeanModel = 6;

  public static final int nearCard = 7;

  public static final int viewModel = 8;
}

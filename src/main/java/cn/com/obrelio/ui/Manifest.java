/*
 * Holds one permission name string as a compile-time constant.
 */
package cn.com.obrelio.ui;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.com.obrelio.ui.permission.JPUSH_MESSAGE";
  }
}

/*
 * Declares the app's custom push-message permission name as a constant, scoped under the app
 * package.
 */
package com.branotor.driver;

public final class Manifest {
  public static final class permission {
    /**
     * jpush sdk 自定义权限
     */
    public static final String JPUSH_MESSAGE="com.branotor.driver.permission.JPUSH_MESSAGE";
  }
}

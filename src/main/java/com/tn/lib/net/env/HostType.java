/*
 * Host environment choices; all() returns the three values in declaration order.
 */
package com.tn.lib.net.env;

/**
 * Desc 域名切换类型
 */
public enum HostType {
  UNKNOW,
  TEST,
  RELEASE
  ;


  public static HostType[] all(){
    return new HostType[]{UNKNOW,TEST,RELEASE};
  }
}

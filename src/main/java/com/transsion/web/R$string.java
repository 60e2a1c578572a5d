package com.transsion.web;

/**
 * String ids for this module, set once in the static block. The class cannot be instantiated.
 */
public final class R$string {
  public static int copy_link;
  
  public static int str_num_videos;
  
  public static int telegram;
  
  public static int web_app_not_exist;
  
  public static int web_copied;
  
  public static int whare_detault_title;
  
  public static int whatsapp;
  
  static {
    str_num_videos = 2131821609;
    copy_link = 2131820713;
    telegram = 2131821666;
    web_app_not_exist = 2131821748;
    web_copied = 2131821749;
    whare_detault_title = 2131821751;
    whatsapp = 2131821752;
  }
  
  private R$string() {}
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The login module's table, as arouter-compiler writes it for the @Route classes under galviza.login. */
public class ARouter$$Root$$Login implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("loginapi", ARouter$$Group$$loginapi.class);
  }
}

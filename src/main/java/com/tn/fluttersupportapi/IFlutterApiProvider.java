/*
 * A provider contract, found through ARouter, for opening a page by URL with a map of parameters.
 */
package com.tn.fluttersupportapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IFlutterApiProvider extends IProvider {
    void openPage(Context context, String pageUrl, Map<String, Object> params);
}

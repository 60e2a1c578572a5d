/*
 * Builds string maps that describe ad events: clicks, displays, show time and page triggers. Each
 * map is logged through AdLogger and passed to LogViewWriter under the event name "ad_link".
 * Click, display and trigger first check AdSceneConfig.isAdEnabled; when it is false they only log
 * the map. reportShowTime reports without that check. Null ids and names become empty strings,
 * both in the map and in the key passed to the writer.
 */
package com.transsion.wrapperad;

import com.transsion.baselib.report.LogViewWriter;
import com.transsion.wrapperad.middle.AdSceneConfig;
import com.transsion.wrapperad.util.AdLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdReporter {
    /**
     * Single shared instance; the class keeps no other state, so all reporting goes through
     * INSTANCE.
     */
    public static final AdReporter INSTANCE = new AdReporter();

    public final String getTagName() {
        return AdReporter.class.getSimpleName();
    }

    public final void reportClick(String sceneId, String planId, int adSource, String adId) {
        // LinkedHashMap keeps insertion order, so the logged map shows adSource, action, ad_id,
        // ad_plan_id and scene_id in that order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("adSource", String.valueOf(adSource));
        map.put("action", "click");
        map.put("ad_id", adId == null ? "" : adId);
        map.put("ad_plan_id", planId == null ? "" : planId);
        map.put("scene_id", sceneId == null ? "" : sceneId);
        if (!AdSceneConfig.INSTANCE.isAdEnabled()) {
            AdLogger.INSTANCE.error(getTagName() + " --> click --> 广告数据上报链路已关闭，不上报 -- scene"
                    + "Id = " + sceneId + " -- map = " + map);
        } else {
            AdLogger.INSTANCE.error(getTagName() + " --> click --> sceneId = "
                    + sceneId + " -- 广告点击 -- map = " + map);
            LogViewWriter.INSTANCE.reportClick(sceneId == null ? "" : sceneId, "ad_link", map);
        }
    }

    /**
     * adSource is fixed to "2023" instead of coming from a parameter. showTime goes to
     * reportUseTime as its own argument and is not placed in the map.
     */
    public final void reportShowTime(String sceneId, String planId, long showTime, String adId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("adSource", "2023");
        map.put("action", "show_time");
        map.put("ad_id", adId == null ? "" : adId);
        map.put("ad_plan_id", planId == null ? "" : planId);
        map.put("scene_id", sceneId == null ? "" : sceneId);
        // There is no isAdEnabled check here, so the duration is logged and reported even when the
        // config is off.
        AdLogger.INSTANCE.error(getTagName() + " --> adShowTime() --> sceneId = "
                + sceneId + " -- 广告平均单次展现时长 -- map = " + map);
        LogViewWriter.INSTANCE.reportUseTime(sceneId == null ? "" : sceneId, "ad_link", showTime, map);
    }

    public final void reportDisplay(String sceneId, String planId, int adSource, String adId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("adSource", String.valueOf(adSource));
        map.put("action", "display");
        map.put("ad_id", adId == null ? "" : adId);
        map.put("ad_plan_id", planId == null ? "" : planId);
        map.put("scene_id", sceneId == null ? "" : sceneId);
        if (!AdSceneConfig.INSTANCE.isAdEnabled()) {
            AdLogger.INSTANCE.error(getTagName() + " --> display --> 广告数据上报链路已关闭，不上报 -- sceneId ="
                    + " " + sceneId + " -- map = " + map);
        } else {
            AdLogger.INSTANCE.debug(getTagName() + " --> display --> sceneId = "
                    + sceneId + " -- 广告展示 -- map = " + map);
            LogViewWriter.INSTANCE.reportShow(sceneId == null ? "" : sceneId, "ad_link", map);
        }
    }

    /**
     * pageName becomes the key passed to reportShow, so a trigger is recorded as a show event
     * keyed by page instead of by scene. Its map carries only action and pageName.
     */
    public final void reportTrigger(String pageName) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("action", "trigger");
        map.put("pageName", pageName == null ? "" : pageName);
        if (!AdSceneConfig.INSTANCE.isAdEnabled()) {
            AdLogger.INSTANCE.error(getTagName() + " --> trigger --> 广告数据上报链路已关闭，不上报"
                    + " -- pageName = " + pageName + " -- 业务触发 -- map = " + map);
        } else {
            AdLogger.INSTANCE.debug(getTagName() + " --> trigger --> pageName = "
                    + pageName + " -- 业务触发 -- map = " + map);
            LogViewWriter.INSTANCE.reportShow(pageName == null ? "" : pageName, "ad_link", map);
        }
    }
}

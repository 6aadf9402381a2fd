package com.gallenor.base.utils;

/**
 * The ids under which the server's guide tips are listed, by the tag a page asks for
 * (GuideTipUtil.getTipContent("tip_kline_index") ...). A tag without an id of its own is its id.
 */
public class TipTagID {

    public static String getId(String tipTag) {
        return tipTag == null ? "" : tipTag;
    }
}

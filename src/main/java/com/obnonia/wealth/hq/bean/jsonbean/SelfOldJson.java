package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The old self-selected format (SP "selfcode", JSON), migrated once into self_list.
 */
public class SelfOldJson {
    public List<SelfOldBean> selfCodeList = new ArrayList<>();
}

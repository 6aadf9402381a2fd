package com.gallenor.base.router.hqimpl;

import java.io.Serializable;

/** An option T-menu (T型报价) entry; it travels in an Intent to the T-quote page. */
public class TypeTmenu implements Serializable {
}

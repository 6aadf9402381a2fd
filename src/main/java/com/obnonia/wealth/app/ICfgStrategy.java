package com.obnonia.wealth.app;

/**
 * Names the product and quote config files (assets) for a broker code.
 */
public interface ICfgStrategy {

    String getProductCfgName();

    String getHqCfgName();
}

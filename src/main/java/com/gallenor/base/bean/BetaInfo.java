/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.gallenor.base.bean;

public class BetaInfo {
}

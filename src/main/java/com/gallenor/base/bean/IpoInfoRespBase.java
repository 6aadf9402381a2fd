package com.gallenor.base.bean;

/** The IPO info service's answer (JSON): responsecode 1 is success, chinax the number of new issues today. */
public class IpoInfoRespBase {
    public int responsecode;
    public int chinax;
}

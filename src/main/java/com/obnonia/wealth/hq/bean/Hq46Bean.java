/*
 * Plain holder for three separate characters and a text string.
 */
package com.obnonia.wealth.hq.bean;

public class Hq46Bean {
    public char firstChar;
    public char secondChar;
    public char thirdChar;
    public String text;
}

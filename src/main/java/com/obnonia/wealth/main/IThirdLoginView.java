package com.obnonia.wealth.main;

/**
 * A login screen that can host the third-party (social) login fragment.
 */
public interface IThirdLoginView {

    boolean isThirdLoginSupported();
}

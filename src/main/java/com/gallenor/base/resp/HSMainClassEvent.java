/*
 * Event carrying a list of main-class strings; the constructor stores and the getter returns the
 * same list reference.
 */
package com.gallenor.base.resp;

import java.util.List;

public class HSMainClassEvent {
    private List<String> mainClasses;

    public HSMainClassEvent(List<String> mainClasses) {
        this.mainClasses = mainClasses;
    }

    public List<String> getMainClasses() {
        return mainClasses;
    }
}

/*
 * A read-only tree of privileges: screen entries, each with a code, a level and a list of element
 * entries with their own code and level. Levels are kept as text. Both lists start empty, so
 * walking an unfilled tree visits nothing.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's privilege codes with their levels: "0" hidden, "2" usable.
 */
public class AppPrivilege {
    /**
     * Starts as an empty list, so iterating needs no null check unless a parser writes null here.
     */
    private List<GuiListBean> guiList = new ArrayList<GuiListBean>();

    public List<GuiListBean> getGuiList() {
        return guiList;
    }

    public static class GuiListBean {
        private String code;
        /**
         * The privilege level is text, so comparisons must use "0" and "2", not numbers.
         */
        private String privLevel;
        private List<ElementListBean> elementList = new ArrayList<ElementListBean>();

        public String getCode() {
            return code;
        }

        public String getPrivLevel() {
            return privLevel;
        }

        public List<ElementListBean> getElementList() {
            return elementList;
        }

        /**
         * An element inside a screen carries its own code and level, next to its screen's.
         */
        public static class ElementListBean {
            private String code;
            private String privLevel;

            public String getCode() {
                return code;
            }

            public String getPrivLevel() {
                return privLevel;
            }
        }
    }
}

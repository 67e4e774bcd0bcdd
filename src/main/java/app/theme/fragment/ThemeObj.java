package app.theme.fragment;

import app.theme.detail.ApiField;

/**
 * The theme server's list answer: {"data": [{"n", "name", "img", "new"}, ...]}.
 */
public class ThemeObj {
    /**
     * Stays null when the answer has no "data" key or that key is null.
     */
    @ApiField(name = "data")
    public ThemeData[] data;

    public static class ThemeData {
        @ApiField(name = "n")
        public String packageName;
        @ApiField(name = "name")
        public String name;
        /** The preview image's URL. */
        @ApiField(name = "img")
        public String img;
        /** 1 while the theme carries the "new" badge. */
        @ApiField(name = "new")
        public int newFlag;

        public int getNewFlag() {
            return newFlag;
        }

        /**
         * Clears the badge in this object only; nothing here sends it to the server.
         */
        public void cancelFlag() {
            newFlag = 0;
        }
    }
}

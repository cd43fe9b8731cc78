/*
 * Maps a font style number to an asset file name under fonts, and returns null in layout edit
 * mode.
 */
package com.valnonix.zipandunzipfiles.utils.view;

public class FontNames {

    public static String fontFileName(int i, boolean editMode) {
        String fontFileName = null;

        if (!editMode) {

            switch (i) {

                // Any number other than 1 to 5, including the default 0, gives the medium font.
                // Both 4 and 5 give the light font.
                default: // avenir medium
                    fontFileName = "avenir_medium.otf";
                    break;
                case 1: //avenir black
                    fontFileName = "avenir_black.otf";
                    break;
                case 2: //avenir book
                    fontFileName = "avenir_book.otf";
                    break;
                case 3: //avenir heavy
                    fontFileName = "avenir_heavy.otf";
                    break;
                case 4: //avenir light
                    fontFileName = "avenir_light.otf";
                    break;
                case 5: //avenir light
                    fontFileName = "avenir_light.otf";
                    break;
            }
        }

        return fontFileName;
    }
}
